/*
 * Holds the built-in default value for each global setting and each account setting in two static
 * enum-keyed maps. It also holds two static lists of settings and account settings that are always
 * forced. A static initializer fills all four once, when the class is first used, and the static
 * accessors only read them. Callers pair contains with get, because many defaults are stored as
 * null and get alone cannot tell a null default from a setting that has no built-in default.
 */
package com.lanvino.common.controller.settings.core.defaults;

import com.lanvino.common.controller.migrate.EImportDecision;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EBriaXUserType;
import com.lanvino.common.controller.settings.branding.EPushNagState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Built-in default values for settings and account settings, plus the settings
 * and account settings that are always forced on every revision.
 */
public class SettingDefaultsMap {
    /**
     * EnumMap keys keep the enum's declaration order. A put with a null value still creates the
     * key, and contains relies on that.
     */
    private static Map<ESetting, Object> mDefaults = new EnumMap<>(ESetting .class);
    private static Map<EAccountSetting, Object> mAccountDefaults = new EnumMap<>(EAccountSetting.class);
    /**
     * These are plain lists, so order is insertion order and a duplicate add would appear twice.
     */
    private static List<ESetting> mAlwaysForcedSettings = new ArrayList<>();
    private static List<EAccountSetting> mAlwaysForcedAccountSettings = new ArrayList<>();

    static {
        mDefaults.put(ESetting.ProvisioningUsername, "");
        mDefaults.put(ESetting.StoredProvisioningUsername, "");
        mDefaults.put(ESetting.ProvisioningPassword, "");
        mDefaults.put(ESetting.StoredProvisioningPassword, "");
        mDefaults.put(ESetting.ProvisioningRefreshUrl, "");
        // Autoboxing stores a literal 0 as an Integer and Long.MAX_VALUE below as a Long. The
        // boxed type therefore differs per setting, and a reader must cast each value to the type
        // stored here.
        mDefaults.put(ESetting.ProvisioningLoginExpiration, 0);
        // Stored as an explicit null: contains returns true for this setting while get returns
        // null.
        mDefaults.put(ESetting.ProvisioningStoredProfiles, null);
        mDefaults.put(ESetting.ProvisioningState, EProvisioningState.LoggedOut);
        mDefaults.put(ESetting.ProvisioningRefreshTime, 0);
        mDefaults.put(ESetting.ProvisioningLastSuccessRequest, null);
        mDefaults.put(ESetting.ProvisioningLastFailRequest, null);
        mDefaults.put(ESetting.ActivationCode, "");

        mDefaults.put(ESetting.VQmonFeedbackPostUrl, "");
        mDefaults.put(ESetting.VQmonFeedbackUsername, "");
        mDefaults.put(ESetting.VQmonFeedbackPassword, "");
        
        mDefaults.put(ESetting.ContactDiscoveryLocalRevision, 0);
        
        mDefaults.put(ESetting.ItspServerUsername, "");
        mDefaults.put(ESetting.ItspServerPassword, "");
        mDefaults.put(ESetting.SipCustomHeaders, null);

        mDefaults.put(ESetting.LastPresenceWasDnd, false);
        mDefaults.put(ESetting.LastSsmMessageId, 0);

        mDefaults.put(ESetting.MarketLicenseFailures, 0);
        mDefaults.put(ESetting.MarketLicenseFailuresTreshold, 3);
        // Evaluates to 3600; the failure count starts at 0 against a threshold of 3.
        mDefaults.put(ESetting.MarketLicenseFailuresRecheckInterval, 60 * 60);

        mDefaults.put(ESetting.EulaAccepted, false);

        mDefaults.put(ESetting.BroadWorksMissedCallsIdMap, null);

        mDefaults.put(ESetting.BillingPurchasedItems, "");
        mDefaults.put(ESetting.BillingSuppressedNotifications, null);
        mDefaults.put(ESetting.BillingWasSubscribed, false);

        mDefaults.put(ESetting.SettingsMetaData, null);
        mDefaults.put(ESetting.PrimaryAccountNickname, "");
        // -1 is the same value used as the default account Id further down.
        mDefaults.put(ESetting.PrimarySipAccountId, -1);
        mDefaults.put(ESetting.RcsAccountNickname, "");
        // Twenty-six slots, Account0 through Account25, all default to null.
        mDefaults.put(ESetting.Account0, null);
        mDefaults.put(ESetting.Account1, null);
        mDefaults.put(ESetting.Account2, null);
        mDefaults.put(ESetting.Account3, null);
        mDefaults.put(ESetting.Account4, null);
        mDefaults.put(ESetting.Account5, null);
        mDefaults.put(ESetting.Account6, null);
        mDefaults.put(ESetting.Account7, null);
        mDefaults.put(ESetting.Account8, null);
        mDefaults.put(ESetting.Account9, null);
        mDefaults.put(ESetting.Account10, null);
        mDefaults.put(ESetting.Account11, null);
        mDefaults.put(ESetting.Account12, null);
        mDefaults.put(ESetting.Account13, null);
        mDefaults.put(ESetting.Account14, null);
        mDefaults.put(ESetting.Account15, null);
        mDefaults.put(ESetting.Account16, null);
        mDefaults.put(ESetting.Account17, null);
        mDefaults.put(ESetting.Account18, null);
        mDefaults.put(ESetting.Account19, null);
        mDefaults.put(ESetting.Account20, null);
        mDefaults.put(ESetting.Account21, null);
        mDefaults.put(ESetting.Account22, null);
        mDefaults.put(ESetting.Account23, null);
        mDefaults.put(ESetting.Account24, null);
        mDefaults.put(ESetting.Account25, null);
        mDefaults.put(ESetting.CustomGuiViews, null);

        mDefaults.put(ESetting.CcsOnboardingCookies, "");
        mDefaults.put(ESetting.OnboardingInProgress, false);
        
        mDefaults.put(ESetting.ShowDlgPopUp, true);

        mDefaults.put(ESetting.CallParkExtension, "");
        mDefaults.put(ESetting.CallParkLocation, "");
        mDefaults.put(ESetting.CallParkMode, 0);
        
        mDefaults.put(ESetting.ImportDecision, EImportDecision.UNDECIDED);
        mDefaults.put(ESetting.ImportCompleted, false);

        // Colors are strings in #AARRGGBB form, alpha first. ColorTransparent has alpha 00, while
        // ColorHangup has alpha 80, about half opaque, over red FF0000.
        mDefaults.put(ESetting.ColorBlack, "#FF000000");
        mDefaults.put(ESetting.ColorLtGray, "#FFCCCCCC");
        mDefaults.put(ESetting.ColorDkGary, "#FF808080");
        mDefaults.put(ESetting.ColorWhite, "#FFFFFFFF");
        mDefaults.put(ESetting.ColorTransparent, "#00000000");
        mDefaults.put(ESetting.ColorHangup, "#80FF0000");

        mDefaults.put(ESetting.WhatsNewRevision, "");
        mDefaults.put(ESetting.AppVersionRated, "");
        mDefaults.put(ESetting.AppRatingCallCounter, 0);
        
        // BriaX
        mDefaults.put(ESetting.BriaXUserType, EBriaXUserType.None);
        mDefaults.put(ESetting.PushNagState, EPushNagState.PendingNextLaunch);
        // Long.MAX_VALUE is the largest long, so this entry is boxed as a Long, not an Integer.
        mDefaults.put(ESetting.PushNagLaterTime, Long.MAX_VALUE);

        // Account defaults
        mAccountDefaults.put(EAccountSetting.Id, -1);
        mAccountDefaults.put(EAccountSetting.AccountName, "");
        mAccountDefaults.put(EAccountSetting.EnabledBefore, false);
        mAccountDefaults.put(EAccountSetting.TemplateId, "");
        mAccountDefaults.put(EAccountSetting.SeenRegistered, false);
        mAccountDefaults.put(EAccountSetting.Hardwired, false);

        mAccountDefaults.put(EAccountSetting.PushAccountCreated, false);
        mAccountDefaults.put(EAccountSetting.IsPushRegistrationFailure, false);
        mAccountDefaults.put(EAccountSetting.IsPushActive, false);
        mAccountDefaults.put(EAccountSetting.PushAccountUUID, "");
        mAccountDefaults.put(EAccountSetting.ServingClusterUrl, "");
        mAccountDefaults.put(EAccountSetting.AlsoSendInband, false);
        // Null account defaults behave like the global ones: contains returns true while get
        // returns null.
        mAccountDefaults.put(EAccountSetting.CapabilityList, null);
        mAccountDefaults.put(EAccountSetting.HandOffNumber, "");
        mAccountDefaults.put(EAccountSetting.HandOffMethod, "");
        mAccountDefaults.put(EAccountSetting.CertPublicKeysRequired, null);
        mAccountDefaults.put(EAccountSetting.CertPublicKeysAccepted, null);
        mAccountDefaults.put(EAccountSetting.GenbandMobileDnProvisioned, false);
        mAccountDefaults.put(EAccountSetting.CallNumberDisplayBlocking, false);
        mAccountDefaults.put(EAccountSetting.BwEnterpriseCall, false);
        mAccountDefaults.put(EAccountSetting.BwXsp, "");
        mAccountDefaults.put(EAccountSetting.BwUserName, "");
        mAccountDefaults.put(EAccountSetting.BwPassword, "");
        mAccountDefaults.put(EAccountSetting.IMEISecurityCode, "");
        mAccountDefaults.put(EAccountSetting.MwiWaitingMsg, "");
        // RegistrationState has a null default and is also listed as always forced below.
        mAccountDefaults.put(EAccountSetting.RegistrationState, null);

        mAccountDefaults.put(EAccountSetting.MTLSClientPrivateKeyPEM, "");
        mAccountDefaults.put(EAccountSetting.MTLSClientCertificatePEM, "");

        // GuiVisibilities and WhatsNewFeature are forced but have no entry in mDefaults, so
        // contains returns false and get returns null for them. The final order of this list is
        // GuiVisibilities, PushNagState, ProvisioningRefreshTime, WhatsNewFeature.
        mAlwaysForcedSettings.add(ESetting.GuiVisibilities);
        mAlwaysForcedSettings.add(ESetting.PushNagState);
        mAlwaysForcedSettings.add(ESetting.ProvisioningRefreshTime);
        
        mAlwaysForcedAccountSettings.add(EAccountSetting.RegistrationState);

        mAlwaysForcedSettings.add(ESetting.WhatsNewFeature);
    }

    /**
     * True for every key put above, including those whose default is null.
     */
    public static boolean contains(EAccountSetting setting) {
        return mAccountDefaults.containsKey(setting);
    }

    public static boolean contains(ESetting setting) {
        return mDefaults.containsKey(setting);
    }

    /**
     * Returns null both for a null default and for a setting with no entry. EnumMap.get also
     * returns null rather than throwing for a null key.
     */
    public static Object get(EAccountSetting setting) {
        return mAccountDefaults.get(setting);
    }

    public static Object get(ESetting setting) {
        return mDefaults.get(setting);
    }
    
    /**
     * Returns the shared static list itself rather than a copy, so changes made through it are
     * seen by every later caller.
     */
    public static List<EAccountSetting> getAlwaysForcedAccountSettings() {
        return mAlwaysForcedAccountSettings;
    }
    
    public static List<ESetting> getAlwaysForcedSettings() {
        return mAlwaysForcedSettings;
    }
}
