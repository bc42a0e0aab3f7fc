/*
 * Holds one account's settings as a map from EAccountSetting to typed AbstractSettingValue
 * objects. The public constructors fill that map for every setting, from a template or a map, and
 * use defaults where no value is given. Committed values are read and written directly on the
 * account. Transaction stages edits in a separate map, reads staged values before committed ones,
 * and either commits the values that differ, reporting which keys changed, or discards them.
 * compare and equals check two accounts value by value, and the rest derive flags, ids and
 * registration state from stored settings.
 */
package com.lanvino.common.controller.accounts.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.ENatTravStrategy;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingEncryptedString;
import com.lanvino.common.controller.settings.core.utils.AbstractSettings;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class AccountData extends AbstractSettings<EAccountSetting> {

    private static final String TAG = AccountData.class.getSimpleName();

    /**
     * Settings that compare skips. Two accounts that differ only in id, nickname or registration
     * state give an empty change set.
     */
    private static final EnumSet<EAccountSetting> sCompareIgnoredSettings = EnumSet.of(EAccountSetting.Id, EAccountSetting.Nickname, EAccountSetting.RegistrationState);
    /**
     * The public constructors hold an entry for every EAccountSetting constant. clone copies
     * whatever keys are present, and setAccountSettings can swap in a caller's map.
     */
    private Map<EAccountSetting, AbstractSettingValue> mAccountSettings;

    /**
     * Used only by clone, which fills the empty map itself.
     */
    private AccountData() {
        mAccountSettings = new EnumMap<>(EAccountSetting.class);
    }

    public AccountData(AccountTemplate template) {
        mAccountSettings = new EnumMap<>(EAccountSetting.class);
        initializeFromTemplate(template);
    }

    public AccountData(Map<EAccountSetting, AbstractSettingValue> accountSettings) {
        mAccountSettings = new EnumMap<>(EAccountSetting.class);
        initializeFormSettings(accountSettings);
    }
    
    /**
     * Turns a stored state name back into the matching constant of the channel's state enum by
     * comparing with name(). An empty or unknown name gives null, so callers must drop that
     * channel. The cast assumes the state class is an enum whose constants implement
     * IRegistrationChannelState.
     */
    private IRegistrationChannelState getChannelState(ERegistrationChannel channel, String stateName) {
        if(TextUtils.isEmpty(stateName)) {
            return null;
        }
        
        for(Enum<?> state : (Enum<?>[]) channel.getStateClass().getEnumConstants()) {
            if(stateName.equals(state.name())) {
                return (IRegistrationChannelState) state;
            }
        }
        
        return null;
    }

    /**
     * Goes over every EAccountSetting constant, not the keys of the input. Each setting gets the
     * clone() of the supplied value, or a fresh default instance of its type when the input has
     * none.
     */
    private void initializeFormSettings(Map<EAccountSetting, AbstractSettingValue> accountSettings) {
        for (EAccountSetting setting : EAccountSetting.values()) {

            AbstractSettingValue value = null;
            AbstractSettingValue settingValue = accountSettings.get(setting);
            if (settingValue != null) {
                value = settingValue.clone();
            } else {
                value = setting.getType().getInstance();
            }
            mAccountSettings.put(setting, value);
        }
    }

    /**
     * Same fill as initializeFormSettings, but containsSetting on the template decides between
     * cloning the template value and a default instance.
     */
    private void initializeFromTemplate(AccountTemplate accountTemplate) {
        for (EAccountSetting setting : EAccountSetting.values()) {

            AbstractSettingValue value = null;
            if (accountTemplate.containsSetting(setting)) {
               value = accountTemplate.getSettingValue(setting).clone();
            } else {
                value = setting.getType().getInstance();
            }
            mAccountSettings.put(setting, value);
        }
    }

    @Override
    public AccountData clone() {
        // Each value is cloned, so later edits to the clone's values do not go through this
        // account's value objects.
        AccountData clone = new AccountData();

        for(Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccountSettings.entrySet()) {
            clone.mAccountSettings.put(entry.getKey(), entry.getValue().clone());
        }
        
        return clone;
    }

    @NonNull
    public Set<EAccountSetting> compare(AccountData destination) {

        Set<EAccountSetting> changedSettings = EnumSet.noneOf(EAccountSetting.class);

        EAccountSetting[] accountSettings = EAccountSetting.values();

        for(EAccountSetting setting : accountSettings) {
            if(sCompareIgnoredSettings.contains(setting)) {
                continue;
            }

            AbstractSettingValue mine = mAccountSettings.get(setting);
            AbstractSettingValue other = destination.mAccountSettings.get(setting);
            if(mine != null && other != null) {
                if(!mine.equals(other)) {
                    changedSettings.add(setting);
                }
            } else if(mine != null || other != null) {
                changedSettings.add(setting);
            }
        }

        return changedSettings;
    }

    /**
     * Writes a clone of every committed value into the given template and returns that same
     * template object.
     */
    public AccountTemplate copyValuesToTemplate(AccountTemplate
                                                        template) {

        Map<EAccountSetting, AbstractSettingValue> settings = mAccountSettings;

        for (Map.Entry<EAccountSetting, AbstractSettingValue> setting : settings.entrySet())
            template.set(setting.getKey(), setting.getValue().clone());

        return template;

    }


    @Override
    public boolean equals(Object object) {
        if(!(object instanceof AccountData)) {
            return false;
        }
        
        if(object == this) {
            return true;
        }
        
        AccountData to = (AccountData) object;
        
        if(mAccountSettings.size() != to.mAccountSettings.size()) {
            return false;
        }
        
        Set<Map.Entry<EAccountSetting, AbstractSettingValue>> entries = mAccountSettings.entrySet();
        for(Map.Entry<EAccountSetting, AbstractSettingValue> entry : entries) {
            AbstractSettingValue toValue = to.mAccountSettings.get(entry.getKey());

            if(toValue == null || !toValue.equals(entry.getValue())) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * Returns the live map itself, so changes through it alter this account without the checks in
     * set.
     */
    public Map<EAccountSetting, AbstractSettingValue> getAccountSettings() {
        return mAccountSettings;
    }

    /**
     * The FeatureGenband app setting flips how DisableVoipCallsAcc is read. With the flag off, a
     * false DisableVoipCallsAcc gives true. With the flag on, the same stored false gives false.
     */
    public boolean getAllowVoipCallAcc(@NonNull Context context) {
        boolean allow;
        if (Settings.get(context).getBool(ESetting.FeatureGenband)) {
            allow = getBool(EAccountSetting.DisableVoipCallsAcc);
        } else {
            allow = !getBool(EAccountSetting.DisableVoipCallsAcc);
        }

        return allow;
    }

    public int getId() {
        return getInt(EAccountSetting.Id);
    }

    public String getIdentifier() {
        return EAccountType.getIdentifier(mAccountSettings);
    }

    /**
     * Returns the first mandatory field of the account type, in getMandatoryFields order, whose
     * string value is null or empty. Returns null when all of them are filled.
     */
    public EAccountSetting getMissingMandatoryField() {
        EAccountSetting[] mandatoryFields = getType().getMandatoryFields();
        for (EAccountSetting mandatoryField : mandatoryFields) {
            String value = getStr(mandatoryField);
            if (value == null || value.equals(""))
                return mandatoryField;
        }

        return null;

    }

    /**
     * Built from the id alone, so id 7 gives "acc_7", whatever the stored Nickname holds.
     */
    @Deprecated
    public String getNickname() {
        return "acc_" + getId();
    }

    @NonNull
    public Map<ERegistrationChannel, IRegistrationChannelState> getRegistrationState() {
        Map<ERegistrationChannel, String> map = getMap(EAccountSetting.RegistrationState, ERegistrationChannel.class, String.class);
        if(map == null) {
            return new EnumMap<>(ERegistrationChannel.class);
        }

        Map<ERegistrationChannel, IRegistrationChannelState> convertedMap = new EnumMap<>(ERegistrationChannel.class);
        for(Map.Entry<ERegistrationChannel, String> entry : map.entrySet()) {
            IRegistrationChannelState state = getChannelState(entry.getKey(), entry.getValue());
            if(state != null) {
                convertedMap.put(entry.getKey(), state);
            }
        }
        return convertedMap;
    }
    
    @Override
    public AbstractSettingValue getSettingValue(@NonNull EAccountSetting key) {
        AbstractSettingValue abstractSettingValue = mAccountSettings.get(key);
        if (abstractSettingValue == null) {
            String errorMsg = "Account setting value not defined for: " + key.getName();
            AccountsLog.e(TAG, errorMsg);
            throw new RuntimeException(errorMsg);
        }

        return abstractSettingValue;
    }

    /**
     * Each call returns a new Transaction bound to this account. Two transactions keep separate
     * pending maps, and the one applied last wins for keys they share.
     */
    public Transaction getTransaction() {
        return new Transaction();
    }

    public EAccountType getType() {
        return (EAccountType) getEnum(EAccountSetting.Type, EAccountType.class);
    }

    /**
     * Two settings sets match when EAccountType derives the same identifier string from both.
     */
    public boolean isMatching(ISettingsReader<EAccountSetting> reader) {
        String identifier1 = getIdentifier();
        String identifier2 = EAccountType.getIdentifier(reader);
        return identifier1.equals(identifier2);
    }

    public boolean isMatching(Map<EAccountSetting, AbstractSettingValue> accountSettings) {
        String identifier1 = getIdentifier();
        String identifier2 = EAccountType.getIdentifier(accountSettings);
        return identifier1.equals(identifier2);
    }

    public boolean isMobileDataAllowed(@NonNull ISettingsReader<ESetting> appSettings) {
        boolean allow;
        if (appSettings.getBool(ESetting.FeatureGenband)) {
            allow = getBool(EAccountSetting.Disable3gCallAcc);
        } else {
            allow = !getBool(EAccountSetting.Disable3gCallAcc);
        }

        return allow;
    }

    /**
     * Ids above 1000 count as temporary, so 1001 gives true and 1000 gives false.
     */
    public boolean isTemporary() {
        return getId() > 1000;
    }

    @Override
    public void set(@NonNull EAccountSetting key, AbstractSettingValue value) {
        
        if(value == null) {
            String errorMessage = "set(EAccountSetting setting, AbstractSettingValue value) - value is null";
            AccountsLog.e(TAG, errorMessage);
            throw new RuntimeException(errorMessage);
        }

        if(!key.getType().equals(value.getType())) {
            String errorMessage = "set(EAccountSetting setting, AbstractSettingValue value) - incompatible setting types";
            AccountsLog.e(TAG, errorMessage);
            throw new RuntimeException(errorMessage);
        }

        // The cast relies on the type check above having matched the Password setting's declared
        // type. The stack trace is logged at debug level to show which caller set an empty
        // password.
        if(key == EAccountSetting.Password && TextUtils.isEmpty(((SettingEncryptedString)value).getValue())) {
            StringBuilder builder = new StringBuilder();
            for(StackTraceElement stackTraceElement : new Throwable().getStackTrace()) {
                builder.append(stackTraceElement.toString());
                builder.append("\n");
            }
            
            AccountsLog.d(TAG, "set - Empty password set for account " + getStr(EAccountSetting.AccountName) + ":\n" + builder.toString());
        }
        
        mAccountSettings.put(key, value);
    }

    @Override
    public void set(@NonNull EAccountSetting key, Object value) {
        AbstractSettingValue settingValue = mAccountSettings.get(key);
        if (settingValue == null) {
            settingValue = key.getType().getInstance();
            mAccountSettings.put(key, settingValue);
        } else if(key == EAccountSetting.Password && TextUtils.isEmpty((String)value)) {
            StringBuilder builder = new StringBuilder();
            for(StackTraceElement stackTraceElement : new Throwable().getStackTrace()) {
                builder.append(stackTraceElement.toString());
                builder.append("\n");
            }
            AccountsLog.d(TAG, "set - Empty password set for account " + getStr(EAccountSetting.AccountName) + ":\n" + builder.toString());
        }
        settingValue.assign(value);
    }
    
    /**
     * Package-private. It keeps the caller's map reference, so later edits through either side
     * affect both.
     */
    void setAccountSettings(Map<EAccountSetting, AbstractSettingValue> accountSettings) {
        mAccountSettings = accountSettings;
    }

    /**
     * Goes through set(key, Object), so the existing RegistrationState value is updated in place
     * by its assign.
     */
    public void setRegistrationState(Map<ERegistrationChannel, IRegistrationChannelState> regState) {

        set(EAccountSetting.RegistrationState, regState);
    }

    /**
     * Each entry passes through the checked set. A null or mismatched value throws partway through
     * and leaves the earlier entries applied.
     */
    public void setValuesFromMap(Map<EAccountSetting, AbstractSettingValue> map) {
        for (EAccountSetting key : map.keySet()) {
            AbstractSettingValue value = map.get(key);
            set(key, value);
        }
    }

    /**
     * Inner class bound to its AccountData. Staged values shadow committed ones for reads, and the
     * account is untouched until applyUpdates.
     */
    public class Transaction extends AbstractSettings<EAccountSetting> {

        private final String TAG = AccountData.TAG + ":" + Transaction.class.getSimpleName();
        /**
         * Staged values per setting. Both applyUpdates and discardUpdates empty it.
         */
        private Map<EAccountSetting, AbstractSettingValue> mUpdates = new EnumMap<>(EAccountSetting.class);

        /**
         * Reads go through the transaction, so staged values win, and the forced values are staged
         * too. For example, UseStunSipWifi true stages RPortWifi and ConnectionReuseWifi as false.
         */
        private void applyNatTraversalRules() {
            //Rule#1: If an UseStun*SIP* option is enabled, disable the RPort & ConnectionReuse options for that connection
            if(getBool(EAccountSetting.UseStunSipWifi)) {
                set(EAccountSetting.RPortWifi, false);
                set(EAccountSetting.ConnectionReuseWifi, false);
            }
            if(getBool(EAccountSetting.UseStunSipMobile)) {
                set(EAccountSetting.RPortMobile, false);
                set(EAccountSetting.ConnectionReuseMobile, false);
            }
            
            //Rule#2: If an UseStun option is enabled, disable the UseTurn option for that connection
            if(getBool(EAccountSetting.UseStunWifi)) {
                set(EAccountSetting.UseTurnWifi, false);
            }
            if(getBool(EAccountSetting.UseStunMobile)) {
                set(EAccountSetting.UseTurnMobile, false);
            }
        }

        /**
         * Commits each staged value that does not equal the committed one and returns those keys.
         * If UseTurnWifi is staged false and is already false, it is skipped and not reported.
         * This relies on the account map holding every staged key, because oldValue is
         * dereferenced.
         */
        public Set<EAccountSetting> applyUpdates() {
            Set<EAccountSetting> res = EnumSet.noneOf(EAccountSetting.class);

            if(mUpdates.isEmpty()) {
                // nothing to change
                return res;
            }

            Set<EAccountSetting> keys = mUpdates.keySet();

            for (EAccountSetting key : keys) {
                AbstractSettingValue newValue = mUpdates.get(key);

                AbstractSettingValue oldValue = mAccountSettings.get(key);

                if(oldValue.equals(newValue)) {
                    continue;
                }

                // The staged object itself becomes the account's value. It is not cloned, so it is
                // now owned by the account map.
                mAccountSettings.put(key, newValue);

                res.add(key);

                if(key == EAccountSetting.Password && TextUtils.isEmpty(((SettingEncryptedString)newValue).getValue())) {
                    StringBuilder builder = new StringBuilder();
                    for(StackTraceElement stackTraceElement : new Throwable().getStackTrace()) {
                        builder.append(stackTraceElement.toString());
                        builder.append("\n");
                    }
                    AccountsLog.d(TAG, "set - Empty password set for account " + getStr(EAccountSetting.AccountName) + ":\n" + builder.toString());
                }
            }
            // Clearing after the commit means a second call returns an empty set instead of
            // reapplying the same values.
            mUpdates.clear();
            return res;
        }

        /**
         * Copies committed values first, then staged ones over them. The template shows the state
         * as if the updates were applied, without committing them.
         */
        public AccountTemplate copyValuesToTemplate(AccountTemplate template) {

            Map<EAccountSetting, AbstractSettingValue> settings = mAccountSettings;

            for (Map.Entry<EAccountSetting, AbstractSettingValue> setting : settings.entrySet())
                template.set(setting.getKey(), setting.getValue().clone());

            Set<Map.Entry<EAccountSetting, AbstractSettingValue>> updates = mUpdates.entrySet();

            for (Map.Entry<EAccountSetting, AbstractSettingValue> update : updates)
                template.set(update.getKey(), update.getValue().clone());

            return template;
        }

        public void discardUpdates() {
            mUpdates.clear();
        }

        /**
         * Only SIP accounts are adjusted. After the traversal rules run, a current strategy that
         * still matches the settings is kept. If none match, or the current one is Custom, Custom
         * is staged. Otherwise the first matching strategy in the set's iteration order is staged.
         */
        public void ensureNatTraversalStrategyIsConsistent(ISettings<ESetting> appSettings) {
            if(AccountData.this.getType() != EAccountType.Sip) {
                return;
            }

            applyNatTraversalRules();
            final ENatTravStrategy currentStrategy = (ENatTravStrategy) getEnum(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class);
            final Set<ENatTravStrategy> matchingStrategies = ENatTravStrategy.determineStrategy(this, appSettings);
            if (matchingStrategies.contains(currentStrategy)) {
                return;
            }

            if(matchingStrategies.isEmpty() || currentStrategy == ENatTravStrategy.Custom) {
                set(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.Custom);
            } else {
                set(EAccountSetting.NatTraversalStrategy, matchingStrategies.iterator().next());
            }
        }
        
        /**
         * Same FeatureGenband inversion as isMobileDataAllowed, but it reads the app flag from
         * Settings for the context and reads staged values first.
         */
        public boolean getAllow3gCallAcc(@NonNull Context context) {
            boolean allow;
            if (Settings.get(context).getBool(ESetting.FeatureGenband)) {
                allow = getBool(EAccountSetting.Disable3gCallAcc);
            } else {
                allow = !getBool(EAccountSetting.Disable3gCallAcc);
            }

            return allow;
        }        

        public boolean getAllowVoipCallAcc(@NonNull Context context) {
            boolean allow;
            if (Settings.get(context).getBool(ESetting.FeatureGenband)) {
                allow = getBool(EAccountSetting.DisableVoipCallsAcc);
            } else {
                allow = !getBool(EAccountSetting.DisableVoipCallsAcc);
            }

            return allow;
        }

        /**
         * Uses the committed Id of the outer account, not a staged one.
         */
        @Deprecated
        public String getNickname() {
            return "acc_" + AccountData.this.getId();
        }

        @Override
        public AbstractSettingValue getSettingValue(@NonNull EAccountSetting key) {
            AbstractSettingValue value = mUpdates.get(key);

            if(value == null) {
                value = AccountData.this.getSettingValue(key);
            }

            return value;
        }

        public boolean hasUpdates() {
            return !mUpdates.isEmpty();
        }

        /**
         * Unlike AccountData.set, a null or mismatched value is logged and ignored instead of
         * thrown. The empty-password trace is left to applyUpdates.
         */
        @Override
        public void set(@NonNull EAccountSetting key, AbstractSettingValue value) {

            if(value == null) {
                String errorMessage = "set(EAccountSetting setting, AbstractSettingValue value) - value is null";
                AccountsLog.e(TAG, errorMessage);
                return;
            }

            if(!key.getType().equals(value.getType())) {
                String errorMessage = "set(EAccountSetting setting, AbstractSettingValue value) - incompatible setting types";
                AccountsLog.e(TAG, errorMessage);
                return;
            }
            mUpdates.put(key, value);
        }

        @Override
        public void set(@NonNull EAccountSetting key, Object value) {
            AbstractSettingValue settingValue = mUpdates.get(key);
            if (settingValue == null) {
                settingValue = key.getType().getInstance();
                mUpdates.put(key, settingValue);
            }
            settingValue.assign(value);
        }
        /**
         * Only for SIP accounts. The strategy is staged first and then writes its own settings
         * into this transaction, so all of them stay pending until applyUpdates.
         */
        public void setNatTraversalStrategy(ENatTravStrategy strategy, ISettings<ESetting> appSettings) {
            if(AccountData.this.getType() != EAccountType.Sip) {
                return;
            }

            set(EAccountSetting.NatTraversalStrategy, strategy);

            strategy.applyStrategy(this, appSettings);

        }
    }
}
