/*
 * Returns a new IsComposingSource, with no dependencies, every time it is invoked.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.IsComposingSource

internal object IsComposingSourceProvider : () -> IsComposingSource {
    override fun invoke(): IsComposingSource {
        return IsComposingSource()
    }
}
