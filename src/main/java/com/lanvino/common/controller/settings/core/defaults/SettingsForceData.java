/*
 * Collects, for each settings revision number, which global settings and which per-account
 * settings are to be forced, and carries one separate force revision number. Lookups by revision
 * and by account name create empty entries on first access. The contains methods are therefore the
 * way to test for presence without adding anything.
 */
package com.lanvino.common.controller.settings.core.defaults;

import android.util.SparseArray;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *  This is data structure used to provide information about all the field changes in revision
 *  that we are going to force on controllers.
 */
public class SettingsForceData {
    
    private SparseArray<RevisionForceData> mForceData = new SparseArray<RevisionForceData>();
    
    /**
     * Independent of the keys in mForceData; it stays 0 until setForceRevision is called.
     */
    private int mForceRevision;
    
    public boolean containsRevisionForceData(int revision){
        return mForceData.get(revision) != null;
    }
    
    public int getForceRevision() {
        return mForceRevision;
    }
    
    /**
     * Get-or-create: on an empty instance, getRevisionForceData(5) adds an entry for 5, after
     * which containsRevisionForceData(5) returns true.
     */
    public RevisionForceData getRevisionForceData(int revision){
        RevisionForceData revisionForceData = mForceData.get(revision);
        if(revisionForceData == null)
        {
            revisionForceData = new RevisionForceData(revision);
            mForceData.put(revision, revisionForceData);
        }
        return revisionForceData;
    }
    
    public void setForceRevision(int forceRevision) {
        this.mForceRevision = forceRevision;
    }
    
    /**
     * Keeps all forced settings for revision structured per account except global settings, which are stored
     * in the settings set.
     */ 
    public static class RevisionForceData
    {
        private Set<ESetting> mForcedSettings = EnumSet.noneOf(ESetting.class);
        private Map<String, Set<EAccountSetting>> mForcedAccountSettings = new HashMap<String, Set<EAccountSetting>>();
        private int mRevision;    
        
        public RevisionForceData(int revision){
            mRevision = revision;
        }
        
        public boolean containsForcedAccountSettings(String accountName) {
            return mForcedAccountSettings.containsKey(accountName);
        }
        
        /**
         * Get-or-create by account name, returning the stored set itself, so adding to the result
         * records the setting as forced for that account. HashMap also accepts a null name as a
         * key.
         */
        public Set<EAccountSetting> getForcedAccountSettings(String accountName)
        {
            Set<EAccountSetting> accountForcedSettings = mForcedAccountSettings.get(accountName);
            if(accountForcedSettings == null)
            {
                accountForcedSettings = EnumSet.noneOf(EAccountSetting.class);
                mForcedAccountSettings.put(accountName, accountForcedSettings);
            }
            return accountForcedSettings;
        }
        
        /**
         * The live set, filled by callers adding to it.
         */
        public Set<ESetting> getForcedSettings() {
            return mForcedSettings;
        }
        
        public int getRevision()
        {
            return mRevision;
        }
    }
}
