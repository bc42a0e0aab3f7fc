package com.lanvino.voip;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.lanvino.common.util.AndroidUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own resources reach Robolectric through aapt's R and resource APK, with the app's manifest. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void appResourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.lanvino.voip", context.getPackageName());
        assertEquals("Lanvino", context.getString(R.string.app_name));
        // an app class reading the app's own resource through R
        assertEquals(AndroidUtils.Screen.PHONE_PORT, AndroidUtils.getDeviceType(context));
    }
}
