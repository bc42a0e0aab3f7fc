/*
 * Exposes the ImPresence boolean setting as an Observable. The backing BoolSettingRxObservable is
 * built on the first getImps call and reused by every later call.
 */
package com.lanvino.common.util.rx

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings

import io.reactivex.Observable

/**
 * Provides access to Settings as Observables
 */
class RxSettings(private val settings: Settings) {

    private val mImps by lazy { BoolSettingRxObservable(settings, ESetting.ImPresence) }

    fun getImps(): Observable<Boolean> = mImps.observable
}
