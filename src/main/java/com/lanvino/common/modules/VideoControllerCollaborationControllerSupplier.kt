package com.lanvino.common.modules

import com.lanvino.common.controller.collaboration.CollaborationController
import com.lanvino.common.javashims.JavaSupplier

/**
 * Hands the video controller the collaboration controller when it asks; the collaboration
 * controller needs the phone controller, which is not built for video alone.
 */
internal object VideoControllerCollaborationControllerSupplier : JavaSupplier<CollaborationController> {
    override fun get(): CollaborationController = BriaGraph.collaborationController
}
