/*
 * Holds one account template: its own account settings, global-setting overrides and GUI
 * visibilities, plus plain descriptive fields. Lookups that miss in this template fall back to an
 * optional generic template, so a chain of templates can share defaults while each one overrides
 * only what it stores itself. Writes always go into this template's own maps and never touch the
 * generic template. The account type is copied from the generic template whenever one is attached.
 * For SIP templates, the NAT traversal helpers keep the stored strategy consistent with the STUN,
 * TURN, rport and connection-reuse flags.
 */
package com.lanvino.common.controller.settings.branding;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.utils.AbstractSettings;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class AccountTemplate extends AbstractSettings<EAccountSetting>
{
	private final static String TAG = "AccountTemplate";
	
	private String mId;
	private String mName = "";				/** human-readable template name */
	private String mIconUrl = "";			/** icon URL */
	private String mRegisterUrl = "";		/** account register URL */ 
	private String mMoreInfo = "";		/** more info text */
	private String mShortNote = "";		/** short note text */

	/**
	 * Parent in the fallback chain; may be null, in which case a lookup that misses in this
	 * template fails or returns null.
	 */
	private AccountTemplate mGenericTemplate;
	/**
	 * Only the settings set on this template; inherited values are not copied in but read from the
	 * chain on demand.
	 */
	private Map<EAccountSetting, AbstractSettingValue> mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
	/**
	 * Global-setting overrides owned by this template; getGlobalSettingValue looks only one
	 * generic level up for these, unlike account settings.
	 */
	private Map<ESetting, AbstractSettingValue> mGlobalSettings = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
	/**
	 * Visibilities shared by all screens; the ...ForAdd map below is layered over it for the
	 * add-account flow.
	 */
	private Map<EGuiElement, EGuiVisibility> mGuiVisibilities = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
	private Map<EGuiElement, EGuiVisibility> mGuiVisibilitiesForAdd = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
	
	public AccountTemplate(String aId)
	{
		mId = aId;
	}

	/**
	 * Copies the generic template's account type into this template's own settings, so the Type
	 * key is present here even before anything else is set.
	 */
	public AccountTemplate(String aId, AccountTemplate aGenericTemplate)
	{
		mId = aId;
		mGenericTemplate = aGenericTemplate;
		
		if (aGenericTemplate != null)
			setAccountType(aGenericTemplate.getAccountType());
	}

	public EAccountType getAccountType()
	{
		return get(EAccountSetting.Type, EAccountType.class);
	}

	public void setAccountType(EAccountType aType)
	{
		set(EAccountSetting.Type, aType);
	}

	public EAccTemplateType getTemplateType()
	{
		return get(EAccountSetting.TemplateType, EAccTemplateType.class);
	}

	public void setTemplateType(EAccTemplateType aType)
	{
		set(EAccountSetting.TemplateType, aType);
	}

	public boolean getAutoEnable()
	{
		return getBool(EAccountSetting.Enabled);
	}

	public void setAutoEnable(boolean aAutoEnable)
	{
		set(EAccountSetting.Enabled, aAutoEnable);
	}
	
	public void clearDnsList()
	{
		set(EAccountSetting.CustomDns1, "");
		set(EAccountSetting.CustomDns2, "");
		set(EAccountSetting.CustomDns3, "");
		set(EAccountSetting.CustomDns4, "");
	}

	public String getName()
	{
		return mName;
	}

	public void setName(String aName)
	{
		// The name is kept twice: in mName and in the TemplateName setting, so readers of either
		// see the same value.
		mName = aName;
		set(EAccountSetting.TemplateName, mName);
	}

	public String getId()
	{
		return mId;
	}

	public void setId(String aId)
	{
		mId = aId;
	}

	public String getIconUrl()
	{
		return mIconUrl;
	}

	public void setIconUrl(String aIconUrl)
	{
		mIconUrl = aIconUrl;
	}

	public String getRegisterUrl()
	{
		return mRegisterUrl;
	}

	public void setRegisterUrl(String aRegisterUrl)
	{
		mRegisterUrl = aRegisterUrl;
	}

	public String getMoreInfo()
	{
		return mMoreInfo;
	}

	public void setMoreInfo(String aMoreInfo)
	{
		mMoreInfo = aMoreInfo;
	}

	public String getShortNote()
	{
		return mShortNote;
	}

	public void setShortNote(String aShortNote)
	{
		mShortNote = aShortNote;
	}

	public boolean containsSetting(EAccountSetting aKey)
	{
		if (mAccSettings.containsKey(aKey))
			return true;
		
		// Recurses up the whole chain, so a key defined by any ancestor counts as present.
		return mGenericTemplate != null && mGenericTemplate.containsSetting(aKey);
	}

    @Override
    public AbstractSettingValue getSettingValue(@NonNull EAccountSetting aKey)
	{
		// Walks the chain nearest first: with this -> B -> C and the key stored only in C, the
		// loop skips this and B and returns C's value object.
		AbstractSettingValue val = mAccSettings.get(aKey);
		
		AccountTemplate gt = mGenericTemplate;
		while (val == null && gt != null)
		{
			val = gt.mAccSettings.get(aKey);
			gt = gt.mGenericTemplate;
		}
		
		// No template in the chain defines the key; this is treated as a missing default and
		// aborts with an unchecked exception.
		if (val == null)
		{
			String txt = "Account setting default value not defined for: " + aKey.getName();
			Log.e(TAG, txt);
			throw new RuntimeException(txt);
		}
		
		return val;
	}

	@Override
	public void set(@NonNull EAccountSetting aKey, AbstractSettingValue aValue) {
		// Replaces the stored value object itself, unlike the Object overload below, which assigns
		// into an existing instance.
		mAccSettings.put(aKey, aValue);
	}

    @Override
    public void set(@NonNull EAccountSetting key, Object value) {
        // Only this template's own map is checked, so setting a key that is inherited creates a
        // fresh value here and leaves the generic template's value unchanged.
        AbstractSettingValue result = mAccSettings.get(key);
        if (result == null) {
            result = key.getType().getInstance();
            mAccSettings.put(key, result);
        }
        result.assign(value);
    }

    /**
     * When STUN for SIP is on for a network, rport and connection reuse are turned off for it;
     * when STUN is on, TURN is turned off. Each network is handled separately.
     */
    private void applyNatTraversalRules()
	{
		if (getBool(EAccountSetting.UseStunSipWifi))
		{
			set(EAccountSetting.RPortWifi, false);
			set(EAccountSetting.ConnectionReuseWifi, false);
		}
		
		if (getBool(EAccountSetting.UseStunSipMobile))
		{
			set(EAccountSetting.RPortMobile, false);
			set(EAccountSetting.ConnectionReuseMobile, false);
		}
		
		if (getBool(EAccountSetting.UseStunWifi))
		{
			set(EAccountSetting.UseTurnWifi, false);
		}

		if (getBool(EAccountSetting.UseStunMobile))
		{
			set(EAccountSetting.UseTurnMobile, false);
		}
	}
	
	/**
	 * Does nothing for non-SIP templates. The rules run first so that determineStrategy sees the
	 * adjusted flags.
	 */
	public void ensureNatTraversalStrategyIsConsistent(ISettings<ESetting> aGlobalsTemplate)
	{
		if (getAccountType() == EAccountType.Sip)
		{
			applyNatTraversalRules();
			
			ENatTravStrategy strategy = getEnum(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class);
			Set<ENatTravStrategy> possibleStrategies = ENatTravStrategy.determineStrategy(this, aGlobalsTemplate);
			
			if (!possibleStrategies.contains(strategy))
			{
				// An empty candidate set, or a stored Custom strategy, leaves or sets Custom;
				// otherwise the first element the set's iterator yields replaces the stored
				// strategy.
				if (possibleStrategies.isEmpty() || strategy == ENatTravStrategy.Custom)
					set(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.Custom);
				else
					set(EAccountSetting.NatTraversalStrategy, possibleStrategies.iterator().next());
			}
		}
	}
	
	public void setNatTraversalStrategy(ENatTravStrategy aStrategy, ISettings<ESetting> aGlobalsTemplate)
	{
		if (getAccountType() == EAccountType.Sip)
		{
			set(EAccountSetting.NatTraversalStrategy, aStrategy);
			// The strategy is stored before it is applied, so applyStrategy reads the new value
			// from this template.
			aStrategy.applyStrategy(this, aGlobalsTemplate);
		}
	}
	
	public AccountTemplate getGenericTemplate()
	{
		return mGenericTemplate;
	}

	/**
	 * A mismatching account type only logs a warning; the generic template's type still overwrites
	 * this one. Passing null detaches the chain but keeps the current account type.
	 */
	public void setGenericTemplate(AccountTemplate aGenericTemplate)
	{
		if (aGenericTemplate != null)
		{
			if (getAccountType() != null && getAccountType() != aGenericTemplate.getAccountType())
				Log.w(TAG, "setGenericTemplate - generic template account type does not match this template account type");
			
			setAccountType(aGenericTemplate.getAccountType());
		}
			
		mGenericTemplate = aGenericTemplate;
	}
	
	private <T> T getGlobal(ESetting aKey, Type[] aTargetTypes)
	{
		AbstractSettingValue val = getGlobalSettingValue(aKey);
		// The cast is unchecked; the caller's chosen target type must match T or the failure
		// surfaces at the call site.
		return (T) val.convert(null, aTargetTypes);
	}
	
	private void setGlobal(ESetting aKey, Object aValue)
	{
		AbstractSettingValue val = mGlobalSettings.get(aKey);
		if (val == null)
		{
			val = aKey.getType().getInstance();
			mGlobalSettings.put(aKey, val);
		}
		
		val.assign(aValue);
	}
	
	public int getGlobalInt(ESetting aKey)
	{
		return getGlobal(aKey, new Type[]{Integer.class});
	}
	
	public void setGlobal(ESetting aKey, int aValue)
	{
		// Boxing to Integer makes the call resolve to the private Object overload, which creates
		// or reuses the stored value.
		setGlobal(aKey, Integer.valueOf(aValue));
	}
	
	public boolean getGlobalBool(ESetting aKey)
	{
		return getGlobal(aKey, new Type[]{Boolean.class});
	}
	
	public void setGlobal(ESetting aKey, Boolean aValue)
	{
		// The (Object) cast picks the private setGlobal(ESetting, Object); without it the call
		// would resolve to this same method and recurse forever. The same holds for the String,
		// Variant, array and List overloads.
		setGlobal(aKey, (Object) aValue);
	}
	
	public String getGlobalStr(ESetting aKey)
	{
		return getGlobal(aKey, new Type[]{String.class});
	}
	
	public void setGlobal(ESetting aKey, String aValue)
	{
		setGlobal(aKey, (Object) aValue);
	}
	
	public Variant getGlobalVar(ESetting aKey)
	{
		return getGlobal(aKey, new Type[]{Variant.class});
	}

	public Variant getGlobalVar(ESetting aKey, Variant aDefault)
	{
		return (Variant) getGlobalSettingValue(aKey).convert(aDefault);
	}

	public void setGlobal(ESetting aKey, Variant aValue)
	{
		setGlobal(aKey, (Object) aValue);
	}
	
	public <T> T[] getGlobalArray(ESetting aKey, Type aArrayElemType)
	{
		AbstractSettingValue val = getGlobalSettingValue(aKey);
		return (T[]) val.convert(null, aArrayElemType);
	}
	
	public <T> T[] getGlobalArray(ESetting aKey, T[] aDefaultValue)
	{
		AbstractSettingValue val = getGlobalSettingValue(aKey);
		return (T[]) val.convert(aDefaultValue);
	}
	
	public <T> void setGlobal(ESetting aKey, T[] aValue)
	{
		setGlobal(aKey, (Object) aValue);
	}
	
	public <T> List<T> getGlobalList(ESetting aKey, Type aElemsType)
	{
		AbstractSettingValue val = getGlobalSettingValue(aKey);
		return (List<T>) val.convert(null, List.class, aElemsType);
	}
	
	public <T> List<T> getGlobalList(ESetting aKey, List<T> aDefaultValue)
	{
		AbstractSettingValue val = getGlobalSettingValue(aKey);
		return (List<T>) val.convert(aDefaultValue);
	}
	
	public <T> void setGlobal(ESetting aKey, List<T> aValue)
	{
		setGlobal(aKey, (Object) aValue);
	}

	/**
	 * Lists only this template's own overrides, in enum order; keys that exist only in the generic
	 * template are not included.
	 */
	public ESetting[] getGlobalOverrides()
	{
		ESetting[] settings = new ESetting[mGlobalSettings.size()];
		settings = mGlobalSettings.keySet().toArray(settings);
		return settings;
	}

	public AbstractSettingValue getGlobalSettingValue(ESetting aKey)
	{
		AbstractSettingValue val = mGlobalSettings.get(aKey);
		
		// Only the immediate generic template is consulted, not its ancestors, so an override two
		// levels up is not found here.
		if (val == null && mGenericTemplate != null)
			val = mGenericTemplate.mGlobalSettings.get(aKey);
		
		if (val == null)
		{
			String txt = "Global setting override not defined for: " + aKey.getName();
			Log.e(TAG, txt);
			throw new RuntimeException(txt);
		}
		
		return val;
	}
	
	public void setGlobal(ESetting aKey, AbstractSettingValue aValue)
	{
		// Stores the given instance as-is; a later setGlobal with a plain value then assigns into
		// this same object.
		mGlobalSettings.put(aKey, aValue);
	}
	
	public Map<EGuiElement, EGuiVisibility> getVisibilities()
	{
		return getVisibilities(true);
	}	
	
	/**
	 * Builds a new map, so callers may change it without affecting the template. Generic entries,
	 * which already include their own ancestors, go in first and are then overwritten by this
	 * template's entries.
	 */
	public Map<EGuiElement, EGuiVisibility> getVisibilities(boolean aIncludeGeneric)
	{
		Map<EGuiElement, EGuiVisibility> visibilities = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
		
		if (aIncludeGeneric && mGenericTemplate != null)
		{
			for (Entry<EGuiElement, EGuiVisibility> entry : mGenericTemplate.getVisibilities().entrySet())
				visibilities.put(entry.getKey(), entry.getValue());
		}
			
		for (Entry<EGuiElement, EGuiVisibility> entry : mGuiVisibilities.entrySet())
			visibilities.put(entry.getKey(), entry.getValue());
		
		return visibilities;
	}
	
	public Map<EGuiElement, EGuiVisibility> getVisibilitiesForAdd()
	{
		return getVisibilitiesForAdd(true);
	}
	
	/**
	 * Layering, later wins: generic shared entries, own shared entries, the generic template's own
	 * add entries, then this template's add entries. For example, a generic add entry overrides
	 * this template's shared entry for the same element.
	 */
	public Map<EGuiElement, EGuiVisibility> getVisibilitiesForAdd(boolean aIncludeGeneric)
	{
		Map<EGuiElement, EGuiVisibility> visibilityForAdd = getVisibilities(aIncludeGeneric);
		
		if (aIncludeGeneric && mGenericTemplate != null)
		{
			// getGuiElementsForAdd returns only the generic template's own add keys, so add
			// entries of higher ancestors are not merged here.
			for (EGuiElement guiKey : mGenericTemplate.getGuiElementsForAdd())
				visibilityForAdd.put(guiKey, mGenericTemplate.getVisibilityForAdd(guiKey));
		}
			
		for (Entry<EGuiElement, EGuiVisibility> entry : mGuiVisibilitiesForAdd.entrySet())
			visibilityForAdd.put(entry.getKey(), entry.getValue());
		
		return visibilityForAdd;
	}
	
	public void setVisibilities(Map<EGuiElement, EGuiVisibility> aVisibilities)
	{
		// The map is replaced, not merged: elements missing from aVisibilities lose their override
		// and fall back to the generic template.
		mGuiVisibilities.clear();
		for (Entry<EGuiElement, EGuiVisibility> entry : aVisibilities.entrySet())
		{
			mGuiVisibilities.put(entry.getKey(), entry.getValue());
		}
	}

	public void setVisibilitiesForAdd(Map<EGuiElement, EGuiVisibility> aVisibilities)
	{
		mGuiVisibilitiesForAdd.clear();
		for (Entry<EGuiElement, EGuiVisibility> entry : aVisibilities.entrySet())
		{
			mGuiVisibilitiesForAdd.put(entry.getKey(), entry.getValue());
		}
	}
	
	public void setVisibility(EGuiElement koKey, EGuiVisibility aGui)
	{
		mGuiVisibilities.put(koKey, aGui);
	}
	
	public void setVisibilityForAdd(EGuiElement koKey, EGuiVisibility aGui)
	{
		mGuiVisibilitiesForAdd.put(koKey, aGui);
	}
	
	/**
	 * Only this template's own elements; inherited ones are reached through getVisibility or
	 * getVisibilities.
	 */
	public EGuiElement[] getGuiElements()
	{
		return mGuiVisibilities.keySet().toArray(new EGuiElement[mGuiVisibilities.size()]);
	}

	public EGuiElement[] getGuiElementsForAdd()
	{
		return mGuiVisibilitiesForAdd.keySet().toArray(new EGuiElement[mGuiVisibilitiesForAdd.size()]);
	}

	public EAccountSetting[] getAccSettings()
	{
		return mAccSettings.keySet().toArray(new EAccountSetting[mAccSettings.size()]);
	}
	
	/**
	 * Searches the chain recursively; returns null and logs an error when no template defines the
	 * element.
	 */
	public EGuiVisibility getVisibility(EGuiElement guiKey)
	{
		if (mGuiVisibilities.containsKey(guiKey))
			return mGuiVisibilities.get(guiKey);
		else if (mGenericTemplate != null)
			return mGenericTemplate.getVisibility(guiKey);
		else
		{
			Log.e(TAG, "GUI visibility not defined for GUI key: " + guiKey);
			return null;
		}
	}

	/**
	 * Checks own add entries, then the immediate generic template's add entries, then falls back
	 * to the shared visibility looked up through the whole chain.
	 */
	public EGuiVisibility getVisibilityForAdd(EGuiElement guiKey)
	{
		if (mGuiVisibilitiesForAdd.containsKey(guiKey))
			return mGuiVisibilitiesForAdd.get(guiKey);
		else if (mGenericTemplate != null && mGenericTemplate.mGuiVisibilitiesForAdd.containsKey(guiKey))
			return mGenericTemplate.mGuiVisibilitiesForAdd.get(guiKey);
		else
			return getVisibility(guiKey);
	}
}
