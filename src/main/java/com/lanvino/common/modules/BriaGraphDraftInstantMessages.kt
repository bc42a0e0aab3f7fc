/*
 * Creates a new DraftInstantMessages on each call and does not register any shutdown handling.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.DraftInstantMessages

internal object BriaGraphDraftInstantMessages : () -> DraftInstantMessages {
    override fun invoke(): DraftInstantMessages {
        return DraftInstantMessages()
    }
}
