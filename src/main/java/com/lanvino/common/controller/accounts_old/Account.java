/*
 * Holds one account's settings as two enum-keyed maps: committed values and pending edits. Edits
 * made through set() pile up as pending entries, getSettingValue() returns a pending value ahead
 * of the committed one, and applyChanges() or clearChanges() ends the edit. isReregisterRequired()
 * must be asked before applyChanges(), because applying empties the pending map. Alongside the
 * settings the class keeps runtime state that is not a setting: registration status and error,
 * source address, two SDK status numbers, and a map from session ids to SDK handles. Every
 * constructor fills a value for every setting, from a template or map or from type defaults.
 */
package com.lanvino.common.controller.accounts_old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ENatTravStrategy;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.utils.AbstractSettings;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Model class representing an account
 * 
 */
public class Account extends AbstractSettings<EAccountSetting>
{
	private static final String TAG = "Account";
	
	/**
	 * Committed values, one entry per EAccountSetting once a public constructor has run.
	 */
	private Map<EAccountSetting, AbstractSettingValue> mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
	/**
	 * Pending edits that are not yet committed. Only applyChanges() moves them into mAccSettings,
	 * and hasChanges() and isReregisterRequired() look only at this map.
	 */
	private Map<EAccountSetting, AbstractSettingValue> mChanges = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);

	/**
	 * Settings whose pending change makes isReregisterRequired() return true. Any setting left out
	 * of this set can change without a re-register. For example, Nickname is absent, so renaming
	 * alone reports false.
	 */
	private static EnumSet<EAccountSetting> sAccSettingsThatRequireAccountReregistration = EnumSet.noneOf(EAccountSetting.class);
	static
    {
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.SipTransport);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.KeepAliveWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.KeepAlive3G);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.RegInterval);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.RegIntervalMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.AuthName);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UserName);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.DisplayName);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.Domain);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.OutProxy);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.Password);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.AllowIncomingCalls);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.PassiveSessionTimer);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.VerifyTlsCert);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.SSlTransport);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseInstanceId);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseRinstance);

        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.RPortWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.RPortMobile);

        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.ConnectionReuseWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.ConnectionReuseMobile);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.EnableIMS);

        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseTsmAcc);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TsmSrvAcc);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TsmTransportAcc);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TscfMediaRedundancyFactorAcc);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TscfMediaUseBalancingAcc);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TscfUseNagleAcc);

        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.AuthRealm);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.AlwaysRouteViaOutboundProxy);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CustomDns1);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CustomDns2);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CustomDns3);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CustomDns4);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CapabilityList);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.IpVersionTypeWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.IpVersionTypeMobile);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.EnableNat64SupportWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.EnableNat64SupportMobile);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CertPublicKeysRequired);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CertPublicKeysAccepted);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseMethodParamInReferTo);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.XmppKeepalive);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.XmppKeepAliveUsePing);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.XmppPriority);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.XmppResource);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseIceWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseStunWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseTurnWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseIceMobile);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseStunMobile);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseTurnMobile);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseDnsSrv);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.StunTurnSrv);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TurnSrvUsername);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TurnSrvPassword);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.EnablePRACK);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UsePushNotifications);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.PublicPushMode);
    }
    
    /**
     * Runtime status, separate from the Enabled setting. The constructors derive it from Enabled,
     * and setAccountStatus() changes both together.
     */
    private EAccountStatus mAccountStatus = EAccountStatus.Disabled;
    
    private int mRegistrationErrorCode;
    private String mRegistrationErrorMessage = "";
    private String mSourceAddress;
    private int lastSdkAccountStatus = 3;
    private int actualTransportType = 5;
    
    /**
     * A handle of -1 marks a session that has no SDK handle yet, and getStrettoSessionId() looks
     * for that value.
     */
    private Map<String, Integer> mTunnelMap = new HashMap<String, Integer>(); // stretto session id to SDK handle
    private String mStrettoTunnelUrl;

    private boolean serverPushLogout;


    /**
     * Used only by clone(), which fills the empty maps itself.
     */
    private Account()
    {
        super();
    }

    public Account(AccountTemplate accountTemplate)
    {
        super();
        initializeFromTemplate(accountTemplate);
    }

    public Account(Map<EAccountSetting, AbstractSettingValue> values)
    {
        super();
        initializeFormSettings(values);
    }

    private void initialize()
    {
        for (EAccountSetting setting : EAccountSetting.values())
        {
            AbstractSettingValue settingValue = setting.getType().getInstance();
            mAccSettings.put(setting, settingValue);
        }
        
        if (getBool(EAccountSetting.Enabled))
        {
            mAccountStatus = EAccountStatus.TryingToRegister;
        }
        else
        {
            mAccountStatus = EAccountStatus.Disabled;
        }
    }
    
    /**
     * Each supplied value is cloned, so later edits to the caller's map values do not reach this
     * account. Settings that are missing or mapped to null get their type's default instance. The
     * initial status follows the resulting Enabled value: TryingToRegister if true, Disabled
     * otherwise.
     */
    private void initializeFormSettings(Map<EAccountSetting, AbstractSettingValue> values)
    {
        for (EAccountSetting setting : EAccountSetting.values())
        {
            AbstractSettingValue settingValue = null;
            if(values.get(setting) != null){
                settingValue = values.get(setting).clone();
            }
            else{
                settingValue = setting.getType().getInstance();
            }
            mAccSettings.put(setting, settingValue);
        }
        
        if (getBool(EAccountSetting.Enabled))
        {
            mAccountStatus = EAccountStatus.TryingToRegister;
        }
        else
        {
            mAccountStatus = EAccountStatus.Disabled;
        }
    }
    
    /**
     * Works like initializeFormSettings but reads from the template. Only settings the template
     * contains are cloned from it, and every other setting gets its type default.
     */
    private void initializeFromTemplate(AccountTemplate accountTemplate)
    {
        for (EAccountSetting setting : EAccountSetting.values())
        {
            AbstractSettingValue settingValue = null;
            if(accountTemplate.containsSetting(setting)){
                settingValue = accountTemplate.getSettingValue(setting).clone();
            }
            else{
                settingValue = setting.getType().getInstance();
            }
            mAccSettings.put(setting, settingValue);
        }
        
        if (getBool(EAccountSetting.Enabled))
        {
            mAccountStatus = EAccountStatus.TryingToRegister;
        }
        else
        {
            mAccountStatus = EAccountStatus.Disabled;
        }
    }

    /**
     * Register account session mapper. 
     *
     * @param SessionId stretto session id
     * @param handleSdk SDK handle for the session
     */
    public void addStrettoSession(String SessionId, int handleSdk)
    {
        // Stores the session under the given id. A second call with the same id replaces the
        // earlier handle.
        mTunnelMap.put(SessionId, handleSdk);
    }
    
    /**
     * Apply pending changes to the account settings.
     */
    public void applyChanges()
    {
        // Pending value objects move into the committed map as they are, not as copies, and then
        // the pending map is cleared. Because of that clear, call isReregisterRequired() and
        // hasChanges() before this method.
        for(EAccountSetting setting : mChanges.keySet())
        {
            AbstractSettingValue value = mChanges.get(setting);
            mAccSettings.put(setting, value);
        }
        mChanges.clear();
    }
    
    /**
     * Discard pending changes.
     */
    public void clearChanges()
    {
        mChanges.clear();
    }
    
    /**
     * Creates duplicate of this instance.
     * 
     * @return Duplicated account.
     */
    public Account clone()
    {
        // Committed values are cloned one by one, and status, error and SDK fields are copied.
        // Pending changes, tunnel sessions, the tunnel URL and the push-logout flag start empty or
        // default in the duplicate.
        Account duplicate = new Account();
        for (Map.Entry<EAccountSetting, AbstractSettingValue> e : mAccSettings.entrySet())
        {
            duplicate.mAccSettings.put(e.getKey(), e.getValue().clone());
        }
        duplicate.mAccountStatus = mAccountStatus;
        duplicate.mRegistrationErrorCode = mRegistrationErrorCode;
        duplicate.mRegistrationErrorMessage = mRegistrationErrorMessage;
        duplicate.mSourceAddress = mSourceAddress;
        duplicate.lastSdkAccountStatus = lastSdkAccountStatus;
        duplicate.actualTransportType = actualTransportType;
        return duplicate;
    }
    
    /**
     * Copies all new changes to another account instance
     * 
     * @param another Destination instance.
     */
    public void copyChangesTo(Account another)
    {
        // Each pending value object is passed to another.set(setting, AbstractSettingValue). Both
        // accounts then hold the same instances as pending values, and that set() throws if a
        // value's type does not match its setting.
        for(EAccountSetting setting : mChanges.keySet())
        {
            another.set(setting, mChanges.get(setting));
        }
    }
    
    public AccountTemplate copyValuesToTemplate(AccountTemplate template)
    {
        // Copies only committed values, each cloned. Pending edits are not included.
        for(Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet())
        {
            template.set(entry.getKey(), entry.getValue().clone());
        }
                
        return template;
    }
    
    void disable() {setAccountStatus(EAccountStatus.Disabled);}
    
    public void enable() {setAccountStatus(EAccountStatus.TryingToRegister);}
    
    public void ensureNatTraversalStrategyIsConsistent(ISettings<ESetting> globalSettings)
    {
    }
	
    public boolean equals(Object obj)
    {
        if(!(obj instanceof Account))
            return false;
        
        if(obj == this)
        {
            return true;
        }
        
        Account other = (Account) obj;
        // Equality compares the runtime status and every committed value. Pending changes, error
        // fields and tunnel sessions play no part.
        if(mAccountStatus != other.mAccountStatus)
        {
            return false;
        }
        
        if(mAccSettings.size() != other.mAccSettings.size())
        {
            return false;
        }
        
        for (Map.Entry<EAccountSetting, AbstractSettingValue> e : mAccSettings.entrySet())
        {
            AbstractSettingValue sValue = other.mAccSettings.get(e.getKey());
            if(sValue == null || !sValue.equals(e.getValue()))
            {
                return false;
            }
        }
        return true;
    }
	
    public Map<EAccountSetting, AbstractSettingValue> getAccountSettings()
    {
        // Returns the live committed map, so writing to it skips the pending-change tracking.
        return mAccSettings;
    }

    public EAccountStatus getAccountStatus() {
		return mAccountStatus;
	}

    public int getActualTransportType() {
        return actualTransportType;
    }

    public boolean getAllow3gCallAcc(@NonNull Context context) {
        // With the global FeatureGenband flag on, the stored value is returned as is. Otherwise it
        // is negated, so for example Disable3gCallAcc = false yields true.
        if(Settings.get(context).getBool(ESetting.FeatureGenband)){
            return getBool(EAccountSetting.Disable3gCallAcc);
        }
        else{
            return !getBool(EAccountSetting.Disable3gCallAcc);
        }
    }

    public boolean getAllowVoipCallAcc(@NonNull Context context) {
        // Same inversion rule as getAllow3gCallAcc, applied to DisableVoipCallsAcc.
        if(Settings.get(context).getBool(ESetting.FeatureGenband)){
            return getBool(EAccountSetting.DisableVoipCallsAcc);
        }
        else{
            return !getBool(EAccountSetting.DisableVoipCallsAcc);
        }
    }

    public String getHandOffMethod() {
        return getStr(EAccountSetting.HandOffMethod);
    }
    
    public String getHandOffNumber() {
        return getStr(EAccountSetting.HandOffNumber);
    }
    
    public int getId() {return getInt(EAccountSetting.Id);}

    public int getLastSdkAccountStatus() {
        return lastSdkAccountStatus;
    }

    /**
     * Checks for mandatory fields; returns first mandatory EAccountSetting type that is not set (null, or "").
     * If everything is ok - returns null.
     *
     * @return enum type of mandatory field which is missing, or null
     */
    public EAccountSetting getMissingMandatoryField()
    {
        // The default list of mandatory fields. SmsApi accounts swap Password and Domain for the
        // remote sync server and password. A field counts as missing when getStr gives null or "".
        // The first missing one in list order is returned: for a SIP account with every field set
        // except an empty Password, the result is Password.
        EAccountSetting[] fields = {
                EAccountSetting.Nickname,
                EAccountSetting.AccountName,
                EAccountSetting.UserName,
                EAccountSetting.Password,
                EAccountSetting.Domain};

        if (getType() == EAccountType.Xmpp)
        {
            fields = new EAccountSetting[]
                    {
                        EAccountSetting.Nickname,
                        EAccountSetting.AccountName,
                        EAccountSetting.UserName,
                        EAccountSetting.Password,
                        EAccountSetting.Domain
                    };
        }
        
        if (getType() == EAccountType.SmsApi)
        {
            fields = new EAccountSetting[]
                    {
                        EAccountSetting.Nickname,
                        EAccountSetting.AccountName,
                        EAccountSetting.UserName,
                        EAccountSetting.RemoteSyncServer,
                        EAccountSetting.RemoteSyncPassword
                    };

        }

        for (EAccountSetting field : fields)
        {
            String value = getStr(field);

            if ((value == null) || (value.equals("")))
            {
                return field;
            }
        }

        return null;
    }

    public int getRegistrationErrorCode()
    {
        return mRegistrationErrorCode;
    }
    
    public String getRegistrationErrorMessage()
    {
        return mRegistrationErrorMessage;
    }
    
    public int getSdkHandleForSessionId(String sessionId)
    {
        // Gives -1 both for an unknown id and for an id stored with handle -1.
        Integer sdkId = mTunnelMap.get(sessionId);
        if(sdkId == null)
            return -1;
        
        return sdkId;
    }

    public AbstractSettingValue getSettingValue(@NonNull EAccountSetting setting)
    {
        // Return previously set non committed value?
        AbstractSettingValue settingValue = mChanges.get(setting);
        if(settingValue != null)
            return settingValue;

        settingValue = mAccSettings.get(setting);
        if (settingValue == null)
        {
            String errorMsg = "Account setting value not defined for: " + setting.getName();
            Log.e(TAG, errorMsg);
            throw new RuntimeException(errorMsg);
        }
        return settingValue;
    }
    
    public String getSourceAddress()
    {
        return mSourceAddress;
    }
    
    public String getStrettoSessionId() 
    {
        if(!mTunnelMap.isEmpty())
        {
            // Returns the id of one session whose handle is -1. If several sessions have -1, the
            // HashMap iteration order decides which one is returned.
            for(Map.Entry<String, Integer> entry : mTunnelMap.entrySet())
            {
                if(entry.getValue() == -1)
                    return entry.getKey();
            }
        }
        
        return null;
    }

    public String getStrettoTunnelUrl()
    {
        return mStrettoTunnelUrl;
    }

    public EAccountType getType() {return (EAccountType)getEnum(EAccountSetting.Type, EAccountType.class);}

    public boolean hasChanges()
    {
        return !mChanges.isEmpty();
    }
    
    public boolean hasStrettoSessionId(String strettoSessionId)
    {        
        return mTunnelMap.get(strettoSessionId) != null;        
    }
    
    public boolean isEnabled() {return getBool(EAccountSetting.Enabled);}
    
	/**
     * Compares this with a, returning true if this has same type, domain and username as a has.
     * @param a Another account
     * @return True if they are matching.
     */
    public boolean isMatching(Account a)
    {
        return isMatching(a.getType(), a.getStr(EAccountSetting.Domain), a.getStr(EAccountSetting.UserName));
    }

    /**
     * Checks whether this has particular type, domain and username.
     * 
     * @return True in case of account matches.
     */
    public boolean isMatching(EAccountType type, String domain, String userName)
    {
        // A null or empty domain or user name never matches, even when this account's own values
        // are empty as well.
        return  type == getType() &&
                !TextUtils.isEmpty(domain) &&
                domain.equals(getStr(EAccountSetting.Domain)) &&
                !TextUtils.isEmpty(userName) &&
                userName.equals(getStr(EAccountSetting.UserName));
    }

    public boolean isRegistered()
    {
        return mAccountStatus.isRegistered();
    }

    /**
     * if no change require to reregister, returns false. otherwise return true.
     * 
     * @return true if a pending change requires re-registration
     */
    public boolean isReregisterRequired()
    {
        // True as soon as any pending setting is in the re-registration set. Only pending changes
        // count, so once applyChanges() has run this returns false.
        for (EAccountSetting setting : mChanges.keySet())
        {
            // found setting that requires server-level account re-register => account also require re-register
            if (sAccSettingsThatRequireAccountReregistration.contains(setting))
            {
                return true;
            }
        }

        // no change require to reregister
        return false;
    }

    public boolean isServerPushLogout() {
        return serverPushLogout;
    }

    public boolean isStrettoTunnelAccountEnabled()
    {
        return !mTunnelMap.isEmpty();
    }
    
    public int numberOfTunnels()
    {
        return mTunnelMap.size();
    }
    
    
    public void removeStrettoSession(String sessionId)
    {
        mTunnelMap.remove(sessionId);
    }

    @Override
    public void set(@NonNull EAccountSetting setting, AbstractSettingValue value)
    {
        // Unlike the Object overload, this stores the given instance itself as pending, even when
        // it equals the committed value. A null value or a type mismatch throws instead.
        if(value == null)
        {
            Log.e(TAG, "set(EAccountSetting setting, SimpleSettingValue value) - value is null.");
            throw new RuntimeException("set(EAccountSetting setting, SimpleSettingValue value) - value is null.");
        }
        
        if(!setting.getType().equals(value.getType()))
        {
            Log.e(TAG, "set(EAccountSetting setting, SimpleSettingValue value) - incompatible setting types.");
            throw new RuntimeException("set(EAccountSetting setting, SimpleSettingValue value) - incompatible setting types.");
        }
        
        mChanges.put(setting, value);
    }

    @Override
    public void set(@NonNull EAccountSetting setting, Object value)
    {
        // A fresh default instance is created rather than a copy of the committed value, so
        // assign() must set the whole value. It becomes pending only once assign() succeeds.
        AbstractSettingValue settingVal = mChanges.get(setting);
        if(settingVal == null)
        {
            settingVal = setting.getType().getInstance();
        }
        try
        {
        	// A value that fails to parse is only logged. A pending entry keeps what it held before.
        	settingVal.assign(value);
        	mChanges.put(setting, settingVal);
        }
        catch(NumberFormatException nfe)
        {
        	Log.e(TAG, "NumberFormatException set: " + nfe);
        }
        
        // Editing a setting back to its committed value drops the pending entry. For example,
        // setting Enabled to true while the committed value is true leaves hasChanges() false.
        if(settingVal.equals(mAccSettings.get(setting)))
        {
            mChanges.remove(setting);
        }
    }

    void setAccountStatus(EAccountStatus status)
    {
        set(EAccountSetting.Enabled, status.isEnabled());
        mAccountStatus = status;
    }

    public void setActualTransportType(int actualTransportType) {
        this.actualTransportType = actualTransportType;
    }

    public void setId(int id)
    {
        // Writes straight into the committed value, bypassing pending changes. The change
        // therefore never shows up in hasChanges() or isReregisterRequired().
        AbstractSettingValue settingValue = mAccSettings.get(EAccountSetting.Id);
        if (settingValue == null)
        {
            settingValue = EAccountSetting.Id.getType().getInstance();
            mAccSettings.put(EAccountSetting.Id, settingValue);            
        }
        settingValue.assign(id);
    }

    public void setLastSdkAccountStatus(int lastSdkAccountStatus) {
        this.lastSdkAccountStatus = lastSdkAccountStatus;
    }

    public void setNatTraversalStrategy(ENatTravStrategy natTravStrategy, ISettings<ESetting> globalSettings)
    {
    	set(EAccountSetting.NatTraversalStrategy, natTravStrategy);
    }
    
    void setNickname(String nickname)
    {
        // Like setId, this assigns the committed value directly and records no pending change.
        AbstractSettingValue settingValue = mAccSettings.get(EAccountSetting.Nickname);
        if (settingValue == null)
        {
            settingValue = EAccountSetting.Nickname.getType().getInstance();
            mAccSettings.put(EAccountSetting.Nickname, settingValue);
        }
        settingValue.assign(nickname);
    }

    void setRegistrationErrorCode(int errorCode)
    {
        mRegistrationErrorCode = errorCode;
    }
    
    public void setRegistrationErrorMessage(String errorMsg)
    {
        mRegistrationErrorMessage = errorMsg;
    }

    public void setServerPushLogout(boolean serverPushLogout) {
        this.serverPushLogout = serverPushLogout;
    }
    
    public void setSourceAddress(String address)
    {
        mSourceAddress = address;
    }
    
    public void setStrettoTunnelUrl(String tunnelUrl)
    {
        mStrettoTunnelUrl = tunnelUrl;
    }
	
    public void setValuesFromMap(java.util.Map<EAccountSetting, AbstractSettingValue> values) {
		// Each entry goes through set(EAccountSetting, AbstractSettingValue). The values become
		// pending uncloned, and a null or wrongly typed value throws partway through the map.
		for (java.util.Map.Entry<EAccountSetting, AbstractSettingValue> entry : values.entrySet()) {
			set(entry.getKey(), entry.getValue());
		}
	}

    public EAccountResult validatePushSettings(boolean briaPushServer) {
        final EAccountType type = (EAccountType) getEnum(EAccountSetting.Type, EAccountType.class);
        // Only SIP accounts are checked, and every other type returns Success. The checks run in
        // order and the first failure is returned. For example, a SIP account with a public
        // domain, IPv4 on both networks and TCP transport, checked with briaPushServer false,
        // returns BriaPushServiceFailedUDP before incoming calls are looked at.
        if( type == EAccountType.Sip ) {
            final String domain = getStr(EAccountSetting.Domain);
            if(Validator.isPrivateIpv4(domain)){
                return EAccountResult.BriaPushServicePrivateIPv4;
            }

            final EIpVersionType ipVersionWifi = (EIpVersionType) getEnum(EAccountSetting.IpVersionTypeWifi, EIpVersionType.class);
            final EIpVersionType ipVersionMobile = (EIpVersionType) getEnum(EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);
            if(ipVersionWifi == EIpVersionType.IPv6 || ipVersionMobile == EIpVersionType.IPv6) {
                return EAccountResult.BriaPushServiceFailedIPv6;
            }

            final ESipTransportType sipTransport = (ESipTransportType) getEnum(EAccountSetting.SipTransport, ESipTransportType.class);
            // UDP and AUTO are the only transports accepted here, and the check is skipped
            // entirely when briaPushServer is true.
            if(!briaPushServer && (sipTransport != ESipTransportType.UDP
                    && sipTransport != ESipTransportType.AUTO)) {
                return EAccountResult.BriaPushServiceFailedUDP;
            }
            final boolean allowIncomingCalls = getBool(EAccountSetting.AllowIncomingCalls);
            if(!allowIncomingCalls) {
                return EAccountResult.BriaPushServiceIncomingCallsDisabled;
            }
        }
        return EAccountResult.Success;
    }
}
