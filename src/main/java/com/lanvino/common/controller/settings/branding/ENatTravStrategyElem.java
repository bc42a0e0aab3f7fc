/*
 * Names the fourteen account boolean settings that together make up a NAT-traversal configuration
 * and resolves each one through getSetting. The maps that ENatTravStrategy stores and compares are
 * keyed by these constants. The static helpers list those settings, or read all of their current
 * values in one pass.
 */
package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ISettings;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public enum ENatTravStrategyElem {
    RPortW(EAccountSetting.RPortWifi),
    RPortM(EAccountSetting.RPortMobile),
    ConnReuseW(EAccountSetting.ConnectionReuseWifi),
    ConnReuseM(EAccountSetting.ConnectionReuseMobile),
    StunSipW(EAccountSetting.UseStunSipWifi),
    StunSipM(EAccountSetting.UseStunSipMobile),
    DnsSrv(EAccountSetting.UseDnsSrv),
    StunW(EAccountSetting.UseStunWifi),
    StunM(EAccountSetting.UseStunMobile),
    IceW(EAccountSetting.UseIceWifi),
    IceM(EAccountSetting.UseIceMobile),
    TurnW(EAccountSetting.UseTurnWifi),
    TurnM(EAccountSetting.UseTurnMobile),
    Tsm(EAccountSetting.UseTsmAcc);
    
    /**
     * Returns an array in declaration order with one entry per constant, so index i matches
     * values()[i].
     */
    public static EAccountSetting[] getAllSettings() {
        ENatTravStrategyElem[] elems = values();
        EAccountSetting[] settings = new EAccountSetting[elems.length];
        for (int i = 0 ; i < elems.length ; i++) {
            settings[i] = elems[i].getSetting();
        }
        return settings;    
    }
    
    /**
     * Holds the same settings as an EnumSet, which iterates in EAccountSetting order, not in this
     * enum's order, and gives constant-time contains checks.
     */
    public static Set<EAccountSetting> getAllSettingsSet() {
        EAccountSetting[] allSettings = getAllSettings();
        Set<EAccountSetting> set = EnumSet.noneOf(EAccountSetting.class);
        Collections.addAll(set, allSettings);
        return set;
    }
    
    /**
     * Takes a snapshot of the account's current value for every element, in a map with the key and
     * value types that ENatTravStrategy reads from its preset setting. Later changes to settings
     * do not alter the returned map.
     */
    public static Map<ENatTravStrategyElem, Boolean> getValuesMap(ISettings<EAccountSetting> settings) {
        Map<ENatTravStrategyElem, Boolean> strategyValues = new EnumMap<ENatTravStrategyElem, Boolean>(ENatTravStrategyElem.class);
        for (ENatTravStrategyElem elem : values()) {
            strategyValues.put(elem, settings.getBool(elem.getSetting()));
        }
        return strategyValues;
    }
    
    public static ENatTravStrategyElem valueOfIgnoreCase(String name) {
        if (name == null) { throw new IllegalArgumentException(); }
        for (ENatTravStrategyElem val : values()) {
            if (val.name().equalsIgnoreCase(name)) { return val; }
        }
        throw new IllegalArgumentException();
    }

    private EAccountSetting mSetting;
    
    ENatTravStrategyElem(EAccountSetting setting) {
        mSetting = setting;
    }
    
    public EAccountSetting getSetting() {
        return mSetting;
    }
}
