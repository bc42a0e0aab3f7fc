/*
 * Builds the global settings screen as a list of preference pages. Each page pairs a GUI element
 * with a title string and a preference XML, and all nine subpages name the global page as their
 * parent. It shows long-message events from its presenter as toasts. After the base class updates
 * a plain preference, it replaces that preference's summary with the presenter's string value when
 * one exists.
 */
package com.lanvino.voip.ui.main.settings.bw;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.AbstractPreferenceScreen;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.preference_screen)
public class BwSettingsScreen extends AbstractPreferenceScreen<BwSettingsPresenter> {
    @Override
    protected List<PreferencePage> getPreferencePages() {
        // A new list is built on each call, so callers may keep or change it without affecting
        // later calls.
        List<PreferencePage> out = new ArrayList<>();
        // This is the only page built with a null parent; every other page passes globalPage,
        // which puts all subpages one level below it.
        PreferencePage globalPage = new PreferencePage(EGuiElement.BroadworksGlobalScreen, R.string.tBroadWorks, R.xml.bw_settings_v2, null);
        PreferencePage enterpriseCalls = new PreferencePage(EGuiElement.BroadworksEnterpriseCalls, R.string.t_enterprise_calls, R.xml.bw_settings_v2_enterprise_calls, globalPage);
        PreferencePage account = new PreferencePage(EGuiElement.BroadworksAccount, R.string.tAccount, R.xml.bw_settings_v2_account, globalPage);
        PreferencePage bw_anywhere = new PreferencePage(EGuiElement.BroadworksAnywhere, R.string.t_broadworks_anywhere, R.xml.bw_settings_v2_bw_anywhere, globalPage);
        PreferencePage call_forward_always = new PreferencePage(EGuiElement.BroadworksCallForwardAlways, R.string.t_call_forward_always, R.xml.bw_settings_v2_call_forward_always, globalPage);
        PreferencePage call_forward_busy = new PreferencePage(EGuiElement.BroadworksCallForwardBusy, R.string.t_call_forward_busy, R.xml.bw_settings_v2_call_forward_busy, globalPage);
        PreferencePage call_forward_no_answer = new PreferencePage(EGuiElement.BroadworksCallForwardNoAnswer, R.string.t_call_forward_no_answer, R.xml.bw_settings_v2_call_forward_no_answer, globalPage);
        PreferencePage do_not_disturb = new PreferencePage(EGuiElement.BroadworksDoNotDisturb, R.string.t_do_not_disturb, R.xml.bw_settings_v2_do_not_disturb, globalPage);
        PreferencePage remote_office = new PreferencePage(EGuiElement.BroadworksRemoteOffice, R.string.t_remote_office, R.xml.bw_settings_v2_remote_office, globalPage);
        PreferencePage simultaneous_ring = new PreferencePage(EGuiElement.BroadworksSimultaneousRing, R.string.t_simultaneous_ring, R.xml.bw_settings_v2_simultaneous_ring, globalPage);

        // Pages are added in the order they were built, with the global page first and then the
        // subpages.
        out.add(globalPage);
        out.add(enterpriseCalls);
        out.add(account);
        out.add(bw_anywhere);
        out.add(call_forward_always);
        out.add(call_forward_busy);
        out.add(call_forward_no_answer);
        out.add(do_not_disturb);
        out.add(remote_office);
        out.add(simultaneous_ring);

        return out;
    }

   @Override @NonNull
    public Class<? extends BwSettingsPresenter> getPresenterClass() {
        // The framework uses this class to create the presenter that getPresenter returns in
        // postProcessUpdateValue.
        return BwSettingsPresenter.class;
  }


    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        // The base handler runs first for every event. Only SHOW_MESSAGE_LONG is handled here, and
        // its data is cast to String, so the presenter must attach a String to that event type.
        super.onPresenterEvent(event);
        if(event.getType() == BwSettingsPresenter.Events.SHOW_MESSAGE_LONG) {
            toastLong((String)event.getData());
        }
    }
    
    @Override
    protected void postProcessUpdateValue(CpcPreferenceFragment.PrefInfo pref) {
        // The base update runs first, so any summary set here overrides the one it wrote.
        super.postProcessUpdateValue(pref);
        
        // Only entries of type Preference take their summary from the presenter. An empty or null
        // value leaves the existing summary as it was.
        if (pref.type == CpcPreferenceFragment.EPrefType.Preference) {
            String value = getPresenter().getStringValue(pref.guiElement);
            if (!TextUtils.isEmpty(value)) {
            	pref.preference.setSummary(value);
            }
        }
    }
}
