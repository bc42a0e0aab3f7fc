/*
 * Wraps creation and teardown of the SDK phone object behind static methods and routes the SDK's
 * log and error events into the app log. create stores the settings, then newInstance builds the
 * phone, attaches the logging handler, subscribes to the two logging settings and enables
 * backgrounding and network-change handling. destroy reverses those steps and clears the static
 * phone and settings fields. The shared static fields mean the settings passed to create are read
 * by both the observer and the log handler until destroy runs.
 */
package com.lanvino.common.sdkwrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Preconditions;
import com.rendator.sdk.SipPhone;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipPhoneHandler;
import com.rendator.sdk.pb.Phone;

import java.util.EnumSet;
import java.util.Set;

public final class SipPhoneAndroidManager {
    private static final String TAG = "SipPhoneAndroidManager";

    private static SipPhoneAndroid sipPhoneAndroid;

    private SipPhoneAndroidManager() {};

    private static Settings storage;

    public static SipPhoneAndroid create(@NonNull Context appCtx, @NonNull Settings settings) {
        Log.d(TAG, "SipPhoneAndroidManager.create [start]");
        // Must be set before newInstance, which registers the observer on it and calls
        // updateLoggingLevels, both of which read storage.
        storage = settings;

        Log.d(TAG, "About to create SipPhoneAndroid");
        SipPhoneAndroid sipPhoneAndroid = newInstance(appCtx, loggingHandler);
        Log.d(TAG, "Created SipPhoneAndroid");
        Log.d(TAG, "SipPhoneAndroidManager.create [end]");
        return sipPhoneAndroid;
    }

    public static void destroy(@NonNull SipPhoneAndroid sipPhone) {
        Preconditions.checkArgument(sipPhone != null, "Instance is null");
        Log.d(TAG, "Disabling Background Support");
        sipPhone.disableBackgroundingSupport(sipPhone.handle());

        Log.d(TAG, "Disabling the Network Manager");
        sipPhone.disableNetworkChangeManager(sipPhone.handle());

        Log.d(TAG, "Stopping the Sip Stack");
        sipPhone.end();

        // The handler is removed before storage is cleared so onLogEvent, which dereferences
        // storage, cannot run against a null reference.
        sipPhone.removeHandler(loggingHandler);

        // With the static phone cleared, a late settings notification makes updateLoggingLevels
        // return early.
        sipPhoneAndroid = null;
        storage = null;
    }

    @SuppressLint("MissingPermission") 
    private static SipPhoneAndroid newInstance(@NonNull Context appCtx, @NonNull SipPhoneHandler loggingHandler) {
        final SipPhoneAndroid sipPhone = new SipPhoneAndroid(appCtx, "", true);
        // Published here, before updateLoggingLevels runs a few lines below, because that method
        // reads the static field rather than taking the phone as a parameter.
        SipPhoneAndroidManager.sipPhoneAndroid = sipPhone;

        Log.d(TAG, "SDK version = " + sipPhone.getVersion());

        sipPhone.addHandler(loggingHandler);
        sipPhone.setLoggingEnabled(true);
        Log.d(TAG,"SipPhoneAndroidManager calls setLoggingEnabled(true)");

        EnumSet<ESetting> loggingLevelsChangedSettings = EnumSet.of(ESetting.MaxLogging, ESetting.VerboseLogging);
        // The observer is attached weakly, but the static mSettingsObserver field keeps it
        // reachable for the life of the class.
        storage.attachWeakObserver(mSettingsObserver, loggingLevelsChangedSettings);

        updateLoggingLevels();

        Log.d(TAG, "Enabling Background Support");
        sipPhone.enableBackgroundingSupport(sipPhone.handle());

        Log.d(TAG, "Enabling the Network Manager");
        sipPhone.enableNetworkChangeManager(sipPhone.handle());

        return sipPhone;
    }

    private static ISettingsObserver mSettingsObserver = new ISettingsObserver() {
        @Override
        public void onSettingsChanged(Set<ESetting> changedSettings) {
            updateLoggingLevels();
        }
    };

    /**
     * MaxLogging takes precedence over VerboseLogging: with both on, the level is 5.
     * VerboseLogging alone gives 4, and neither gives 3.
     */
    private static void updateLoggingLevels() {


        final SipPhoneAndroid phone = SipPhoneAndroidManager.sipPhoneAndroid;

        if (phone == null) return;

        if(storage.getBool(ESetting.MaxLogging)){
            phone.setLogLevel(5);
            Log.d(TAG, "Sdk logging level - Max");
        } else if (storage.getBool(ESetting.VerboseLogging)) {
            phone.setLogLevel(4);
            Log.d(TAG, "Sdk logging level - Debug");
        } else {
            phone.setLogLevel(3);
            Log.d(TAG, "Sdk logging level - Info");
        }
    }

    private static SipPhoneHandler loggingHandler = new SipPhoneHandler.SipPhoneHandlerAdapter() {
        public void onErrorEvent(SipPhone phone, Phone.PhoneEvents.PhoneErrorEvent errorEvent)
        {
            Log.w(TAG, errorEvent.getSourceModule() + ": " + errorEvent.getErrorText());
        }

        public void onLicensingErrorEvent(SipPhone phone, Phone.PhoneEvents.PhoneLicensingErrorEvent error)
        {
            Log.w(TAG, error.getErrorText());
        }

        public void onLogEvent(SipPhone phone, Phone.PhoneEvents.PhoneLogEvent logEvent)
        {
            // Read on every event, so a settings change takes effect on the next log line without
            // re-registering.
            boolean maxLogging = storage.getBool(ESetting.MaxLogging);

            // With max logging on, every event passes. Otherwise the ceiling is 4 with verbose on
            // and 3 with it off, so a level-4 event is dropped unless verbose is set.
            if(maxLogging
                || (logEvent.getLevel() <= (storage.getBool(ESetting.VerboseLogging) ? 4 : 3))){

                String msg = logEvent.getLogMessage();
                String subsystem = logEvent.getSubsystem();

                // Tabs inside the subsystem name become spaces and surrounding whitespace is
                // removed before it is used in the bracketed tag.
                subsystem = subsystem.replace('\t', ' ').trim();

                String file = logEvent.getFile();

                String logtag = "[" + subsystem + "] [" + file + ", " + logEvent.getLine() + "]";

                boolean filtered = false;
                // filter out the " <==" messages, unless the max logging is set
                if (!maxLogging && subsystem.equals("EXTERNAL")
                        && file.equals("PhoneInterface.cpp") && msg.contains(" <=="))
                {
                    filtered = true;
                }

                if (!filtered) {
                    // The SDK's own level is passed through, so the app logger decides the final
                    // priority.
                    Log.logNative(logEvent.getLevel(), logtag, msg);
                }
            }
        }
    } ;
}
