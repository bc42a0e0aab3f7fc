/*
 * Declares every per-account setting as an enum constant and keeps a name-to-constant map so that
 * getValue can turn a stored name back into its constant. The map is built once, when the class
 * initialises. getName, getType and getDefaultValue only read what the constructor stored in two
 * final fields, so nothing about a constant changes after initialisation. Every default given here
 * is a string, a boxed primitive, an enum constant, Collections.emptyList() or null.
 */
package com.lanvino.common.controller.settings;

import com.lanvino.common.controller.settings.core.types.SettingType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings of one account (held by AccountData, account templates and the Account0..n settings).
 * Each has the type its value is stored as and a built-in default, used where SettingDefaultsMap
 * and the account template give none. Stored by name, so constants must not be renamed.
 */
public enum EAccountSetting {
	/**
	 * String settings default to the empty string, not null. The only null defaults in this enum
	 * are on array and map settings.
	 */
	AccountBalanceUrl(SettingType.String(), ""),
	AccountName(SettingType.String(), ""),
	AllowIncomingCalls(SettingType.Boolean(), true),
	AlsoSendInband(SettingType.Boolean(), false),
	AlwaysOfferVideo(SettingType.Boolean(), false),
	AlwaysRouteViaOutboundProxy(SettingType.Boolean(), false),
	AuthName(SettingType.String(), ""),
	AuthRealm(SettingType.String(), ""),
	/**
	 * For an Enum type, the default must be a constant of the same class that is passed to
	 * SettingType.Enum. Here, NEVER belongs to EAutoAcceptRequestType.
	 */
	AutoAcceptSubscriptionRequests(SettingType.Enum(com.lanvino.common.controller.settings.branding.EAutoAcceptRequestType.class), com.lanvino.common.controller.settings.branding.EAutoAcceptRequestType.NEVER),
	AutoSendVideo(SettingType.Boolean(), false),
	AutoSpeakerOn(SettingType.Boolean(), false),
	BriaPushServiceAccepted(SettingType.Boolean(), false),
	BwEnterpriseCall(SettingType.Boolean(), false),
	/**
	 * The three EncryptedString settings in this enum are BwPassword, Password and
	 * TurnSrvPassword, and each defaults to the empty string.
	 */
	BwPassword(SettingType.EncryptedString(), ""),
	BwUserName(SettingType.String(), ""),
	BwXsp(SettingType.String(), ""),
	CallNumberDisplayBlocking(SettingType.Boolean(), false),
	/**
	 * This defaults to null, while DialPlans and CdDialPlans default to Collections.emptyList().
	 * Code that reads declared defaults must handle both a missing list and an empty one.
	 */
	CapabilityList(SettingType.Array(SettingType.String()), null),
	/**
	 * Collections.emptyList() is a shared immutable list, so calling add on this default throws
	 * UnsupportedOperationException. Copy it into a new list before changing it.
	 */
	CdDialPlans(SettingType.Array(SettingType.AnnotatedClass(com.lanvino.common.controller.settings.branding.DialPlan.class)), Collections.emptyList()),
	CertPublicKeysAccepted(SettingType.Array(SettingType.String()), null),
	CertPublicKeysRequired(SettingType.Array(SettingType.String()), null),
	ConnectionReuseMobile(SettingType.Boolean(), false),
	ConnectionReuseWifi(SettingType.Boolean(), false),
	CustomDns1(SettingType.String(), ""),
	CustomDns2(SettingType.String(), ""),
	CustomDns3(SettingType.String(), ""),
	CustomDns4(SettingType.String(), ""),
	DialPlans(SettingType.Array(SettingType.AnnotatedClass(com.lanvino.common.controller.settings.branding.DialPlan.class)), Collections.emptyList()),
	Disable3gCallAcc(SettingType.Boolean(), false),
	DisableVoipCallsAcc(SettingType.Boolean(), false),
	DisplayName(SettingType.String(), ""),
	Domain(SettingType.String(), ""),
	DtmfType(SettingType.Enum(com.lanvino.common.controller.settings.branding.EDtmfType.class), com.lanvino.common.controller.settings.branding.EDtmfType.RFC),
	EnableIMS(SettingType.Boolean(), false),
	EnableNat64SupportMobile(SettingType.Boolean(), false),
	EnableNat64SupportWifi(SettingType.Boolean(), false),
	EnablePRACK(SettingType.Boolean(), false),
	Enabled(SettingType.Boolean(), true),
	EnabledBefore(SettingType.Boolean(), false),
	EncryptAudio(SettingType.Enum(com.lanvino.common.controller.settings.branding.EEncryptAudio.class), com.lanvino.common.controller.settings.branding.EEncryptAudio.Never),
	FeatureAccountBalanceAcc(SettingType.Boolean(), false),
	GenbandAccCCCDEnable(SettingType.Boolean(), false),
	GenbandAccClidRestrictCode(SettingType.String(), ""),
	GenbandAccDisableCallTransfer(SettingType.Boolean(), false),
	GenbandAccEnableCMCS(SettingType.Boolean(), false),
	GenbandAccEnableCMNone(SettingType.Boolean(), false),
	GenbandAccEnableCMPromptMe(SettingType.Boolean(), false),
	GenbandAccEnableCMVoIP(SettingType.Boolean(), false),
	GenbandAccEnableCallBlocking(SettingType.Boolean(), false),
	GenbandAccEnableCallGrabber(SettingType.Boolean(), false),
	GenbandAccEnableClickToCall(SettingType.Boolean(), false),
	GenbandAccEnableMeetMeConference(SettingType.Boolean(), false),
	GenbandAccEnablePersonalAddressBook(SettingType.Boolean(), false),
	GenbandAccEnablePresenceWatcher(SettingType.Boolean(), false),
	GenbandAccEnablePushToCell(SettingType.Boolean(), false),
	GenbandAccEnableSingleStageDialing(SettingType.Boolean(), false),
	GenbandAccEnableWifiCM(SettingType.Boolean(), false),
	GenbandAccGrabCallEnabled(SettingType.Boolean(), false),
	GenbandAccGrabCallSipUri(SettingType.String(), ""),
	GenbandAccIgnoreSopiCertVerify(SettingType.Boolean(), false),
	GenbandAccMeetMeAccessCode(SettingType.String(), ""),
	GenbandAccMeetMeConferenceSipUri(SettingType.String(), ""),
	GenbandAccSopiServer(SettingType.String(), ""),
	GenbandAccWifiCallingMode(SettingType.Integer(), 0),
	GenbandMobileDataCallingMode(SettingType.Integer(), 0),
	GenbandMobileDn(SettingType.String(), ""),
	GenbandMobileDnProvisioned(SettingType.Boolean(), false),
	GenbandPresenceListUri(SettingType.String(), ""),
	GenbandPresenceMode(SettingType.Integer(), 0),
	GlobalIP(SettingType.Boolean(), false),
	GlobalIP3G(SettingType.Boolean(), false),
	HandOffMethod(SettingType.String(), ""),
	HandOffNumber(SettingType.String(), ""),
	Hardwired(SettingType.Boolean(), false),
	IMEISecurityCode(SettingType.String(), ""),
	/**
	 * This is the only negative default in this enum. Every other Integer setting defaults to 0 or
	 * a positive number, such as 30 or 3600.
	 */
	Id(SettingType.Integer(), -1),
	IpVersionTypeMobile(SettingType.Enum(com.lanvino.common.controller.settings.branding.EIpVersionType.class), com.lanvino.common.controller.settings.branding.EIpVersionType.AutoPreferV4),
	IpVersionTypeWifi(SettingType.Enum(com.lanvino.common.controller.settings.branding.EIpVersionType.class), com.lanvino.common.controller.settings.branding.EIpVersionType.AutoPreferV4),
	IsIMPresence(SettingType.Boolean(), true),
	IsPresenceAgent(SettingType.Boolean(), false),
	IsPushActive(SettingType.Boolean(), false),
	IsPushRegistrationFailure(SettingType.Boolean(), false),
	IsSMS(SettingType.Boolean(), false),
	KeepAlive3G(SettingType.Integer(), 30),
	KeepAliveWifi(SettingType.Integer(), 30),
	MTLSClientCertificatePEM(SettingType.String(), ""),
	MTLSClientPrivateKeyPEM(SettingType.String(), ""),
	MwiSubscription(SettingType.Boolean(), true),
	MwiWaitingMsg(SettingType.String(), ""),
	NatTraversalStrategy(SettingType.Enum(com.lanvino.common.controller.settings.branding.ENatTravStrategy.class), com.lanvino.common.controller.settings.branding.ENatTravStrategy.Custom),
	NewVMCount(SettingType.Integer(), 0),
	Nickname(SettingType.String(), ""),
	OutProxy(SettingType.String(), ""),
	PassiveSessionTimer(SettingType.Boolean(), false),
	Password(SettingType.EncryptedString(), ""),
	Points(SettingType.String(), ""),
	PreferredNetworkInterfaceType(SettingType.Enum(com.lanvino.common.controller.settings.branding.ENetworkInterfaceType.class), com.lanvino.common.controller.settings.branding.ENetworkInterfaceType.Default),
	ProvisioningDialPlan(SettingType.String(), ""),
	PublicPushMode(SettingType.Enum(com.lanvino.common.controller.settings.branding.EPublicPushType.class), com.lanvino.common.controller.settings.branding.EPublicPushType.DualAlternate),
	PublishRefresh(SettingType.Integer(), 3600),
	PullCallEnabled(SettingType.Boolean(), false),
	PushAccountCreated(SettingType.Boolean(), false),
	PushAccountUUID(SettingType.String(), ""),
	PushUsesSingleInstance(SettingType.Boolean(), false),
	RPortMobile(SettingType.Boolean(), true),
	RPortWifi(SettingType.Boolean(), true),
	RegInterval(SettingType.Integer(), 3600),
	RegIntervalMobile(SettingType.Integer(), 3600),
	/**
	 * This is an EnumMap keyed by ERegistrationChannel with String values, and it defaults to null
	 * rather than an empty map.
	 */
	RegistrationState(SettingType.EnumMap(com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel.class, SettingType.String()), null),
	RemoteSyncEnabled(SettingType.Boolean(), false),
	RemoteSyncPassword(SettingType.String(), ""),
	RemoteSyncServer(SettingType.String(), ""),
	RemoteSyncSupported(SettingType.Boolean(), false),
	SSlTransport(SettingType.Boolean(), false),
	SavedVMCount(SettingType.Integer(), 0),
	SeenRegistered(SettingType.Boolean(), false),
	ServingClusterUrl(SettingType.String(), ""),
	ShowPassword(SettingType.Boolean(), false),
	SingleReg(SettingType.Boolean(), false),
	SipTransport(SettingType.Enum(com.lanvino.common.controller.settings.branding.ESipTransportType.class), com.lanvino.common.controller.settings.branding.ESipTransportType.UDP),
	SplitSMS(SettingType.Boolean(), false),
	StunTurnSrv(SettingType.String(), ""),
	SubscribeRefresh(SettingType.Integer(), 3600),
	TemplateId(SettingType.String(), ""),
	TemplateName(SettingType.String(), ""),
	TemplateType(SettingType.Enum(com.lanvino.common.controller.settings.branding.EAccTemplateType.class), com.lanvino.common.controller.settings.branding.EAccTemplateType.Generic),
	TscfMediaRedundancyFactorAcc(SettingType.Integer(), 0),
	TscfMediaTransportAcc(SettingType.Integer(), 0),
	TscfMediaUseBalancingAcc(SettingType.Boolean(), false),
	TscfUseNagleAcc(SettingType.Boolean(), false),
	TsmSrvAcc(SettingType.String(), ""),
	TsmTransportAcc(SettingType.Integer(), 0),
	TurnSrvPassword(SettingType.EncryptedString(), ""),
	TurnSrvUsername(SettingType.String(), ""),
	Type(SettingType.Enum(com.lanvino.common.controller.settings.branding.EAccountType.class), com.lanvino.common.controller.settings.branding.EAccountType.Sip),
	UseDnsSrv(SettingType.Boolean(), true),
	UseIceMobile(SettingType.Boolean(), false),
	UseIceWifi(SettingType.Boolean(), false),
	UseInstanceId(SettingType.Boolean(), false),
	UseMethodParamInReferTo(SettingType.Boolean(), false),
	UsePushNotifications(SettingType.Boolean(), false),
	UseRinstance(SettingType.Boolean(), false),
	UseStunMobile(SettingType.Boolean(), false),
	UseStunSipMobile(SettingType.Boolean(), false),
	UseStunSipWifi(SettingType.Boolean(), false),
	UseStunWifi(SettingType.Boolean(), false),
	UseTsmAcc(SettingType.Boolean(), false),
	UseTurnMobile(SettingType.Boolean(), false),
	UseTurnWifi(SettingType.Boolean(), false),
	UserName(SettingType.String(), ""),
	VMNumber(SettingType.String(), ""),
	VerifyTlsCert(SettingType.Boolean(), true),
	VideoEnabled(SettingType.Boolean(), true),
	XmppKeepAliveUsePing(SettingType.Boolean(), false),
	XmppKeepalive(SettingType.Integer(), 30),
	XmppPriority(SettingType.Integer(), 0),
	XmppPushAccountHandle(SettingType.Integer(), 0),
	/**
	 * Constants are kept in case-sensitive ASCII order of their names, so SSlTransport comes
	 * before SavedVMCount and IMEISecurityCode before Id. values() and ordinal() follow this
	 * declaration order, so adding a constant in the middle shifts the ordinals of every constant
	 * after it.
	 */
	XmppResource(SettingType.String(), "");

	/**
	 * An enum's static fields are initialised only after all its constants exist. This map is
	 * therefore filled by the static block below, and the constructor cannot use it.
	 */
	private static final Map<String, EAccountSetting> sByName = new HashMap<String, EAccountSetting>();

	static {
		// Constant names are unique, so each put adds a new key and the map ends with exactly one
		// entry per constant.
		for (EAccountSetting setting : values())
			sByName.put(setting.name(), setting);
	}

	/**
	 * Both fields are final and set once per constant, so a constant's type and default never
	 * change after class initialisation.
	 */
	private final SettingType mType;
	private final Object mDefaultValue;

	EAccountSetting(SettingType type, Object defaultValue) {
		mType = type;
		mDefaultValue = defaultValue;
	}

	/** The account setting with this name, or null when there is none. */
	public static EAccountSetting getValue(String name) {
		// valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
		// null; this method returns null in both cases. Matching is exact and case-sensitive:
		// getValue("Domain") gives Domain, but getValue("domain") gives null.
		return name == null ? null : sByName.get(name);
	}

	public String getName() {
		// name() is the declared identifier and is also the key getValue looks up, so
		// getValue(s.getName()) returns s for every constant s.
		return name();
	}

	public SettingType getType() {
		return mType;
	}

	/** The value declared with the setting, in the form accepted by assign() of its type. */
	public Object getDefaultValue() {
		// The same object is returned on every call. In this enum it is always an immutable value
		// or null, so callers may share it.
		return mDefaultValue;
	}
}
