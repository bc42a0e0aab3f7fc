/*
 * Loads and saves the conference configuration through the collaboration controller's reactive API
 * and reports each outcome to the subscribed screen as a presenter event. Two atomic flags allow
 * at most one fetch and one save in flight at a time. Each flag is set before subscribing and
 * cleared when its stream succeeds, fails or is disposed. isWaiting combines both flags so the
 * screen can show progress, and onDestroy disposes both subscriptions.
 */
package com.lanvino.voip.ui.main.settings.collaboration;

import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public class CollabSettingsPresenter extends AbstractPresenter {
    public enum Events implements IPresenterEventTypeEnum {
        SETTINGS_LOADED, SETTINGS_LOAD_FAILED, SETTINGS_SAVED, SETTINGS_SAVE_FAILED
    }

    /**
     * Each field holds the latest subscription for its operation; the previous one is disposed
     * before a new request replaces it.
     */
    private Disposable mConfigFetchDisposable, mConfigSaveDisposable;
    private AtomicBoolean mIsSaving = new AtomicBoolean(false), mIsFetching = new AtomicBoolean(false);

    private CollaborationController getCollaborationController() {
        return BriaGraph.INSTANCE.getCollaborationController();
    }

    private ISettingsReader<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    public void fetchSettings() {
        // getAndSet returns the old value, so a call made while a fetch is running sees true and
        // returns without starting another request.
        if (!mIsFetching.getAndSet(true)) {
            dispose(mConfigFetchDisposable);
            // doOnEvent runs on both success and error, and doOnDispose covers cancellation, so
            // the flag is cleared on every exit. It runs before the subscriber fires the event, so
            // isWaiting is already false when the screen handles it.
            mConfigFetchDisposable = getCollaborationController().rx().getConferenceConfig()
                    .doOnEvent((c, e) -> mIsFetching.set(false)).doOnDispose(() -> mIsFetching.set(false))
                    .subscribe(config -> firePresenterEvent(Events.SETTINGS_LOADED, config),
                               error -> firePresenterEvent(Events.SETTINGS_LOAD_FAILED, error));
        }
    }

    public int getBrandColor() {
        // Decodes the ColorBrandDefault setting string into a color int; the screen uses it to
        // tint its buttons.
        return Coloring.decodeColor(getSettings().getStr(ESetting.ColorBrandDefault));
    }

    public boolean isWaiting() {
        // True while either a fetch or a save is in flight.
        return mIsSaving.get() || mIsFetching.get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here also clears the flags through doOnDispose for any request still running.
        dispose(mConfigFetchDisposable);
        dispose(mConfigSaveDisposable);
    }

    public void saveSettings(ConferenceConfig config) {
        // Uses the same guard as fetchSettings, so a second save is ignored while the first is
        // running.
        if (!mIsSaving.getAndSet(true)) {
            dispose(mConfigSaveDisposable);
            // The Completable's doOnEvent receives only an error, which is null on completion.
            // Success fires SETTINGS_SAVED with no data, and failure sends the Throwable.
            mConfigSaveDisposable = getCollaborationController().rx().setConferenceConfig(config)
                    .doOnEvent(t -> mIsSaving.set(false)).doOnDispose(() -> mIsSaving.set(false))
                    .subscribe(() -> firePresenterEvent(Events.SETTINGS_SAVED),
                               error -> firePresenterEvent(Events.SETTINGS_SAVE_FAILED, error));
        }
    }
}
