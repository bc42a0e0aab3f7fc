/*
 * Gives the account templates held in the AccountTemplates setting, and finds the template an
 * account was made from. The list is read lazily from the settings on first use. When it is
 * missing, unreadable or empty, the built-in generic templates take its place. Each template of a
 * non generic type is then linked to the generic template of its account type. The result is
 * cached under the object's lock until setAccountTemplates stores a new list and clears the cache.
 * One observer is held weakly and is told when the list changes and when an ITSP result arrives.
 */
package com.lanvino.common.controller.settings.acctemplates;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaultsMap;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeHelper;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Gives the account templates of the current settings (the AccountTemplates setting), each non
 * generic one linked to the generic template of its account type, and finds the template an
 * account was made from.
 */
public class AccountTemplatesProvider {

	private static final String TAG = "AccountTemplatesProvider";

	/**
	 * Ids of the built-in generic templates; createGenericTemplate also writes each one into the
	 * template's TemplateId setting.
	 */
	public static final String GENERIC_SIP_TEMPLATE_ID = "GenericSip";
	public static final String GENERIC_XMPP_TEMPLATE_ID = "GenericXmpp";
	public static final String GENERIC_SMS_TEMPLATE_ID = "GenericSmsApi";

	private final ISettingsReader<ESetting> mSettings;
	/**
	 * Cached template list, null before the first load and again after setAccountTemplates; it is
	 * read and written only under this object's lock.
	 */
	private List<AccountTemplate> mTemplates;
	/**
	 * Held weakly, so registering an observer does not keep it alive; a collected observer simply
	 * stops being notified.
	 */
	private WeakReference<IAccountTemplatesObserver> mObserver;

	public AccountTemplatesProvider(@NonNull ISettingsReader<ESetting> settings) {
		mSettings = settings;
	}

	/**
	 * The built-in templates: one generic template per account type whose settings are the
	 * account setting defaults. These are the AccountTemplates default.
	 */
	public static List<AccountTemplate> createDefaultTemplates() {
		// Builds a fresh list and fresh templates on every call, in the order SIP, XMPP, SMS.
		List<AccountTemplate> templates = new ArrayList<AccountTemplate>();
		templates.add(createGenericTemplate(EAccountType.Sip, GENERIC_SIP_TEMPLATE_ID, "SIP"));
		templates.add(createGenericTemplate(EAccountType.Xmpp, GENERIC_XMPP_TEMPLATE_ID, "XMPP"));
		templates.add(createGenericTemplate(EAccountType.SmsApi, GENERIC_SMS_TEMPLATE_ID, "SMS"));
		return templates;
	}

	public static AccountTemplate createGenericTemplate(EAccountType type, String id, String name) {
		AccountTemplate template = new AccountTemplate(id);
		for (EAccountSetting setting : EAccountSetting.values()) {
			// An entry in SettingDefaultsMap overrides the setting's own default value.
			Object value = SettingDefaultsMap.contains(setting) ? SettingDefaultsMap.get(setting) : setting.getDefaultValue();
			// A default that set() can not convert is logged and replaced by its type's bare
			// instance. The loop therefore sets every EAccountSetting instead of aborting on one
			// bad default.
			try {
				template.set(setting, value);
			} catch (RuntimeException e) {
				SettingsLog.e(TAG, "createGenericTemplate - invalid default for " + setting.getName() + ": " + e);
				template.set(setting, setting.getType().getInstance());
			}
		}
		// These calls come after the defaults loop, so they override any default. For example,
		// TemplateId becomes the given id and Enabled becomes true whatever their defaults are.
		template.setAccountType(type);
		template.setTemplateType(EAccTemplateType.Generic);
		template.setName(name);
		template.set(EAccountSetting.TemplateId, id);
		template.set(EAccountSetting.Enabled, true);
		if (type == EAccountType.Xmpp) {
			// XMPP accounts have no SIP registration, IM and presence is what they are for.
			template.set(EAccountSetting.IsIMPresence, true);
		} else if (type == EAccountType.SmsApi) {
			// SMS API accounts send and receive their SMS through the remote sync server.
			template.set(EAccountSetting.IsSMS, true);
			template.set(EAccountSetting.RemoteSyncSupported, true);
			template.set(EAccountSetting.RemoteSyncEnabled, true);
		}
		// The account details show these fields of the type (the screen hides the ones whose feature is off).
		Map<EGuiElement, EGuiVisibility> visibilities = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
		// Fields enabled for every account type; the second loop adds fields for the specific
		// type.
		for (EGuiElement element : EnumSet.of(EGuiElement.RootAccountPrefScreen, EGuiElement.Nickname, EGuiElement.UserName,
				EGuiElement.Password, EGuiElement.ShowPassword, EGuiElement.DisplayName, EGuiElement.Domain,
				EGuiElement.RemoteSyncCateg, EGuiElement.RemoteSyncEnabled, EGuiElement.RemoteSyncServer, EGuiElement.RemoteSyncPassword))
			visibilities.put(element, EGuiVisibility.Enabled);
		// Any type other than Sip or Xmpp falls through to the SMS field set.
		for (EGuiElement element : type == EAccountType.Sip ? EnumSet.of(EGuiElement.AuthName, EGuiElement.OutProxy,
				EGuiElement.VMNumber, EGuiElement.SipTransport, EGuiElement.RegInterval, EGuiElement.RegIntervalMobile,
				EGuiElement.ImAndPresenceCateg, EGuiElement.PublishRefresh, EGuiElement.SubscribeRefresh, EGuiElement.VideoCallsCateg,
				EGuiElement.AlwaysOfferVideo, EGuiElement.AutoSendVideo, EGuiElement.AutoSpeakerOn, EGuiElement.ReachabilityCateg,
				EGuiElement.UsePushNotifications, EGuiElement.PushAdvancedSettings, EGuiElement.PublicPushTest, EGuiElement.DialPlanRules,
				EGuiElement.Disable3gCallsAcc)
				: type == EAccountType.Xmpp ? EnumSet.of(EGuiElement.ImAndPresenceCateg, EGuiElement.XmppPriority, EGuiElement.XmppKeepalive,
				EGuiElement.Disable3gCallsAcc)
				: EnumSet.of(EGuiElement.SmsMessagingCateg, EGuiElement.SplitSMS))
			visibilities.put(element, EGuiVisibility.Enabled);
		template.setVisibilities(visibilities);
		return template;
	}

	/**
	 * Builds the list once and then returns the same cached list object, so public callers copy it
	 * or wrap it rather than hand it out.
	 */
	private synchronized List<AccountTemplate> load() {
		if (mTemplates == null) {
			List<AccountTemplate> templates = null;
			// A read failure is logged and treated like an absent setting, so the defaults are
			// used.
			try {
				templates = mSettings.getList(ESetting.AccountTemplates, AccountTemplate.class);
			} catch (RuntimeException e) {
				SettingsLog.e(TAG, "load - can not read account templates: " + e);
			}
			if (templates == null || templates.isEmpty())
				templates = createDefaultTemplates();
			// Links each template to the generic template of its type.
			AccountTemplate genericSip = SettingsUpgradeHelper.getGenericTemplate(EAccountType.Sip, templates);
			AccountTemplate genericXmpp = SettingsUpgradeHelper.getGenericTemplate(EAccountType.Xmpp, templates);
			AccountTemplate genericSms = SettingsUpgradeHelper.getGenericTemplate(EAccountType.SmsApi, templates);
			for (AccountTemplate template : templates) {
				// Generic templates are not linked. Templates whose account type is none of the
				// three shown are left unlinked as well.
				if (template.getTemplateType() == EAccTemplateType.Generic)
					continue;
				if (template.getAccountType() == EAccountType.Sip)
					template.setGenericTemplate(genericSip);
				else if (template.getAccountType() == EAccountType.Xmpp)
					template.setGenericTemplate(genericXmpp);
				else if (template.getAccountType() == EAccountType.SmsApi)
					template.setGenericTemplate(genericSms);
			}
			// Stored only after linking, so any later call sees fully linked templates.
			mTemplates = templates;
		}
		return mTemplates;
	}

	/** All templates of the given template types (all templates when none is given). */
	public List<AccountTemplate> getAccountTemplates(EAccTemplateType... templateTypes) {
		List<AccountTemplate> all = load();
		// With no types given, returns a new list that callers may change without touching the
		// cache; the template objects inside it are still shared.
		if (templateTypes == null || templateTypes.length == 0)
			return new ArrayList<AccountTemplate>(all);
		// Keeps the cached order. A type repeated in the arguments does not duplicate templates in
		// the result.
		List<EAccTemplateType> types = Arrays.asList(templateTypes);
		List<AccountTemplate> result = new ArrayList<AccountTemplate>();
		for (AccountTemplate template : all)
			if (types.contains(template.getTemplateType()))
				result.add(template);
		return result;
	}

	@Nullable
	public AccountTemplate getGenericTemplate(EAccountType accountType) {
		return SettingsUpgradeHelper.getGenericTemplate(accountType, load());
	}

	/** The template with this name (or id), or null. */
	@Nullable
	public AccountTemplate getAccountTemplateByName(String name) {
		// All names are checked before any id. So if template A is named "GenericSip" and template
		// B has id "GenericSip", this returns A.
		if (name == null)
			return null;
		for (AccountTemplate template : load())
			if (name.equals(template.getName()))
				return template;
		for (AccountTemplate template : load())
			if (name.equals(template.getId()))
				return template;
		return null;
	}

	/** The template the account was made from, falling back to the generic one of its type. */
	@Nullable
	public AccountTemplate getAccountTemplate(AccountData account) {
		if (account == null)
			return null;
		// The account's TemplateType setting is read as an EAccTemplateType and its TemplateName
		// as a string; the lookup itself happens in SettingsUpgradeHelper.
		return SettingsUpgradeHelper.getTemplateForAccount(account.getType(),
				account.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class),
				account.getStr(EAccountSetting.TemplateName), load());
	}

	/** Replaces the stored templates and tells the observer. */
	public void setAccountTemplates(ISettings<ESetting> settings, List<AccountTemplate> templates) {
		// The list is written before the cache is cleared. The next load re-reads the list from
		// mSettings, not from the settings argument.
		settings.set(ESetting.AccountTemplates, templates);
		// Uses the same lock as load, so a load that is running can not put an old list back after
		// the clear.
		synchronized (this) {
			mTemplates = null;
		}
		// Called outside the lock, so the observer can call back into this provider.
		notifyListChanged();
	}

	public void setAccountTemplatesObserver(IAccountTemplatesObserver observer) {
		// Passing null removes the observer.
		mObserver = observer == null ? null : new WeakReference<IAccountTemplatesObserver>(observer);
	}

	public void notifyListChanged() {
		// Reads the reference once, so the check and the call use the same observer even if it is
		// collected in between.
		IAccountTemplatesObserver observer = mObserver != null ? mObserver.get() : null;
		if (observer != null)
			observer.onAccTemplatesListChanged();
	}

	public void notifyItspResult(EItspParserResult result) {
		IAccountTemplatesObserver observer = mObserver != null ? mObserver.get() : null;
		if (observer != null)
			observer.onItspResult(result);
	}

	public List<AccountTemplate> getAll() {
		// A read-only view of the current cached list. A view taken before setAccountTemplates
		// keeps showing the old list.
		return Collections.unmodifiableList(load());
	}
}
