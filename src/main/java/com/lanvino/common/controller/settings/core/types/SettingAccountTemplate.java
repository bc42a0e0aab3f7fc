/*
 * Holds an account template's id, name, URLs and texts, its account settings, its global setting
 * overrides and two maps from GUI elements to visibilities, and moves them between an
 * AccountTemplate object and JSON. assign copies values in from a template, convert pushes them
 * back out through setValuesToAccTemplate, and clone makes a deep copy. deserialize reads a JSON
 * object into the fields and maps. serialize writes them back as one object with nested objects
 * keyed by enum constant names. During deserialize, Id and Name are also mirrored into
 * mAccSettings as TemplateId and TemplateName, so both forms travel together.
 */
package com.lanvino.common.controller.settings.core.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

/**
 * Setting account template type to convert an object of AccountTemplate type.
 * 
 */
public class SettingAccountTemplate extends AbstractSettingValue {

	private static final String TAG = "SettingAccountTemplate";

	/**
	 * The first six keys and the last four are both written and read. TemplateType, AccountType
	 * and AutoEnable are only read; serialize puts their values inside the AccountSettings object
	 * under the enum constant names instead.
	 */
	private static final String ID_STR = "Id";
	private static final String NAME_STR = "Name";
	private static final String ICON_URL_STR = "IconUrl";
	private static final String REGISTER_URL_STR = "RegisterUrl";
	private static final String MORE_INFO_STR = "MoreInfo";
	private static final String SHORT_NOTE_STR = "ShortNote";
	private static final String TEMPLATE_TYPE_STR = "TemplateType";
	private static final String ACCOUNT_TYPE_STR = "AccountType";
	private static final String AUTO_ENABLE_STR = "AutoEnable";
	private static final String ACC_SETTINGS_STR = "AccountSettings";
	private static final String GLOBAL_SETTINGS_STR = "GlobalSettings";
	private static final String VISIBILITIES_STR = "Visibilities";
	private static final String VISIBILITIES_ADD_STR = "VisibilitiesAdd";
	
	/**
	 * These start as empty strings. A JSON null read by a non-extension deserialize sets them to
	 * null, and the setters accept null too.
	 */
	private String mId, mName, mIconUrl, mRegisterUrl, mMoreInfo, mShortNote;
	/**
	 * EnumMap iterates in enum declaration order, so serialize writes entries in that order
	 * whatever order they were read in.
	 */
	private Map<EAccountSetting, AbstractSettingValue> mAccSettings;
	private Map<ESetting, AbstractSettingValue> mGlobalSettings;
	private Map<EGuiElement, EGuiVisibility> mVisibilities, mVisibilitiesAdd;

	public SettingAccountTemplate(SettingType type) {
		super(type);
		// Maps are created here, so the map getters return non-null maps right after construction.
		initialize();
	}

	/**
	 * assign(null) also uses this to reset. It replaces the maps with new instances rather than
	 * clearing them, so maps handed out earlier by the getters keep their contents.
	 */
	private void initialize() {
		mId = "";
		mName = "";
		mIconUrl = "";
		mRegisterUrl = "";
		mMoreInfo = "";
		mShortNote = "";
		mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
		mGlobalSettings = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
		mVisibilities = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
		mVisibilitiesAdd = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
	}

	/**
	 * Intern helper method to set SettingAccountTemplate settings to given AccountTemplate.
	 * 
	 * @param accTemplate
	 *            The AccountTemplate which settings should be modified.
	 */
	private void setValuesToAccTemplate(AccountTemplate accTemplate) {
		accTemplate.setId(mId);
		accTemplate.setName(mName);
		accTemplate.setIconUrl(mIconUrl);
		accTemplate.setRegisterUrl(mRegisterUrl);
		accTemplate.setMoreInfo(mMoreInfo);
		accTemplate.setShortNote(mShortNote);
		
		// The same value instances are passed to the template, not clones.
		for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
			accTemplate.set(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<ESetting, AbstractSettingValue> entry : mGlobalSettings.entrySet()) {
			accTemplate.setGlobal(entry.getKey(), entry.getValue());
		}
		// The maps themselves are passed; no copy is made here.
		accTemplate.setVisibilities(mVisibilities);
		accTemplate.setVisibilitiesForAdd(mVisibilitiesAdd);
	}

	/**
	 * A null argument resets everything to the constructed state. Any non-AccountTemplate is
	 * logged and rejected with IllegalArgumentException before any field is changed.
	 */
	@Override
	public void assign(Object obj) throws IllegalArgumentException {
		if (obj == null) {
			initialize();
			return;
		}
		if (!(obj instanceof AccountTemplate)) {
			String msg = "Can not assign " + obj.getClass().getName() + " to the " + getClass().getName() + ".";
			SettingsLog.e(TAG, msg);
			throw new IllegalArgumentException(msg);
		}
		AccountTemplate accTemplate = (AccountTemplate) obj;
		mId = accTemplate.getId();
		mName = accTemplate.getName();
		mIconUrl = accTemplate.getIconUrl();
		mRegisterUrl = accTemplate.getRegisterUrl();
		mMoreInfo = accTemplate.getMoreInfo();
		mShortNote = accTemplate.getShortNote();

		/* Clone account specific settings */
		mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
		// Account setting values are cloned, so later changes to this object's values do not reach
		// the template's.
		for (EAccountSetting setting : accTemplate.getAccSettings()) {
			mAccSettings.put(setting, accTemplate.getSettingValue(setting).clone());
		}
		/* Copy global settings */
		mGlobalSettings = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
		// Global values are stored without cloning, so this object and the template hold the same
		// value instances.
		for (ESetting globalSetting : accTemplate.getGlobalOverrides()) {
			mGlobalSettings.put(globalSetting, accTemplate.getGlobalSettingValue(globalSetting));
		}
		// Fresh maps are built for each assign, so maps returned earlier by the getters are left
		// untouched.
		mVisibilities = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
		for (EGuiElement element : accTemplate.getGuiElements()) {
			mVisibilities.put(element, accTemplate.getVisibility(element));
		}
		
		mVisibilitiesAdd = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
		for (EGuiElement element : accTemplate.getGuiElementsForAdd()) {
			mVisibilitiesAdd.put(element, accTemplate.getVisibilityForAdd(element));
		}
	}

	/**
	 * Strings are shared because they are immutable. Setting values are cloned one by one.
	 * Visibility entries are copied as-is because they hold enum constants.
	 */
	@Override
	public AbstractSettingValue clone() {
		SettingAccountTemplate clonedSetting = new SettingAccountTemplate(mType);
		clonedSetting.mId = mId;
		clonedSetting.mName = mName;
		clonedSetting.mIconUrl = mIconUrl;
		clonedSetting.mRegisterUrl = mRegisterUrl;
		clonedSetting.mMoreInfo = mMoreInfo;
		clonedSetting.mShortNote = mShortNote;
		for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
			clonedSetting.mAccSettings.put(entry.getKey(), entry.getValue().clone());
		}
		for (Map.Entry<ESetting, AbstractSettingValue> entry : mGlobalSettings.entrySet()) {
			clonedSetting.mGlobalSettings.put(entry.getKey(), entry.getValue().clone());
		}
		for (Map.Entry<EGuiElement, EGuiVisibility> entry : mVisibilities.entrySet()) {
			clonedSetting.mVisibilities.put(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<EGuiElement, EGuiVisibility> entry : mVisibilitiesAdd.entrySet()) {
			clonedSetting.mVisibilitiesAdd.put(entry.getKey(), entry.getValue());
		}

		return clonedSetting;
	}

	/**
	 * There are three paths. With no object and no types, a new template is built from this value.
	 * With an AccountTemplate argument, that template is filled in place and returned. Otherwise
	 * type[0] must be AccountTemplate or a subclass. For example, convert(null,
	 * AccountTemplate.class) returns a new template, and convert(null, String.class) throws
	 * RuntimeException.
	 */
	@Override
	public Object convert(Object obj, Type... type) {
		if (obj == null && (type == null || type.length == 0)) {
			AccountTemplate accTemplate = new AccountTemplate(mId);
			setValuesToAccTemplate(accTemplate);
			return accTemplate;
		}

		if (obj != null && (obj instanceof AccountTemplate)) {
			AccountTemplate accTemplate = (AccountTemplate) obj;
			setValuesToAccTemplate(accTemplate);
			return accTemplate;
		}

		if (!AccountTemplate.class.isAssignableFrom((Class<?>) type[0])) {
			String msg = "Can not convert " + getClass().getName() + " to " + ((Class<?>) type[0]).getName() + ".";
			SettingsLog.e(TAG, msg);
			throw new RuntimeException(msg);
		}

		// A plain AccountTemplate is returned even when type[0] names a subclass.
		AccountTemplate accTemplate = new AccountTemplate(mId);
		setValuesToAccTemplate(accTemplate);
		return accTemplate;
	}

	@Override
	public void deserialize(JsonReader reader) {
		deserialize(reader, false);
	}

	/**
	 * With isExtension true, existing map entries stay and entries read from the JSON overlay
	 * them, and a JSON null leaves a string field unchanged. Otherwise the four maps are cleared
	 * first. String fields are never reset here, so keys absent from the JSON keep their previous
	 * values. Example: with mName "A", an extension read of {"Name":null} keeps "A" and stores "A"
	 * as TemplateName.
	 */
	public void deserialize(JsonReader reader, boolean isExtension) {
		try {
			if (!isExtension) {
				mAccSettings.clear();
				mGlobalSettings.clear();
				mVisibilities.clear();
				mVisibilitiesAdd.clear();
			}

			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				switch (name) {
				case ID_STR:
					// Whatever mId holds after this key is read, including a kept value in
					// extension mode, is mirrored as the TemplateId string setting.
					EAccountSetting setting = EAccountSetting.TemplateId;
					if (reader.peek() == JsonToken.NULL) {
						if (!isExtension) {
							mId = null;
						}
						reader.nextNull();
					} else {
						mId = reader.nextString();
					}
					AbstractSettingValue targetSetting = SettingType.String().getInstance();
					targetSetting.assign(mId);
					mAccSettings.put(setting, targetSetting);
					break;
				case NAME_STR:
					setting = EAccountSetting.TemplateName;
					if (reader.peek() == JsonToken.NULL) {
						if (!isExtension) {
							mName = null;
						}
						reader.nextNull();
					} else {
						mName = reader.nextString();
					}
					targetSetting = SettingType.String().getInstance();
					targetSetting.assign(mName);
					mAccSettings.put(setting, targetSetting);
					break;
				// The four text fields only set their field and get no account-setting mirror.
				case ICON_URL_STR:
					if (reader.peek() == JsonToken.NULL) {
						if (!isExtension) {
							mIconUrl = null;
						}
						reader.nextNull();
					} else {
						mIconUrl = reader.nextString();
					}
					break;
				case REGISTER_URL_STR:
					if (reader.peek() == JsonToken.NULL) {
						if (!isExtension) {
							mRegisterUrl = null;
						}
						reader.nextNull();
					} else {
						mRegisterUrl = reader.nextString();
					}
					break;
				case MORE_INFO_STR:
					if (reader.peek() == JsonToken.NULL) {
						if (!isExtension) {
							mMoreInfo = null;
						}
						reader.nextNull();
					} else {
						mMoreInfo = reader.nextString();
					}
					break;
				case SHORT_NOTE_STR:
					if (reader.peek() == JsonToken.NULL) {
						if (!isExtension) {
							mShortNote = null;
						}
						reader.nextNull();
					} else {
						mShortNote = reader.nextString();
					}
					break;
				// TemplateType and AccountType use the value type declared by their own setting.
				// AutoEnable is read as a Boolean and stored under Enabled.
				case TEMPLATE_TYPE_STR:
					setting = EAccountSetting.TemplateType;
					targetSetting = setting.getType().getInstance();
					targetSetting.deserialize(reader);
					mAccSettings.put(setting, targetSetting);
					break;
				case ACCOUNT_TYPE_STR:
					setting = EAccountSetting.Type;
					targetSetting = setting.getType().getInstance();
					targetSetting.deserialize(reader);
					mAccSettings.put(setting, targetSetting);
					break;
				case AUTO_ENABLE_STR:
					setting = EAccountSetting.Enabled;
					targetSetting = SettingType.Boolean().getInstance();
					targetSetting.deserialize(reader);
					mAccSettings.put(setting, targetSetting);
					break;
				// Unknown setting names are logged and their values skipped, so one bad entry does
				// not abort the read. A repeated name replaces the earlier value. An
				// AccountSettings entry for TemplateId or TemplateName overwrites the mirror made
				// from Id or Name if it comes later.
				case ACC_SETTINGS_STR:
					reader.beginObject();
					while (reader.hasNext()) {
						name = reader.nextName();
						setting = EAccountSetting.getValue(name);
						if (setting == null) {
							SettingsLog.w(TAG, "deserialize - Account setting not found at: " + reader.toString());
							reader.skipValue();
							continue;
						}
						targetSetting = setting.getType().getInstance();
						targetSetting.deserialize(reader);
						mAccSettings.put(setting, targetSetting);
					}
					reader.endObject();
					break;
				// Same scheme as the account settings, keyed by ESetting names.
				case GLOBAL_SETTINGS_STR:
					reader.beginObject();
					while (reader.hasNext()) {
						name = reader.nextName();
						ESetting globalSetting = ESetting.getValue(name);
						if (globalSetting == null) {
							SettingsLog.w(TAG, "deserialize - Global setting not found at: " + reader.toString());
							reader.skipValue();
							continue;
						}
						targetSetting = globalSetting.getType().getInstance();
						targetSetting.deserialize(reader);
						mGlobalSettings.put(globalSetting, targetSetting);
					}
					reader.endObject();
					break;
				// Each value must be a JSON string naming a visibility. An element name that is
				// not recognised skips its value. A visibility that is not recognised drops only
				// that entry.
				case VISIBILITIES_STR:
					reader.beginObject();
					while (reader.hasNext()) {
						name = reader.nextName();
						EGuiElement element = EGuiElement.getValue(name);
						if (element == null) {
							SettingsLog.w(TAG, "deserialize - invalid gui element at: " + reader.toString());
							reader.skipValue();
							continue;
						}
						EGuiVisibility visibility;
						try {
							// nextString consumes the value before it is parsed, so continuing
							// after the exception leaves the reader at the next name.
							visibility = EGuiVisibility.getValue(reader.nextString());
						} catch (IllegalArgumentException e) {
							SettingsLog.e(TAG, "deserialize - invalid visibility at: " + reader.toString());
							continue;
						}
						mVisibilities.put(element, visibility);
					}
					reader.endObject();
					break;
				case VISIBILITIES_ADD_STR:
					reader.beginObject();
					while (reader.hasNext()) {
						name = reader.nextName();
						EGuiElement element = EGuiElement.getValue(name);
						if (element == null) {
							SettingsLog.w(TAG, "deserialize - invalid gui element at: " + reader.toString());
							reader.skipValue();
							continue;
						}
						// Same consumption rule as in the Visibilities branch.
						EGuiVisibility visibility;
						try {
							visibility = EGuiVisibility.getValue(reader.nextString());
						} catch (IllegalArgumentException e) {
							SettingsLog.e(TAG, "deserialize - invalid visibility at: " + reader.toString());
							continue;
						}
						mVisibilitiesAdd.put(element, visibility);
					}
					reader.endObject();
					break;
				// Unknown top-level names are logged and their values skipped. Here continue has
				// the same effect as break.
				default:
					SettingsLog.e(TAG, "deserialize - invalid name: " + name);
					reader.skipValue();
					continue;
				}
			}
			reader.endObject();
		} catch (IOException e) {
			SettingsLog.e(TAG, "deserialize - IOException: " + e);
			throw new RuntimeException(e);
		} catch (Exception e) {
			SettingsLog.e(TAG, "deserialize - Exception: " + e);
			throw e;
		}
	}

	/**
	 * String fields are compared with TextUtils.equals, where two nulls count as equal.
	 */
	@Override
	public boolean equals(AbstractSettingValue anotherInstance) {
		if (!(anotherInstance instanceof SettingAccountTemplate))
			return false;
		SettingAccountTemplate other = (SettingAccountTemplate) anotherInstance;

		if (!mType.equals(other.getType()))
			return false;

		if (!TextUtils.equals(mName, other.mName))
			return false;

		if (!TextUtils.equals(mIconUrl, other.mIconUrl))
			return false;
		
		if (!TextUtils.equals(mRegisterUrl, other.mRegisterUrl))
			return false;
		
		if (!TextUtils.equals(mMoreInfo, other.mMoreInfo))
			return false;

		if (!TextUtils.equals(mShortNote, other.mShortNote))
			return false;

		// Equal sizes plus finding every key of this map in the other proves the key sets match.
		// Values are compared with the AbstractSettingValue overload of equals.
		if (mAccSettings.size() != other.mAccSettings.size())
			return false;
		for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
			AbstractSettingValue value = other.mAccSettings.get(entry.getKey());
			if (value == null || !value.equals(entry.getValue())) {
				return false;
			}
		}

		if (mGlobalSettings.size() != other.mGlobalSettings.size())
			return false;
		for (Map.Entry<ESetting, AbstractSettingValue> entry : mGlobalSettings.entrySet()) {
			AbstractSettingValue value = other.mGlobalSettings.get(entry.getKey());
			if (value == null || !value.equals(entry.getValue())) {
				return false;
			}
		}

		// EnumMap equality compares the enum constants, which needs no deep check.
		if (!mVisibilities.equals(other.mVisibilities))
			return false;

		if (!mVisibilitiesAdd.equals(other.mVisibilitiesAdd))
			return false;

		return true;
	}

	/**
	 * Live maps are returned, so changes made through them alter this object and what serialize
	 * writes.
	 */
	public Map<EAccountSetting, AbstractSettingValue> getAccountSettings() {
		return mAccSettings;
	}

	/**
	 * Expects an entry for EAccountSetting.Type. Without one, the lookup yields null and the
	 * convert call fails.
	 */
	public EAccountType getAccountType() {
		AbstractSettingValue settingValue = mAccSettings.get(EAccountSetting.Type);
		return (EAccountType) settingValue.convert(null);
	}

	public Map<ESetting, AbstractSettingValue> getGlobalSettings() {
		return mGlobalSettings;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public String getId() {
		return mId;
	}

	public String getMoreInfo() {
		return mMoreInfo;
	}

	public String getName() {
		return mName;
	}

	public String getRegisterUrl() {
		return mRegisterUrl;
	}

	public String getShortNote() {
		return mShortNote;
	}

	/**
	 * Same precondition as getAccountType, for the TemplateType entry.
	 */
	public EAccTemplateType getTemplateType() {
		AbstractSettingValue settingValue = mAccSettings.get(EAccountSetting.TemplateType);
		return (EAccTemplateType) settingValue.convert(null);
	}

	public Map<EGuiElement, EGuiVisibility> getVisibilities() {
		return mVisibilities;
	}
	
	public Map<EGuiElement, EGuiVisibility> getVisibilitiesAdd() {
		return mVisibilitiesAdd;
	}

	/**
	 * Id and Name are written before AccountSettings. On the next deserialize, the TemplateId and
	 * TemplateName mirrors created from them are then overwritten by the entries inside
	 * AccountSettings.
	 */
	@Override
	public void serialize(JsonWriter writer) {
		try {
			writer.beginObject();

			writer.name(ID_STR);
			writer.value(mId);

			writer.name(NAME_STR);
			writer.value(mName);

			writer.name(ICON_URL_STR);
			writer.value(mIconUrl);

			writer.name(REGISTER_URL_STR);
			writer.value(mRegisterUrl);

			writer.name(MORE_INFO_STR);
			writer.value(mMoreInfo);

			writer.name(SHORT_NOTE_STR);
			writer.value(mShortNote);

			// Each value serializes itself after its enum-name key, so the nested format depends
			// on the setting's value type.
			writer.name(ACC_SETTINGS_STR);
			writer.beginObject();
			for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
				writer.name(entry.getKey().name());
				entry.getValue().serialize(writer);
			}
			writer.endObject();

			writer.name(GLOBAL_SETTINGS_STR);
			writer.beginObject();
			for (Map.Entry<ESetting, AbstractSettingValue> entry : mGlobalSettings.entrySet()) {
				writer.name(entry.getKey().name());
				entry.getValue().serialize(writer);
			}
			writer.endObject();

			writer.name(VISIBILITIES_STR);
			writer.beginObject();
			// Visibilities are written as the constant's name() string, which deserialize parses
			// back through EGuiVisibility.getValue.
			for (Map.Entry<EGuiElement, EGuiVisibility> entry : mVisibilities.entrySet()) {
				writer.name(entry.getKey().name());
				writer.value(entry.getValue().name());
			}
			writer.endObject();

			writer.name(VISIBILITIES_ADD_STR);
			writer.beginObject();
			for (Map.Entry<EGuiElement, EGuiVisibility> entry : mVisibilitiesAdd.entrySet()) {
				writer.name(entry.getKey().name());
				writer.value(entry.getValue().name());
			}
			writer.endObject();

			writer.endObject();
		} catch (IOException e) {
			SettingsLog.e(TAG, "serialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}

	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}

	/**
	 * Changes only the field. The TemplateId entry in mAccSettings, if present, keeps its old
	 * value.
	 */
	public void setId(String id) {
		mId = id;
	}

	public void setMoreInfo(String moreInfo) {
		mMoreInfo = moreInfo;
	}

	/**
	 * Changes only the field. The TemplateName entry in mAccSettings is not updated.
	 */
	public void setName(String name) {
		mName = name;
	}

	public void setRegisterUrl(String registerUrl) {
		mRegisterUrl = registerUrl;
	}

	public void setShortNote(String shortNote) {
		mShortNote = shortNote;
	}

}
