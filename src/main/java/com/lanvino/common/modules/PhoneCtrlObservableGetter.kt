/*
 * Returns the observable of the graph's phone controller, through which IPhoneCtrlObserver
 * listeners are reached.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.phone.IPhoneCtrlObserver
import com.lanvino.common.util.IObservable

/**
 * PhoneController observable getter
 */
internal object PhoneCtrlObservableGetter : ()-> IObservable<IPhoneCtrlObserver> {
    override fun invoke() = BriaGraph.phoneCtrl.observable
}
