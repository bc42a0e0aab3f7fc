package com.lanvino.voip.ui.main.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.acctemplates.AccountTemplatesProvider;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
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

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;

/** Steps shared by the settings tests: MainActivity with the real graph, reaching a settings screen. */
final class SettingsTestSupport {

    static final String TEMPLATE_NAME = "Test SIP";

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

    /** The preference with this element's key on the page the screen shows, once it is laid out. */
    static Preference preference(AbstractPreferenceScreen<?> screen, EGuiElement element) {
        VoipTestSupport.waitFor("the preference " + element, () -> screen.mPrefFragment != null
                && screen.mPrefFragment.getListView() != null
                && screen.mPrefFragment.findPreference(element.name()) != null);
        Preference preference = screen.mPrefFragment.findPreference(element.name());
        assertNotNull(element.name(), preference);
        return preference;
    }

    /**
     * Stores one SIP template whose account details show the basic fields, so adding and editing
     * an account go through the real template provider.
     */
    static AccountTemplate installSipTemplate() {
        AccountTemplate template = AccountTemplatesProvider.createGenericTemplate(EAccountType.Sip, "test-sip", TEMPLATE_NAME);
        Map<EGuiElement, EGuiVisibility> visibilities = new EnumMap<>(EGuiElement.class);
        for (EGuiElement element : new EGuiElement[]{EGuiElement.RootAccountPrefScreen, EGuiElement.Nickname,
                EGuiElement.UserName, EGuiElement.Password, EGuiElement.Domain, EGuiElement.DisplayName}) {
            visibilities.put(element, EGuiVisibility.Enabled);
        }
        template.setVisibilities(visibilities);
        List<AccountTemplate> templates = new ArrayList<>(AccountTemplatesProvider.createDefaultTemplates());
        templates.add(template);
        Settings settings = Settings.get(VoipTestSupport.app());
        settings.getAccountTemplatesProvider().setAccountTemplates(settings, templates);
        return template;
    }

    /** An account made from the test template, the way the account details screen makes one. */
    static Account createAccount(String nickname) {
        AccountTemplate template = new AccountTemplate("test-sip", installSipTemplate());
        template.set(EAccountSetting.Nickname, nickname);
        template.set(EAccountSetting.AccountName, nickname);
        template.set(EAccountSetting.UserName, "alice");
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, "sip.example.com");
        template.set(EAccountSetting.TemplateId, "test-sip");
        BriaGraph.INSTANCE.getAccounts().createAccount(template);
        VoipTestSupport.waitFor("the account", () -> findAccount(nickname) != null);
        return findAccount(nickname);
    }

    static Account findAccount(String nickname) {
        for (Account account : BriaGraph.INSTANCE.getAccounts().getAccounts()) {
            if (nickname.equals(account.getNickname()) || nickname.equals(account.getStr(EAccountSetting.Nickname))) {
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
