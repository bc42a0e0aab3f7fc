package com.lanvino.common.modules.android

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.content.pm.PackageManager
import com.lanvino.common.util.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Finds out, off the main thread, whether a smart watch is paired with the device: a bonded
 * Bluetooth device of the wearable class, or an installed watch companion app.
 */
class SmartWatchDetector(private val application: Application) {

    companion object {
        private const val TAG = "SmartWatchDetector"

        /** Companion apps of the common watch platforms. */
        private val COMPANION_PACKAGES = listOf(
                "com.google.android.wearable.app",
                "com.samsung.android.app.watchmanager",
                "com.huawei.health",
                "com.fitbit.FitbitMobile",
                "com.garmin.android.apps.connectmobile")
    }

    private val detected = BehaviorSubject.createDefault(false)
    private var disposable: Disposable? = null

    /** True once a watch was found. */
    val isSmartWatchDetected: Boolean
        get() = detected.value == true

    /** Emits whether a watch is paired, current value first. */
    val observable: Observable<Boolean>
        get() = detected.distinctUntilChanged()

    /**
     * Runs the detection in the background; a call while one runs does nothing.
     */
    @Synchronized
    fun start() {
        if (disposable?.isDisposed == false) return
        disposable = Observable.fromCallable { detect() }
                .subscribeOn(Schedulers.io())
                .subscribe({ found ->
                    Log.i(TAG, "Smart watch detected: $found")
                    detected.onNext(found)
                }, { e -> Log.w(TAG, "Detection failed", e) })
    }

    /**
     * Stops a running detection.
     */
    @Synchronized
    fun shutdown() {
        disposable?.dispose()
        disposable = null
    }

    private fun detect(): Boolean = hasWearableBonded() || hasCompanionApp()

    @SuppressLint("MissingPermission")
    private fun hasWearableBonded(): Boolean = try {
        @Suppress("DEPRECATION")
        val adapter = BluetoothAdapter.getDefaultAdapter()
        adapter?.bondedDevices.orEmpty().any {
            it.bluetoothClass?.majorDeviceClass == BluetoothClass.Device.Major.WEARABLE
        }
    } catch (e: SecurityException) {
        Log.d(TAG, "No Bluetooth permission: ${e.message}")
        false
    } catch (e: RuntimeException) {
        Log.d(TAG, "Bluetooth not available: ${e.message}")
        false
    }

    private fun hasCompanionApp(): Boolean {
        val pm = application.packageManager
        return COMPANION_PACKAGES.any {
            try {
                pm.getPackageInfo(it, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }
}
