/*
 * Wraps Toast so callers on any thread can show short or long toasts from text or a string
 * resource. Every overload ends in show(text, duration), which runs at once when already on the
 * main thread and otherwise posts the same action to a handler bound to the main looper.
 */
package com.lanvino.common.modules.android

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.support.annotation.StringRes
import android.widget.Toast

/**
 * Shows toasts from any thread; they are always posted to the main thread.
 */
class Toaster(private val application: Application) {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun show(text: CharSequence) = show(text, Toast.LENGTH_SHORT)

    fun show(@StringRes resId: Int) = show(application.getText(resId), Toast.LENGTH_SHORT)

    fun showLong(text: CharSequence) = show(text, Toast.LENGTH_LONG)

    fun showLong(@StringRes resId: Int) = show(application.getText(resId), Toast.LENGTH_LONG)

    fun show(text: CharSequence, duration: Int) {
        val action = Runnable { Toast.makeText(application, text, duration).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else mainHandler.post(action)
    }
}
