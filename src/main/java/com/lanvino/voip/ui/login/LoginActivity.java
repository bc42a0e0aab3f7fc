/*
 * Runs the login flow inside a shared wrapper layout and starts it on the portrait login
 * coordinator screen. Its branding hook rewrites two screen descriptors, the generic onboarding
 * screen and the login coordinator, into brand-specific variants based on brand checks against the
 * current context. Every other descriptor passes through unchanged.
 */
package com.lanvino.voip.ui.login;

import android.support.annotation.NonNull;

import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.login.misc.ELoginScreenList;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.ScreenBrandingImpl;

public class LoginActivity extends AbstractActivity {
	@NonNull
	@Override
	public IActivityEnum getDescriptor() {
		return EPhoneActivityList.LOGIN;
	}

	@NonNull
	@Override
	protected IScreenEnum determineCoordinatorDescriptor() {
		// This is one of the two descriptors that brand() below can replace with a brand-specific
		// coordinator.
		return ELoginScreenList.LOGIN_PORTRAIT_COORDINATOR;
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_layout_wrapper_v2;
	}

	@NonNull
	@Override
	public IScreenBranding getScreenBranding() {
		// Each call builds a new branding object over the current settings. brand() maps a
		// requested descriptor to the one actually shown.
		return new ScreenBrandingImpl(this, BriaGraph.INSTANCE.getSettings()) {
			@NonNull
			@Override
			public IScreenEnum brand(@NonNull IScreenEnum screenDescriptor) {
				// Within each branch, the brand checks run in order and the first match wins. The
				// two branches test the brands in different orders.
				if (screenDescriptor == ELoginScreenList.ONBOARDING_SCREEN) {
					if (Utils.Brands.isBrand(getContext(), "Airatel")) {
						return ELoginScreenList.AIRATEL_ONBOARDING_SCREEN;
					} else if (Utils.Brands.isLuckyMobileBrand(getContext())) {
						return ELoginScreenList.LUCKYMOBILE_ONBOARDING_SCREEN;
					} else if(Utils.Brands.isBrand(getContext(), "Ubefone")){
						return ELoginScreenList.UBEFONE_ONBOARDING_SCREEN;
					} else {
						return ELoginScreenList.ONBOARDING_SCREEN;
					}
				} else if (screenDescriptor == ELoginScreenList.LOGIN_PORTRAIT_COORDINATOR) {
					if (Utils.Brands.isLuckyMobileBrand(getContext())) {
						return ELoginScreenList.LUCKY_MOBILE_LOGIN_COORDINATOR;

					} else if (Utils.Brands.isBrand(getContext(), "Airatel")) {
						return ELoginScreenList.AIRATEL_LOGIN_COORDINATOR;

					} else if (Utils.Brands.isBrand(getContext(), "Ubefone")) {
						return ELoginScreenList.UBEFONE_LOGIN_COORDINATOR;

					} else {
						// No brand matched, so the generic coordinator is kept.
						return screenDescriptor;
					}
				} else {
					// Descriptors other than the two handled above are never rebranded.
					return screenDescriptor;
				}
			}
		};
	}
}
