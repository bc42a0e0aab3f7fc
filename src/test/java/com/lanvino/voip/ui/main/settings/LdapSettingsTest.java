/*
 * Checks, in a Robolectric run of the whole application, that values entered on the LDAP
 * preference pages reach the settings store. The test turns on the LDAP feature and enable flags
 * and opens the preferences screen from a started main activity. It then clicks through to the
 * LDAP pages and passes each field's value through that preference's change listener. Finally it
 * reads the four values back from the settings.
 */
package com.lanvino.voip.ui.main.settings;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.preferences.PreferencesScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The LDAP settings pages, from MainActivity's preferences with the real graph, in a build with
 * LDAP: what the user enters there is what the directory search reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class LdapSettingsTest {

    /**
     * Application rule from the shared test support; the test starts from the state this rule
     * prepares.
     */
    @Rule
    public final TestRule app = VoipTestSupport.wizardDoneApp();

    @Test
    public void directoryServerIsEnteredOnTheLdapPages() {
        // Both flags are set before the preferences screen is opened, so the LDAP entries are in
        // place when the test looks them up.
        VoipTestSupport.settings().set(ESetting.FeatureLdap, true);
        VoipTestSupport.settings().set(ESetting.LdapEnabled, true);
        PreferencesScreen preferences = SettingsTestSupport.open(SettingsTestSupport.startMain(), EScreenList.PREFERENCES, null);

        // callChangeListener runs the preference's listener as a user's edit would and returns
        // whether the value was accepted, so each assertTrue checks that the listener did not
        // refuse the value.
        SettingsTestSupport.preference(preferences, EGuiElement.LdapSettingsScreen).performClick();
        assertTrue(SettingsTestSupport.preference(preferences, EGuiElement.LdapServerUrl).callChangeListener("ldap://localhost:3389"));
        assertTrue(SettingsTestSupport.preference(preferences, EGuiElement.LdapUsername).callChangeListener("cn=reader,dc=example,dc=com"));
        assertTrue(SettingsTestSupport.preference(preferences, EGuiElement.LdapPassword).callChangeListener("secret"));
        // The root DN sits on a further page, so that page is clicked open before its preference
        // is looked up.
        SettingsTestSupport.preference(preferences, EGuiElement.LdapFilters).performClick();
        assertTrue(SettingsTestSupport.preference(preferences, EGuiElement.LdapRootDn).callChangeListener("dc=example,dc=com"));

        // Reading back through the settings store shows that the listeners wrote the values where
        // other code reads them, not only into the preference widgets.
        assertEquals("ldap://localhost:3389", VoipTestSupport.settings().getStr(ESetting.LdapServerUrl));
        assertEquals("cn=reader,dc=example,dc=com", VoipTestSupport.settings().getStr(ESetting.LdapUsername));
        assertEquals("secret", VoipTestSupport.settings().getStr(ESetting.LdapPassword));
        assertEquals("dc=example,dc=com", VoipTestSupport.settings().getStr(ESetting.LdapRootDn));
    }
}
