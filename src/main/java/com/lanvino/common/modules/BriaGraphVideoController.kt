package com.lanvino.common.modules

import com.lanvino.common.controller.video.VideoController

/**
 * Creates the video controller for [BriaGraph] and registers it to be destroyed on shutdown.
 */
internal object BriaGraphVideoController : () -> VideoController {
    override fun invoke(): VideoController {
        // The application must already be set when this runs.
        val videoController = VideoController(
                BriaGraph.application, BriaGraph.settings, BriaGraph.accounts, BriaGraph.networkModule,
                VideoControllerLicenseCtrlSupplier, VideoControllerCollaborationControllerSupplier, VideoControllerPhoneCtrlSupplier,
                BriaGraph.deviceInteractivityObservable)
        // Registration happens before the controller is handed out; on shutdown destroy() is
        // called on it.
        return BriaGraph.registerForShutdown(videoController) { it.destroy() }
    }
}
