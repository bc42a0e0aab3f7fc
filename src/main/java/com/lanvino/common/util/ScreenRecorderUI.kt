/*
 * Shows a floating stop button in a system overlay window while a screen recording runs, and calls
 * the supplied stop callback when the button is tapped. showStopButtonInOverlay checks the overlay
 * permission, drops any overlay already shown, stores the callback, inflates the button layout,
 * attaches a fresh touch listener and adds the view to the window manager. hideStopButton removes
 * the view and clears the reference, so at most one overlay from this instance stays attached. The
 * touch listener tells a quick tap from a drag: a drag moves the window under the finger, and a
 * tap invokes the stored callback.
 */
package com.lanvino.common.util

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager

import com.lanvino.common.R
import com.lanvino.common.modules.android.SystemServices
import com.lanvino.common.permission.PermissionChecker

import kotlin.math.pow
import kotlin.math.sqrt

class ScreenRecorderUI(private val application: Application,
                       private val permissionChecker: PermissionChecker,
                       private val systemServices: SystemServices) {

    private var overlayView: ViewGroup? = null
    private var stopRecording: (() -> Boolean)? = null

    /**
     * Builds a wrap-content window anchored at the top-left corner and offset by 50 px
     * horizontally and 100 px vertically; FLAG_NOT_FOCUSABLE keeps the overlay from taking key
     * input focus.
     */
    private fun createLayoutParams(): WindowManager.LayoutParams {
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows, so the
        // older system window type is used only below that level.
        val layoutParamsType = if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ERROR

        val params = android.view.WindowManager.LayoutParams(
            android.view.WindowManager.LayoutParams.WRAP_CONTENT,
            android.view.WindowManager.LayoutParams.WRAP_CONTENT,
            layoutParamsType,
            android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            android.graphics.PixelFormat.TRANSLUCENT
        )
        params.windowAnimations = R.style.WindowFadeAnimationTransition
        params.gravity = android.view.Gravity.TOP or android.view.Gravity.START
        params.x = 50
        params.y = 100

        return params
    }

    private fun getWindowManager(): WindowManager {
        return systemServices.applicationWindowManager
    }

    /**
     * Safe to call when nothing is shown; in that case it only logs a warning.
     */
    fun hideStopButton() {
        Log.d(TAG, "Hiding the button.")
        if(overlayView == null) {
            Log.w(TAG, "Nothing to hide.")
            return
        }
        getWindowManager().removeView(overlayView)
        // Clearing the reference lets the null check above and in showStopButtonInOverlay detect
        // that no overlay is attached.
        overlayView = null
    }

    fun showStopButtonInOverlay(stopRecording: () -> Boolean) {
        Log.d(TAG, "Showing the overlay.")
        // Without overlay permission nothing is shown, and no callback is stored.
        if(!permissionChecker.specialPermissions.canDrawOverlays()) {
            Log.i(TAG, "Cannot draw overlays.")
            return
        }

        if(overlayView != null) {
            // Removes the previous overlay first so that a second call does not leave an orphaned
            // window attached.
            hideStopButton()
        }

        // The callback is kept on the outer instance and read by the touch listener on each tap;
        // its Boolean result is ignored.
        this.stopRecording = stopRecording
        overlayView = LayoutInflater.from(application).inflate(R.layout.screen_recording_overlay, null, false) as ViewGroup

        overlayView?.also {
            // A new listener is created for each overlay, so its gesture state starts fresh.
            it.setOnTouchListener(OverlayTouchListener())
        }

        val params = createLayoutParams()
        getWindowManager().addView(overlayView, params)
    }

    private inner class OverlayTouchListener: View.OnTouchListener {
        /**
         * Upper limit, in milliseconds, between the start of a gesture and its release for the
         * gesture to count as a tap.
         */
        private val TOUCH_TIME_THRESHOLD = 150
        private val mTouchSlop: Int
        private var mStartTime: Long = System.currentTimeMillis()
        private var mIsMoving = false
        private var mStartPoint: PointF? = null

        init {
            val configuration = ViewConfiguration.get(application)
            mTouchSlop = configuration.scaledTouchSlop
        }

        /**
         * Euclidean distance in raw screen pixels; for example, from (0,0) to (30,40) it is 50.
         */
        private fun distance(start: PointF, nextX: Float, nextY: Float): Float {
            return sqrt((start.x-nextX).toDouble().pow(2.0) + (start.y-nextY).toDouble().pow(2.0)).toFloat()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                android.view.MotionEvent.ACTION_DOWN -> {
                    // Raw coordinates are screen-relative, so they stay stable while the window
                    // itself moves during a drag.
                    mStartTime = System.currentTimeMillis()
                    mStartPoint = PointF(event.rawX, event.rawY)
                    return true
                }
                android.view.MotionEvent.ACTION_POINTER_UP,
                android.view.MotionEvent.ACTION_CANCEL,
                android.view.MotionEvent.ACTION_UP -> {
                    // If release arrives with no recorded start, the start becomes now at this
                    // point, so elapsed time and distance are both about zero and the release
                    // counts as a tap unless it is a cancel.
                    if (mStartPoint == null) {
                        mStartTime = System.currentTimeMillis()
                        mStartPoint = PointF(event.rawX, event.rawY)
                    }
                    val isTouchTimeCorrect = System.currentTimeMillis() - mStartTime < TOUCH_TIME_THRESHOLD
                    // Movement is measured against the view width, not the touch slop; with a 120
                    // px button, a release 80 px away within 150 ms still triggers the callback.
                    val isTouchMoveCorrect = distance(mStartPoint!!, event.rawX, event.rawY) < v.width
                    // Resetting the flag means the next gesture must cross the touch slop again
                    // before the window moves.
                    mIsMoving = false

                    if(isTouchTimeCorrect && isTouchMoveCorrect && event.action != android.view.MotionEvent.ACTION_CANCEL) {
                        stopRecording?.invoke()
                    }

                    return true
                }
                android.view.MotionEvent.ACTION_MOVE -> {
                    if (mStartPoint == null) {
                        mStartTime = System.currentTimeMillis()
                        mStartPoint = PointF(event.rawX, event.rawY)
                    }

                    // Once the slop is exceeded, the flag stays true for the rest of the gesture,
                    // so small later movements keep dragging.
                    if (!mIsMoving) {
                        mIsMoving = distance(mStartPoint!!, event.rawX, event.rawY) > mTouchSlop
                    }

                    if (mIsMoving) {
                        (v.layoutParams as android.view.WindowManager.LayoutParams).apply {
                            // Centres the window on the finger; with rawX 300 and width 120, x
                            // becomes 300 - 60 = 240. The half-size uses integer division.
                            x = Math.round(event.rawX - v.width / 2)
                            y = Math.round(event.rawY - v.height / 2)
                        }
                        // The mutated params take effect only when they are passed back to the
                        // window manager here.
                        getWindowManager().updateViewLayout(v, v.layoutParams)
                    }

                    return true
                }
            }

            // Other actions, such as a second pointer going down, are left unconsumed.
            return false
        }
    }

    companion object {
        private const val TAG = "ScreenRecorderUI"
    }
}
