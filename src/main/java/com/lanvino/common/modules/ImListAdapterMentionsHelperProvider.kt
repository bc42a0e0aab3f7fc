/*
 * Creates a new ImListAdapterMentionsHelper over the graph's xmppBuddies on each call, with
 * nothing registered for shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.adapter.ImListAdapterMentionsHelper

internal object ImListAdapterMentionsHelperProvider : () -> ImListAdapterMentionsHelper {
    override fun invoke(): ImListAdapterMentionsHelper {
        return ImListAdapterMentionsHelper(BriaGraph.xmppBuddies)
    }
}
