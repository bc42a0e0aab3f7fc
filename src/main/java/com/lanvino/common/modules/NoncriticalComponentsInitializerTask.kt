/*
 * Runs one-time startup work that is not needed right away: it lowers the current thread's
 * priority, then creates, initializes or starts several BriaGraph components in a fixed sequence.
 */
package com.lanvino.common.modules

import android.content.Context
import android.os.Process

import com.lanvino.common.analytics.BIAnalytics
import com.lanvino.common.controller.settings.ESetting
import com.rendator.sdk.android.SipPhoneAndroid

/**
 * Initializes the noncritical components at the lowest thread priority.
 */
internal class NoncriticalComponentsInitializerTask(private val context: Context, private val sipPhoneAndroid: SipPhoneAndroid) : () -> Unit {
    override fun invoke() {
        // This changes the priority of the calling thread itself, and the change outlasts this
        // task.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST)
        BriaGraph.networkModule.init()
        // Bare property reads force the graph to create these components, and the returned values
        // are discarded.
        BriaGraph.imData
        BriaGraph.androidSoundInfo.dumpHWAudioEffectsSupportedByDeviceToLog()
        BriaGraph.proximityManager
        BriaGraph.goodReviewDriver.initialize()
        BIAnalytics.initializeBIEvent(
                context, sipPhoneAndroid, BriaGraph.settings, BriaGraph.accounts, BriaGraph.imData, BriaGraph.CHAT_REPO,
                BriaGraph.callLogApi, BriaGraph.buddies, BriaGraph.contactsApi, BriaGraph.xmppBuddies,
                BriaGraph.favoritesApi, BriaGraph.ownPresenceManager)
        BriaGraph.cpcCallingSchemesPattern
        BriaGraph.shortcutManager.start()
        BriaGraph.ldapModule
        BriaGraph.genbandContactModule
        // The BroadWorks module is created only when the FeatureBroadWorks setting is on.
        if (BriaGraph.settings.getBool(ESetting.FeatureBroadWorks)) {
            BriaGraph.broadWorksModule
        }
        BriaGraph.smartWatchDetector.start()
    }
}
