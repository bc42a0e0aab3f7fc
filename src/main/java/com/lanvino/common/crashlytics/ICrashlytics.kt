package com.lanvino.common.crashlytics

/**
 * Crash reporting: non-fatal issues and exceptions, plus context lines that go with the next
 * report.
 */
interface ICrashlytics {
    fun logNonFatalIssue(tag: String, message: String)

    fun logNonFatalException(throwable: Throwable)

    fun logContextInfo(tag: String, message: String)

    /** Hands on the reports kept from earlier runs. */
    fun sendPendingReports()
}
