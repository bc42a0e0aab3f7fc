/*
 * Recognises and applies preset NAT-traversal configurations for an account. Each strategy names a
 * global ESetting that stores a map from ENatTravStrategyElem to Boolean. applyStrategy copies
 * that map into the account's settings and isMatchingStrategy compares the two, so
 * determineStrategy can report which presets the account currently fits.
 */
package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsReader;

import java.util.EnumSet;
import java.util.Map;

public enum ENatTravStrategy {
    Application(ESetting.NatTravStrategyApp),
    Server(ESetting.NatTravStrategyServer),
    Custom(ESetting.NatTravStrategyCustom),
    Tsm(ESetting.NatTravStrategyTsm);
    
    /**
     * Tests every constant, so the result can be empty, for example after the account was edited
     * by hand, or can hold several strategies whose stored maps agree with the account's values.
     */
    public static EnumSet<ENatTravStrategy> determineStrategy(ISettings<EAccountSetting> settings, ISettingsReader<ESetting> settingsReader) {
        EnumSet<ENatTravStrategy> set = EnumSet.noneOf(ENatTravStrategy.class);
        for (ENatTravStrategy strategy : values()) {
            if (strategy.isMatchingStrategy(settings, settingsReader)) {
                set.add(strategy);
            }
        }
        return set;        
    }
    
    public static ENatTravStrategy valueOfIgnoreCase(String name) {
        if (name == null) { throw new IllegalArgumentException(); }
        for (ENatTravStrategy val : values()) {
            if (val.name().equalsIgnoreCase(name)) { return val; }
        }
        throw new IllegalArgumentException();
    }

    private ESetting mValuesSetting = null;
    
    ENatTravStrategy(ESetting valuesSetting) {
        mValuesSetting = valuesSetting;
    }
    
    /**
     * Only elements present in the stored map are written; account settings for absent elements
     * keep their current values.
     */
    public void applyStrategy(ISettings<EAccountSetting> settings, ISettings<ESetting> settingsSource) {
        Map<ENatTravStrategyElem, Boolean> strategyValues = settingsSource.getMap(mValuesSetting, ENatTravStrategyElem.class, Boolean.class); 
        for (Map.Entry<ENatTravStrategyElem, Boolean> it : strategyValues.entrySet()) {
            boolean enabled = it.getValue();
            settings.set(it.getKey().getSetting(), Boolean.valueOf(enabled));
        }
    }
    
    /**
     * Elements missing from the stored map are not compared, so a strategy with an empty map
     * matches any account. The first element whose value differs returns false.
     */
    public boolean isMatchingStrategy(ISettings<EAccountSetting> settings, ISettingsReader<ESetting> settingsReader) {
        Map<ENatTravStrategyElem, Boolean> strategyValues = settingsReader.getMap(mValuesSetting, ENatTravStrategyElem.class, Boolean.class); 
        for (Map.Entry<ENatTravStrategyElem, Boolean> it : strategyValues.entrySet()) {
            boolean strategyEnabled = it.getValue();
            boolean setoverEnabled = settings.getBool(it.getKey().getSetting());
            if (strategyEnabled != setoverEnabled) {
                return false;
            }
        }
        return true;
    }
}
