/*
 * Lists the navigation targets of the main activity. Each constant carries the screen class to
 * build, the screen "up" returns to and its tab set, all read back through IScreenEnum. Callers
 * hand a constant to the coordinator, for example flow().goTo(EScreenList.CONVERSATION) or
 * showScreenForResult for a picker. ScreenBrandingImpl maps some generic constants onto branded
 * ones. Only the parent can change after initialisation, through setParent. As declared, each
 * parent lies in the same set as its child, and every chain of parents reaches a null parent
 * within three steps.
 */
package com.lanvino.voip.ui.main.misc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.voip.ui.call.VoiceMailScreen;
import com.lanvino.voip.ui.call.screens.DoNotDisturbScreen;
import com.lanvino.voip.ui.call.vccs.PinEntryScreen;
import com.lanvino.voip.ui.main.applicationrater.ApplicationRaterScreen;
import com.lanvino.voip.ui.main.calllog.CallLogDetailsScreen;
import com.lanvino.voip.ui.main.calllog.CallLogListScreen;
import com.lanvino.voip.ui.main.calllog.genband.GenbandCallLogListScreen;
import com.lanvino.voip.ui.main.contacts.BuddyDisplayScreen;
import com.lanvino.voip.ui.main.contacts.ContactDisplayScreen;
import com.lanvino.voip.ui.main.contacts.ContactEditScreen;
import com.lanvino.voip.ui.main.contacts.ContactListScreen;
import com.lanvino.voip.ui.main.contacts.XmppBuddyAddScreen;
import com.lanvino.voip.ui.main.contacts.broadworks.BroadWorksContactDisplayScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallModeScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandContactDisplayScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandContactEditScreen;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.coordinator.TabletCoordinatorScreen;
import com.lanvino.voip.ui.main.dialer.DialerScreen;
import com.lanvino.voip.ui.main.dialer.LuckyMobileDialerScreen;
import com.lanvino.voip.ui.main.dialer.quickstart.QuickStartScreen;
import com.lanvino.voip.ui.main.im.ConvScreen;
import com.lanvino.voip.ui.main.im.ConversationListScreen;
import com.lanvino.voip.ui.main.im.GenbandConvScreen;
import com.lanvino.voip.ui.main.im.GenbandConversationListScreen;
import com.lanvino.voip.ui.main.im.ImStatusChangeScreen;
import com.lanvino.voip.ui.main.im.chatroom.add.ChatRoomConfScreen;
import com.lanvino.voip.ui.main.im.chatroom.details.ChatRoomDetailsScreen;
import com.lanvino.voip.ui.main.im.chatroom.edit.ChatRoomEditScreen;
import com.lanvino.voip.ui.main.im.chatroom.join.JoinRoomScreen;
import com.lanvino.voip.ui.main.im.chatroom.members.ChatRoomMembersScreen;
import com.lanvino.voip.ui.main.im.chatroom.notifications.ChatRoomNotificationsSettingsScreen;
import com.lanvino.voip.ui.main.settings.SettingsScreen;
import com.lanvino.voip.ui.main.settings.about.AboutScreen;
import com.lanvino.voip.ui.main.settings.accountdetails.AccountDetailsScreen;
import com.lanvino.voip.ui.main.settings.accountdetails.TestPushScreen;
import com.lanvino.voip.ui.main.settings.accountlist.AccountListScreen;
import com.lanvino.voip.ui.main.settings.accountlist.AccountTemplateListScreen;
import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen;
import com.lanvino.voip.ui.main.settings.advanced.AdvancedSettingsScreen;
import com.lanvino.voip.ui.main.settings.advanced.MicrophoneGainScreen;
import com.lanvino.voip.ui.main.settings.bw.BwSettingsScreen;
import com.lanvino.voip.ui.main.settings.collaboration.CollabSettingsScreen;
import com.lanvino.voip.ui.main.settings.colorpicker.ColorPickerScreen;
import com.lanvino.voip.ui.main.settings.developer.DeveloperScreen;
import com.lanvino.voip.ui.main.settings.developer.settings.DeveloperSettingsScreen;
import com.lanvino.voip.ui.main.settings.developer.settings2.SettingsViewerScreen;
import com.lanvino.voip.ui.main.settings.helpdesk.HelpDeskScreen;
import com.lanvino.voip.ui.main.settings.preferences.PreferencesScreen;
import com.lanvino.voip.ui.main.settings.premium.PremiumFeaturesScreen;
import com.lanvino.voip.ui.main.settings.sendlog.SendLogScreen;
import com.lanvino.voip.ui.main.settings.singlecolorpicker.SingleColorPickerScreen;
import com.lanvino.voip.ui.main.settings.webview.SsmWebViewScreen;
import com.lanvino.voip.ui.main.settings.webview.UpdateEmergencyWebViewScreen;
import com.lanvino.voip.ui.main.settings.webview.WebViewScreen;
import com.lanvino.voip.ui.shared.callstats.CallStatsScreen;
import com.lanvino.voip.ui.shared.pickers.BuddyPickerScreen;
import com.lanvino.voip.ui.shared.pickers.ChatRoomMembersPickerScreen;
import com.lanvino.voip.ui.shared.pickers.ContactPickerScreen;
import com.lanvino.voip.ui.shared.pickers.DialogListScreen;
import com.lanvino.voip.ui.shared.pickers.FriendPickerScreen;
import com.lanvino.voip.ui.shared.pickers.SmsPickerScreen;

/**
 * Every screen of the main activity. Each constant names its screen class, its parent (the screen
 * "up" leads to, null for the root of a tab and for screens shown only as dialogs) and its screen
 * set, the tab it is shown in.
 * <p>
 * The roots of the tabs are DIALER, CONTACT_LIST, CALL_LOG_LIST, CONVERSATION_LIST and SETTINGS.
 * On phones a screen opened with flow().goTo() replaces the page of its set's tab, so every screen
 * reached that way needs a tab set; screens of GENERAL are only shown for a result (in a dialog).
 * <p>
 * A parent has to be declared above its children: passing a constant declared later as an enum
 * constructor argument is an illegal forward reference.
 */
public enum EScreenList implements IScreenEnum
{
	// Coordinators of MainActivity
	MAIN_PHONE_COORDINATOR(PhoneCoordinatorScreen.class, null, EScreenSet.GENERAL),
	/**
	 * No constant declares either coordinator as its parent.
	 */
	MAIN_TABLET_COORDINATOR(TabletCoordinatorScreen.class, null, EScreenSet.GENERAL),

	// Roots of the tabs, in tab order
	DIALER(DialerScreen.class, null, EScreenSet.DIALER),
	/**
	 * Each root's null parent is where a chain of up steps ends within its tab.
	 */
	CONTACT_LIST(ContactListScreen.class, null, EScreenSet.CONTACTS),
	CALL_LOG_LIST(CallLogListScreen.class, null, EScreenSet.HISTORY),
	CONVERSATION_LIST(ConversationListScreen.class, null, EScreenSet.CHAT),
	SETTINGS(SettingsScreen.class, null, EScreenSet.SETTINGS),

	// Dialer tab
	VOICE_MAIL(VoiceMailScreen.class, DIALER, EScreenSet.DIALER),
	QUICK_START(QuickStartScreen.class, DIALER, EScreenSet.DIALER),

	// Contacts tab
	CONTACT_DISPLAY(ContactDisplayScreen.class, CONTACT_LIST, EScreenSet.CONTACTS),
	BUDDY_DISPLAY(BuddyDisplayScreen.class, CONTACT_LIST, EScreenSet.CONTACTS),
	CONTACT_EDIT(ContactEditScreen.class, CONTACT_DISPLAY, EScreenSet.CONTACTS),
	XMPP_BUDDY_ADD(XmppBuddyAddScreen.class, CONTACT_LIST, EScreenSet.CONTACTS),
	/**
	 * The presence choice reuses the generic DialogListScreen. Its chain runs
	 * CONTACT_PRESENCE_SELECT, CONTACT_EDIT, CONTACT_DISPLAY, CONTACT_LIST: three steps up to the
	 * tab root.
	 */
	CONTACT_PRESENCE_SELECT(DialogListScreen.class, CONTACT_EDIT, EScreenSet.CONTACTS),
	/**
	 * These two screen classes are written fully qualified instead of imported.
	 */
	PHONE_NUMBER_ACTIONS(com.lanvino.voip.ui.main.contacts.PhoneNumberActionsScreen.class, CONTACT_DISPLAY, EScreenSet.CONTACTS),
	BUDDY_REQUEST_ACTION(com.lanvino.voip.ui.main.contacts.BuddyRequestActionScreen.class, CONTACT_LIST, EScreenSet.CONTACTS),

	// History tab
	CALL_LOG_DETAILS(CallLogDetailsScreen.class, CALL_LOG_LIST, EScreenSet.HISTORY),

	// Chat tab
	CONVERSATION(ConvScreen.class, CONVERSATION_LIST, EScreenSet.CHAT),
	PRESENCE_CHANGE(ImStatusChangeScreen.class, CONVERSATION_LIST, EScreenSet.CHAT),
	JOIN_CHAT_ROOM_SCREEN(JoinRoomScreen.class, CONVERSATION_LIST, EScreenSet.CHAT),
	CHAT_ROOM_CONF_SCREEN(ChatRoomConfScreen.class, CONVERSATION_LIST, EScreenSet.CHAT),
	/**
	 * The room details hang off the conversation, not the list. Up from the members goes to the
	 * details, then CONVERSATION, then CONVERSATION_LIST.
	 */
	CHAT_ROOM_DETAILS_SCREEN(ChatRoomDetailsScreen.class, CONVERSATION, EScreenSet.CHAT),
	CHAT_ROOM_MEMBERS_SCREEN(ChatRoomMembersScreen.class, CHAT_ROOM_DETAILS_SCREEN, EScreenSet.CHAT),
	CHAT_ROOM_NOTIFICATION_SETTINGS_SCREEN(ChatRoomNotificationsSettingsScreen.class, CHAT_ROOM_DETAILS_SCREEN, EScreenSet.CHAT),
	CHAT_ROOM_EDIT_SCREEN(ChatRoomEditScreen.class, CHAT_ROOM_DETAILS_SCREEN, EScreenSet.CHAT),

	// Settings tab
	ACCOUNT_LIST(AccountListScreen.class, SETTINGS, EScreenSet.SETTINGS),
	ACCOUNT_TEMPLATES_LIST(AccountTemplateListScreen.class, ACCOUNT_LIST, EScreenSet.SETTINGS),
	ACCOUNT_DETAILS(AccountDetailsScreen.class, ACCOUNT_LIST, EScreenSet.SETTINGS),
	/**
	 * AccountDetailsScreen shows the push test, and SEND_LOG, inside a ScreenHolderDialog.
	 */
	TEST_PUSH(TestPushScreen.class, ACCOUNT_DETAILS, EScreenSet.SETTINGS),
	PREFERENCES(PreferencesScreen.class, SETTINGS, EScreenSet.SETTINGS),
	COLOR_PICKER(ColorPickerScreen.class, PREFERENCES, EScreenSet.SETTINGS),
	/**
	 * SINGLE_COLOR_PICKER, COLOR_PICKER, PREFERENCES, SETTINGS is one of the three-step chains.
	 */
	SINGLE_COLOR_PICKER(SingleColorPickerScreen.class, COLOR_PICKER, EScreenSet.SETTINGS),
	ADVANCED(AdvancedSettingsScreen.class, SETTINGS, EScreenSet.SETTINGS),
	MICROPHONE_GAIN(MicrophoneGainScreen.class, ADVANCED, EScreenSet.SETTINGS),
	SEND_LOG(SendLogScreen.class, ADVANCED, EScreenSet.SETTINGS),
	CALL_STATS(CallStatsScreen.class, ADVANCED, EScreenSet.SETTINGS),
	ABOUT_SCREEN(AboutScreen.class, SETTINGS, EScreenSet.SETTINGS),
	PREMIUM_FEATURES(PremiumFeaturesScreen.class, SETTINGS, EScreenSet.SETTINGS),
	/**
	 * The web view screens are opened from several places; callers set the parent first (see
	 * {@link #setParent(IScreenEnum)}).
	 */
	WEBVIEW(WebViewScreen.class, SETTINGS, EScreenSet.SETTINGS),
	/**
	 * These two keep SETTINGS as declared unless a caller uses setParent, which every constant
	 * accepts.
	 */
	EMERGENCY_WEBVIEW(UpdateEmergencyWebViewScreen.class, SETTINGS, EScreenSet.SETTINGS),
	SSM_WEBVIEW(SsmWebViewScreen.class, SETTINGS, EScreenSet.SETTINGS),
	BROADWORKS(BwSettingsScreen.class, SETTINGS, EScreenSet.SETTINGS),
	HELP_DESK(HelpDeskScreen.class, SETTINGS, EScreenSet.SETTINGS),
	COLLAB_SETTINGS(CollabSettingsScreen.class, SETTINGS, EScreenSet.SETTINGS),
	PIN_ENTRY(PinEntryScreen.class, COLLAB_SETTINGS, EScreenSet.SETTINGS),
	DEVELOPER_SCREEN(DeveloperScreen.class, SETTINGS, EScreenSet.SETTINGS),
	DEVELOPER_SETTINGS(DeveloperSettingsScreen.class, DEVELOPER_SCREEN, EScreenSet.SETTINGS),
	DEV_SETTINGS_VIEWER(SettingsViewerScreen.class, DEVELOPER_SCREEN, EScreenSet.SETTINGS),

	// Shown only for a result or as dialogs
	ACCOUNT_SELECT(AccountSelectScreen.class, null, EScreenSet.GENERAL),
	CONTACT_PICKER(ContactPickerScreen.class, null, EScreenSet.GENERAL),
	BUDDY_PICKER(BuddyPickerScreen.class, null, EScreenSet.GENERAL),
	FRIEND_PICKER(FriendPickerScreen.class, null, EScreenSet.GENERAL),
	SMS_PICKER(SmsPickerScreen.class, null, EScreenSet.GENERAL),
	/**
	 * ChatRoomMembersScreen opens this picker for a result in a full-size dialog and reads the
	 * chosen ids back from its message.
	 */
	CHAT_ROOMS_MEMBERS_PICKER_SCREEN(ChatRoomMembersPickerScreen.class, null, EScreenSet.GENERAL),
	DND(DoNotDisturbScreen.class, null, EScreenSet.GENERAL),
	APPLICATION_RATER(ApplicationRaterScreen.class, null, EScreenSet.GENERAL),
	GENBAND_CALL_MODE(GenbandCallModeScreen.class, null, EScreenSet.GENERAL),

	/**
	 * Branded variants. ScreenBrandingImpl maps the generic constants onto these, so each one has
	 * the parent and set of its generic counterpart.
	 */
	LUCKY_MOBILE_DIALER(LuckyMobileDialerScreen.class, null, EScreenSet.DIALER),
	/**
	 * This constant and BROADWORKS_CONTACT_DISPLAY both stand in for CONTACT_DISPLAY, so both take
	 * CONTACT_LIST as parent. ScreenBrandingImpl checks Genband first.
	 */
	GENBAND_CONTACT_DISPLAY(GenbandContactDisplayScreen.class, CONTACT_LIST, EScreenSet.CONTACTS),
	/**
	 * The parent is the generic CONTACT_DISPLAY, not GENBAND_CONTACT_DISPLAY, matching
	 * CONTACT_EDIT.
	 */
	GENBAND_CONTACT_EDIT(GenbandContactEditScreen.class, CONTACT_DISPLAY, EScreenSet.CONTACTS),
	BROADWORKS_CONTACT_DISPLAY(BroadWorksContactDisplayScreen.class, CONTACT_LIST, EScreenSet.CONTACTS),
	/**
	 * Like the generic lists they replace, this and GENBAND_CONVERSATION_LIST are tab roots with a
	 * null parent.
	 */
	GENBAND_CALL_LOG_LIST(GenbandCallLogListScreen.class, null, EScreenSet.HISTORY),
	GENBAND_CONVERSATION_LIST(GenbandConversationListScreen.class, null, EScreenSet.CHAT),
	/**
	 * Up leads to the generic CONVERSATION_LIST.
	 */
	GENBAND_CONVERSATION(GenbandConvScreen.class, CONVERSATION_LIST, EScreenSet.CHAT);

	private final Class<? extends AbstractScreen> mClass;
	/**
	 * This field is not final because setParent replaces it. Since setParent takes the interface
	 * type, it may point at a screen of another list, while the constructor accepts only
	 * EScreenList parents.
	 */
	@Nullable
	private IScreenEnum mParent;
	private final EScreenSet mScreenSet;

	EScreenList(Class<? extends AbstractScreen> screenClass, @Nullable EScreenList parent, EScreenSet screenSet)
	{
		mClass = screenClass;
		mParent = parent;
		mScreenSet = screenSet;
	}

	/**
	 * Null for tab roots, GENERAL screens and the two branded roots, unless setParent has set one.
	 */
	@Nullable
	@Override
	public IScreenEnum getParent()
	{
		return mParent;
	}

	/**
	 * Changes the parent of this constant for every later use (the constant is shared). Used for
	 * screens opened from several places, e.g. WEBVIEW.
	 */
	public void setParent(@Nullable IScreenEnum parent)
	{
		// No check is made: null turns the constant into a root, and the value stays until the
		// next call.
		mParent = parent;
	}

	@Override
	public Class<? extends AbstractScreen> getScreenClass()
	{
		return mClass;
	}

	/**
	 * Never null as declared, since every constant passes a set.
	 */
	@NonNull
	@Override
	public IScreenSetEnum getScreenSet()
	{
		return mScreenSet;
	}

	@Override
	public String toString()
	{
		// For example: "Screen name: DIALER | Class: DialerScreen".
		return "Screen name: " + name() + " | Class: " + mClass.getSimpleName();
	}
}
