/*
 * Gives the voicemail screen its account data and the voicemail-call action, fetching the phone
 * controller, accounts and GUI visibility store from the shared graph on each access. Between
 * onCreate and onDestroy it is registered with the accounts as both change observer and state
 * observer. Any accounts change becomes one VM_STATUS_UPDATED presenter event, while registration
 * and channel state callbacks do nothing. A subscriber that wants fresh counts has to react to
 * that event and read the account list again.
 */
package com.lanvino.voip.ui.call;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.GuiVisibilityStore;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;

import java.util.List;

public class VoiceMailPresenter extends AbstractPresenter implements IAccountsChangeObserver, IAccountsStateObserver {

    /**
     * The only event this presenter fires; it carries no payload, so listeners must query the
     * accounts again themselves.
     */
    enum VoiceMailPresenterEvents implements IPresenterEventTypeEnum {
        VM_STATUS_UPDATED
    }

    /**
     * Looked up through EGuiElement.getValue to find the visibility entry that controls voicemail
     * message details.
     */
    public static final String MESSAGES_VISIBILITY_GUI_KEY = "VoiceMailMessages_GuiKey";

    /**
     * Nothing is cached; each getter asks the graph again, so a replaced controller or store is
     * picked up on the next call.
     */
    private PhoneController getPhoneCtrl() {
        return BriaGraph.INSTANCE.getPhoneCtrl();
    }

    private IAccounts getAccounts() {
        return BriaGraph.INSTANCE.getAccounts();
    }

    private GuiVisibilityStore getGuiVisibilityStore() {
        return BriaGraph.INSTANCE.getGuiVisibilityStore();
    }

    @MainThread
    @Override
    public void onCreate() {
        super.onCreate();
        // Both registrations are undone by the matching detach calls in onDestroy.
        getAccounts().attachChangeObserver(this);
        getAccounts().attachStateObserver(this);
    }

    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();
        getAccounts().detachChangeObserver(this);
        getAccounts().detachStateObserver(this);
    }

    /**
     * Returns whatever the phone controller returns; the screen treats a non-null result as error
     * text and shows it in a toast.
     */
    public String callVoiceMail(String nickname) {
        return getPhoneCtrl().callVoiceMail(nickname);
    }

    /**
     * Filtered with AccountsFilter.ENABLED_SIP, and the screen builds one row for each account in
     * this list.
     */
    public List<Account> getAccountList() {
        return getAccounts().getAccounts(AccountsFilter.ENABLED_SIP);
    }

    /**
     * The screen checks this result for null before it places a voicemail call.
     */
    public Account getAccount(String accountNickname) {
        return getAccounts().getAccountByNickname(accountNickname);
    }

    @Override
    public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState registrationState) {
        // Do nothing
    }

    @Override
    public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId registrationChannelId, @NonNull IRegistrationChannelState iRegistrationChannelState) {
        // Do nothing
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo changes) {
        // The changes argument is not inspected, so every accounts change, whatever its content,
        // fires the event.
        firePresenterEvent(VoiceMailPresenterEvents.VM_STATUS_UPDATED);
    }

    public boolean areMessagesHidden () {
        // True only when the stored visibility for that element equals Hidden; any other value
        // counts as shown.
        return getGuiVisibilityStore().getGuiVisibilities().get(EGuiElement.getValue(MESSAGES_VISIBILITY_GUI_KEY)) == EGuiVisibility.Hidden;
    }

}
