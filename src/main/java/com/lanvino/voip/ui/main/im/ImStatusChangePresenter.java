/*
 * Backs the screen that edits the user's own presence. It reports whether the status and the
 * custom note can be changed, gives the current presence and the list of statuses, and publishes a
 * newly chosen presence. EditabilityDecider turns a settings flag, a status-change provider and
 * the presence manager's account checks into three-way answers. onSubscribe attaches observers to
 * the own-presence manager and the status list, which turn their changes into presenter events,
 * and onUnsubscribe detaches them. publishPresence may fire a TOAST warning, then sends analytics
 * and saves the presence.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.filters.OrFilter;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.presence.OwnPresence;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.presence.PresenceStatusChangeEnabledProvider;
import com.lanvino.common.controller.presence.PresenceStatuses;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.BriaSipGraph;
import com.lanvino.voip.R;

import java.util.Locale;

public class ImStatusChangePresenter extends AbstractPresenter {

    /**
     * Yes allows editing; No_FeatureMissing means the feature is switched off; No_AcccountMissing
     * means the presence manager reports no way to apply the change.
     */
    public enum EditingIsPossible {
        Yes,
        No_FeatureMissing,
        No_AcccountMissing
    }

    public static class EditabilityDecider {

        private final ISettingsReader<ESetting> mSettings;
        private final PresenceStatusChangeEnabledProvider mPresenceStatusChangeEnabledProvider;
        private final OwnPresenceManager mPresenceCtrl;

        public EditabilityDecider(final ISettingsReader<ESetting> settings, final PresenceStatusChangeEnabledProvider presenceStatusChangeEnabledProvider, final OwnPresenceManager presenceCtrl) {
            mSettings = settings;
            mPresenceStatusChangeEnabledProvider = presenceStatusChangeEnabledProvider;
            mPresenceCtrl = presenceCtrl;
        }

        /**
         * Yes wins if either check allows editing; otherwise an account reason beats a feature
         * reason. For example, status No_FeatureMissing and note No_AcccountMissing give
         * No_AcccountMissing.
         */
        public EditingIsPossible canChangeAnything() {
            EditingIsPossible status = canChangeStatus();
            EditingIsPossible note = canChangeCustomNote();

            if (status == EditingIsPossible.Yes || note == EditingIsPossible.Yes) {
                return EditingIsPossible.Yes;
            }

            if (status == EditingIsPossible.No_AcccountMissing || note == EditingIsPossible.No_AcccountMissing) {
                return EditingIsPossible.No_AcccountMissing;
            }

            // Reached only when status is No_FeatureMissing, since both other values have returned
            // above.
            return status;
        }

        public EditingIsPossible canChangeCustomNote() {
            // The settings flag is checked first, so a disabled note reports No_FeatureMissing
            // even when no account supports notes.
            if (mSettings.getBool(ESetting.FeatureDisableMyStatusNote))
                return EditingIsPossible.No_FeatureMissing;

            if (!mPresenceCtrl.canChangeCustomNote())
                return EditingIsPossible.No_AcccountMissing;

            return EditingIsPossible.Yes;
        }

        public EditingIsPossible canChangeStatus() {
            if (!mPresenceStatusChangeEnabledProvider.isPresenceStatusChangeEnabled()) {
                return EditingIsPossible.No_FeatureMissing;
            }

            // Status changes are gated on the presence manager's canChangeToDnDStatus check.
            if (!mPresenceCtrl.canChangeToDnDStatus())
                return EditingIsPossible.No_AcccountMissing;

            return EditingIsPossible.Yes;
        }

    }

    /**
     * Fetched from the app's object graph on each call rather than kept in a field.
     */
    private EditabilityDecider getEditabilityDecider() {
        return BriaSipGraph.INSTANCE.getImStatusChangePresenterEditabilityDecider();
    }

    private OwnPresenceManager getOwnPresenceManager() {
        return BriaGraph.INSTANCE.getOwnPresenceManager();
    }
    private final @NonNull ImStatusChangePresenterDependencies mDependencies = new ImStatusChangePresenterDependencies();

    public enum Events implements IPresenterEventTypeEnum {
        PRESENCE_UPDATED_IN_CONTROLLERS,
        TOAST,
        PRESENCE_LIST_UPDATED
    }

    /**
     * Only Yes counts as true; either No value gives false.
     */
    public boolean canChangeStatus() {
        return getEditabilityDecider().canChangeStatus() == EditingIsPossible.Yes;
    }

    public OwnPresence getActivePresence()
    {
        return getOwnPresenceManager().getPresence();
    }

    @NonNull
    public ISimpleDataProvider<EPresenceStatus> getDataProvider()
    {
        return mDependencies.getPresenceDataProvider();
    }

    public boolean isCustomNoteVisible() {
        return getEditabilityDecider().canChangeCustomNote() == EditingIsPossible.Yes;
    }

    public boolean isPresenceEnabled()
    {
        // Both the IMPS license feature and the ImPresence setting must be on.
        return mDependencies.getLicenseController().checkFeature(EFeature.IMPS) &&
               mDependencies.getSettings().getBool(ESetting.ImPresence);
    }

    /**
     * Kept in a field so the same instance can be detached in onUnsubscribe.
     */
    private PresenceStatuses.IPresenceStatusesObserver mPresenceStatusesObserver = new PresenceStatuses.IPresenceStatusesObserver() {
        @Override
        public void onPresenceListUpdated() {
            firePresenterEvent(Events.PRESENCE_LIST_UPDATED);
        }
    };

    private OwnPresenceManager.IObserver mSelfPresenceUpdateObserver = new OwnPresenceManager.IObserver()
    {
        @Override
        public void onPresenceUpdate(final OwnPresence newValue, final OwnPresence oldValue)
        {
            firePresenterEvent(Events.PRESENCE_UPDATED_IN_CONTROLLERS);
        }
    };

    @MainThread
    @Override
    protected void onSubscribe() {
        // The observers attached here must be removed in onUnsubscribe, which detaches these same
        // two instances.
        super.onSubscribe();
        getOwnPresenceManager().getObservable().attachWeakObserver(mSelfPresenceUpdateObserver);
        mDependencies.getPresenceStatuses().getObservable().attachWeakObserver(mPresenceStatusesObserver);
    }

    @MainThread
    @Override
    protected void onUnsubscribe() {
        super.onUnsubscribe();
        getOwnPresenceManager().getObservable().detachObserver(mSelfPresenceUpdateObserver);
        mDependencies.getPresenceStatuses().getObservable().detachObserver(mPresenceStatusesObserver);
    }

    public static String getStatusStringForAnalytics(EPresenceStatus oldStatus)
    {
        // A null status is reported as "no_presence"; otherwise the status's string form is
        // lowercased in the default locale.
        return oldStatus != null ? String.valueOf(oldStatus).toLowerCase(Locale.getDefault()) : "no_presence";
    }

    private void sendAnalytics(final OwnPresence presence)
    {
        Bundle params = new Bundle();
        EPresenceStatus status = presence.getStatus();
        params.putString("presence_status", getStatusStringForAnalytics(status));
        // String.valueOf turns a null note into the text "null".
        params.putString("presence_note", String.valueOf(presence.getRealPresenceNote()));
        Analytics.send("presence_status_changed", params);
    }

    public void publishPresence(OwnPresence presence)
    {
        // DoNotDisturb with any active SIP or XMPP account only triggers a warning toast; the
        // presence is still published below.
        if (presence.getStatus() == EPresenceStatus.DoNotDisturb &&
                !mDependencies.getAccountsController().getAccounts(OrFilter.get(AccountsFilter.ACTIVE_SIP, AccountsFilter.ACTIVE_XMPP)).isEmpty()) {
            String message = getContext().getString(R.string.pr_message_dnd_warning);
            firePresenterEvent(Events.TOAST, message);
        }

        // Analytics are sent before the presence is updated and saved.
        sendAnalytics(presence);
        getOwnPresenceManager().updateAndSavePresence(presence);
    }
}
