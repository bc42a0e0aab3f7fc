/*
 * Supplies the data-collection screen's texts and icon from resources. It writes the screen's two
 * outcomes to the settings store: whether anonymous usage data may be shared, and that the screen
 * has been completed.
 */
package com.lanvino.voip.ui.wizard.screens;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.presenters.AbstractPermissionPresenter;

public class DataCollectionPresenter extends AbstractPermissionPresenter {
    private ISettings<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    @Override
    public String getTittle() {
        return getString(R.string.tDataCollectionTittle);
    }

    @Override
    public String getDescription() {
        return getString(R.string.tDataCollectionDesc);
    }

    @Override
    public String getLabelLeft() {
        return getString(R.string.tDecline);
    }

    @Override
    public String getLabelRight() {
        return getString(R.string.tAccept);
    }

    @Override
    public int getLogo() {
        return R.drawable.data_collection_icon;
    }

    @Override
    public int getSmallLogo() {
        // Returns no small logo; DataCollectionScreen hides that view.
        return 0;
    }

    public void storeBIAnalyticsTracking(boolean checked) {
        // Stores true when the user accepts and false when they decline.
        getSettings().set(ESetting.ShareAnonymousUsageData, checked);
    }

    public void storeCompleteDataCollection() {getSettings().set(ESetting.DataCollectionScreenComplete, true);}
}
