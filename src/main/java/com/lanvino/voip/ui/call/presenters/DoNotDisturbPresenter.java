/*
 * Backs the Do Not Disturb prompt. dontShowDnDDialogAgain writes the checkbox state, exactly as
 * passed, into the DoNotDisturbDialogShow setting. showDnDSettingsActivity starts the system
 * screen where notification policy access is granted, using the presenter's context.
 */
package com.lanvino.voip.ui.call.presenters;

import android.content.Intent;
import android.support.annotation.MainThread;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;

public class DoNotDisturbPresenter extends AbstractPresenter
{
    private ISettings<ESetting> getSettings()
    {
        return BriaGraph.INSTANCE.getSettings();
    }

    public void dontShowDnDDialogAgain(boolean isChecked)
    {
        getSettings().set(ESetting.DoNotDisturbDialogShow, isChecked);
    }

    @Override
    @MainThread
    public void onCreate()
    {
        super.onCreate();
    }

    public void showDnDSettingsActivity()
    {
        final Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        getContext().startActivity(intent);
    }
}
