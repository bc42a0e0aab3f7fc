/*
 * Shutdown callback that NetworkModuleProvider registers; it destroys the NetworkModule.
 */
package com.lanvino.common.modules

import com.lanvino.common.network.NetworkModule

internal object NetworkModuleShutdown : (NetworkModule) -> Unit {
    override fun invoke(networkModule: NetworkModule) {
        networkModule.destroy()
    }
}
