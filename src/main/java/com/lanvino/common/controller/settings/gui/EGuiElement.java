/*
 * Enumerates GUI elements, each tagged with an EGuiElementType. GlobalSetting constants are bound
 * to the ESetting they edit and AccountSetting constants to an EAccountSetting; GenericElement and
 * Category constants carry null. A name map built when the class loads lets getValue turn a name
 * string back into a constant. The parent link is the one mutable part: setParent records it on
 * the shared constant, and getChildren derives children by scanning all constants for that parent,
 * so the tree exists only once screens have reported their layout.
 */
package com.lanvino.common.controller.settings.gui;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GUI elements whose visibility is branded (see GuiVisibilityStore and the GuiVisibilities
 * setting) and whose names are the keys of the settings preferences. An element that edits a
 * setting is bound to it.
 */
public enum EGuiElement implements IGuiElement {
	/**
	 * getGlobalSetting and getAccountSetting look only at the class of the setting passed here,
	 * not at the element type. A GlobalSetting constant given an EAccountSetting would therefore
	 * report no global setting. Declaration order also fixes the order getChildren returns.
	 */
	AECMode(EGuiElementType.GlobalSetting, ESetting.AECMode),
	/**
	 * GenericElement constants, like Category ones, carry no setting, so both typed setting
	 * getters return null for them.
	 */
	AboutCopyRightsLicensors(EGuiElementType.GenericElement, null),
	AboutCounterPathCopyRights(EGuiElementType.GenericElement, null),
	AccVideoEnabled(EGuiElementType.GenericElement, null),
	/**
	 * Category constants carry no setting; whether they act as groups is decided by
	 * EGuiElementType.isGroup.
	 */
	AccountIMAPSyncCateg(EGuiElementType.Category, null),
	AccountIMAPSyncEnabled(EGuiElementType.GenericElement, null),
	AccountIMPres(EGuiElementType.GenericElement, null),
	AccountSMS(EGuiElementType.GenericElement, null),
	Accounts(EGuiElementType.GenericElement, null),
	AddAccountButton(EGuiElementType.GenericElement, null),
	AdvancedSettingsGlobalScreen(EGuiElementType.Category, null),
	AllowVoipCalls(EGuiElementType.GlobalSetting, ESetting.AllowVoipCalls),
	/**
	 * Account-level elements such as this one are bound to an EAccountSetting, so
	 * getAccountSetting returns it and getGlobalSetting returns null.
	 */
	AlwaysOfferVideo(EGuiElementType.AccountSetting, EAccountSetting.AlwaysOfferVideo),
	AudioGainDialog(EGuiElementType.GenericElement, null),
	AuthName(EGuiElementType.AccountSetting, EAccountSetting.AuthName),
	AutoLogin(EGuiElementType.GenericElement, null),
	AutoLoginCateg(EGuiElementType.Category, null),
	AutoRecordCalls(EGuiElementType.GlobalSetting, ESetting.AutoRecordCalls),
	AutoSendVideo(EGuiElementType.AccountSetting, EAccountSetting.AutoSendVideo),
	AutoSpeakerOn(EGuiElementType.AccountSetting, EAccountSetting.AutoSpeakerOn),
	/**
	 * The BW and Broadworks constants that follow are all GenericElement or Category constants
	 * with a null setting, so nothing in this enum links them to a stored value.
	 */
	BWAnywhereEnabled(EGuiElementType.GenericElement, null),
	BWAnywhereNumbers(EGuiElementType.GenericElement, null),
	BWCFAlwaysEnabled(EGuiElementType.GenericElement, null),
	BWCFAlwaysNumber(EGuiElementType.GenericElement, null),
	BWCFAlwaysRingSplash(EGuiElementType.GenericElement, null),
	BWCFBusyEnabled(EGuiElementType.GenericElement, null),
	BWCFBusyNumber(EGuiElementType.GenericElement, null),
	BWCFNoAnswerEnabled(EGuiElementType.GenericElement, null),
	BWCFNoAnswerNumOfRings(EGuiElementType.GenericElement, null),
	BWCFNoAnswerNumber(EGuiElementType.GenericElement, null),
	BWChooseAccount(EGuiElementType.GenericElement, null),
	BWDndEnabled(EGuiElementType.GenericElement, null),
	BWDndRingSplash(EGuiElementType.GenericElement, null),
	BWEnterpriseCallsEnabled(EGuiElementType.GenericElement, null),
	BWPassword(EGuiElementType.GenericElement, null),
	BWRemoteOfficeEnabled(EGuiElementType.GenericElement, null),
	BWRemoteOfficeNumber(EGuiElementType.GenericElement, null),
	BWSimultaneousRingDoNotRingOnCall(EGuiElementType.GenericElement, null),
	BWSimultaneousRingEnabled(EGuiElementType.GenericElement, null),
	BWSimultaneousRingNumbers(EGuiElementType.GenericElement, null),
	BWUsername(EGuiElementType.GenericElement, null),
	BWXspServer(EGuiElementType.GenericElement, null),
	BroadworksAccount(EGuiElementType.GenericElement, null),
	BroadworksAnywhere(EGuiElementType.GenericElement, null),
	BroadworksCallForwardAlways(EGuiElementType.GenericElement, null),
	BroadworksCallForwardBusy(EGuiElementType.GenericElement, null),
	BroadworksCallForwardNoAnswer(EGuiElementType.GenericElement, null),
	BroadworksDoNotDisturb(EGuiElementType.GenericElement, null),
	BroadworksEnterpriseCalls(EGuiElementType.GenericElement, null),
	BroadworksGlobalScreen(EGuiElementType.Category, null),
	BroadworksRemoteOffice(EGuiElementType.GenericElement, null),
	BroadworksSimultaneousRing(EGuiElementType.GenericElement, null),
	CallBlocking(EGuiElementType.GenericElement, null),
	/**
	 * Of this pair only CallBlockingList is bound to a setting; the enable element carries null.
	 */
	CallBlockingEnable(EGuiElementType.GenericElement, null),
	CallBlockingList(EGuiElementType.GlobalSetting, ESetting.CallBlockingList),
	CallControlTransfer(EGuiElementType.GenericElement, null),
	CallDisposition(EGuiElementType.GenericElement, null),
	CallNumberDispBlockingCateg(EGuiElementType.Category, null),
	CallRecordingCateg(EGuiElementType.Category, null),
	CallReminderDelay(EGuiElementType.GlobalSetting, ESetting.CallReminderDelay),
	CallStatistics(EGuiElementType.GenericElement, null),
	CallStatisticsSystemMenu(EGuiElementType.GenericElement, null),
	CellCodecsScreen(EGuiElementType.Category, null),
	ChairmanPin(EGuiElementType.GenericElement, null),
	ClientCallControlCateg(EGuiElementType.Category, null),
	CoBrandingLogo(EGuiElementType.GenericElement, null),
	/**
	 * Each Color constant through ColorTabIcon is bound to the global setting of the same name.
	 */
	ColorAboutText(EGuiElementType.GlobalSetting, ESetting.ColorAboutText),
	ColorAuxNavBar(EGuiElementType.GlobalSetting, ESetting.ColorAuxNavBar),
	ColorBrandDefault(EGuiElementType.GlobalSetting, ESetting.ColorBrandDefault),
	ColorBrandTint(EGuiElementType.GlobalSetting, ESetting.ColorBrandTint),
	ColorCallBackground(EGuiElementType.GlobalSetting, ESetting.ColorCallBackground),
	ColorCallKeypadBackground(EGuiElementType.GlobalSetting, ESetting.ColorCallKeypadBackground),
	ColorCallNavBar(EGuiElementType.GlobalSetting, ESetting.ColorCallNavBar),
	ColorCallText(EGuiElementType.GlobalSetting, ESetting.ColorCallText),
	ColorFilterIcon(EGuiElementType.GlobalSetting, ESetting.ColorFilterIcon),
	ColorNavBar(EGuiElementType.GlobalSetting, ESetting.ColorNavBar),
	ColorPhoneBackground(EGuiElementType.GlobalSetting, ESetting.ColorPhoneBackground),
	ColorPhoneBackgroundDividers(EGuiElementType.GlobalSetting, ESetting.ColorPhoneBackgroundDividers),
	ColorPhoneBackgroundExt(EGuiElementType.GlobalSetting, ESetting.ColorPhoneBackgroundExt),
	ColorPhoneCall(EGuiElementType.GlobalSetting, ESetting.ColorPhoneCall),
	ColorPhoneNumberBackground(EGuiElementType.GlobalSetting, ESetting.ColorPhoneNumberBackground),
	ColorPhoneNumberText(EGuiElementType.GlobalSetting, ESetting.ColorPhoneNumberText),
	ColorPhoneSelection(EGuiElementType.GlobalSetting, ESetting.ColorPhoneSelection),
	ColorPhoneText(EGuiElementType.GlobalSetting, ESetting.ColorPhoneText),
	ColorSegControl(EGuiElementType.GlobalSetting, ESetting.ColorSegControl),
	ColorSelection(EGuiElementType.GlobalSetting, ESetting.ColorSelection),
	ColorTabBar(EGuiElementType.GlobalSetting, ESetting.ColorTabBar),
	ColorTabIcon(EGuiElementType.GlobalSetting, ESetting.ColorTabIcon),
	ConnReuseMobile(EGuiElementType.GenericElement, null),
	ConnReuseWifi(EGuiElementType.GenericElement, null),
	ContactDisplayOrder(EGuiElementType.GlobalSetting, ESetting.ContactDisplayOrder),
	ContactSortOrder(EGuiElementType.GlobalSetting, ESetting.ContactSortOrder),
	CustomColor(EGuiElementType.GenericElement, null),
	CustomPrefixCallingCateg(EGuiElementType.Category, null),
	CustomPrefixCallingNumber(EGuiElementType.GlobalSetting, ESetting.CustomPrefixCallingNumber),
	DeclineOptions(EGuiElementType.GenericElement, null),
	DeleteRecordings(EGuiElementType.GenericElement, null),
	DeleteScreenRecording(EGuiElementType.GenericElement, null),
	/**
	 * The element name differs from the setting name (DialPlanRules against DialPlans), so code
	 * must follow getSetting rather than match names.
	 */
	DialPlanRules(EGuiElementType.AccountSetting, EAccountSetting.DialPlans),
	/**
	 * Element and setting names differ here as well: Calls against Call.
	 */
	Disable3gCallsAcc(EGuiElementType.AccountSetting, EAccountSetting.Disable3gCallAcc),
	DisableVoipCallsAcc(EGuiElementType.AccountSetting, EAccountSetting.DisableVoipCallsAcc),
	DisplayName(EGuiElementType.AccountSetting, EAccountSetting.DisplayName),
	/**
	 * The four DNS entries are GenericElement constants with no setting.
	 */
	Dns1(EGuiElementType.GenericElement, null),
	Dns2(EGuiElementType.GenericElement, null),
	Dns3(EGuiElementType.GenericElement, null),
	Dns4(EGuiElementType.GenericElement, null),
	Domain(EGuiElementType.AccountSetting, EAccountSetting.Domain),
	EnableBiometricAuthentication(EGuiElementType.GlobalSetting, ESetting.EnableBiometricAuthentication),
	ForceAudioTrackApi(EGuiElementType.GlobalSetting, ESetting.ForceAudioTrackApi),
	ForceSoftwareAEC(EGuiElementType.GlobalSetting, ESetting.ForceSoftwareAEC),
	ForceSoftwareNS(EGuiElementType.GlobalSetting, ESetting.ForceSoftwareNS),
	ForgotPassword(EGuiElementType.GenericElement, null),
	ForgotUsername(EGuiElementType.GenericElement, null),
	ForwardToNumber(EGuiElementType.GlobalSetting, ESetting.ForwardToNumber),
	Help(EGuiElementType.GenericElement, null),
	ImAlertSound(EGuiElementType.GenericElement, null),
	ImAlertTextTone(EGuiElementType.GenericElement, null),
	ImAlertVibration(EGuiElementType.GenericElement, null),
	ImAndPresenceCateg(EGuiElementType.Category, null),
	ImHyperlinkPreview(EGuiElementType.GlobalSetting, ESetting.ImHyperlinkPreview),
	ImNotificationChannelSettings(EGuiElementType.GenericElement, null),
	LdapFilters(EGuiElementType.GenericElement, null),
	LdapPassword(EGuiElementType.GlobalSetting, ESetting.LdapPassword),
	LdapRootDn(EGuiElementType.GlobalSetting, ESetting.LdapRootDn),
	LdapServerUrl(EGuiElementType.GlobalSetting, ESetting.LdapServerUrl),
	LdapSettingsCateg(EGuiElementType.Category, null),
	LdapSettingsScreen(EGuiElementType.Category, null),
	LdapUsername(EGuiElementType.GlobalSetting, ESetting.LdapUsername),
	MaxLogging(EGuiElementType.GlobalSetting, ESetting.MaxLogging),
	MeetMeConf(EGuiElementType.GenericElement, null),
	MessagingCateg(EGuiElementType.Category, null),
	MicrophoneGain(EGuiElementType.GlobalSetting, ESetting.MicrophoneGain),
	MobileDN(EGuiElementType.GenericElement, null),
	MobileDataCallingMode(EGuiElementType.GenericElement, null),
	NabSyncCateg(EGuiElementType.Category, null),
	NatEmulation(EGuiElementType.GenericElement, null),
	NatTravStrategy(EGuiElementType.GenericElement, null),
	NetworkLostIndicator(EGuiElementType.GenericElement, null),
	/**
	 * Nickname is bound to AccountName, another pair whose names differ.
	 */
	Nickname(EGuiElementType.AccountSetting, EAccountSetting.AccountName),
	/**
	 * Only some Notifications constants are bound to global settings; the IM, missed-call, SMS,
	 * snooze, status and voicemail ones carry null.
	 */
	NotificationsActiveCallEnabled(EGuiElementType.GlobalSetting, ESetting.NotificationsActiveCallEnabled),
	NotificationsBuddyRequestEnabled(EGuiElementType.GlobalSetting, ESetting.NotificationsBuddyRequestEnabled),
	NotificationsIMEnabled(EGuiElementType.GenericElement, null),
	NotificationsMissedCallEnabled(EGuiElementType.GenericElement, null),
	NotificationsRemoteDebugEnabled(EGuiElementType.GlobalSetting, ESetting.NotificationsRemoteDebugEnabled),
	NotificationsSMSEnabled(EGuiElementType.GenericElement, null),
	NotificationsSnoozeTime(EGuiElementType.GenericElement, null),
	NotificationsStatusEnabled(EGuiElementType.GenericElement, null),
	NotificationsUseHeadsUp(EGuiElementType.GlobalSetting, ESetting.NotificationsUseHeadsUp),
	NotificationsVoicemailEnabled(EGuiElementType.GenericElement, null),
	NotificationsWearOS(EGuiElementType.GlobalSetting, ESetting.NotificationsWearOS),
	/**
	 * The unsuffixed name maps to the Cell setting and the _Wifi name to the Wifi setting; the
	 * SILKHD and SILKWB pairs below follow the same pattern.
	 */
	OPUSFB(EGuiElementType.GlobalSetting, ESetting.OPUSFBCell),
	OPUSFB_Wifi(EGuiElementType.GlobalSetting, ESetting.OPUSFBWifi),
	OutProxy(EGuiElementType.AccountSetting, EAccountSetting.OutProxy),
	Password(EGuiElementType.AccountSetting, EAccountSetting.Password),
	PhytterPoints(EGuiElementType.GenericElement, null),
	PhytterSettings(EGuiElementType.GenericElement, null),
	PlayRingtone(EGuiElementType.GlobalSetting, ESetting.PlayRingtone),
	PreferredNetworkInterface(EGuiElementType.GenericElement, null),
	PremiumFeatures(EGuiElementType.GenericElement, null),
	PresAgent(EGuiElementType.GenericElement, null),
	PreviewScreenRecording(EGuiElementType.GenericElement, null),
	ProvPasswordEye(EGuiElementType.GenericElement, null),
	ProvRegisterAcct(EGuiElementType.GenericElement, null),
	ProvRememberMe(EGuiElementType.GenericElement, null),
	ProvServerUrl(EGuiElementType.GenericElement, null),
	ProvSkipButton(EGuiElementType.GenericElement, null),
	ProvisionLogout(EGuiElementType.GenericElement, null),
	PublicPushAutoSend180(EGuiElementType.GenericElement, null),
	PublicPushDisableHashToken(EGuiElementType.GenericElement, null),
	PublicPushDisableOverrideDomain(EGuiElementType.GenericElement, null),
	PublicPushInsertRInstance(EGuiElementType.GenericElement, null),
	PublicPushRegistrationRefresh(EGuiElementType.GenericElement, null),
	PublicPushTest(EGuiElementType.GenericElement, null),
	PublishRefresh(EGuiElementType.AccountSetting, EAccountSetting.PublishRefresh),
	PurchasePhytterPoints(EGuiElementType.GenericElement, null),
	PushAdvancedSettings(EGuiElementType.GenericElement, null),
	/**
	 * Qos and its four DSCP value elements are each bound to the global setting of the same name.
	 */
	Qos(EGuiElementType.GlobalSetting, ESetting.Qos),
	QosAudioDscpValue(EGuiElementType.GlobalSetting, ESetting.QosAudioDscpValue),
	QosRtpDscpValue(EGuiElementType.GlobalSetting, ESetting.QosRtpDscpValue),
	QosSipDscpValue(EGuiElementType.GlobalSetting, ESetting.QosSipDscpValue),
	QosVideoDscpValue(EGuiElementType.GlobalSetting, ESetting.QosVideoDscpValue),
	QuickResponses(EGuiElementType.GlobalSetting, ESetting.QuickResponses),
	/**
	 * The RPort elements are account settings split by mobile and Wi-Fi, unlike the RTP and SIP
	 * port elements below, which are global.
	 */
	RPortMobile(EGuiElementType.AccountSetting, EAccountSetting.RPortMobile),
	RPortWifi(EGuiElementType.AccountSetting, EAccountSetting.RPortWifi),
	/**
	 * Each End constant is declared before its Start, as with SIPPortEnd and SIPPortStart. When
	 * both share a parent, getChildren therefore lists End first.
	 */
	RTPPortAudioEnd(EGuiElementType.GlobalSetting, ESetting.RTPPortAudioEnd),
	RTPPortAudioStart(EGuiElementType.GlobalSetting, ESetting.RTPPortAudioStart),
	RTPPortStart(EGuiElementType.GlobalSetting, ESetting.RTPPortStart),
	RTPPortVideoEnd(EGuiElementType.GlobalSetting, ESetting.RTPPortVideoEnd),
	RTPPortVideoStart(EGuiElementType.GlobalSetting, ESetting.RTPPortVideoStart),
	ReachabilityCateg(EGuiElementType.Category, null),
	RegInterval(EGuiElementType.AccountSetting, EAccountSetting.RegInterval),
	RegIntervalMobile(EGuiElementType.AccountSetting, EAccountSetting.RegIntervalMobile),
	RemoteSyncCateg(EGuiElementType.Category, null),
	RemoteSyncEnabled(EGuiElementType.AccountSetting, EAccountSetting.RemoteSyncEnabled),
	RemoteSyncPassword(EGuiElementType.AccountSetting, EAccountSetting.RemoteSyncPassword),
	RemoteSyncServer(EGuiElementType.AccountSetting, EAccountSetting.RemoteSyncServer),
	Ringtone(EGuiElementType.GlobalSetting, ESetting.Ringtone),
	RingtoneNotificationChannel(EGuiElementType.GenericElement, null),
	RootAccountPrefScreen(EGuiElementType.Category, null),
	SILKHD(EGuiElementType.GlobalSetting, ESetting.SILKHDCell),
	SILKHD_Wifi(EGuiElementType.GlobalSetting, ESetting.SILKHDWifi),
	SILKWB(EGuiElementType.GlobalSetting, ESetting.SILKWBCell),
	SILKWB_Wifi(EGuiElementType.GlobalSetting, ESetting.SILKWBWifi),
	SIPPortEnd(EGuiElementType.GlobalSetting, ESetting.SIPPortEnd),
	SIPPortStart(EGuiElementType.GlobalSetting, ESetting.SIPPortStart),
	SelectPublicPushMode(EGuiElementType.GenericElement, null),
	SendLog(EGuiElementType.GenericElement, null),
	SendLogWithScreenRecording(EGuiElementType.GenericElement, null),
	ShowPassword(EGuiElementType.AccountSetting, EAccountSetting.ShowPassword),
	ShowProvisioningResponse(EGuiElementType.GenericElement, null),
	SipProxy(EGuiElementType.GenericElement, null),
	SipTransport(EGuiElementType.AccountSetting, EAccountSetting.SipTransport),
	SmsMessagingCateg(EGuiElementType.Category, null),
	SpeakerGain(EGuiElementType.GlobalSetting, ESetting.SpeakerGain),
	SplitSMS(EGuiElementType.AccountSetting, EAccountSetting.SplitSMS),
	StartScreenRecording(EGuiElementType.GenericElement, null),
	StopScreenRecording(EGuiElementType.GenericElement, null),
	StunTurnPassword(EGuiElementType.GenericElement, null),
	StunTurnServ(EGuiElementType.GenericElement, null),
	StunTurnUsername(EGuiElementType.GenericElement, null),
	SubscribeRefresh(EGuiElementType.AccountSetting, EAccountSetting.SubscribeRefresh),
	TscfMedRedunFactAcc(EGuiElementType.GenericElement, null),
	TscfMedTranAcc(EGuiElementType.GenericElement, null),
	TscfMedUseLdBalanAcc(EGuiElementType.GenericElement, null),
	TscfUseNagleAcc(EGuiElementType.AccountSetting, EAccountSetting.TscfUseNagleAcc),
	TsmSrvAcc(EGuiElementType.AccountSetting, EAccountSetting.TsmSrvAcc),
	TsmTransportAcc(EGuiElementType.AccountSetting, EAccountSetting.TsmTransportAcc),
	/**
	 * The UDP keepalive elements carry no setting, while the ICE, STUN and TURN switches below are
	 * account settings split by mobile and Wi-Fi.
	 */
	UdpKeepalive3G(EGuiElementType.GenericElement, null),
	UdpKeepaliveWifi(EGuiElementType.GenericElement, null),
	UseCallHeads(EGuiElementType.GlobalSetting, ESetting.UseCallHeads),
	UseDns(EGuiElementType.GenericElement, null),
	UseIceMobile(EGuiElementType.AccountSetting, EAccountSetting.UseIceMobile),
	UseIceWifi(EGuiElementType.AccountSetting, EAccountSetting.UseIceWifi),
	UseLEDNotifications(EGuiElementType.GlobalSetting, ESetting.UseLEDNotifications),
	UsePhoneticSorting(EGuiElementType.GenericElement, null),
	UseProximitySensor(EGuiElementType.GlobalSetting, ESetting.UseProximitySensor),
	UsePushNotifications(EGuiElementType.AccountSetting, EAccountSetting.UsePushNotifications),
	UseStunMobile(EGuiElementType.AccountSetting, EAccountSetting.UseStunMobile),
	UseStunSipMobile(EGuiElementType.AccountSetting, EAccountSetting.UseStunSipMobile),
	UseStunSipWifi(EGuiElementType.AccountSetting, EAccountSetting.UseStunSipWifi),
	UseStunWifi(EGuiElementType.AccountSetting, EAccountSetting.UseStunWifi),
	UseTurnMobile(EGuiElementType.AccountSetting, EAccountSetting.UseTurnMobile),
	UseTurnWifi(EGuiElementType.AccountSetting, EAccountSetting.UseTurnWifi),
	UserName(EGuiElementType.AccountSetting, EAccountSetting.UserName),
	UserPrefsScreen(EGuiElementType.Category, null),
	VMNumber(EGuiElementType.AccountSetting, EAccountSetting.VMNumber),
	Vibrate(EGuiElementType.GlobalSetting, ESetting.Vibrate),
	VideoCallsCateg(EGuiElementType.Category, null),
	VideoCodecOptionsCateg(EGuiElementType.Category, null),
	VideoCodecsScreen(EGuiElementType.Category, null),
	VideoEnabled(EGuiElementType.AccountSetting, EAccountSetting.VideoEnabled),
	VideoQualityMobile(EGuiElementType.GlobalSetting, ESetting.VideoQualityMobile),
	VideoQualityWifi(EGuiElementType.GlobalSetting, ESetting.VideoQualityWifi),
	VideoSendLandscape(EGuiElementType.GenericElement, null),
	VideoSettingsCateg(EGuiElementType.Category, null),
	ViewRecordings(EGuiElementType.GenericElement, null),
	WiFiCodecsScreen(EGuiElementType.Category, null),
	WifiCallingMode(EGuiElementType.GenericElement, null),
	WifiDataNetworkCateg(EGuiElementType.Category, null),
	WifiLock(EGuiElementType.GlobalSetting, ESetting.WifiLock),
	XmppKeepalive(EGuiElementType.AccountSetting, EAccountSetting.XmppKeepalive),
	XmppPriority(EGuiElementType.AccountSetting, EAccountSetting.XmppPriority);

	/**
	 * Filled in the static block below, not in the constructor, because an enum constructor may
	 * not read the enum's static fields; by the time that block runs every constant exists.
	 */
	private static final Map<String, EGuiElement> sByName = new HashMap<String, EGuiElement>();

	static {
		// Keys are the exact Java names, so lookups are case-sensitive; constant names are
		// distinct, so no entry is overwritten.
		for (EGuiElement element : values())
			sByName.put(element.name(), element);
	}

	/**
	 * Decides what isGroup answers for this constant.
	 */
	private final EGuiElementType mType;
	/**
	 * Typed as Object because it holds an ESetting for GlobalSetting constants, an EAccountSetting
	 * for AccountSetting constants, and null otherwise.
	 */
	private final Object mSetting;
	/**
	 * The only field not fixed at construction. It is null until setParent is called, and since
	 * each constant exists once per loaded class, a parent set by one screen is seen by every
	 * caller.
	 */
	private EGuiElement mParent;

	EGuiElement(EGuiElementType type, Object setting) {
		mType = type;
		mSetting = setting;
	}

	/** The element with this name, or null when there is none. */
	public static EGuiElement getValue(String name) {
		// Unlike valueOf, an unknown name gives null instead of throwing: getValue("Vibrate")
		// returns Vibrate, while getValue("vibrate") returns null.
		return name == null ? null : sByName.get(name);
	}

	@Override
	public List<IGuiElement> getChildren() {
		// Children are not stored; each call scans every constant for mParent == this. The result
		// therefore follows declaration order, not the order of setParent calls, and later
		// setParent calls leave an already returned list unchanged. For example, after
		// Vibrate.setParent(UserPrefsScreen) and then Ringtone.setParent(UserPrefsScreen), the
		// list is [Ringtone, Vibrate].
		List<IGuiElement> children = new ArrayList<IGuiElement>();
		for (EGuiElement element : values())
			if (element.mParent == this)
				children.add(element);
		return Collections.unmodifiableList(children);
	}

	@Override
	public String getName() {
		return name();
	}

	@Override
	public IGuiElement getParent() {
		// Null while no parent has been set.
		return mParent;
	}

	/** Sets the group this element is shown in (used when a screen reports its layout). */
	public void setParent(EGuiElement parent) {
		// A new call replaces the previous parent, so an element belongs to at most one group;
		// passing null removes it from every getChildren result.
		mParent = parent;
	}

	@Override
	public Object getSetting() {
		return mSetting;
	}

	public ESetting getGlobalSetting() {
		// For a generic or category constant mSetting is null and instanceof fails, giving null.
		// For example, AECMode gives ESetting.AECMode, while AlwaysOfferVideo gives null.
		return mSetting instanceof ESetting ? (ESetting) mSetting : null;
	}

	public EAccountSetting getAccountSetting() {
		// The account counterpart: AuthName gives EAccountSetting.AuthName, while a global
		// constant such as Vibrate gives null.
		return mSetting instanceof EAccountSetting ? (EAccountSetting) mSetting : null;
	}

	@Override
	public EGuiElementType getType() {
		return mType;
	}

	@Override
	public boolean isGroup() {
		// Delegates to the element type, so every constant of one type gives the same answer.
		return mType.isGroup();
	}
}
