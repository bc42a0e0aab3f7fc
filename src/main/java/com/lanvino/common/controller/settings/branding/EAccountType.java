package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.util.Log;

import java.util.Map;

/** Account type determines the set of account settings that this account holds
 */
public enum EAccountType
{
	/** SIP account */
	Sip, 
	/** XMPP (Chat) account */
	Xmpp,
	/** SMS API account */
	SmsApi;
	
	private final static String TAG = "EAccountType";
	
	private EAccountSetting[] mIdentifierFields;
	private EAccountSetting[] mMandatoryFields;
	
	/**
	 * The match ignores case. Null or an unknown name throws IllegalArgumentException.
	 */
	public static EAccountType valueOfIgnoreCase(String aName)
	{
		if (aName == null)
			throw new IllegalArgumentException();
		
		for (EAccountType at : values())
			if (at.name().equalsIgnoreCase(aName))
				return at;
		
		throw new IllegalArgumentException();
	}
	
	/*
	 * All fields that are mandatory to fill by account wizard. 
	 */
	public EAccountSetting[] getMandatoryFields() 
	{
		// The array is built lazily and cached per constant. Callers get the cached array itself,
		// so changing it changes every later result.
		if (mMandatoryFields == null)
		{
			switch (this)
			{
				case Sip:
					mMandatoryFields = new EAccountSetting[] {
							EAccountSetting.AccountName,
							EAccountSetting.UserName,
							EAccountSetting.Password,
							EAccountSetting.Domain
					};
					break;
				case Xmpp:
					mMandatoryFields = new EAccountSetting[] {
							EAccountSetting.AccountName,
							EAccountSetting.UserName,
							EAccountSetting.Password,
							EAccountSetting.Domain
					};
					break;
				case SmsApi:
					mMandatoryFields = new EAccountSetting[] {
							EAccountSetting.AccountName,
							EAccountSetting.UserName,
							EAccountSetting.RemoteSyncServer,
							EAccountSetting.RemoteSyncPassword
					};
					break;
			}
		}
		
		return mMandatoryFields;
	}

	/*
	 * Fields that together identify an account. 
	 */
	public EAccountSetting[] getIdentifierFields() 
	{
		// Every type uses UserName and one server field (Domain, or RemoteSyncServer for SmsApi),
		// which keeps identifiers for different types comparable in shape.
		if (mIdentifierFields == null)
		{
			switch (this)
			{
				case Sip:
					mIdentifierFields = new EAccountSetting[] {
							EAccountSetting.UserName,
							EAccountSetting.Domain
					};
					break;
				case Xmpp:
					mIdentifierFields = new EAccountSetting[] {
							EAccountSetting.UserName,
							EAccountSetting.Domain
					};
					break;
				case SmsApi:
					mIdentifierFields = new EAccountSetting[] {
							EAccountSetting.UserName,
							EAccountSetting.RemoteSyncServer
					};
					break;
			}
		}
		
		return mIdentifierFields;
	}
	
	/**
	 * Concatenation of the account type and all identifier fields for provided account. 
	 * @param aSettings - settings reader to fetch identifiers from.
	 * @return - identifier; empty string if the account type is not defined
	 */
	public static String getIdentifier(ISettingsReader<EAccountSetting> aSettings)
	{
		AbstractSettingValue val = aSettings.getSettingValue(EAccountSetting.Type);
		// If no account type is set, the result is an empty string, and no identifier fields are
		// read.
		if (val == null)
		{
			Log.e(TAG, "getIdentifier - account type is not defined");
			return "";
		}
		else
		{
			EAccountType type = (EAccountType) val.convert(null, EAccountType.class);
			
			StringBuilder bui = new StringBuilder();
			bui.append(type.name());
			
			// Example: Sip with UserName "u1" and Domain "d1" gives "Sip|u1|d1". A missing field
			// keeps its separator, as in "Sip||d1".
			for (EAccountSetting accs : type.getIdentifierFields())
			{
				bui.append('|');
				val = aSettings.getSettingValue(accs);
				
				if (val == null)
					Log.e(TAG, "getIdentifier - value not provided for identifier field: " + accs.name());
				else
					bui.append(val.convert(null, String.class));
			}
			
			return bui.toString();
		}
	}

	/**
	 * Concatenation of the account type and all identifier fields for provided account. 
	 * @param aSettings - settings map to fetch identifiers from.
	 * @return - identifier; empty string if the account type is not defined
	 */
	public static String getIdentifier(Map<EAccountSetting, AbstractSettingValue> aSettings)
	{
		// Same format as the reader overload, read directly from a raw settings map.
		AbstractSettingValue val = aSettings.get(EAccountSetting.Type);
		if (val == null)
		{
			Log.e(TAG, "getIdentifier - account type is not defined");
			return "";
		}
		else
		{
			EAccountType type = (EAccountType) val.convert(null, EAccountType.class);
			
			StringBuilder bui = new StringBuilder();
			bui.append(type.name());
			
			for (EAccountSetting accs : type.getIdentifierFields())
			{
				bui.append('|');
				val = aSettings.get(accs);
				
				if (val == null)
					Log.e(TAG, "getIdentifier - value not provided for identifier field: " + accs.name());
				else
					bui.append(val.convert(null, String.class));
			}
			
			return bui.toString();
		}
	}
}
