/*
 * Lists every screen the wizard can show, with each constant pairing a screen class with an
 * optional parent constant. WizardActivity starts from WIZARD_COORDINATOR, and its branding swaps
 * generic constants for the LUCKY_MOBILE_ ones listed here. Every constant belongs to the
 * EScreenSet.GENERAL set. Every constant declared here passes null as its parent.
 */
package com.lanvino.voip.ui.wizard.misc;

import android.support.annotation.NonNull;

import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.voip.ui.shared.migration.ImportScreen;
import com.lanvino.voip.ui.wizard.luckymobile.LuckyMobileCallHeadScreen;
import com.lanvino.voip.ui.wizard.luckymobile.LuckyMobileDozeModeScreen;
import com.lanvino.voip.ui.wizard.luckymobile.LuckyMobileEulaScreen;
import com.lanvino.voip.ui.wizard.luckymobile.LuckyMobileMicrophonePermissionScreen;
import com.lanvino.voip.ui.wizard.luckymobile.LuckyMobilePhoneState;
import com.lanvino.voip.ui.wizard.screens.CallHeadScreen;
import com.lanvino.voip.ui.wizard.screens.DataCollectionScreen;
import com.lanvino.voip.ui.wizard.screens.DozeModeScreen;
import com.lanvino.voip.ui.wizard.screens.EulaScreen;
import com.lanvino.voip.ui.wizard.screens.LocationServiceScreen;
import com.lanvino.voip.ui.wizard.screens.MicrophonePermissionScreen;
import com.lanvino.voip.ui.wizard.screens.PhoneStateScreen;
import com.lanvino.voip.ui.wizard.screens.SubscriptionIntroScreen;
import com.lanvino.voip.ui.wizard.screens.SubscriptionPhoneStateScreen;
import com.lanvino.voip.ui.wizard.screens.SubscriptionScreen;
import com.lanvino.voip.ui.wizard.screens.WhatsNewScreen;
import com.lanvino.voip.ui.wizard.screens.WizardCoordinatorScreen;

public enum EWizardScreenList implements IScreenEnum
{
	/**
	 * This is the screen WizardActivity.determineCoordinatorDescriptor returns as the wizard's
	 * coordinator.
	 */
	WIZARD_COORDINATOR(WizardCoordinatorScreen.class, null),
	EULA(EulaScreen.class, null),
	SUBSCRIPTION_PHONE_STATE(SubscriptionPhoneStateScreen.class, null),
	PHONE_STATE(PhoneStateScreen.class, null),
	LOCATION_SERVICES(LocationServiceScreen.class, null),
	DOZE_MODE(DozeModeScreen.class, null),
	CALL_HEAD(CallHeadScreen.class, null),
	MICROPHONE_PERMISSION(MicrophonePermissionScreen.class, null),
	WHATS_NEW(WhatsNewScreen.class, null),
	IMPORT(ImportScreen.class, null),
	SUBSCRIPTION_INTRO(SubscriptionIntroScreen.class, null),
	SUBSCRIPTION(SubscriptionScreen.class, null),
	DATA_COLLECTION(DataCollectionScreen.class, null),
	/**
	 * These five are the values WizardActivity's branding returns for the Lucky Mobile brand in
	 * place of PHONE_STATE, EULA, DOZE_MODE, CALL_HEAD and MICROPHONE_PERMISSION.
	 */
	LUCKY_MOBILE_PHONE_STATE(LuckyMobilePhoneState.class, null),
	LUCKY_MOBILE_EULA(LuckyMobileEulaScreen.class, null),
	LUCKY_MOBILE_DOZE_MODE(LuckyMobileDozeModeScreen.class, null),
	LUCKY_MOBILE_CALL_HEAD(LuckyMobileCallHeadScreen.class, null),
	LUCKY_MOBILE_MICROPHONE_PERMISSION(LuckyMobileMicrophonePermissionScreen.class, null),
	/**
	 * PAGE_NEXT, PAGE_STAY and PAGE_KILL carry no screen class. For them getScreenClass returns
	 * null, and toString ends in "Class: null".
	 */
	PAGE_NEXT(null, null),
	PAGE_STAY(null, null),
	PAGE_KILL(null, null),
	;
	
    // Fields
	private Class<? extends AbstractScreen> mClass;
	/**
	 * This is null for every constant declared here, so getParent returns null throughout.
	 */
	private EWizardScreenList mParent;

	// Constructor
	private EWizardScreenList(Class<? extends AbstractScreen> clss, EWizardScreenList parent)
	{
		mClass = clss;
		mParent = parent;
	}
	
	@Override
	public IScreenEnum getParent() {
		return mParent;
	}
	
	@Override
	public Class<? extends AbstractScreen> getScreenClass() {
		return mClass;
	}
	
	@NonNull
	@Override
	public IScreenSetEnum getScreenSet() {
		// Every constant reports the same set, because there is no per-constant override.
		return EScreenSet.GENERAL;
	}
	
	@Override
	public String toString(){
		// For example, EULA prints "Screen name: EULA | Class: " followed by the Class object's
		// own toString, which is "class " plus the fully qualified name.
		return "Screen name: " + name() + " | Class: " + mClass;
	}

}
