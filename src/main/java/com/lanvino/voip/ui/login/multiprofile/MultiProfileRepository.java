/*
 * Keeps the saved login profiles in the ProvisioningStoredProfiles setting and offers lookup,
 * insert-or-replace and delete by username. Every write reads the whole list, changes it in memory
 * and writes the whole list back. The setting is therefore the only shared state, and no list is
 * cached between calls. A missing setting counts as an empty list, except in getProfileByUsername,
 * which then returns null.
 */
package com.lanvino.voip.ui.login.multiprofile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.ProfileInfo;

import java.util.ArrayList;
import java.util.List;

public class MultiProfileRepository
{
    private ISettings<ESetting> mSettingsCtrlActions;

    public MultiProfileRepository(ISettings<ESetting> settingsCtrlActions)
    {
        mSettingsCtrlActions = settingsCtrlActions;
    }

    /**
     * Linear scan that returns the first profile whose username matches. TextUtils.equals treats
     * two nulls as equal, so a null username matches a profile saved without one.
     */
    private ProfileInfo findProfile(@NonNull List<ProfileInfo> profiles, @Nullable String username)
    {
        for(int i = 0; i < profiles.size(); ++i)
        {
            ProfileInfo profileInfo = profiles.get(i);

            if(TextUtils.equals(profileInfo.username, username))
            {
                return profileInfo;
            }
        }

        return null;
    }

    public void deleteProfile(String username)
    {
        List<ProfileInfo> profiles = mSettingsCtrlActions.getList(ESetting.ProvisioningStoredProfiles, ProfileInfo.class);

        if(profiles == null)
        {
            profiles = new ArrayList<>();
        }

        ProfileInfo profileInfo = findProfile(profiles, username);

        // An unknown username leaves the setting unwritten.
        if(profileInfo == null)
        {
            // Profile not found.
            return;
        }

        profiles.remove(profileInfo);
        mSettingsCtrlActions.set(ESetting.ProvisioningStoredProfiles, profiles);
    }

    public List<ProfileInfo> getAll()
    {
        List<ProfileInfo> profileList = mSettingsCtrlActions.getList(ESetting.ProvisioningStoredProfiles, ProfileInfo.class);

        if(profileList == null)
        {
            profileList = new ArrayList<>();
        }

        // In debug mode an empty result gets one placeholder profile. It is added only to the
        // returned list and is not written to the setting here.
        if(ClientConfig.get().isDebugMode() && profileList.isEmpty())
        {
            ProfileInfo debugDummyProfileInfo = new ProfileInfo();
            debugDummyProfileInfo.serverUrl = "https://imap.provider.example/login";
            debugDummyProfileInfo.username = "@imap.provider.example";
            profileList.add(debugDummyProfileInfo);
        }

        return profileList;
    }

    public ProfileInfo getProfileByUsername(@Nullable String username)
    {
        List<ProfileInfo> profileList = mSettingsCtrlActions.getList(ESetting.ProvisioningStoredProfiles, ProfileInfo.class);

        if(profileList == null)
        {
            return null;
        }

        return findProfile(profileList, username);
    }

    public boolean hasSavedProfile()
    {
        // Goes through getAll, so in debug mode this returns true even when nothing is stored,
        // because of the placeholder entry.
        List<ProfileInfo> profileInfoList = getAll();
        return profileInfoList != null && profileInfoList.size() > 0;
    }

    public void storeProfile(ProfileInfo newProfile)
    {
        List<ProfileInfo> profiles = mSettingsCtrlActions.getList(ESetting.ProvisioningStoredProfiles, ProfileInfo.class);

        if(profiles == null)
        {
            profiles = new ArrayList<>();
        }

        ProfileInfo existing = findProfile(profiles, newProfile.username);

        // Replacing at the found index keeps the profile's place in the list. A new username is
        // appended at the end.
        if(existing != null)
        {
            profiles.set(profiles.indexOf(existing), newProfile);
        }

        else
        {
            profiles.add(newProfile);
        }

        mSettingsCtrlActions.set(ESetting.ProvisioningStoredProfiles, profiles);
    }
}
