/*
 * Holds the profile list for ProfileListScreen and applies its edits through a
 * MultiProfileRepository created in onCreate. After every delete or keep-password change,
 * mProfiles is replaced with a fresh getAll result. The anonymous data provider reads that field
 * on each call, so the adapter sees the latest list. The set of expanded usernames also lives here
 * and is handed to the adapter.
 */
package com.lanvino.voip.ui.login.multiprofile;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.ProfileInfo;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProfileListScreenPresenter extends AbstractPresenter
{
    private List<ProfileInfo> mProfiles;
    private MultiProfileRepository mRepository;
    private Set<String> mExpandedItems = new HashSet<>();
    /**
     * Reads mProfiles at call time instead of holding its own list, so reassigning the field
     * switches the list it serves.
     */
    private ISimpleDataProvider<ProfileInfo> mDataProvider = new ISimpleDataProvider<ProfileInfo>()
    {
        @Override
        public void clean()
        {
            mProfiles.clear();
        }

        @Override
        public ProfileInfo getItemAt(int position)
        {
            return mProfiles.get(position);
        }

        @Override
        public int getItemsCount()
        {
            return mProfiles.size();
        }
    };

    private ISettings<ESetting> getSettings()
    {
        return BriaGraph.INSTANCE.getSettings();
    }

    public void delete(@NonNull ProfileInfo newProfile)
    {
        mRepository.deleteProfile(newProfile.username); // Internally looks for the profile by username.
        mProfiles = mRepository.getAll();
    }

    public ISimpleDataProvider<ProfileInfo> getDataProvider()
    {
        return mDataProvider;
    }

    public Set<String> getExpandedItems()
    {
        return mExpandedItems;
    }

    /**
     * Requires onCreate to have run first, because it uses the repository.
     */
    public void initDataProvider()
    {
        mProfiles = mRepository.getAll();

        if(mProfiles == null)
        {
            mProfiles = new ArrayList<>();
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        mRepository = new MultiProfileRepository(getSettings());
    }

    public void setNewValueForKeepPassword(ProfileInfo profileInfo, boolean newValue)
    {
        profileInfo.keepPassword = newValue;

        // Turning keep-password off drops the saved password before storing. storeProfile then
        // replaces the entry that has the same username.
        if(!profileInfo.keepPassword)
        {
            profileInfo.password = null;
        }

        mRepository.storeProfile(profileInfo);
        mProfiles = mRepository.getAll();
    }
}
