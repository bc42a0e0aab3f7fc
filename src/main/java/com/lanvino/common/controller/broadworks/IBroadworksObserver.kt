package com.lanvino.common.controller.broadworks

/**
 * Told by BroadworksModule when its copy of the BroadWorks enterprise directory changed.
 */
interface IBroadworksObserver {
    fun onBWContactListUpdated()
}
