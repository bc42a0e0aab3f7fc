/*
 * Wraps a Google Play services location client so that a caller receives device positions through
 * one callback. The constructor builds the client and a balanced-power request. connect() starts
 * the asynchronous connection and at once checks the location settings. onConnected then calls
 * requestLocation(), which either hands back a recent cached fix or registers this object for
 * repeated updates. Each update reaches onLocationChanged and is forwarded to the callback until
 * stopLocationUpdate() or disconnect() removes the registration.
 */
package com.lanvino.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.lang.ref.WeakReference;

public class LocationTracker implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "LocationTracker";
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * 1000 ms × 60 × 2 = 120,000 ms; requestLocation() treats a last known fix older than this as
     * stale.
     */
    private long TWO_Min = 1000 * 60 * 2;
    /**
     * Request code sent with the settings resolution dialog, so the focused activity can recognise
     * the result it gets back.
     */
    private int REQUEST_CHECK_SETTINGS = 0x1;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest.Builder mbuilder;
    /**
     * Held weakly so the tracker does not keep the context alive.
     */
    private WeakReference<Context> mContextRef;
    private LocationCallback mLocationCallback;

    /**
     * Receives both a cached fix and every live update through the same method.
     */
    public interface LocationCallback {
        void handleNewLocation(Location location);
    }

    public LocationTracker(Context c, LocationCallback callback) {
        mGoogleApiClient =
                new GoogleApiClient.Builder(c)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();

        // Asks for updates every 5 * 1000 = 5000 ms at balanced power accuracy; connect() also
        // uses this same request for the settings check.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(5 * 1000);
        mContextRef = new WeakReference<Context>(c);
        mLocationCallback = callback;
    }

    private @NonNull Context getContext() {
        return mContextRef.get();
    }

    public void connect() {
        // Returns before the connection is made; location is requested later, from onConnected.
        mGoogleApiClient.connect();
        mbuilder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // The settings check is sent right after connect() without waiting for onConnected, and
        // its result arrives asynchronously in onResult.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mbuilder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED is acted on; success and every other status code are
                // ignored here.
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    Log.i(TAG, "RESOLUTION_REQUIRED");
                    try {
                        final AbstractActivity activity = AbstractActivity.getFocusedActivity();
                        // Shows the system dialog over whichever activity has focus; the user's
                        // choice goes back to that activity with REQUEST_CHECK_SETTINGS, not to
                        // this class.
                        status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void disconnect() {
        // Updates are removed first because stopLocationUpdate() only acts while the client is
        // still connected; after disconnect() it would do nothing.
        stopLocationUpdate();
        mGoogleApiClient.disconnect();
    }

    public boolean isGoogleApiconnected() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i(TAG, "Location services connected.");
        requestLocation();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A resolution can only be started from an Activity; with any other context, or when no
        // resolution exists, the error code is only logged.
        if (connectionResult.hasResolution() && getContext() instanceof Activity) {
            try {
                connectionResult.startResolutionForResult((Activity) getContext(), CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {

        // Called for each update while the registration made in requestLocation() is active, about
        // every 5 seconds.
        mLocationCallback.handleNewLocation(location);
    }

    public void requestLocation() {
        // A call made before the client connects does nothing; onConnected makes this call again
        // once connected.
        if (!isGoogleApiconnected()) {
            return;
        }
        // Without fine location permission nothing is requested and the callback is never invoked.
        if (PermissionHandler.checkPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {

            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            //Reasons to get new location:
            //1. One does not exists
            //2. It is outdated.
            if (location == null || location.getTime() < System.currentTimeMillis() - TWO_Min) {
                // Registers this object as the listener; updates continue until
                // stopLocationUpdate() calls removeLocationUpdates.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                Log.i(TAG, "requestLocationUpdates");
            } else {
                mLocationCallback.handleNewLocation(location);
            }
        }
    }

    public void stopLocationUpdate() {
        if (isGoogleApiconnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            Log.i(TAG, "removeLocationUpdates");
        }
    }


}
