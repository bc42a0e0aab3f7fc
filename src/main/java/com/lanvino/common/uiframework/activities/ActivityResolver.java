package com.lanvino.common.uiframework.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.provisioning.core.IProvisioning;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.modules.ModuleClassFinder;
import com.lanvino.common.uireusable.wizard.WizardManager;
import com.lanvino.common.util.Log;

/**
 * Decides which activity has to show the app's state whenever one of the app's activities is
 * created: the first-run wizard while wizard steps are pending, the provisioning login while the
 * user is not logged in (when provisioning is on), otherwise the requested activity (the main
 * activity instead of a wizard or login that is no longer needed).
 * <p>
 * A launch that carries {@link #EXTRA_AVOID_WIZARD} (in its intent extras or its saved state) is
 * not sent to the wizard: the wizard itself opens the main activity with it when its pages are
 * done, even if a step was skipped without "don't ask again" (that step stays pending and the
 * wizard shows it again on a later plain launch, e.g. from SplashActivity); login and import do the
 * same after they finish.
 * <p>
 * The answer is the intent to show, with the simple class name of the chosen activity in the
 * extra {@link #EXTRA_ACTIVITY_NAME}; AbstractActivity compares it with its own class and moves
 * on when they differ.
 */
public class ActivityResolver {

	public static final String EXTRA_ACTIVITY_NAME = "ACTIVITY_NAME";
	public static final String EXTRA_AVOID_WIZARD = "AVOID_WIZARD";
	/**
	 * The intent that a redirect to the login replaced; LoginCoordinatorScreen starts it once the
	 * user is logged in.
	 */
	public static final String EXTRA_ORIGINAL_INTENT = "ORIGINAL_INTENT";
	private static final String TAG = "ActivityResolver";

	@NonNull
	private final ISettingsReader<ESetting> mSettings;
	@NonNull
	private final IProvisioning mProvisioning;
	@NonNull
	private final PhoneController mPhoneCtrl;

	@SuppressWarnings("unchecked")
	public ActivityResolver(@NonNull ISettingsReader settings, @NonNull IProvisioning provisioning,
							@NonNull PhoneController phoneCtrl) {
		mSettings = settings;
		mProvisioning = provisioning;
		mPhoneCtrl = phoneCtrl;
	}

	/**
	 * @param intent             the intent the activity was started with (may be null)
	 * @param savedInstanceState the activity's saved state
	 * @param activity           the activity being created
	 * @return the intent to continue with; its ACTIVITY_NAME extra names the activity that has to
	 * show it
	 */
	@NonNull
	public Intent convertIntent(@Nullable Intent intent, @Nullable Bundle savedInstanceState, @NonNull Activity activity) {
		boolean avoidWizard = (intent != null && intent.getBooleanExtra(EXTRA_AVOID_WIZARD, false))
				|| (savedInstanceState != null && savedInstanceState.getBoolean(EXTRA_AVOID_WIZARD, false));
		Class<? extends Activity> target = resolve(activity, activity.getClass(), avoidWizard);

		Intent result = intent == null ? new Intent() : new Intent(intent);
		if (intent != null && target.equals(ModuleClassFinder.instance.getLoginActivityClass())
				&& !target.equals(activity.getClass()) && !result.hasExtra(EXTRA_ORIGINAL_INTENT)) {
			result.putExtra(EXTRA_ORIGINAL_INTENT, intent);
		}
		result.putExtra(EXTRA_ACTIVITY_NAME, target.getSimpleName());
		if (!target.getSimpleName().equals(activity.getClass().getSimpleName())) {
			Log.d(TAG, "Redirecting " + activity.getClass().getSimpleName() + " to " + target.getSimpleName());
			result.setClass(activity, target);
		}
		return result;
	}

	@NonNull
	Class<? extends Activity> resolve(@NonNull Context context, @NonNull Class<? extends Activity> requested,
									  boolean avoidWizard) {
		ModuleClassFinder classes = ModuleClassFinder.instance;

		// the call screen is shown over anything while a call exists
		if (requested.equals(classes.getCallActivityClass()) && mPhoneCtrl.getCallCount() > 0) {
			return requested;
		}

		// AVOID_WIZARD holds only for the other activities: a wizard asked for while it has pages stays
		if ((!avoidWizard || requested.equals(classes.getWizardActivityClass())) && isWizardNeeded(context)) {
			return classes.getWizardActivityClass();
		}

		if (isLoginNeeded()) {
			return classes.getLoginActivityClass();
		}

		if (requested.equals(classes.getWizardActivityClass()) || requested.equals(classes.getLoginActivityClass())) {
			return classes.getMainActivityClass();
		}

		return requested;
	}

	/**
	 * @return true while the first-run wizard has steps to show
	 */
	public boolean isWizardNeeded(@NonNull Context context) {
		return !WizardManager.INSTANCE.get(context.getApplicationContext(), mSettings).isEmpty();
	}

	/**
	 * @return true when provisioning is on and the user is not logged in
	 */
	public boolean isLoginNeeded() {
		return mSettings.getBool(ESetting.FeatureProvisioning)
				&& mProvisioning.getLoginState() != EProvisioningState.LoggedIn;
	}

}
