/*
 * Keeps an in-memory list of quick-response strings read from the QuickResponses setting and
 * serves it as list items by position and count. onCreate registers as a weak observer of that one
 * setting and fills the list. Each change to the setting reloads the whole list and fires
 * RESPONSES_CHANGED so the UI can query again. onCreate must run before getItemAt, getItemsCount
 * or clean, because it creates the list; onDestroy detaches the observer.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.MainThread;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.AndroidUtils;

import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * This presenter is used to display Quick responses list for messaging.
 * This presenter is not UI aware and covers messaging logic only below UI layer.
 */
public class QuickResponsePresenter extends AbstractPresenter implements ISimpleDataProvider<IconizedListItem>, ISettingsObserver
{
    /**
     * Events fired to UI
     */
    public enum Events implements IPresenterEventTypeEnum
    {
        RESPONSES_CHANGED,
    }

    /**
     * Only QuickResponses is observed, and onSettingsChanged checks for it again before reloading.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.QuickResponses);
    private List<IconizedListItem> mResponses;

    private Settings getSettings()
    {
        return BriaGraph.INSTANCE.getSettings();
    }

    private void loadResponses()
    {
        // Clearing first makes a reload replace the list rather than append to it. Each stored
        // string is passed through replaceStringResource with the presenter's context before it is
        // wrapped.
        mResponses.clear();
        for (String response : getSettings().getList(ESetting.QuickResponses, String.class))
        {
            mResponses.add(new IconizedListItem(AndroidUtils.replaceStringResource(getContext(), response), 0));
        }
    }

    @Override
    public void clean()
    {
        mResponses.clear();
    }

    @Override
    public IconizedListItem getItemAt(int position)
    {
        // LinkedList.get walks the list from one end, and an out-of-range position throws
        // IndexOutOfBoundsException.
        return mResponses.get(position);
    }

    @Override
    public int getItemsCount()
    {
        return mResponses.size();
    }

    @Override
    @MainThread
    public void onCreate()
    {
        super.onCreate();

        // The observer is attached weakly, and onDestroy still detaches it explicitly.
        getSettings().attachWeakObserver(this, mObservedSettings);
        mResponses = new LinkedList<IconizedListItem>();
        loadResponses();
    }

    @Override
    @MainThread
    public void onDestroy()
    {
        super.onDestroy();
        getSettings().detachObserver(this);
    }

    @Override
    public void onSettingsChanged(Set<ESetting> settingKeys)
    {
        if (settingKeys.contains(ESetting.QuickResponses))
        {
            loadResponses();
            firePresenterEvent(Events.RESPONSES_CHANGED);
        }
    }
}
