package com.lanvino.common.controller.analytics;

/**
 * Names shared by the analytics collectors: the events they record and the keys of the counters
 * kept in the analytics database.
 */
public final class AnalyticsControllerConstants {

    private AnalyticsControllerConstants() {
    }

    /** Something that happened and is counted for the analytics report. */
    public enum EAnalyticsEvents {
        EAnalyticsEvent_None,
        EAnalyticsEvent_Application_Crash
    }

    /** Misc-data counter of application crashes. */
    public static final String MISC_NUM_CRASHES = "numCrashes";
}
