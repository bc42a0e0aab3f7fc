package com.lanvino.common.controller.provisioning.core.processors

import com.lanvino.common.controller.provisioning.core.ProvisioningRequest

/**
 * Applies one part of a provisioning server's answer (request.responseDoc) to request.settings.
 */
interface IProvisioningXmlProcessor {
    /** Throws when the part is present but cannot be applied. */
    fun process(request: ProvisioningRequest)
}
