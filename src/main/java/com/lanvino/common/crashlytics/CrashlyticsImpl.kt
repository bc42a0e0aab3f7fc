package com.lanvino.common.crashlytics

import android.app.Application
import com.lanvino.common.util.Log
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale

/**
 * Crash reporter used when the crash-reporting feature is on. Context lines are kept in a bounded
 * buffer; each non-fatal issue or exception is written, with that context, as one report file in
 * the app's "crash_reports" directory (at most [MAX_REPORTS] files, oldest dropped first).
 */
class CrashlyticsImpl(private val application: Application) : ICrashlytics {

    private val context = ArrayDeque<String>()

    val reportDirectory: File
        get() = File(application.filesDir, REPORT_DIR)

    override fun logNonFatalIssue(tag: String, message: String) {
        writeReport("issue", "$tag: $message")
    }

    override fun logNonFatalException(throwable: Throwable) {
        val trace = StringWriter()
        throwable.printStackTrace(PrintWriter(trace))
        writeReport("exception", trace.toString())
    }

    @Synchronized
    override fun logContextInfo(tag: String, message: String) {
        if (context.size >= MAX_CONTEXT_LINES) context.removeFirst()
        context.addLast("${timestamp()} $tag: $message")
    }

    /** No report server is reachable from here: the kept reports stay in [reportDirectory]. */
    override fun sendPendingReports() {
        val pending = reportDirectory.listFiles()?.size ?: 0
        Log.d(TAG, "$pending crash report(s) kept in " + reportDirectory.path)
    }

    @Synchronized
    private fun writeReport(kind: String, body: String) {
        try {
            val dir = reportDirectory
            if (!dir.exists() && !dir.mkdirs()) return
            val text = buildString {
                append("type: ").append(kind).append('\n')
                append("time: ").append(timestamp()).append('\n')
                append(body).append('\n')
                if (context.isNotEmpty()) {
                    append("context:\n")
                    context.forEach { append(it).append('\n') }
                }
            }
            File(dir, "report_${System.currentTimeMillis()}_${counter++}.txt").writeText(text)
            dir.listFiles()?.sortedBy { it.lastModified() }?.let { files ->
                files.take(maxOf(0, files.size - MAX_REPORTS)).forEach { it.delete() }
            }
        } catch (e: Exception) {
            Log.w(TAG, "could not write crash report: " + e.message)
        }
    }

    private fun timestamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())

    companion object {
        private const val TAG = "CrashlyticsImpl"
        const val REPORT_DIR = "crash_reports"
        private const val MAX_CONTEXT_LINES = 64
        private const val MAX_REPORTS = 20
        private var counter = 0
    }
}
