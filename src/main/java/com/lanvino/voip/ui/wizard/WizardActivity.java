/*
 * Hosts the setup wizard on the AbstractActivity framework. It names WIZARD_COORDINATOR as its
 * coordinator screen, reports itself as EPhoneActivityList.WIZARD and supplies the container
 * layout. Its screen branding swaps five generic wizard screens for their Lucky Mobile variants
 * when the application context reports that brand. Every other screen passes through unchanged.
 */
package com.lanvino.voip.ui.wizard;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;

public class WizardActivity extends AbstractActivity {

	@Override
	protected @NonNull IScreenEnum determineCoordinatorDescriptor() {
		// This is the constant that EWizardScreenList lists first, and it is the screen the wizard
		// is coordinated from.
		return EWizardScreenList.WIZARD_COORDINATOR;
	}

	@NonNull
	@Override
	public IActivityEnum getDescriptor() {
		return EPhoneActivityList.WIZARD;
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wizard_activity_containter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@NonNull
	@Override
	public IScreenBranding getScreenBranding() {
		return new IScreenBranding(){
			@Override
			public IScreenEnum brand(@NonNull IScreenEnum ise) {
				// Each branch pairs one generic screen with its LUCKY_MOBILE_ counterpart. For
				// example, EULA becomes LUCKY_MOBILE_EULA only when isLuckyMobileBrand is true. On
				// other brands, and for screens with no variant such as LOCATION_SERVICES or
				// WHATS_NEW, the input enum is returned as is.
				if (ise == EWizardScreenList.PHONE_STATE && Utils.Brands.isLuckyMobileBrand(WizardActivity.this.getApplicationContext())){
					return EWizardScreenList.LUCKY_MOBILE_PHONE_STATE;
				}else if (ise == EWizardScreenList.EULA  && Utils.Brands.isLuckyMobileBrand(WizardActivity.this.getApplicationContext())){
					return EWizardScreenList.LUCKY_MOBILE_EULA;
				}else if (ise == EWizardScreenList.DOZE_MODE  && Utils.Brands.isLuckyMobileBrand(WizardActivity.this.getApplicationContext())){
					return EWizardScreenList.LUCKY_MOBILE_DOZE_MODE;
                }else if (ise == EWizardScreenList.CALL_HEAD  && Utils.Brands.isLuckyMobileBrand(WizardActivity.this.getApplicationContext())){
                    return EWizardScreenList.LUCKY_MOBILE_CALL_HEAD;
                }else if (ise == EWizardScreenList.MICROPHONE_PERMISSION  && Utils.Brands.isLuckyMobileBrand(WizardActivity.this.getApplicationContext())){
                    return EWizardScreenList.LUCKY_MOBILE_MICROPHONE_PERMISSION;
                }
				return ise;
			}
		};
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		// The AVOID_WIZARD flag is written only when getDescriptor reports an activity other than
		// WIZARD. In this class that takes a subclass that overrides getDescriptor.
		if (getDescriptor() != EPhoneActivityList.WIZARD){
			outState.putBoolean("AVOID_WIZARD", true);
		}
		super.onSaveInstanceState(outState);
	}
}
