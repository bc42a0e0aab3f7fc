/*
 * Creates a new MediaEncryption over the graph's accounts; no shutdown step is registered.
 */
package com.lanvino.common.modules

import com.lanvino.common.sdkwrapper.MediaEncryption

internal object MediaEncryptionProvider : () -> MediaEncryption {
    override fun invoke(): MediaEncryption {
        return MediaEncryption(BriaGraph.accounts)
    }
}
