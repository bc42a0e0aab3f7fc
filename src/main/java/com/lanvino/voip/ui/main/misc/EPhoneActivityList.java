package com.lanvino.voip.ui.main.misc;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.login.LoginActivity;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.wizard.WizardActivity;

/**
 * The activities of the phone app. Each constant names the activity class that Orion starts for
 * it, and each activity returns its constant from getDescriptor().
 */
public enum EPhoneActivityList implements IActivityEnum
{
	MAIN(MainActivity.class),
	CALL(CallActivity.class),
	LOGIN(LoginActivity.class),
	WIZARD(WizardActivity.class);

	private final Class<? extends Activity> mClass;

	EPhoneActivityList(Class<? extends Activity> activityClass)
	{
		mClass = activityClass;
	}

	@NonNull
	@Override
	public Class<? extends Activity> getActivityClass()
	{
		return mClass;
	}

	@Override
	public String toString()
	{
		// For example: "Activity name: MAIN | Class: MainActivity".
		return "Activity name: " + name() + " | Class: " + mClass.getSimpleName();
	}
}
