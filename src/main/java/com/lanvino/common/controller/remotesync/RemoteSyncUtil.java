/*
 * Builds and parses the identifiers remote sync uses for accounts and decides whether remote sync
 * applies to an account or a chat. It also keeps short timers on the main thread. Account sync
 * strings have the form scheme:user@domain, and keys have the form type|server, split on the pipe.
 * The static helpers read feature and account settings through BriaGraph. The instance methods
 * contains, removeTimer, removeAllRunnables and both setTimer overloads use the handler and map
 * that initialize() creates, so initialize() must be called first.
 */
package com.lanvino.common.controller.remotesync;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.roomdb.entities.ChatData;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteSyncUtil {
	public static final String SEPARATOR = "|";
	/**
	 * The pipe is a regex metacharacter, so splitting needs this escaped form rather than
	 * SEPARATOR.
	 */
	public static final String REGEX_SEPARATOR = "\\|";

	/**
	 * Holds the pending expiry runnable for each account sync string. An entry exists only from
	 * setTimer(key) until that runnable fires or is removed.
	 */
	private Map<String, Runnable> runnables;
	private Handler handler;
	private boolean isAlreadyStarted;

	public static boolean checkFeature() {
		return BriaGraph.INSTANCE
				.getSettings()
				.getBool(ESetting.FeatureRemoteSync);
	}

	/**
	 * SmsApi accounts get a tel: URI built from the user name. Sip and every other type drop
	 * anything after the last colon of the domain, so user name "100" and domain "host:5060" give
	 * "sip:100@host", or "xmpp:100@host" for the other types.
	 */
	public static String createAccountSyncString(final Account account) {
		if( account.getType() == EAccountType.SmsApi ) {
			return "tel:" + account.getStr(EAccountSetting.UserName);
		}
		else if( account.getType() == EAccountType.Sip ) {
			String domain = account.getStr(EAccountSetting.Domain);
			if (domain.contains(":")) {
				domain = domain.substring(0, domain.lastIndexOf(":"));
			}
			return "sip:" + account.getStr(EAccountSetting.UserName) + "@" + domain;
		}
		else {
			String domain = account.getStr(EAccountSetting.Domain);
			if (domain.contains(":")) {
				domain = domain.substring(0, domain.lastIndexOf(":"));
			}
			return "xmpp:" + account.getStr(EAccountSetting.UserName)
					+ "@" + domain;
		}
	}

	/**
	 * Applies the same mapping as the Account overload to AccountData.
	 */
	public static String createAccountSyncString(final AccountData account) {
		if( account.getType() == EAccountType.SmsApi ) {
			return "tel:" + account.getStr(EAccountSetting.UserName);
		}
		else if( account.getType() == EAccountType.Sip ) {
			String domain = account.getStr(EAccountSetting.Domain);
			if (domain.contains(":")) {
				domain = domain.substring(0, domain.lastIndexOf(":"));
			}
			return "sip:" + account.getStr(EAccountSetting.UserName) + "@" + domain;
		}
		else {
			String domain = account.getStr(EAccountSetting.Domain);
			if (domain.contains(":")) {
				domain = domain.substring(0, domain.lastIndexOf(":"));
			}
			return "xmpp:" + account.getStr(EAccountSetting.UserName)
					+ "@" + domain;
		}
	}

	/**
	 * Looks up the account that matches the user@domain string and the type, then formats it as
	 * above.
	 */
	public static String createAccountSyncString( final String userNameAtServer, final EAccountType accountType ) {
		return createAccountSyncString(BriaGraph.INSTANCE.getAccounts().getAccount(AccountsFilter.USER_AT_DOMAIN(userNameAtServer, accountType)));
	}

	/**
	 * A key without the pipe yields the whole string here, and getServerFromKey then throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getAccTypeFromKey(final String key) {
		return key.split(REGEX_SEPARATOR)[0];
	}

	/**
	 * Only XMPP accounts whose XMPP channel is Registered and that have RemoteSyncEnabled set pass
	 * the filter.
	 */
	public static List<Account> getActiveSyncableXmppAccounts() {
		return BriaGraph.INSTANCE.getAccounts().getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account acc) {
				return (acc.getType() == EAccountType.Xmpp) &&
						acc.getChannelState(ERegistrationChannel.Xmpp).getState() == ERegistrationState.Registered &&
						acc.getBool(EAccountSetting.RemoteSyncEnabled);
			}
		});
	}
	public static String getConnectionStateAsString( final int connectionSate ) {
		// 0 = disconnected, 1 = connecting, 2 = connected, 3 = failed
		switch (connectionSate) {
			case 0:
				return "Disconnected";
			case 1:
				return "Connecting";
			case 2:
				return "Connected";
			case 3:
				return "Failed";
			default:
				return "Unknown";
		}
	}

	/**
	 * A key such as "Sip|host" maps to CALL_LOG, and every other type prefix maps to MESSAGE.
	 */
	public static ERemoteSyncType getRemoteSyncTypeFromKey(final String key) {
		if (EAccountType.Sip.name().equals(getAccTypeFromKey(key))) {
			return ERemoteSyncType.CALL_LOG;
		} else {
			return ERemoteSyncType.MESSAGE;
		}
	}

	public static String getServerFromKey(final String key) {
		return key.split(REGEX_SEPARATOR)[1];
	}

	/**
	 * Index 2 keeps everything after the first colon, and any other index keeps everything after
	 * the last colon. For "xmpp:a:b", index 2 gives "a:b" and index 1 gives "b". Null, empty or
	 * colon-free input returns an empty string.
	 */
	public static String parseAccountSyncString( String accountSyncString, final int index ) {
		String result = "";
		if( !TextUtils.isEmpty(accountSyncString) && accountSyncString.contains(":") ) {
			if( index == 2 ) {
				result = accountSyncString.substring(accountSyncString.indexOf(":") + 1);
			}
			else {
				result = accountSyncString.substring(accountSyncString.lastIndexOf(":") + 1);
			}
		}
		return result;
	}

	/**
	 * Call log sync needs both the global remote sync feature and the call history sync setting.
	 */
	public static boolean remoteSyncCallLogEnabled() {
		return checkFeature() && BriaGraph.INSTANCE
				.getSettings()
				.getBool(ESetting.UseCallHistoryStrettoSync);
	}

	/**
	 * Requires a registered account and the feature switched on. The account must also have its
	 * own RemoteSyncEnabled flag set, or else be an XMPP account with push notifications enabled.
	 */
	public static boolean remoteSyncEnabled(final Account account) {
		return account != null && checkFeature() && account.getState() == ERegistrationState.Registered &&
				(account.getBool(EAccountSetting.RemoteSyncEnabled) ||
						(account.getType() == EAccountType.Xmpp && account.getBool(EAccountSetting.UsePushNotifications)));
	}

	private boolean remoteSyncEnabled(final String userNameAtServer, final EAccountType accountType) {
		return remoteSyncEnabled(BriaGraph.INSTANCE.getAccounts().getAccount(AccountsFilter.USER_AT_DOMAIN(userNameAtServer, accountType)));
	}

	public static boolean xmppPushEnabledWithNoProvisioning(final Account account) {
		return account.getType() == EAccountType.Xmpp && account.getBool(EAccountSetting.UsePushNotifications) &&
				!BriaGraph.INSTANCE.getSettings().getBool(ESetting.FeatureProvisioning);
	}

	public boolean contains( String accountSyncString ) {
		return runnables.containsKey(accountSyncString);
	}

	public void initialize() {
		// The handler uses the main looper, so every timer runnable runs on the main thread.
		handler = new Handler(Looper.getMainLooper());
		runnables = new HashMap<>();
	}

	public boolean isAlreadyStarted() {
		return isAlreadyStarted;
	}

	/**
	 * XMPP chats pass without any account check. SMS_API chats pass only when the account found by
	 * the chat's account id and mapped type has remote sync enabled.
	 */
	public boolean remoteSyncEnabled(ChatData chat) {
		return (chat != null && (chat.getType() == ChatType.XMPP || (chat.getType() == ChatType.SMS_API && remoteSyncEnabled(chat.getAccountId(), ImpsUtils.getAccountTypeFromConversationType(chat.getType().getTypeId())))));
	}

	/**
	 * Group chats are excluded here. Unlike the ChatData overload, both XMPP and SMS_API chats
	 * need their account to pass remoteSyncEnabled.
	 */
	public boolean remoteSyncEnabled(ImConversationData chat) {
		return (chat != null && !chat.isGroupChat() && (chat.getType() == ChatType.XMPP.getTypeId() || chat.getType() == ChatType.SMS_API.getTypeId()) && remoteSyncEnabled(chat.getAccountId(), ImpsUtils.getAccountTypeFromConversationType(chat.getType())));
	}

	public void removeAllRunnables() {
		// Passing null removes every pending callback on this handler, including the flag reset
		// posted by setTimer(), so isAlreadyStarted then stays true until it is set explicitly.
		handler.removeCallbacksAndMessages(null);
		runnables.clear();
	}

	public void removeTimer(final String accountSyncString) {
		Runnable r = runnables.remove(accountSyncString);
		if (r != null) {
			handler.removeCallbacks(r);
		}
	}

	public void setIsAlreadyStarted(final boolean isAlreadyStarted) {
		this.isAlreadyStarted = isAlreadyStarted;
	}

	public void setTimer() {
		// Each call posts a new reset without cancelling earlier ones, so the oldest pending reset
		// clears the flag first.
		Runnable r = () -> isAlreadyStarted = false;
		isAlreadyStarted = true;
		handler.postDelayed(r, 1000 * 10);
	}

	public void setTimer(final String accountSyncString) {
		Runnable r = () -> {
			Runnable removed = runnables.remove(accountSyncString);
			if (removed != null) {
				handler.removeCallbacks(removed);
			}
		};
		// Replacing and cancelling the previous runnable restarts the ten second window for a
		// repeated key, instead of letting the older runnable expire it early.
		Runnable previous = runnables.put(accountSyncString, r);
		if (previous != null) {
			handler.removeCallbacks(previous);
		}
		handler.postDelayed(r, 1000 * 10);
	}
}
