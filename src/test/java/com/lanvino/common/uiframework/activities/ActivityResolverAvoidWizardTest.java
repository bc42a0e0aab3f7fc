package com.lanvino.common.uiframework.activities;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lanvino.common.modules.ModuleClassFinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * ActivityResolver while a wizard step is still pending (skipped without "don't ask again"): a
 * plain launch of main goes to the wizard, a launch that carries AVOID_WIZARD (the wizard's own
 * hand-over to main, login, import) stays on main.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityResolverAvoidWizardTest {

	public static class MainStub extends Activity {}
	public static class CallStub extends Activity {}
	public static class LoginStub extends Activity {}
	public static class WizardStub extends Activity {}
	public static class SplashStub extends Activity {}

	/** The wizard still has a step; login is not needed. */
	private final ActivityResolver mResolver = new ActivityResolver(null, null, null) {
		@Override
		public boolean isWizardNeeded(@NonNull Context context) {
			return true;
		}

		@Override
		public boolean isLoginNeeded() {
			return false;
		}
	};

	@Before
	public void setUp() {
		ModuleClassFinder.init(new ModuleClassFinder(SplashStub.class, MainStub.class, CallStub.class,
				LoginStub.class, WizardStub.class, SplashStub.class, Service.class));
	}

	private String resolve(Class<? extends Activity> requested, Intent intent, Bundle saved) {
		Activity activity = Robolectric.buildActivity(requested, intent).get();
		return mResolver.convertIntent(intent, saved, activity).getStringExtra(ActivityResolver.EXTRA_ACTIVITY_NAME);
	}

	@Test
	public void plainLaunchOfMainGoesToTheWizard() {
		assertEquals("WizardStub", resolve(MainStub.class, new Intent(), null));
	}

	@Test
	public void mainOpenedWithAvoidWizardStaysOnMain() {
		Intent intent = new Intent().putExtra("AVOID_WIZARD", true);
		assertEquals("MainStub", resolve(MainStub.class, intent, null));
	}

	@Test
	public void avoidWizardInSavedStateStaysOnMain() {
		Bundle saved = new Bundle();
		saved.putBoolean("AVOID_WIZARD", true);
		assertEquals("MainStub", resolve(MainStub.class, new Intent(), saved));
	}

	@Test
	public void wizardAskedForWhilePendingStaysTheWizard() {
		Intent intent = new Intent().putExtra("AVOID_WIZARD", true);
		assertEquals("WizardStub", resolve(WizardStub.class, intent, null));
	}
}
