package com.lanvino.voip.ui.main.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceGroupAdapter;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.accountdetails.AccountDetailsScreen;

import org.robolectric.android.controller.ActivityController;

/** Steps shared by the settings tests: MainActivity with the real graph, reaching a settings screen. */
final class SettingsTestSupport {

    private SettingsTestSupport() {
    }

    static ActivityController<MainActivity> startMain() {
        return VoipTestSupport.started(MainActivity.class);
    }

    /** The account's details, opened for editing as the account list opens them. */
    static AccountDetailsScreen accountDetails(ActivityController<MainActivity> main, Account account) {
        Bundle args = new Bundle();
        args.putString(AccountDetailsScreen.KEY_MODE, AccountDetailsScreen.MODE_EDIT);
        args.putInt(AccountDetailsScreen.KEY_ACCOUNT, account.getId());
        return open(main, EScreenList.ACCOUNT_DETAILS, args);
    }

    static ICoordinator coordinator(ActivityController<MainActivity> main) {
        return (ICoordinator) main.get().getCoordinatorScreen();
    }

    /** Goes to the screen through the coordinator's flow, as the settings list does, and waits for it. */
    @SuppressWarnings("unchecked")
    static <S extends AbstractScreen<?>> S open(ActivityController<MainActivity> main, EScreenList screen, Bundle extras) {
        coordinator(main).flow(extras).goTo(screen);
        return waitForScreen(main, screen);
    }

    @SuppressWarnings("unchecked")
    static <S extends AbstractScreen<?>> S waitForScreen(ActivityController<MainActivity> main, EScreenList screen) {
        VoipTestSupport.waitFor(screen.name(), () -> main.get().getNewScreenManager().getScreen(screen) != null);
        return (S) main.get().getNewScreenManager().getScreen(screen);
    }

    /** The preference with this element's key, once the page the screen shows lists it (as the user sees it). */
    static Preference preference(AbstractPreferenceScreen<?> screen, EGuiElement element) {
        VoipTestSupport.waitFor("the preference " + element + " shown", () -> screen.mPrefFragment != null
                && screen.mPrefFragment.getListView() != null
                && screen.mPrefFragment.getListView().getAdapter() instanceof PreferenceGroupAdapter
                && ((PreferenceGroupAdapter) screen.mPrefFragment.getListView().getAdapter()).getPreferenceAdapterPosition(element.name()) >= 0);
        return screen.mPrefFragment.findPreference(element.name());
    }

    /** A SIP account stored under this name; its details use the app's SIP template (its type's). */
    static Account createAccount(String name) {
        AccountTemplate template = VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true);
        template.set(EAccountSetting.AccountName, name);
        BriaGraph.INSTANCE.getAccounts().createAccount(template);
        VoipTestSupport.waitFor("the account", () -> findAccount(name) != null);
        return findAccount(name);
    }

    static Account findAccount(String name) {
        for (Account account : BriaGraph.INSTANCE.getAccounts().getAccounts()) {
            if (name.equals(account.getStr(EAccountSetting.AccountName))) {
                return account;
            }
        }
        return null;
    }

    static boolean bool(ESetting setting) {
        return BriaGraph.INSTANCE.getSettings().getBool(setting);
    }

    /**
     * The setting as stored after a restart: the activity ends, the graph goes down (the settings
     * are flushed and closed) and the stored settings are read again from scratch.
     */
    static boolean boolAfterRestart(ActivityController<MainActivity> main, ESetting setting) {
        main.pause().stop().destroy();
        VoipTestSupport.tearDownGraph();
        Settings reread = new Settings(VoipTestSupport.app());
        try {
            return reread.getBool(setting);
        } finally {
            reread.destroy();
        }
    }
}
