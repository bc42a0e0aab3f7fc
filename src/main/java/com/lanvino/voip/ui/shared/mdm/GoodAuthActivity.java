/*
 * Hosts the authentication screen of a wrapped device-management library and answers that
 * library's state callbacks. onCreate starts the library's fragment and brands it with the app
 * logo. When the library reports authorization, a local "GdAuthIntent" broadcast goes out and the
 * activity finishes. A wipe callback erases app data through MdmUtils, and the remaining callbacks
 * only log.
 */
package com.lanvino.voip.ui.shared.mdm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodStateListenerWrapper;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.Map;

public class GoodAuthActivity extends Activity implements IGoodStateListenerWrapper
{
    private static final String LOG_TAG           = "GoodAuthActivity";

    /**
     * In-process receivers registered with LocalBroadcastManager for the "GdAuthIntent" action
     * learn of the authorization; finishing afterwards takes this screen off the back stack.
     */
    @Override
    public void onAuthorized()
    {
        Log.d(LOG_TAG, "GDAuthActivity.onAuthorized() called.");
        Intent i = new Intent("GdAuthIntent");
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.d(LOG_TAG, "GDAuthActivity.onCreate() called.");
        super.onCreate(savedInstanceState);

        // Starts Good UI handling
        GoodLibraryWrapper.startGdFragment(this);

        // Applies branding for Good Authentication UI
        MdmUtils.applyGoodBranding(this, AndroidUtils.getDrawable(this, R.drawable.brand_logo));
    }

    @Override
    public void onLocked()
    {
        Log.d(LOG_TAG, "GDAuthActivity.onLocked() called.");
    }

    @Override
    public void onUpdateConfig(Map<String, Object> config)
    {
        Log.d(LOG_TAG, "GDAuthActivity.onUpdateConfig() called. Paramater: " + config);
    }

    @Override
    public void onUpdateEntitlements()
    {
    }

    @Override
    public void onUpdatePolicy(Map<String, Object> policy)
    {
        Log.d(LOG_TAG, "GDAuthActivity.onUpdatePolicy() called. Parameter: " + policy);
    }

    @Override
    public void onUpdateServices()
    {
        Log.d(LOG_TAG, "GDAuthActivity.onUpdateServices() called.");
    }

    /**
     * The wipe runs on the callback's own thread, and the second log line is reached only if
     * wipeAllData returns without throwing.
     */
    @Override
    public void onWiped()
    {
        Log.d(LOG_TAG, "GDAuthActivity.onWiped() called.");
        MdmUtils.wipeAllData(this);
        Log.d(LOG_TAG, "GDAuthActivity.onWiped() finished. The data wipe method has been executed.");
    }
}
