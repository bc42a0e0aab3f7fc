package com.lanvino.voip.ui.call.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.DefaultScreenSet;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.voip.ui.call.screens.CallPhoneCoordinatorScreen;
import com.lanvino.voip.ui.call.screens.CallPhoneScreen;
import com.lanvino.voip.ui.call.screens.CallPipCoordinatorScreen;
import com.lanvino.voip.ui.call.screens.CallTabletCoordinatorScreen;
import com.lanvino.voip.ui.call.screens.DoNotDisturbScreen;
import com.lanvino.voip.ui.call.screens.DtmfScreen;
import com.lanvino.voip.ui.call.screens.QuickResponseScreen;
import com.lanvino.voip.ui.call.screens.VideoPhoneScreen;
import com.lanvino.voip.ui.call.screens.VideoTabletScreen;
import com.lanvino.voip.ui.call.screens.WiFiWarningScreen;
import com.lanvino.voip.ui.call.vccs.PinEntryScreen;
import com.lanvino.voip.ui.call.vccs.VccsParticipantListScreen;
import com.lanvino.voip.ui.call.vccs.VccsVideoSettingsScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallPhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallPhoneScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallTabletCoordinatorScreen;
import com.lanvino.voip.ui.main.dialer.DialerScreen;
import com.lanvino.voip.ui.main.im.ConvScreen;
import com.lanvino.voip.ui.shared.callstats.CallStatsScreen;
import com.lanvino.voip.ui.shared.pickers.CollabBuddyPickerScreen;

/**
 *  Screens of the call and conference (collab) flows, each with its screen class and optional parent screen.
 */
public enum ECallScreenList implements IScreenEnum {

    /**
     * Coordinator (root) screens for phone, tablet and picture in picture, including the Genband variants.
     */

    CALL_COORDINATOR_PHONE(CallPhoneCoordinatorScreen.class),
    /**
     * A parent constant must be declared above its children, because an enum constant cannot refer
     * by simple name to one declared later.
     */
    GENBAND_CALL_COORDINATOR_PHONE(GenbandCallPhoneCoordinatorScreen.class),
    CALL_COORDINATOR_TABLET(CallTabletCoordinatorScreen.class),
    CALL_COORDINATOR_PIP(CallPipCoordinatorScreen.class),
    GENBAND_CALL_COORDINATOR_TABLET(GenbandCallTabletCoordinatorScreen.class),

    /**
     *  Call and video screens without a parent screen.
     */

    CALL(CallPhoneScreen.class),
    GENBAND_CALL(GenbandCallPhoneScreen.class),
    VIDEO(VideoPhoneScreen.class),
    VIDEO_TABLET(VideoTabletScreen.class),


    // Screens with the phone call coordinator as parent
    CONVERSATION(ConvScreen.class, CALL_COORDINATOR_PHONE),
    /**
     * BUDDY_PICKER below is a child of this screen, so it sits two levels under
     * CALL_COORDINATOR_PHONE.
     */
    COLLAB_PARTICIPANT_LIST(VccsParticipantListScreen.class, CALL_COORDINATOR_PHONE),
    COLLAB_VIDEO_SETTINGS(VccsVideoSettingsScreen.class, CALL_COORDINATOR_PHONE),
    PIN_ENTRY(PinEntryScreen.class, CALL_COORDINATOR_PHONE),

    /**
     * BUDDY_PICKER: child of the COLLAB_PARTICIPANT_LIST screen.
     */
    BUDDY_PICKER(CollabBuddyPickerScreen.class, COLLAB_PARTICIPANT_LIST),

    /**
     * ADD_CALL, TRANSFER_CALL and DIALER_DTMF all use the Dialer screen, with CALL as parent.
     */

    ADD_CALL(DialerScreen.class, CALL),
    /**
     * These three share DialerScreen, so getScreenClass() cannot tell them apart. Only the
     * constant itself identifies which flow opened the dialer.
     */
    TRANSFER_CALL(DialerScreen.class, CALL),
    DIALER_DTMF(DialerScreen.class,CALL),

    /**
     *  CALL_STATS: child of the CALL screen.
     */
    CALL_STATS(CallStatsScreen.class, CALL),

    /**
     *  QUICK_RESPONSES: child of the CALL screen.
     */
    QUICK_RESPONSES(QuickResponseScreen.class, CALL),

    /**
     *  DTMF: child of the CALL screen.
     */
    DTMF(DtmfScreen.class, CALL),
    /**
     * Do Not Disturb: child of the CALL screen.
     */

    DND(DoNotDisturbScreen.class, CALL),
    /**
     * Wi-Fi warning: child of the CALL screen.
     */
    WIFI_WARNING(WiFiWarningScreen.class, CALL);

    /**
     * Screens built through this constructor have no parent, and getParent() returns null for
     * them.
     */
    ECallScreenList(Class<? extends AbstractScreen> screen){
        this(screen,null);
    }

    ECallScreenList(Class<? extends AbstractScreen> screen, ECallScreenList parentScreen){
        mClass          = screen;
        mParent         = parentScreen;
        // The screen set is not a constructor argument, so every screen in this list belongs to
        // DefaultScreenSet.NONE.
        mScreenSet      = DefaultScreenSet.NONE;
    }

    private Class<? extends AbstractScreen> mClass;
    /**
     * Typed as IScreenEnum, but only ECallScreenList constants or null are ever stored here.
     */
    private IScreenEnum mParent;
    private IScreenSetEnum mScreenSet;

    @Override
    public @NonNull Class<? extends AbstractScreen> getScreenClass() {
        return mClass;
    }

    @Override
    public @NonNull IScreenSetEnum getScreenSet(){
        return mScreenSet;
    }

    @Override
    public @Nullable IScreenEnum getParent(){
        return mParent;
    }

    @Override
    public @NonNull String toString(){
        // For example, DND gives "Screen name: DND | Class: DoNotDisturbScreen".
        return "Screen name: " + name() + " | Class: " + mClass.getSimpleName();
    }
}
