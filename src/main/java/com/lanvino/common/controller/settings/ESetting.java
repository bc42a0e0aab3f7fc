/*
 * Lists every application setting as an enum constant with an ESettingOwner, a SettingType and a
 * declared default, plus a name-to-constant map built at class initialisation for getValue. All
 * constants but CallBlockingList receive their SettingType directly. CallBlockingList gives a type
 * id string, which getType resolves through SettingType.getType on first use and caches in mType,
 * the only non-final field. Three NAT traversal defaults are computed by the private natTravPreset
 * helper while the constants are still being constructed, so that helper may use only
 * ENatTravStrategyElem and its own locals. Owner, type id and default are fixed at construction
 * and only read afterwards.
 */
package com.lanvino.common.controller.settings;

import com.lanvino.common.controller.settings.branding.ENatTravStrategyElem;
import com.lanvino.common.controller.settings.core.types.SettingType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Application settings. Each setting has a scope (application-wide or per settings owner), the
 * type its value is stored as, and a built-in default. The default used at run time is the one
 * SettingDefaultsMap gives when it has the setting, otherwise the one declared here (see
 * SettingDefaults). Settings are stored by name, so constants must not be renamed.
 */
public enum ESetting {
	/**
	 * Each constant passes owner, type and default, in that order, to the first constructor. Every
	 * owner here is ESettingOwner.User or ESettingOwner.Application, and User is by far the most
	 * common.
	 */
	AECMode(ESettingOwner.User, SettingType.Integer(), 0),
	AECModeHeadset(ESettingOwner.User, SettingType.Integer(), 0),
	AECModeSpeaker(ESettingOwner.User, SettingType.Integer(), 0),
	AMRWBCell(ESettingOwner.User, SettingType.Boolean(), false),
	AMRWBWifi(ESettingOwner.User, SettingType.Boolean(), false),
	AboutUrl0(ESettingOwner.User, SettingType.String(), ""),
	AboutUrl1(ESettingOwner.User, SettingType.String(), ""),
	AboutUrl2(ESettingOwner.User, SettingType.String(), ""),
	/**
	 * Account0 to Account25 are 26 numbered slots of type Account, each defaulting to null.
	 * getValue("Account" + i) finds a slot for i from 0 to 25 and returns null for 26 or more.
	 */
	Account0(ESettingOwner.User, SettingType.Account(), null),
	Account1(ESettingOwner.User, SettingType.Account(), null),
	Account2(ESettingOwner.User, SettingType.Account(), null),
	Account3(ESettingOwner.User, SettingType.Account(), null),
	Account4(ESettingOwner.User, SettingType.Account(), null),
	Account5(ESettingOwner.User, SettingType.Account(), null),
	Account6(ESettingOwner.User, SettingType.Account(), null),
	Account7(ESettingOwner.User, SettingType.Account(), null),
	Account8(ESettingOwner.User, SettingType.Account(), null),
	Account9(ESettingOwner.User, SettingType.Account(), null),
	Account10(ESettingOwner.User, SettingType.Account(), null),
	Account11(ESettingOwner.User, SettingType.Account(), null),
	Account12(ESettingOwner.User, SettingType.Account(), null),
	Account13(ESettingOwner.User, SettingType.Account(), null),
	Account14(ESettingOwner.User, SettingType.Account(), null),
	Account15(ESettingOwner.User, SettingType.Account(), null),
	Account16(ESettingOwner.User, SettingType.Account(), null),
	Account17(ESettingOwner.User, SettingType.Account(), null),
	Account18(ESettingOwner.User, SettingType.Account(), null),
	Account19(ESettingOwner.User, SettingType.Account(), null),
	Account20(ESettingOwner.User, SettingType.Account(), null),
	Account21(ESettingOwner.User, SettingType.Account(), null),
	Account22(ESettingOwner.User, SettingType.Account(), null),
	Account23(ESettingOwner.User, SettingType.Account(), null),
	Account24(ESettingOwner.User, SettingType.Account(), null),
	Account25(ESettingOwner.User, SettingType.Account(), null),
	AccountBalancePresentation(ESettingOwner.User, SettingType.Boolean(), false),
	AccountBalanceTimeInterval(ESettingOwner.User, SettingType.Integer(), 0),
	/**
	 * The element type is AccountTemplate, and the declared default is null rather than an empty
	 * list.
	 */
	AccountTemplates(ESettingOwner.User, SettingType.Array(SettingType.AccountTemplate()), null),
	/**
	 * This is the first Application-owned constant. getOwner is what lets callers tell these apart
	 * from the User-owned majority.
	 */
	ActivationCode(ESettingOwner.Application, SettingType.String(), ""),
	Allow3gCall(ESettingOwner.User, SettingType.Boolean(), false),
	AllowEmptySIPPassword(ESettingOwner.User, SettingType.Boolean(), false),
	AllowVoipCalls(ESettingOwner.User, SettingType.Boolean(), false),
	AppRatingCallCounter(ESettingOwner.Application, SettingType.Integer(), 0),
	AppVersionRated(ESettingOwner.Application, SettingType.String(), ""),
	AudioGainBluetooth(ESettingOwner.User, SettingType.Integer(), 0),
	AudioGainHeadphone(ESettingOwner.User, SettingType.Integer(), 0),
	AudioGainMain(ESettingOwner.User, SettingType.Integer(), 0),
	AudioTrackLowLatency(ESettingOwner.User, SettingType.Boolean(), false),
	AuthServerPublicKey(ESettingOwner.User, SettingType.String(), ""),
	AuthenticationServerBaseUrl(ESettingOwner.User, SettingType.String(), ""),
	AutoGainControl(ESettingOwner.User, SettingType.Boolean(), false),
	AutoRecordCalls(ESettingOwner.User, SettingType.Boolean(), false),
	AutoStartOnBoot(ESettingOwner.User, SettingType.Boolean(), false),
	BIPassword(ESettingOwner.User, SettingType.String(), ""),
	BIServerUrl(ESettingOwner.User, SettingType.String(), ""),
	BISource(ESettingOwner.User, SettingType.String(), ""),
	BIUsername(ESettingOwner.User, SettingType.String(), ""),
	BaseLicenseBrand(ESettingOwner.User, SettingType.String(), ""),
	BillingPurchasedItems(ESettingOwner.Application, SettingType.String(), ""),
	/**
	 * Array settings here default either to null, as this one does, or to Collections.emptyList(),
	 * as EmergencyNumbers does. Code that reads declared defaults must handle both.
	 */
	BillingSuppressedNotifications(ESettingOwner.Application, SettingType.Array(SettingType.String()), null),
	BillingWasSubscribed(ESettingOwner.Application, SettingType.Boolean(), false),
	BriaXUserType(ESettingOwner.Application, SettingType.Enum(com.lanvino.common.controller.settings.branding.EBriaXUserType.class), com.lanvino.common.controller.settings.branding.EBriaXUserType.None),
	BroadWorksAccountId(ESettingOwner.User, SettingType.String(), ""),
	BroadWorksEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	BroadWorksEnterpriseCall(ESettingOwner.User, SettingType.Boolean(), false),
	BroadWorksEnterpriseCallLog(ESettingOwner.User, SettingType.Boolean(), false),
	/**
	 * This is an array of KeyValuePair entries with String keys and String values, null by
	 * default. SipCustomHeaders uses the same type.
	 */
	BroadWorksMissedCallsIdMap(ESettingOwner.User, SettingType.Array(SettingType.KeyValuePair(SettingType.String(), SettingType.String())), null),
	BroadWorksXsiPassword(ESettingOwner.User, SettingType.String(), ""),
	BroadWorksXsiServer(ESettingOwner.User, SettingType.String(), ""),
	BroadWorksXsiUsername(ESettingOwner.User, SettingType.String(), ""),
	CallBlockingFeature(ESettingOwner.User, SettingType.Boolean(), false),
	/**
	 * This is the only constant built with the String-id constructor, so its SettingType is looked
	 * up by id on the first getType call instead of being created here. The id contains the fully
	 * qualified name of CallBlockingItem. If that name changes and SettingType.getType then
	 * returns null, getType throws IllegalStateException at run time rather than the build
	 * failing.
	 */
	CallBlockingList(ESettingOwner.User, "ARRAY<ACLASS<com.lanvino.common.controller.phone.CallBlockingItem>>", Collections.emptyList()),
	CallBlockingUnknownEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	CallHeadNeverShow(ESettingOwner.User, SettingType.Boolean(), false),
	CallHistoryStrettoSyncPassword(ESettingOwner.User, SettingType.String(), ""),
	CallHistoryStrettoSyncUrl(ESettingOwner.User, SettingType.String(), ""),
	CallParkExtension(ESettingOwner.User, SettingType.String(), ""),
	CallParkLocation(ESettingOwner.User, SettingType.String(), ""),
	CallParkMode(ESettingOwner.User, SettingType.Integer(), 0),
	CallReminderDelay(ESettingOwner.User, SettingType.Integer(), 0),
	CallReminderEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	CallerIdContactsMatching(ESettingOwner.User, SettingType.Boolean(), false),
	CcsOnboardingCookies(ESettingOwner.Application, SettingType.String(), ""),
	CheckDeviceType(ESettingOwner.User, SettingType.Boolean(), false),
	/**
	 * This uses the EncryptedString type with an empty-string default, as do LdapPassword,
	 * ItspServerPassword, VQmonFeedbackPassword and the provisioning passwords.
	 */
	CloudPassword(ESettingOwner.User, SettingType.EncryptedString(), ""),
	CloudUserName(ESettingOwner.User, SettingType.String(), ""),
	/**
	 * This is an EnumMap from ECodecType to Integer. Its default, Collections.emptyMap(), is
	 * immutable, so a caller must copy it before putting priorities in.
	 */
	CodecPrioritiesCell(ESettingOwner.User, SettingType.EnumMap(com.lanvino.common.controller.settings.branding.ECodecType.class, SettingType.Integer()), Collections.emptyMap()),
	CodecPrioritiesWifi(ESettingOwner.User, SettingType.EnumMap(com.lanvino.common.controller.settings.branding.ECodecType.class, SettingType.Integer()), Collections.emptyMap()),
	CollaborationEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	CollaborationRecordingEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	/**
	 * Colour defaults are strings made of a # followed by eight hex digits. Most begin with FF,
	 * while ColorHangup begins with 80 and ColorTransparent with 00.
	 */
	ColorAboutText(ESettingOwner.User, SettingType.String(), "#FF000000"),
	ColorAuxNavBar(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorBlack(ESettingOwner.User, SettingType.String(), "#FF000000"),
	ColorBrandDefault(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorBrandTint(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorCallBackground(ESettingOwner.User, SettingType.String(), "#FFFFFFFF"),
	ColorCallKeypadBackground(ESettingOwner.User, SettingType.String(), "#FFFFFFFF"),
	ColorCallNavBar(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorCallSelection(ESettingOwner.User, SettingType.String(), "#FF90CAF9"),
	ColorCallText(ESettingOwner.User, SettingType.String(), "#FF000000"),
	ColorDkGary(ESettingOwner.User, SettingType.String(), "#FF808080"),
	ColorFilterIcon(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorHangup(ESettingOwner.User, SettingType.String(), "#80FF0000"),
	ColorLtGray(ESettingOwner.User, SettingType.String(), "#FFCCCCCC"),
	ColorNavBar(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorPhoneBackground(ESettingOwner.User, SettingType.String(), "#FFFFFFFF"),
	ColorPhoneBackgroundDividers(ESettingOwner.User, SettingType.String(), "#FFFFFFFF"),
	ColorPhoneBackgroundExt(ESettingOwner.User, SettingType.String(), "#FFFFFFFF"),
	ColorPhoneCall(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorPhoneNumberBackground(ESettingOwner.User, SettingType.String(), "#FFFFFFFF"),
	ColorPhoneNumberText(ESettingOwner.User, SettingType.String(), "#FF000000"),
	ColorPhoneSelection(ESettingOwner.User, SettingType.String(), "#FF90CAF9"),
	ColorPhoneText(ESettingOwner.User, SettingType.String(), "#FF000000"),
	ColorSearchBar(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorSegControl(ESettingOwner.User, SettingType.String(), "#FFFFFFFF"),
	ColorSelection(ESettingOwner.User, SettingType.String(), "#FF90CAF9"),
	ColorTabBar(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorTabBarSelection(ESettingOwner.User, SettingType.String(), "#FF90CAF9"),
	ColorTabIcon(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorTabNormal(ESettingOwner.User, SettingType.String(), "#FF1E88E5"),
	ColorTabSelected(ESettingOwner.User, SettingType.String(), "#FF90CAF9"),
	ColorTransparent(ESettingOwner.User, SettingType.String(), "#00000000"),
	ColorWhite(ESettingOwner.User, SettingType.String(), "#FFFFFFFF"),
	ContactDiscoveryLocalRevision(ESettingOwner.User, SettingType.Integer(), 0),
	ContactDisplayOrder(ESettingOwner.User, SettingType.Integer(), 1),
	ContactImage(ESettingOwner.User, SettingType.Boolean(), false),
	ContactPermissionNeverAsk(ESettingOwner.Application, SettingType.Boolean(), false),
	ContactSortOrder(ESettingOwner.User, SettingType.Integer(), 1),
	CpLicenseServerUrl(ESettingOwner.User, SettingType.String(), ""),
	/**
	 * This is an array of Xml values with a null default, unlike CustomQuickStartMenuItems and
	 * CustomWebTabs, whose AnnotatedClass arrays default to an empty list.
	 */
	CustomGuiViews(ESettingOwner.User, SettingType.Array(SettingType.Xml()), null),
	CustomPrefixCallingEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	CustomPrefixCallingNumber(ESettingOwner.User, SettingType.String(), ""),
	CustomQuickStartMenuItems(ESettingOwner.User, SettingType.Array(SettingType.AnnotatedClass(com.lanvino.common.controller.settings.branding.CustomQuickStartMenuItem.class)), Collections.emptyList()),
	CustomWebTabs(ESettingOwner.User, SettingType.Array(SettingType.AnnotatedClass(com.lanvino.common.util.CustomWebTab.class)), Collections.emptyList()),
	DataCollectionScreenComplete(ESettingOwner.User, SettingType.Boolean(), false),
	DeviceRegNeedsActivationCode(ESettingOwner.Application, SettingType.Boolean(), false),
	DeviceRegistrationFailedUrl(ESettingOwner.Application, SettingType.String(), ""),
	DeviceRegistrationUrl(ESettingOwner.Application, SettingType.String(), ""),
	DisableEditMenuOnDialpad(ESettingOwner.User, SettingType.Boolean(), false),
	DisableNativeKeyboardOnDialpad(ESettingOwner.User, SettingType.Boolean(), false),
	DisablePushOnExit(ESettingOwner.User, SettingType.Boolean(), false),
	DoNotDisturbDialogShow(ESettingOwner.User, SettingType.Boolean(), false),
	DozeModeNeverShow(ESettingOwner.User, SettingType.Boolean(), false),
	ECAudioEffect(ESettingOwner.User, SettingType.Boolean(), false),
	EchoCancellation(ESettingOwner.User, SettingType.Boolean(), true),
	EmergencyNumbers(ESettingOwner.User, SettingType.Array(SettingType.String()), Collections.emptyList()),
	EmergencyNumbersFiltering(ESettingOwner.User, SettingType.Boolean(), false),
	EnableBiometricAuthentication(ESettingOwner.User, SettingType.Boolean(), false),
	EnableContactOrderButtons(ESettingOwner.User, SettingType.Boolean(), false),
	EnableTcpTlsTransport(ESettingOwner.User, SettingType.Boolean(), false),
	EncodeHashInUri(ESettingOwner.User, SettingType.Boolean(), false),
	EulaAccepted(ESettingOwner.Application, SettingType.Boolean(), false),
	EulaInWebView(ESettingOwner.Application, SettingType.Boolean(), false),
	FeatureAccountBalance(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureAccountPoints(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureAddGpsSipHeader(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureAmrwb(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureApplicationRaterPrompt(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureAttendedTransferInstructEarlierParty(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureAutoBuyAmrwb(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureAutoBuyBW(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureAutoBuyG729(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureAutoBuyImps(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureAutoBuyVideo(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureBrandedSipErrors(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureBroadWorks(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureBusinessIntel(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureBusyLampField(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureCallMonitor(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureCallQualityIndicator(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureCallRecording(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureClearPasswordOnProvLogout(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureCollaboration(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureConfirmDialing(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureCrashDialog(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureCrashlytics(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureCustomPrefixCalling(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureCustomQuickStartMenu(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureCustomWebTabs(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureDeviceRegistration(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureDisableChangeDefaultAccount(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureDisableMyStatusNote(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureEmergencyPopUp(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureEnableFermax(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureFileTransfer(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureG729(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureGenband(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureHideAddCallButton(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureHideDeleteProvAccount(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureHideGenericAcc(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureHideHelpScreen(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureHideLicenseType(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureHideSipTransportTLS(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureHideVoiceMailButton(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureHideXmppAcc(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureIMAPSync(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureImeiAuthenticate(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureImps(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureInsertUnicodeEmoticons(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureItsp(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureLdap(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureLimitSMSCompositionLength(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureLoginTextMasking(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureManagePresenceByApp(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureNativeDialerFallback(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureOnboarding(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureOneClickVMKeypadButton(ESettingOwner.User, SettingType.Boolean(), false),
	FeaturePassivePresence(ESettingOwner.User, SettingType.Boolean(), false),
	FeaturePersistentChatRooms(ESettingOwner.User, SettingType.Boolean(), true),
	FeaturePhoneNumberFormatting(ESettingOwner.User, SettingType.Boolean(), false),
	FeaturePictureInPictureMode(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureProvisioning(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureProvisioningLoginOptions(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureProvisioningOnce(ESettingOwner.User, SettingType.Boolean(), false),
	FeaturePush(ESettingOwner.User, SettingType.Boolean(), false),
	FeaturePushNag(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureRecolorNavigationBar(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureRemoteDebug(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureRemoteSync(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureRogersCallManagement(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureRogersE911Address(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureRogersNabSync(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureRuntimeBranding(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureSMSApi(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureScreenRecording(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureSharedCallAppearance(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureShortcutManager(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureShowGenericAccLast(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureShowPassword(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureShowPermissionCustomButton(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureShowWebTab(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureSimpleVersionInfo(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureSimplifiedClientLog(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureSimplifiedServiceMessages(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureSocialMediaShare(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureStoredProfiles(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureSubscriptionLicensing(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureTsmTunnel(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureVideo(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureVoiceInput(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureWarningDialogAndWipeOnLogout(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureWebHelp(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureWebPopUp(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureWifiOnlyRegistration(ESettingOwner.User, SettingType.Boolean(), false),
	FeatureX(ESettingOwner.User, SettingType.Boolean(), false),
	ForceAudioTrackApi(ESettingOwner.User, SettingType.Boolean(), false),
	ForceLoginScreenOnCompletedOnboarding(ESettingOwner.User, SettingType.Boolean(), false),
	ForceSoftwareAEC(ESettingOwner.User, SettingType.Boolean(), false),
	ForceSoftwareAGC(ESettingOwner.User, SettingType.Boolean(), false),
	ForceSoftwareNS(ESettingOwner.User, SettingType.Boolean(), false),
	ForwardCalls(ESettingOwner.User, SettingType.Boolean(), false),
	ForwardToNumber(ESettingOwner.User, SettingType.String(), ""),
	G711aCell(ESettingOwner.User, SettingType.Boolean(), true),
	G711aWifi(ESettingOwner.User, SettingType.Boolean(), true),
	G711uCell(ESettingOwner.User, SettingType.Boolean(), true),
	G711uWifi(ESettingOwner.User, SettingType.Boolean(), true),
	G722Cell(ESettingOwner.User, SettingType.Boolean(), true),
	G722Wifi(ESettingOwner.User, SettingType.Boolean(), true),
	G729Cell(ESettingOwner.User, SettingType.Boolean(), false),
	G729Wifi(ESettingOwner.User, SettingType.Boolean(), false),
	GSMCell(ESettingOwner.User, SettingType.Boolean(), false),
	GSMWifi(ESettingOwner.User, SettingType.Boolean(), false),
	GcmAppVersion(ESettingOwner.Application, SettingType.Integer(), 0),
	GcmRegistrationId(ESettingOwner.Application, SettingType.String(), ""),
	GrabCallEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	GrabCallFailedToastMessageOverride(ESettingOwner.User, SettingType.Boolean(), false),
	GrabCallPrompt(ESettingOwner.User, SettingType.Boolean(), false),
	GrabCallShowOnDialpad(ESettingOwner.User, SettingType.Boolean(), false),
	GrabCallSipUri(ESettingOwner.User, SettingType.String(), ""),
	GuiVisibilities(ESettingOwner.User, SettingType.VisibilitiesMap(), null),
	H264(ESettingOwner.User, SettingType.Boolean(), true),
	HaveSoftphoneType(ESettingOwner.User, SettingType.Boolean(), true),
	HelpServerUrl(ESettingOwner.User, SettingType.String(), ""),
	HideInitialCursorOnDialpad(ESettingOwner.User, SettingType.Boolean(), false),
	HideMyNumber(ESettingOwner.User, SettingType.Boolean(), false),
	HockeyAppPublicId(ESettingOwner.User, SettingType.String(), ""),
	HtmlEula(ESettingOwner.User, SettingType.Boolean(), false),
	HttpUserAgent(ESettingOwner.User, SettingType.String(), ""),
	ILBCCell(ESettingOwner.User, SettingType.Boolean(), false),
	ILBCWifi(ESettingOwner.User, SettingType.Boolean(), false),
	ImHyperlinkPreview(ESettingOwner.User, SettingType.Boolean(), false),
	ImPresence(ESettingOwner.User, SettingType.Boolean(), false),
	ImPresenceData(ESettingOwner.User, SettingType.String(), ""),
	ImportCompleted(ESettingOwner.Application, SettingType.Boolean(), false),
	/**
	 * This Enum setting's class is in the migrate package, and its default UNDECIDED must be a
	 * constant of that same enum.
	 */
	ImportDecision(ESettingOwner.Application, SettingType.Enum(com.lanvino.common.controller.migrate.EImportDecision.class), com.lanvino.common.controller.migrate.EImportDecision.UNDECIDED),
	ItspServerPassword(ESettingOwner.User, SettingType.EncryptedString(), ""),
	ItspServerUsername(ESettingOwner.User, SettingType.String(), ""),
	LastPresenceWasDnd(ESettingOwner.User, SettingType.Boolean(), false),
	LastSsmMessageId(ESettingOwner.User, SettingType.Integer(), 0),
	LdapEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	LdapPassword(ESettingOwner.User, SettingType.EncryptedString(), ""),
	LdapRootDn(ESettingOwner.User, SettingType.String(), ""),
	LdapServerUrl(ESettingOwner.User, SettingType.String(), ""),
	LdapUsername(ESettingOwner.User, SettingType.String(), ""),
	LocationServiceNeverShow(ESettingOwner.User, SettingType.Boolean(), false),
	LogoutWhenCharging(ESettingOwner.User, SettingType.Boolean(), false),
	LogoutWhenChargingTimeInterval(ESettingOwner.User, SettingType.Integer(), 0),
	LongPressOneForVoicemail(ESettingOwner.User, SettingType.Boolean(), false),
	LtsProductionKey(ESettingOwner.User, SettingType.String(), ""),
	MarketLicenseFailures(ESettingOwner.Application, SettingType.Integer(), 0),
	/**
	 * 60 * 60 is a constant expression that becomes 3600, which is boxed to Integer to match the
	 * Integer type.
	 */
	MarketLicenseFailuresRecheckInterval(ESettingOwner.Application, SettingType.Integer(), 60 * 60),
	MarketLicenseFailuresTreshold(ESettingOwner.Application, SettingType.Integer(), 3),
	/**
	 * The default of 26 equals the number of slots from Account0 to Account25. MaxSipAccounts and
	 * MaxXmppAccounts also default to 26.
	 */
	MaxAccounts(ESettingOwner.User, SettingType.Integer(), 26),
	MaxLogging(ESettingOwner.Application, SettingType.Boolean(), false),
	MaxSipAccounts(ESettingOwner.User, SettingType.Integer(), 26),
	MaxXmppAccounts(ESettingOwner.User, SettingType.Integer(), 26),
	/**
	 * The constructor takes Object and checks nothing, so the default's boxed class follows its
	 * literal. 0f boxes to Float, while a plain 0 would box to Integer and 0.0 to Double.
	 */
	MicrophoneGain(ESettingOwner.User, SettingType.Float(), 0f),
	MicrophonePermissionNeverShow(ESettingOwner.User, SettingType.Boolean(), false),
	MsgDelErrorDisplayTime(ESettingOwner.User, SettingType.Integer(), 3),
	NSAudioEffect(ESettingOwner.User, SettingType.Boolean(), false),
	NSModeHeadset(ESettingOwner.User, SettingType.Integer(), 0),
	NSModeSpeaker(ESettingOwner.User, SettingType.Integer(), 0),
	NabSyncEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	/**
	 * natTravPreset builds this default while the constant is being constructed, when sByName is
	 * still null. natTravPreset must therefore not call getValue, which would throw
	 * NullPointerException on that null map for any non-null name.
	 */
	NatTravStrategyApp(ESettingOwner.User, SettingType.EnumMap(com.lanvino.common.controller.settings.branding.ENatTravStrategyElem.class, SettingType.Boolean()), natTravPreset("Application")),
	/**
	 * This uses Collections.emptyMap() rather than natTravPreset("Custom"). Both have no entries,
	 * but this one is shared and immutable, while natTravPreset returns a new mutable EnumMap.
	 */
	NatTravStrategyCustom(ESettingOwner.User, SettingType.EnumMap(com.lanvino.common.controller.settings.branding.ENatTravStrategyElem.class, SettingType.Boolean()), Collections.emptyMap()),
	/**
	 * Each natTravPreset call creates its own EnumMap, so the App, Server and Tsm defaults are
	 * separate mutable objects. getDefaultValue returns that same object, so a change made through
	 * it would last for the rest of the process.
	 */
	NatTravStrategyServer(ESettingOwner.User, SettingType.EnumMap(com.lanvino.common.controller.settings.branding.ENatTravStrategyElem.class, SettingType.Boolean()), natTravPreset("Server")),
	NatTravStrategyTsm(ESettingOwner.User, SettingType.EnumMap(com.lanvino.common.controller.settings.branding.ENatTravStrategyElem.class, SettingType.Boolean()), natTravPreset("Tsm")),
	NativeCallInterruption(ESettingOwner.User, SettingType.Boolean(), false),
	NetworkOperatorNumericName(ESettingOwner.User, SettingType.String(), ""),
	NoiseReduction(ESettingOwner.User, SettingType.Boolean(), true),
	NotificationsActiveCallEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	NotificationsBuddyRequestEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	NotificationsEnabled(ESettingOwner.User, SettingType.Boolean(), true),
	NotificationsRemoteDebugEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	NotificationsUseHeadsUp(ESettingOwner.User, SettingType.Boolean(), false),
	NotificationsWearOS(ESettingOwner.User, SettingType.Boolean(), false),
	OPUSFBCell(ESettingOwner.User, SettingType.Boolean(), true),
	OPUSFBWifi(ESettingOwner.User, SettingType.Boolean(), true),
	OnboardingInProgress(ESettingOwner.Application, SettingType.Boolean(), false),
	OrchestrationServerBaseUrl(ESettingOwner.User, SettingType.String(), ""),
	PersistentChatRoomsEnabled(ESettingOwner.User, SettingType.Boolean(), true),
	PhoneStateRequestPermission(ESettingOwner.User, SettingType.Boolean(), false),
	PhytterBalanceUrl(ESettingOwner.User, SettingType.String(), ""),
	PhytterPurchasePointsUrl(ESettingOwner.User, SettingType.String(), ""),
	PhytterRegisterUrl(ESettingOwner.User, SettingType.String(), ""),
	PhytterSettingsUrl(ESettingOwner.User, SettingType.String(), ""),
	PlayKeypadTone(ESettingOwner.User, SettingType.Boolean(), false),
	PlayMusicOnHold(ESettingOwner.User, SettingType.Boolean(), false),
	PlayRingtone(ESettingOwner.User, SettingType.Boolean(), false),
	PlaybackStream(ESettingOwner.User, SettingType.Integer(), 0),
	PrimaryAccountNickname(ESettingOwner.User, SettingType.String(), ""),
	/**
	 * Like EAccountSetting.Id, this defaults to -1, the only negative Integer default in this
	 * enum.
	 */
	PrimarySipAccountId(ESettingOwner.User, SettingType.Integer(), -1),
	ProvisioningAutoLogin(ESettingOwner.Application, SettingType.Boolean(), false),
	ProvisioningIgnoreTlsCertVerify(ESettingOwner.Application, SettingType.Boolean(), false),
	/**
	 * This holds a ProvisioningRequestInfo as an AnnotatedClass with a null default, the same type
	 * as ProvisioningLastSuccessRequest.
	 */
	ProvisioningLastFailRequest(ESettingOwner.Application, SettingType.AnnotatedClass(com.lanvino.common.controller.settings.branding.ProvisioningRequestInfo.class), null),
	ProvisioningLastSuccessRequest(ESettingOwner.Application, SettingType.AnnotatedClass(com.lanvino.common.controller.settings.branding.ProvisioningRequestInfo.class), null),
	ProvisioningLoginExpiration(ESettingOwner.Application, SettingType.Integer(), 0),
	ProvisioningPassword(ESettingOwner.Application, SettingType.EncryptedString(), ""),
	ProvisioningPasswordUrl(ESettingOwner.Application, SettingType.String(), ""),
	ProvisioningPresetDtmf(ESettingOwner.Application, SettingType.String(), ""),
	ProvisioningRefreshTime(ESettingOwner.Application, SettingType.Integer(), 0),
	ProvisioningRefreshUrl(ESettingOwner.Application, SettingType.String(), ""),
	ProvisioningRegisterUrl(ESettingOwner.Application, SettingType.String(), ""),
	ProvisioningRememberPassword(ESettingOwner.Application, SettingType.Boolean(), false),
	ProvisioningSPID(ESettingOwner.Application, SettingType.String(), ""),
	/**
	 * This is an array of EProvisioningServer enum constants whose default is an empty immutable
	 * list.
	 */
	ProvisioningServerSelection(ESettingOwner.Application, SettingType.Array(SettingType.Enum(com.lanvino.common.controller.settings.branding.EProvisioningServer.class)), Collections.emptyList()),
	ProvisioningServerUrl(ESettingOwner.Application, SettingType.String(), ""),
	ProvisioningServerUrlSecond(ESettingOwner.Application, SettingType.String(), ""),
	ProvisioningSslPublicKeys(ESettingOwner.Application, SettingType.Array(SettingType.String()), Collections.emptyList()),
	ProvisioningState(ESettingOwner.Application, SettingType.Enum(com.lanvino.common.controller.provisioning.core.EProvisioningState.class), com.lanvino.common.controller.provisioning.core.EProvisioningState.LoggedOut),
	ProvisioningStoredProfiles(ESettingOwner.Application, SettingType.Array(SettingType.AnnotatedClass(com.lanvino.common.controller.settings.branding.ProfileInfo.class)), null),
	ProvisioningStrictSslCertPinning(ESettingOwner.Application, SettingType.Boolean(), false),
	ProvisioningUsername(ESettingOwner.Application, SettingType.String(), ""),
	ProvisioningUsernameUrl(ESettingOwner.Application, SettingType.String(), ""),
	PublicKey(ESettingOwner.User, SettingType.String(), ""),
	PushAccountsManagedByClient(ESettingOwner.User, SettingType.Boolean(), false),
	PushGcmApiKey(ESettingOwner.User, SettingType.String(), ""),
	PushGcmProjectId(ESettingOwner.User, SettingType.String(), ""),
	/**
	 * The type is Long, and the default is Long.MAX_VALUE boxed to Long. Adding any positive
	 * amount to it overflows to a negative long, so arithmetic on the default needs care.
	 */
	PushNagLaterTime(ESettingOwner.Application, SettingType.Long(), Long.MAX_VALUE),
	PushNagState(ESettingOwner.Application, SettingType.Enum(com.lanvino.common.controller.settings.branding.EPushNagState.class), com.lanvino.common.controller.settings.branding.EPushNagState.PendingNextLaunch),
	PushRegistered(ESettingOwner.User, SettingType.Boolean(), false),
	PushServerUrl(ESettingOwner.User, SettingType.String(), ""),
	PushSslPublicKeys(ESettingOwner.User, SettingType.Array(SettingType.String()), Collections.emptyList()),
	PushStrictSslCertPinning(ESettingOwner.User, SettingType.Boolean(), false),
	PushType(ESettingOwner.User, SettingType.String(), ""),
	Qos(ESettingOwner.User, SettingType.Boolean(), false),
	QosAudioDscpValue(ESettingOwner.User, SettingType.Integer(), 46),
	QosRtpDscpValue(ESettingOwner.User, SettingType.Integer(), 46),
	QosSipDscpValue(ESettingOwner.User, SettingType.Integer(), 26),
	QosVideoDscpValue(ESettingOwner.User, SettingType.Integer(), 34),
	QuickResponses(ESettingOwner.User, SettingType.Array(SettingType.String()), Collections.emptyList()),
	RTPKeepAlive(ESettingOwner.User, SettingType.Boolean(), false),
	RTPPortAudioEnd(ESettingOwner.User, SettingType.Integer(), 0),
	RTPPortAudioStart(ESettingOwner.User, SettingType.Integer(), 0),
	RTPPortStart(ESettingOwner.User, SettingType.Integer(), 0),
	RTPPortVideoEnd(ESettingOwner.User, SettingType.Integer(), 0),
	RTPPortVideoStart(ESettingOwner.User, SettingType.Integer(), 0),
	RcsAccountNickname(ESettingOwner.User, SettingType.String(), ""),
	Region(ESettingOwner.User, SettingType.String(), ""),
	RegisterOnboardingComplete(ESettingOwner.User, SettingType.Boolean(), false),
	RemoteDebugAuthPassword(ESettingOwner.User, SettingType.String(), ""),
	RemoteDebugAuthTimeout(ESettingOwner.User, SettingType.Integer(), 0),
	RemoteDebugAuthUrl(ESettingOwner.User, SettingType.String(), ""),
	RemoteDebugAuthUser(ESettingOwner.User, SettingType.String(), ""),
	RemoteDebugUrl(ESettingOwner.User, SettingType.String(), ""),
	RemoveFullyQualifiedNameFromContacts(ESettingOwner.User, SettingType.Boolean(), false),
	ReplaceMoreOptionsWithTransferCallScreen(ESettingOwner.User, SettingType.Boolean(), false),
	RestartOnCrash(ESettingOwner.User, SettingType.Boolean(), false),
	Ringtone(ESettingOwner.User, SettingType.String(), ""),
	RuntimeBrandingAboutLogo(ESettingOwner.User, SettingType.String(), ""),
	RuntimeBrandingAppIcon(ESettingOwner.User, SettingType.String(), ""),
	RuntimeBrandingCallBackground(ESettingOwner.User, SettingType.String(), ""),
	RuntimeBrandingNotifPush(ESettingOwner.User, SettingType.String(), ""),
	RuntimeBrandingNotifRegistered(ESettingOwner.User, SettingType.String(), ""),
	RuntimeBrandingNotifUnregistered(ESettingOwner.User, SettingType.String(), ""),
	RuntimeBrandingSplashBackground(ESettingOwner.User, SettingType.String(), ""),
	SILKHDCell(ESettingOwner.User, SettingType.Boolean(), false),
	SILKHDWifi(ESettingOwner.User, SettingType.Boolean(), false),
	SILKNBCell(ESettingOwner.User, SettingType.Boolean(), false),
	SILKNBWifi(ESettingOwner.User, SettingType.Boolean(), false),
	SILKWBCell(ESettingOwner.User, SettingType.Boolean(), false),
	SILKWBWifi(ESettingOwner.User, SettingType.Boolean(), false),
	SIPPortEnd(ESettingOwner.User, SettingType.Integer(), 0),
	SIPPortStart(ESettingOwner.User, SettingType.Integer(), 0),
	SPEEXNBCell(ESettingOwner.User, SettingType.Boolean(), false),
	SPEEXNBWifi(ESettingOwner.User, SettingType.Boolean(), false),
	SPEEXWBCell(ESettingOwner.User, SettingType.Boolean(), false),
	SPEEXWBWifi(ESettingOwner.User, SettingType.Boolean(), false),
	ScreenSharePreviewVisible(ESettingOwner.User, SettingType.Boolean(), false),
	ScreenshareEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	SendLandscape(ESettingOwner.User, SettingType.Boolean(), false),
	/**
	 * This holds a SettingsMetaData object from the settings core package. It is Application-owned
	 * and defaults to null.
	 */
	SettingsMetaData(ESettingOwner.Application, SettingType.AnnotatedClass(com.lanvino.common.controller.settings.core.SettingsMetaData.class), null),
	ShareAnonymousUsageData(ESettingOwner.Application, SettingType.Boolean(), false),
	ShowDlgOnceAfterProvLoggedin(ESettingOwner.User, SettingType.Boolean(), false),
	ShowDlgPopUp(ESettingOwner.User, SettingType.Boolean(), true),
	ShowLogOutOnSettingsAndSystemMenu(ESettingOwner.User, SettingType.Boolean(), false),
	ShowPreferenceAutoRecordCallWarning(ESettingOwner.User, SettingType.Boolean(), false),
	ShowProvisioningLoginOptionsDialog(ESettingOwner.Application, SettingType.Boolean(), true),
	ShowUriDomain(ESettingOwner.User, SettingType.Boolean(), false),
	ShowUrlHandlerOptions(ESettingOwner.User, SettingType.Boolean(), false),
	SingleTouchtoCall(ESettingOwner.User, SettingType.Boolean(), false),
	/**
	 * This has the same array-of-KeyValuePair type with String keys and values as
	 * BroadWorksMissedCallsIdMap, and is also null by default.
	 */
	SipCustomHeaders(ESettingOwner.User, SettingType.Array(SettingType.KeyValuePair(SettingType.String(), SettingType.String())), null),
	/**
	 * The four SIP timer settings default to 500, 4000, 5000 and 32000 as Integer values. Nothing
	 * in this enum enforces any relation between them.
	 */
	SipT1Timeout(ESettingOwner.User, SettingType.Integer(), 500),
	SipT2Timeout(ESettingOwner.User, SettingType.Integer(), 4000),
	SipT4Timeout(ESettingOwner.User, SettingType.Integer(), 5000),
	SipTDTimeout(ESettingOwner.User, SettingType.Integer(), 32000),
	Sms(ESettingOwner.User, SettingType.Boolean(), false),
	SpeakerGain(ESettingOwner.User, SettingType.Float(), 0f),
	SsmBaseServerUrl(ESettingOwner.User, SettingType.String(), ""),
	SsmCheckInterval(ESettingOwner.User, SettingType.Integer(), 0),
	SsmEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	SsmQueryServerUrl(ESettingOwner.User, SettingType.String(), ""),
	StoredProvisioningPassword(ESettingOwner.Application, SettingType.EncryptedString(), ""),
	StoredProvisioningUsername(ESettingOwner.Application, SettingType.String(), ""),
	StripDash(ESettingOwner.User, SettingType.Boolean(), false),
	SuppressCallUI(ESettingOwner.User, SettingType.Boolean(), false),
	TelephonyCodecPayloadType(ESettingOwner.User, SettingType.Integer(), 101),
	TrialDays(ESettingOwner.User, SettingType.String(), ""),
	UpdateEmergencyAddressUrl(ESettingOwner.User, SettingType.String(), ""),
	UrlToOnboardingWebPage(ESettingOwner.User, SettingType.String(), ""),
	UseCallHeads(ESettingOwner.User, SettingType.Boolean(), false),
	UseCallHistoryStrettoSync(ESettingOwner.User, SettingType.Boolean(), false),
	UseLEDNotifications(ESettingOwner.User, SettingType.Boolean(), false),
	UseProximitySensor(ESettingOwner.User, SettingType.Boolean(), false),
	UseRawLogoImages(ESettingOwner.User, SettingType.Boolean(), false),
	VP8(ESettingOwner.User, SettingType.Boolean(), true),
	VQmonFeedbackPassword(ESettingOwner.User, SettingType.EncryptedString(), ""),
	VQmonFeedbackPostUrl(ESettingOwner.User, SettingType.String(), ""),
	VQmonFeedbackUsername(ESettingOwner.User, SettingType.String(), ""),
	Vad(ESettingOwner.User, SettingType.Boolean(), false),
	VccsGroup(ESettingOwner.User, SettingType.String(), ""),
	VccsUrl(ESettingOwner.User, SettingType.String(), ""),
	VerboseLogging(ESettingOwner.User, SettingType.Boolean(), false),
	VerifyHttpsCert(ESettingOwner.User, SettingType.Boolean(), false),
	Vibrate(ESettingOwner.User, SettingType.Boolean(), false),
	VideoCodecPriorities(ESettingOwner.User, SettingType.EnumMap(com.lanvino.common.controller.settings.branding.ECodecType.class, SettingType.Integer()), Collections.emptyMap()),
	/**
	 * This shares its name with EAccountSetting.VideoEnabled, but it is a separate constant in a
	 * separate enum. Its default is false, while the account setting defaults to true, and each
	 * enum's getValue returns its own constant.
	 */
	VideoEnabled(ESettingOwner.User, SettingType.Boolean(), false),
	VideoLocalPreviewVisible(ESettingOwner.User, SettingType.Boolean(), false),
	VideoQualityMobile(ESettingOwner.User, SettingType.Enum(com.lanvino.common.controller.settings.branding.EVideoQualityLevel.class), com.lanvino.common.controller.settings.branding.EVideoQualityLevel.High),
	VideoQualityWifi(ESettingOwner.User, SettingType.Enum(com.lanvino.common.controller.settings.branding.EVideoQualityLevel.class), com.lanvino.common.controller.settings.branding.EVideoQualityLevel.High),
	VideoRemotePreviewVisible(ESettingOwner.User, SettingType.Boolean(), false),
	WebName(ESettingOwner.User, SettingType.String(), ""),
	WebUrl(ESettingOwner.User, SettingType.String(), ""),
	WhatsNewFeature(ESettingOwner.Application, SettingType.Boolean(), false),
	WhatsNewRevision(ESettingOwner.Application, SettingType.String(), ""),
	WiFiWarningDialogShow(ESettingOwner.User, SettingType.Boolean(), false),
	/**
	 * Constants are kept in case-sensitive ASCII name order, so WiFiWarningDialogShow comes before
	 * WifiLock and VQmonFeedbackPassword before Vad. values() follows this order, and adding a
	 * constant in the middle shifts the ordinals of those after it.
	 */
	WifiLock(ESettingOwner.User, SettingType.Boolean(), false);

	/**
	 * Static fields are initialised only after every constant above has been constructed. This map
	 * is therefore still null while the constructors and natTravPreset run, and the block below
	 * fills it.
	 */
	private static final Map<String, ESetting> sByName = new HashMap<String, ESetting>();

	static {
		// One entry is added per constant, keyed by name(). Names are unique, so no entry
		// overwrites another.
		for (ESetting setting : values())
			sByName.put(setting.name(), setting);
	}

	/**
	 * This is set once per constant, and every constant declared here uses ESettingOwner.User or
	 * ESettingOwner.Application.
	 */
	private final ESettingOwner mOwner;
	/**
	 * This is not final because getType fills it lazily. It stays null for CallBlockingList until
	 * its first successful getType call and is set directly for every other constant.
	 */
	private SettingType mType;
	/**
	 * This is null for each constant built with a SettingType. Otherwise it is the id later passed
	 * to SettingType.getType.
	 */
	private final String mTypeId;
	/**
	 * getDefaultValue returns this object itself. For the three natTravPreset defaults it is a
	 * mutable EnumMap.
	 */
	private final Object mDefaultValue;

	/**
	 * This leaves mTypeId null. Every constant declared with this constructor passes a non-null
	 * type, so getType returns it without any lookup.
	 */
	ESetting(ESettingOwner owner, SettingType type, Object defaultValue) {
		mOwner = owner;
		mType = type;
		mTypeId = null;
		mDefaultValue = defaultValue;
	}

	/**
	 * For settings whose value class belongs to another component: the type is resolved from its
	 * id the first time it is needed.
	 */
	ESetting(ESettingOwner owner, String typeId, Object defaultValue) {
		// This stores only the id and leaves mType null, so no SettingType is created for this
		// constant while ESetting initialises.
		mOwner = owner;
		mType = null;
		mTypeId = typeId;
		mDefaultValue = defaultValue;
	}

	/** The setting with this name, or null when there is none. */
	public static ESetting getValue(String name) {
		// valueOf would throw for null or for an unknown name; this returns null in both cases.
		// Matching is exact, so getValue("WifiLock") finds WifiLock and getValue("wifilock")
		// returns null.
		return name == null ? null : sByName.get(name);
	}

	public String getName() {
		// This returns the declared identifier, which is the key getValue looks up, so
		// getValue(s.getName()) returns s.
		return name();
	}

	public ESettingOwner getOwner() {
		return mOwner;
	}

	public SettingType getType() {
		// mType can be null only for CallBlockingList before its first successful resolution. For
		// every other constant the check fails and the stored type is returned at once.
		if (mType == null) {
			// This looks up the SettingType by the id given to the String constructor, such as the
			// CallBlockingList id.
			SettingType type = SettingType.getType(mTypeId);
			// A null result throws with a message such as "Setting type can not be resolved: <id>
			// (CallBlockingList)". Nothing was cached, so the next call tries the lookup again.
			if (type == null)
				throw new IllegalStateException("Setting type can not be resolved: " + mTypeId + " (" + name() + ")");
			// The result is cached so that later calls skip SettingType.getType and return the
			// same instance.
			mType = type;
		}
		return mType;
	}

	/**
	 * The value declared with the setting, in the form accepted by assign() of its type. Use
	 * SettingDefaults for the effective default.
	 */
	public Object getDefaultValue() {
		// This returns the declared object itself, not a copy. A change made to a mutable default,
		// such as a natTravPreset map, is seen by every later caller.
		return mDefaultValue;
	}

	/**
	 * NAT traversal presets: the account settings each strategy turns on or off. Custom has none
	 * and so matches any account. The strategy is named by a string because ENatTravStrategy
	 * refers back to these settings and must not be initialised from here.
	 */
	private static Map<ENatTravStrategyElem, Boolean> natTravPreset(String strategy) {
		// A new EnumMap is created on each call; it iterates in ENatTravStrategyElem declaration
		// order and rejects null keys. Each preset default is therefore its own mutable map.
		Map<ENatTravStrategyElem, Boolean> map = new EnumMap<ENatTravStrategyElem, Boolean>(ENatTravStrategyElem.class);
		// A switch on a String compares with equals, so names are case-sensitive: "server" falls
		// to default and yields an empty map. A null strategy would throw NullPointerException
		// here.
		switch (strategy) {
		// Application turns on both RPort and both ConnReuse elements, the W and M pairs, and sets
		// the other nine listed elements off, for thirteen entries in all.
		case "Application":
			map.put(ENatTravStrategyElem.RPortW, true);
			map.put(ENatTravStrategyElem.RPortM, true);
			map.put(ENatTravStrategyElem.ConnReuseW, true);
			map.put(ENatTravStrategyElem.ConnReuseM, true);
			map.put(ENatTravStrategyElem.StunSipW, false);
			map.put(ENatTravStrategyElem.StunSipM, false);
			map.put(ENatTravStrategyElem.StunW, false);
			map.put(ENatTravStrategyElem.StunM, false);
			map.put(ENatTravStrategyElem.IceW, false);
			map.put(ENatTravStrategyElem.IceM, false);
			map.put(ENatTravStrategyElem.TurnW, false);
			map.put(ENatTravStrategyElem.TurnM, false);
			map.put(ENatTravStrategyElem.Tsm, false);
			// Without this break, control would fall into the Server case and set all thirteen
			// entries to false, making the Application preset the same as Server.
			break;
		// Server lists the same thirteen elements as Application, but all as false. get therefore
		// returns Boolean.FALSE for each of them rather than null.
		case "Server":
			map.put(ENatTravStrategyElem.RPortW, false);
			map.put(ENatTravStrategyElem.RPortM, false);
			map.put(ENatTravStrategyElem.ConnReuseW, false);
			map.put(ENatTravStrategyElem.ConnReuseM, false);
			map.put(ENatTravStrategyElem.StunSipW, false);
			map.put(ENatTravStrategyElem.StunSipM, false);
			map.put(ENatTravStrategyElem.StunW, false);
			map.put(ENatTravStrategyElem.StunM, false);
			map.put(ENatTravStrategyElem.IceW, false);
			map.put(ENatTravStrategyElem.IceM, false);
			map.put(ENatTravStrategyElem.TurnW, false);
			map.put(ENatTravStrategyElem.TurnM, false);
			map.put(ENatTravStrategyElem.Tsm, false);
			// Without this break, the Tsm case would also run and set Tsm to true in the Server
			// preset.
			break;
		// Tsm adds only its own element, mapped to true. The other twelve elements named in the
		// cases above stay absent, so get returns null for them instead of false.
		case "Tsm":
			map.put(ENatTravStrategyElem.Tsm, true);
			break;
		// Any other name, including "Custom", leaves the map empty, so natTravPreset("Custom")
		// returns an empty but mutable EnumMap.
		default:
			break;
		}
		// The map is returned without wrapping, so the constant whose default it becomes holds a
		// modifiable map.
		return map;
	}
}
