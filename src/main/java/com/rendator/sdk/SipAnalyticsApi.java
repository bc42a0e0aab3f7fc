/*
 * Gives access to an analytics module on a phone. get asks the phone for the module through a
 * builder that probes availability with an empty AnalyticsApi request and returns null when the
 * module is absent. The public methods (Open, TestOpen, SendReport and the Set…Stats methods) each
 * fill one AnalyticsApi sub-request and send it through the private send, which adds the phone's
 * handle. Each returns the handle field of the reply. A null stats or settings argument is
 * replaced by a default object and logged as a warning rather than rejected. A handler set is kept
 * locally and is only changed through addHandler and removeHandler.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipAnalyticsHandler;
import com.rendator.sdk.pb.Analytics;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Analytics.AnalyticsApi;

import java.util.Collection;
import java.util.HashSet;

/**
 * The <code>SipAnalyticsApi</code> module that streamlines access to using the analytics API.
 */
public class SipAnalyticsApi extends ApiModule {

    /**
     * A HashSet, so a handler added twice is stored once.
     */
    private final Collection<SipAnalyticsHandler> handlers = new HashSet<>();
    private final SipPhone phone;

    /**
     * Private, so the only way to create an instance is the builder in get, and only after the
     * availability probe succeeds.
     */
    private SipAnalyticsApi(SipPhone phone) {
        this.phone = phone;
    }

    /**
     * Shared body of Open and TestOpen; they differ only in the serverHandle passed in.
     */
    private int Open(Analytics.AnalyticsSettings analyticsSettings,
                     Analytics.GeneralStats stats,
                     int serverHandle) {
        AnalyticsApi api = new AnalyticsApi();
        api.open = new AnalyticsApi.Open();
        // A null argument becomes a default-constructed object, so getNano() below never runs on
        // null.
        if(analyticsSettings == null) {
            Log.w("Analytics", "AnalyticsSettings is null - create default");
            analyticsSettings = new Analytics.AnalyticsSettings();
        }
        if(stats == null) {
            Log.w("Analytics","GeneralStats is null - create default");
            stats = new Analytics.GeneralStats();
        }
        api.open.settings = analyticsSettings.getNano();
        api.open.general = stats.getNano();
        api.open.serverHandle = serverHandle;
        // The handle from the reply is returned to the caller unchanged.
        return send(api).handle;
    }

    /**
     * Creates a new instance of this module.
     *
     * @param phone phone to create module for
     * @return the new instance or {@code null} if module not available
     */
    public static SipAnalyticsApi get(final SipPhone phone) {
        // The class is passed together with the builder; the builder decides whether an instance
        // can be made at all.
        return phone.getModule(SipAnalyticsApi.class, new ApiModule.ModuleBuilder<SipAnalyticsApi>() {
            @Override
            public SipAnalyticsApi build() {
                Log.w("Analytics", "SipAnalyticsApi build ");
                com.rendator.sdk.pb.Message.Api api = new com.rendator.sdk.pb.Message.Api();
                api.analytics = new AnalyticsApi();
                api.phoneHandle = phone.handle();

                // The probe request carries an empty AnalyticsApi sub-message and only the phone
                // handle.
                if (isModuleAvailable(api)) {
                    Log.w("Analytics", "SipAnalyticsApi module available ");
                    return new SipAnalyticsApi(phone);
                }
                return null;
            }
        });
    }

    private Message.Result send(AnalyticsApi analytics) {
        Message.Api api = new Message.Api();
        api.analytics = analytics;
        api.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    /**
     * Always uses server handle 0.
     */
    public int Open(Analytics.AnalyticsSettings analyticsSettings,
                    Analytics.GeneralStats stats) {
        Log.w("Analytics", "SipAnalyticsApi Open ");
        return Open(analyticsSettings, stats, 0);
    }

    /**
     * Sends only the server handle and returns the reply's handle.
     */
    public int SendReport(int serverHandle) {
        AnalyticsApi api = new AnalyticsApi();
        api.sendReport = new AnalyticsApi.SendReport();
        api.sendReport.serverHandle = serverHandle;
        return send(api).handle;
    }

    public int SetPresenceStats(int serverHandle, Analytics.PresenceStats stats) {
        AnalyticsApi api = new AnalyticsApi();
        api.setPresenceStats = new AnalyticsApi.SetPresenceStats();
        // As in Open, null stats are replaced by a default object with a warning instead of being
        // rejected; the two setters below do the same.
        if(stats == null) {
            Log.w("Analytics","PresenceStats is null - create default");
            stats = new Analytics.PresenceStats();
        }
        api.setPresenceStats.serverHandle = serverHandle;
        api.setPresenceStats.stats = stats.getNano();
        return send(api).handle;
    }

    public int SetProvisioningStats(int serverHandle, Analytics.ProvisioningStats stats) {
        AnalyticsApi api = new AnalyticsApi();
        api.setProvisioningStats = new AnalyticsApi.SetProvisioningStats();
        if(stats == null) {
            Log.w("Analytics","ProvisioningStats is null - create default");
            stats = new Analytics.ProvisioningStats();
        }
        api.setProvisioningStats.serverHandle = serverHandle;
        api.setProvisioningStats.stats = stats.getNano();
        return send(api).handle;
    }

    public int SetStabilityStats(int serverHandle, Analytics.StabilityStats stats) {
        AnalyticsApi api = new AnalyticsApi();
        api.setStabilityStats = new AnalyticsApi.SetStabilityStats();
        if(stats == null) {
            Log.w("Analytics","StabilityStats is null - create default");
            stats = new Analytics.StabilityStats();
        }
        api.setStabilityStats.serverHandle = serverHandle;
        api.setStabilityStats.stats = stats.getNano();
        return send(api).handle;
    }

    /**
     * Unlike Open, the caller chooses the server handle, so Open(s, g) gives the same result as
     * TestOpen(s, g, 0).
     */
    public int TestOpen(Analytics.AnalyticsSettings analyticsSettings,
                        Analytics.GeneralStats stats,
                        int serverHandle) {
        Log.w("Analytics", "SipAnalyticsApi TestOpen");
        return Open(analyticsSettings, stats, serverHandle);
    }

    /**
     * Adds a handler.
     *
     * @param handler the handler to add
     * @return a registration which you can use to unregister the handler
     */
    public HandlerRegistration addHandler(final SipAnalyticsHandler handler) {
        handlers.add(handler);
        // The registration removes exactly this handler through removeHandler; calling it again
        // has no further effect.
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipAnalyticsApi.this.removeHandler(handler);
            }
        };
    }

    /**
     * Returns a clone of all handlers.
     *
     * @return the handlers
     */
    public HashSet<SipAnalyticsHandler> getHandlers() {
        // Returns a copy, so changes to the result do not affect the registered handlers.
        return new HashSet<>(handlers);
    }

    /**
     * Returns the phone this module belongs to.
     *
     * @return the phone
     */
    protected SipPhone getPhone() {
        // Protected, so only subclasses and classes in this package can reach the phone through
        // this module.
        return phone;
    }

    /**
     * Removes a handler.
     *
     * @param handler the handler to remove
     */
    public void removeHandler(SipAnalyticsHandler handler) {
        handlers.remove(handler);
    }


}
