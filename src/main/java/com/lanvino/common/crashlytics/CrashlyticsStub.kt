package com.lanvino.common.crashlytics

/**
 * Reports nowhere. Used when crash reporting is off (feature setting off, debug builds) and before
 * the real reporter is set, so callers always have an ICrashlytics.
 */
class CrashlyticsStub : ICrashlytics {
    override fun logNonFatalIssue(tag: String, message: String) {}

    override fun logNonFatalException(throwable: Throwable) {}

    override fun logContextInfo(tag: String, message: String) {}

    override fun sendPendingReports() {}
}
