package com.lanvino.common.util.rx

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings
import io.reactivex.Observable

/**
 * A boolean setting as an Observable: each subscriber gets the current value, then every changed
 * value. The settings observer is attached while someone subscribes.
 */
class BoolSettingRxObservable(
    private val settings: Settings,
    private val setting: ESetting
) {
    private val currentValue = BoolSettingValue(settings, setting)

    val observable: Observable<Boolean> = Observable.create<Boolean> { emitter ->
        val observer = object : ISettingsObserver {
            override fun onSettingsChanged(settingsChanged: Set<ESetting>) {
                if (settingsChanged.contains(setting) && !emitter.isDisposed) {
                    emitter.onNext(currentValue())
                }
            }
        }
        // settings hold observers weakly: the emitter's cancellable keeps this one alive
        settings.attachWeakObserver(observer, java.util.EnumSet.of(setting))
        emitter.setCancellable { settings.detachObserver(observer) }
        emitter.onNext(currentValue())
    }.distinctUntilChanged().replay(1).refCount()

    /** The value stored now. */
    val value: Boolean
        get() = currentValue()
}
