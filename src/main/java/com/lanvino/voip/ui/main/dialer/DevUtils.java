/*
 * Turns specially formatted dialer input into developer actions, and does so only when the client
 * runs in debug mode. The input has the form number*type*subtype#. Code splits it, react picks a
 * handler by type, and each handler reads the subtype and number through Code's getters. Handlers
 * can create SIP or XMPP accounts, flip boolean settings, delete all accounts or open developer
 * dialogs and screens. Each handler returns whether the input was treated as a developer code, and
 * handlers may put a human-readable result in the shared static lastMessage.
 */
package com.lanvino.voip.ui.main.dialer;

import android.content.Context;
import android.os.Build;
import android.support.v4.util.Pair;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uireusable.dialogs.FeatureSwitcherDialog;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.PushServerSelectionDialog;
import com.lanvino.common.util.SsmDialog;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.ui.main.dialer.quickstart.NcgAccounts;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.ArrayList;
import java.util.Map;

/**
 * Dev utils: Account creation on the fly for testing. Available only in debug mode.
 */
public final class DevUtils {
    private static final String TAG = "DevUtils";
    /**
     * Result text for the most recent handled code; react never clears it, so it keeps the last
     * text any handler or the exception path wrote.
     */
    public static String lastMessage = "";

    // codes range
    private final static int TYPE_NOTHING = 0;
    /**
     * The type is the middle field of a code. An unparsable or missing type becomes 0
     * (TYPE_NOTHING), and react then ignores the input.
     */
    private final static int TYPE_ACCOUNT = 1;
    private final static int TYPE_XMPPACC = 2;
    private final static int TYPE_SETTING = 3;
    private final static int TYPE_REMOVAL = 4;
    private final static int TYPE_DIALOGS = 5;
    private final static int TYPE_IMGENER = 6;
    private final static int TYPE_CHAT_ROOM_GENER = 7;

    /**
     * The meaning of a subtype depends on the type, and several names share a value: 4
     * (PPSS/SILV), 5 (SETV/JABB), 8 (CPXZ/PRES) and 9 (SYNC/FSMR). So "0*3*4#" toggles
     * provisioning while "0*5*4#" opens the push server dialog.
     */
    private static final int SUBTYPE_NONE = 0;
    private static final int SUBTYPE_FEAT = 1;
    private static final int SUBTYPE_SIPX = 2;
    private static final int SUBTYPE_SETT = 3;
    private static final int SUBTYPE_PPSS = 4;
    private static final int SUBTYPE_SILV = 4;
    private static final int SUBTYPE_SETV = 5;
    private static final int SUBTYPE_SDSL = 6;
    private static final int SUBTYPE_PUSH = 7;
    private static final int SUBTYPE_CPXZ = 8;
    private static final int SUBTYPE_PRES = 8;
    private static final int SUBTYPE_SYNC = 9;
    private static final int SUBTYPE_FSMR = 9;
    private static final int SUBTYPE_FSSS = 10;
    private static final int SUBTYPE_NCG = 11;
    private static final int SUBTYPE_TLSI = 12;
    private static final int SUBTYPE_COLL = 13;
    private static final int SUBTYPE_JABB = SUBTYPE_SETV;

    // type = dialogs, removal and IM history
    private static final int SUBTYPE_XMHI = 1;
    /**
     * These share the value 1 with SUBTYPE_XMHI, so the same subtype digit selects the feature
     * switcher dialog, account removal or IM history depending on the type.
     */
    private static final int SUBTYPE_ACCS = 1;
    private static final int SUBTYPE_ASTX = 1;
    private static final int SUBTYPE_DEMO = 3;

    /**
     * The class is used only through its static methods; the constructor just logs a warning if it
     * is ever reached.
     */
    @Deprecated
    private DevUtils() {
        Log.d( TAG, "Do not use the private constructor." );
    }

    /**
     * @param text Dialed code in the form number*type*subtype#.
     */
    public static boolean react( String text, AbstractActivity activity ) {
        // Stays false unless a handler claims the code, so ordinary dialed numbers fall through to
        // normal dialing.
        boolean reacted = false;
        try {
            boolean isDevMode = ClientConfig.get().isDebugMode();
            if ( activity == null || text == null || !isDevMode ) {
                return reacted;
            }
            text = (text != null) ? text.trim(): "";
            // Only input ending in '#' is considered, so a plain number being typed never reaches
            // the parser.
            if ( text.isEmpty() || !text.endsWith( "#" ) ) {
                return reacted;
            }
            Code code = new Code( text );
            // Code leaves the type at 0 when the input does not have exactly two '*', or when the
            // middle part is not an integer, so such input is rejected here.
            if ( !code.hasType() ) {
                return reacted;
            }
            switch ( code.getType() ) {
                case TYPE_XMPPACC:
                    reacted = addXmppAccount( code );
                    break;
                case TYPE_ACCOUNT:
                    reacted = addAccount( code );
                    break;
                case TYPE_SETTING:
                    reacted = switchSetting( code );
                    break;
                case TYPE_REMOVAL:
                    reacted = remove( code );
                    break;
                case TYPE_DIALOGS:
                    reacted = showDialog( code, activity );
                    break;
                case TYPE_IMGENER:
                    reacted = generateIMHistory( code, activity );
                    break;
                case TYPE_CHAT_ROOM_GENER:
                    reacted = cratePublichatRoom();
                    break;
                default:
                    break;
            }
        } catch ( Exception e ) {
            Log.e( TAG, "Preventing crash on dev utils", e );
            lastMessage = "Exception: " + e.getMessage();
        }

        return reacted;
    }

    /**
     * Creates and enables an XMPP account whose name, username and domain come from the code. A
     * subtype of 0 returns false, and a SIP subtype returns true without changes so that the
     * caller treats the input as handled.
     */
    private static boolean addXmppAccount( Code code ) throws Exception {
        if ( !code.hasSubtype() ) {
            return false;
        }
        // Only subtypes 5 and 7 count as XMPP, so "77*2*5#" proceeds and "77*2*2#" only sets the
        // refusal message.
        if ( isSipSubtype( code.getSubtype() ) ) {
            lastMessage = "You're trying to add an XMPP account with a SIP subtype. No puedo. Nothing has been applied.";
            return true;
        }
        Settings settings = BriaGraph.INSTANCE.getSettings();
        IAccounts accounts = BriaGraph.INSTANCE.getAccounts();
        // The new template copies the generic XMPP template and reuses its id, so the fields set
        // below override the generic defaults.
        AccountTemplate template = new AccountTemplate( getGenericTemplate( settings, EAccountType.Xmpp ).getId(),
                getGenericTemplate( settings, EAccountType.Xmpp ) );

        template.set( EAccountSetting.AccountName, code.getAccountName() );
        template.set( EAccountSetting.DisplayName, code.getDisplayName() );
        template.set( EAccountSetting.UserName, code.getUsername() );
        // The passwords are fixed per subtype. XMPP accounts get no display name, because
        // getDisplayName only fills it for type 1.
        if ( code.getSubtype() == SUBTYPE_PPSS ) {
            template.set( EAccountSetting.Password, code.getUsername() );
        } else if ( code.getSubtype() == SUBTYPE_JABB ) {
            template.set( EAccountSetting.Password, "<PASSWORD_XMPP_1>" );
        } else if ( code.getSubtype() == SUBTYPE_PUSH ) {
            template.set( EAccountSetting.Password, "<PASSWORD_XMPP_2>" );
        }
        template.set( EAccountSetting.Domain, code.getDomain() );
        template.set( EAccountSetting.VerifyTlsCert, false );

        // On success the account is enabled and its stored name, such as "* Jabber#77 *" for
        // "77*2*5#", becomes the message. On error nothing is enabled and false is returned.
        IAccounts.CreateAccountResult createResult = accounts.createAccount( template );

        if ( createResult.error == null ) {
            Account account = createResult.account;
            accounts.enableAccount( account );
            lastMessage = "* " + account.getStr( EAccountSetting.AccountName ) + " *";
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a SIP account from the code and makes it primary. Subtype 0 returns false, and
     * subtypes 5 and 7 (XMPP) return true with a refusal message and no changes.
     */
    private static boolean addAccount( Code code ) throws Exception {
        if ( !code.hasSubtype() ) {
            return false;
        }
        if ( !isSipSubtype( code.getSubtype() ) ) {
            lastMessage = "You're trying to add a SIP account with an XMPP subtype. No puedo. Nothing has been applied.";
            return true;
        }
        Settings settings = BriaGraph.INSTANCE.getSettings();
        IAccounts accounts = BriaGraph.INSTANCE.getAccounts();
        // Starts from a copy of the generic SIP template under its id, then fills the account
        // fields that the code determines.
        AccountTemplate template = new AccountTemplate( getGenericTemplate( settings, EAccountType.Sip ).getId(),
                getGenericTemplate( settings, EAccountType.Sip ) );
        template.set( EAccountSetting.AccountName, code.getAccountName() );
        template.set( EAccountSetting.DisplayName, code.getDisplayName() );
        template.set( EAccountSetting.UserName, code.getUsername() );
        // FS
        if ( ( code.getSubtype() == SUBTYPE_FSMR ) || ( code.getSubtype() == SUBTYPE_FSSS ) ) {
            // Test users:
            if ( "1021".equals( code.getUsername() ) || "1022".equals( code.getUsername() ) || "1023".equals( code.getUsername() ) ) {
                // Usernames 1021, 1022 and 1023 on the FS subtypes (9 and 10) get their own
                // password; every other FS username gets the general FS one.
                template.set( EAccountSetting.Password, "<PASSWORD_FS_TEST_USERS>" );
            } else {
                template.set( EAccountSetting.Password, "<PASSWORD_FS>" );
            }
        } else if ( code.getSubtype() == SUBTYPE_CPXZ ) {
            // The password is the fixed prefix followed by the username twice, so username 1234
            // gives the prefix plus "12341234".
            template.set( EAccountSetting.Password, "<PASSWORD_PREFIX>" + code.getUsername() + code.getUsername() );
        } else if ( code.getSubtype() == SUBTYPE_NCG ) {
            // For NCG codes the dialed number is a key: both the password here and the username
            // from getUsername are looked up in NcgAccounts.
            template.set( EAccountSetting.Password, NcgAccounts.getPassword( code.number ) );
        } else {
            template.set( EAccountSetting.Password, "<PASSWORD_DEFAULT>" );
        }
        template.set( EAccountSetting.Domain, code.getDomain() );
        // FS voicemail box number
        if ( ( code.getSubtype() == SUBTYPE_FSMR ) || ( code.getSubtype() == SUBTYPE_FSSS ) ) {
            // FS accounts use voicemail number 4000, and all other SIP subtypes use 101.
            template.set( EAccountSetting.VMNumber, "4000" );
        } else {
            template.set( EAccountSetting.VMNumber, "101" );
        }
        // SIP test accounts always have IM/presence and SMS switched on.
        template.set( EAccountSetting.IsIMPresence, true );
        template.set( EAccountSetting.IsSMS, true );

        IAccounts.CreateAccountResult createResult = accounts.createAccount( template );

        if ( createResult.error == null ) {
            Account account = createResult.account;
            // A successful account becomes the primary account, so calls placed right after go
            // through it.
            accounts.setPrimaryAccount( account );

            lastMessage = "* " + account.getStr( EAccountSetting.AccountName ) + " *";
            return true;
        } else {
            return false;
        }
    }

    private static boolean cratePublichatRoom() {
        IAccounts accounts = BriaGraph.INSTANCE.getAccounts();
        return true;
    }

    /**
     * Accepts only subtype 1 and returns true after building pairs of chat addresses. Any other
     * subtype, including 0, returns false.
     */
    private static boolean generateIMHistory( Code code, Context context ) throws Exception {
        if ( !code.hasSubtype() ) {
            return false;
        }
        if ( code.getSubtype() != SUBTYPE_XMHI ) {
            return false;
        }

        Pair<String, String> onePair = new Pair<>( "testuser3@203.0.113.10", "testuser4@203.0.113.10" );
        ArrayList<Pair<String, String>> allChats = new ArrayList<>();
        allChats.add( onePair );
        allChats.add( new Pair<>( "testuser3@203.0.113.10", "testuser5@203.0.113.10" ) );
        return true;
    }

    /**
     * Everything except 5 and 7 counts as SIP, including subtype values that have no domain or
     * name mapping in Code.
     */
    private static boolean isSipSubtype( int subtype ) {
        return ( ( subtype != SUBTYPE_JABB ) && ( subtype != SUBTYPE_PUSH ) );
    }

    /**
     * When the provisioning feature is switched, the provisioning-related settings and GUI elements
     * are switched along with it.
     */
    private static void overrideProvisioningSettings( ISettings<ESetting> settings, ESetting setting, boolean enable ) {
        // Only the provisioning feature has linked settings. When it is switched on, auto-login
        // and ignoring TLS verification are switched on with it, and the auto-login, logout and
        // skip buttons are shown. When it is switched off, the two settings are switched off and
        // the buttons are hidden.
        if ( setting == ESetting.FeatureProvisioning ) {
            Map<EGuiElement, EGuiVisibility> map = BriaGraph.INSTANCE.getGuiVisibilityStore().getGuiVisibilities();
            EGuiVisibility visibility = enable ? EGuiVisibility.Enabled : EGuiVisibility.Hidden;
            // Both linked settings follow the new state of the feature directly, whatever their
            // previous values were.
            settings.set( ESetting.ProvisioningAutoLogin, enable );
            settings.set( ESetting.ProvisioningIgnoreTlsCertVerify, enable );
            map.put( EGuiElement.AutoLogin, visibility );
            map.put( EGuiElement.ProvisionLogout, visibility );
            map.put( EGuiElement.ProvSkipButton, visibility );
            // The edited visibility map is written back as a setting, so the GUI changes are
            // stored with the other settings.
            settings.set( ESetting.GuiVisibilities, map );
        }
    }

    /**
     * Deletes every account, and only for subtype 1, as in "0*4*1#". Other subtypes, including 0,
     * return false and change nothing.
     */
    private static boolean remove( Code code ) throws Exception {
        if ( !code.hasSubtype() ) {
            return false;
        }
        IAccounts accounts = BriaGraph.INSTANCE.getAccounts();

        if ( code.getSubtype() != SUBTYPE_ACCS ) {
            return false;
        }
        // The loop runs over a new ArrayList copy, so deleting accounts does not change the list
        // being iterated.
        ArrayList<Account> allAccounts = new ArrayList<>( accounts.getAccounts() );
        for ( Account account : allAccounts ) {
            accounts.deleteAccount( account );
        }
        lastMessage = "Deleted all accounts";
        return true;
    }

    /**
     * Opens a developer dialog or screen for subtypes 1 to 5 and returns true. Any other subtype
     * sets "Invalid dialog code" and returns false.
     */
    private static boolean showDialog( Code code, AbstractActivity activity ) throws Exception {
        if ( !code.hasSubtype() ) {
            return false;
        }
        switch ( code.subtype ) {
            case SUBTYPE_ASTX:
                FeatureSwitcherDialog d = new FeatureSwitcherDialog( activity );
                d.show();
                lastMessage = "Showing feature switcher";
                break;
            case SUBTYPE_SIPX:
                SsmDialog opt = new SsmDialog( activity );
                opt.show();
                lastMessage = "Showing SSM settings switcher";
                break;
            case SUBTYPE_DEMO:
                activity.getCoordinator().flow().goTo( EScreenList.DEVELOPER_SETTINGS );
                lastMessage = "Showing setting switcher";
                break;
            case SUBTYPE_SILV:
                PushServerSelectionDialog selectionDialog = new PushServerSelectionDialog( activity );
                selectionDialog.show();
                lastMessage = "Showing public push server url settings switcher";
                break;
            case SUBTYPE_JABB:
                activity.getCoordinator().flow().goTo( EScreenList.DEV_SETTINGS_VIEWER );
                lastMessage = "Showing settings viewer";
                break;
            // The number part of the code plays no role here; "0*5*3#" and "99*5*3#" both open the
            // developer settings screen.
            default:
                lastMessage = "Invalid dialog code";
                return false;
        }
        return true;
    }

    /**
     * Flips the boolean setting that the subtype maps to. For example, "0*3*7#" inverts the push
     * feature and reports "Switched FeaturePush to true" if it was off.
     */
    private static boolean switchSetting( Code code ) throws Exception {
        if ( !code.hasSubtype() ) {
            return false;
        }
        if ( code.getSetting() == null ) {
            lastMessage = "Invalid setting code";
            return false;
        }
        ISettings<ESetting> settings = BriaGraph.INSTANCE.getSettings();
        // Subtypes that getSetting does not map (0, 8, above 13) were rejected above.
        boolean opposite = !settings.getBool( code.getSetting() );
        // The linked provisioning settings are written before the feature flag itself, so they
        // already hold the new state when the flag changes.
        overrideProvisioningSettings( settings, code.getSetting(), opposite );
        settings.set( code.getSetting(), opposite );
        lastMessage = "Switched " + code.getSetting().name() + " to " + opposite;
        return true;
    }

    /**
     * Returns the base template that a new account of the given type is copied from.
     */
    private static AccountTemplate getGenericTemplate( Settings setting, EAccountType type ) {
        return setting.getAccountTemplatesProvider().getGenericTemplate( type );
    }

    /**
     * Parsed form of a developer code. If parsing fails, type and subtype stay 0 and number stays
     * null, and then every getter returns an empty string or null.
     */
    private static class Code {
        private int type;
        private int subtype;
        private String number;

        Code( String code ) {
            parseCode( code );
        }

        /**
         * Any part that is not an integer, including an empty one, becomes 0. For the type or
         * subtype this means "absent".
         */
        private int toInt( String codePart ) {
            int result;
            try {
                result = Integer.parseInt( codePart );
            } catch ( NumberFormatException e ) {
                result = 0;
            }
            return result;
        }

        /**
         * Exactly two '*' are required. Input such as "1*2#" or "1*2*3*4#" leaves all fields
         * unset.
         */
        private void parseCode( String incomingCode ) {
            String code = incomingCode.trim();
            int count = 0;
            for ( int i = 0; i < code.length(); i++ ) {
                count = count + ( code.charAt( i ) == '*' ? 1 : 0 );
            }
            if ( count != 2 ) {
                return;
            }
            // The split yields three parts: the number, the type and the subtype with its '#'. The
            // '#' is removed from the subtype, so "1234*1*9#" gives number "1234", type 1 and
            // subtype 9.
            String[] codeParts = code.split( "\\*" );
            number = codeParts[0].trim();
            type = toInt( codeParts[1].trim() );
            subtype = toInt( codeParts[2].trim().replaceAll( "#", "" ) );
        }

        /**
         * Builds the account name from the subtype label and the username, such as "FS#1234" for
         * "1234*1*9#". It is empty for types other than 1 and 2.
         */
        public String getAccountName() {
            String result = "";
            if ( ( number != null ) && ( ( type == TYPE_ACCOUNT ) || ( type == TYPE_XMPPACC ) ) ) {
                switch ( subtype ) {
                    case SUBTYPE_ASTX:
                        result = "AstX";
                        break;
                    case SUBTYPE_SIPX:
                        result = "SipX";
                        break;
                    case SUBTYPE_DEMO:
                        result = "SipDemo";
                        break;
                    case SUBTYPE_SILV:
                        result = "silverstar";
                        break;
                    case SUBTYPE_JABB:
                        result = "Jabber";
                        break;
                    case SUBTYPE_SDSL:
                        result = "SerDiesel";
                        break;
                    case SUBTYPE_PRES:
                        result = "CPXZ";
                        break;
                    case SUBTYPE_NCG:
                        result = "NCG";
                        break;
                    case SUBTYPE_PUSH:
                        result = "CCSDev";
                        break;
                    case SUBTYPE_FSSS:
                        result = "FSR";
                        break;
                    case SUBTYPE_FSMR:
                        result = "FS";
                        break;
                    default:
                        break;
                }
                // An unmapped subtype still gets the '#' and the username, for example "#1234".
                result += "#" + getUsername();
            }
            return ( result.trim() );
        }

        /**
         * Only SIP codes (type 1) get a display name, built from device manufacturer, model and
         * the dialed number.
         */
        public String getDisplayName() {
            String result = "";
            if ( ( number != null ) && ( type == TYPE_ACCOUNT ) ) {
                // A missing manufacturer or model is replaced by an empty string, and the result
                // is trimmed before capitalizing, so no stray spaces remain.
                String device =
                        ( ( Build.MANUFACTURER == null ) ? "" : Build.MANUFACTURER ) + " " + ( ( Build.MODEL == null ) ? "" : Build.MODEL );
                device = Utils.Text.capitalizeFully( device.trim(), ' ' );
                // For example, manufacturer "maker" and model "x1" with number 55 give roughly
                // "Maker X1 55".
                result = device + " " + number;
            }
            return result;
        }

        public String getDomain() {
            String result = "";
            if ( ( number != null ) && ( ( type == TYPE_ACCOUNT ) || ( type == TYPE_XMPPACC ) ) ) {
                // Subtypes without a case here leave the domain as an empty string.
                switch ( subtype ) {
                    case SUBTYPE_ASTX:
                        result = "pbx-a.test-one.example";
                        break;
                    case SUBTYPE_SIPX:
                        result = "pbx-b.test-one.example";
                        break;
                    case SUBTYPE_DEMO:
                        result = "demo.test-two.example";
                        break;
                    case SUBTYPE_SILV:
                        result = "xmpp.test-three.example";
                        break;
                    case SUBTYPE_JABB:
                        result = "pbx-c.test-four.example";
                        break;
                    case SUBTYPE_SDSL:
                        result = "ser.test-five.example";
                        break;
                    case SUBTYPE_PRES:
                        result = "test-two.example";
                        break;
                    case SUBTYPE_NCG:
                        result = "203.0.113.50";
                        break;
                    case SUBTYPE_PUSH:
                        result = "chat.test-six.example";
                        break;
                    case SUBTYPE_FSMR:
                        result = "pbx-c.test-four.example";
                        break;
                    case SUBTYPE_FSSS:
                        result = "pbx-d.test-four.example";
                        break;
                }
            }
            return result;
        }

        /**
         * For account codes the username is the dialed number, except for NCG, where the number is
         * a key into NcgAccounts. Other types get an empty string.
         */
        public String getUsername() {
            String result = "";
            if ( number != null ) {
                if ( ( type == TYPE_ACCOUNT ) || ( type == TYPE_XMPPACC ) ) {
                    if ( SUBTYPE_NCG == subtype ) {
                        return NcgAccounts.getUsername( number );
                    }
                    result = number;
                }
            }
            return result;
        }

        /**
         * Maps the subtype to the setting it toggles. It returns null for 0, for 8 and for any
         * value outside the listed cases, which switchSetting reports as an invalid code.
         */
        public ESetting getSetting() {
            switch ( subtype ) {
                case SUBTYPE_FEAT:
                    return ESetting.FeatureCollaboration;
                case SUBTYPE_SIPX:
                    return ESetting.FeatureVoiceInput;
                case SUBTYPE_PPSS:
                    return ESetting.FeatureProvisioning;
                case SUBTYPE_COLL:
                    return ESetting.CollaborationEnabled;
                case SUBTYPE_SETT:
                    return ESetting.FeatureCallMonitor;
                case SUBTYPE_SYNC:
                    return ESetting.FeatureRemoteSync;
                case SUBTYPE_FSSS:
                    return ESetting.FeatureRuntimeBranding;
                case SUBTYPE_CPXZ:
                    return null;
                case SUBTYPE_NCG:
                    return ESetting.FeatureX;
                case SUBTYPE_TLSI:
                    return ESetting.ProvisioningIgnoreTlsCertVerify;
                case SUBTYPE_PUSH:
                    return ESetting.FeaturePush;
                case SUBTYPE_SETV:
                    return ESetting.FeatureBusyLampField;
                case SUBTYPE_SDSL:
                    return ESetting.FeatureSharedCallAppearance;
            }
            return null;
        }

        /**
         * Type 0 covers both "missing" and "unparsable", because toInt and failed parsing both
         * leave 0.
         */
        public boolean hasType() {
            return type != TYPE_NOTHING;
        }

        public int getType() {
            return type;
        }

        /**
         * The same 0 rule applies to subtypes, so each handler rejects codes such as "1*1*#" or
         * "1*1*x#".
         */
        public boolean hasSubtype() {
            return subtype != SUBTYPE_NONE;
        }

        public int getSubtype() {
            return subtype;
        }

    }
}
