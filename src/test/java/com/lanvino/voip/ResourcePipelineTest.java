package com.lanvino.voip;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own resources reach Robolectric through aapt's R and resource APK, with the app's manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // BriaApplication is not in the build yet
public class ResourcePipelineTest {
    @Test
    public void appResourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.lanvino.voip", context.getPackageName());
        assertEquals("Lanvino", context.getString(R.string.app_name));
    }
}
