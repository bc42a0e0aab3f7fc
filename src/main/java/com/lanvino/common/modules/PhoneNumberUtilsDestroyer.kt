/*
 * Shutdown callback that calls destroy on the PhoneNumberUtils instance it is handed.
 */
package com.lanvino.common.modules

import com.lanvino.common.util.phone.PhoneNumberUtils

/**
 * PhoneNumberUtils destroyer callback implementation
 */
internal object PhoneNumberUtilsDestroyer : (PhoneNumberUtils)->Unit {
    override fun invoke(dest: PhoneNumberUtils) {
        dest.destroy()
    }
}
