/*
 * Builds the NetworkModule from the application, settings and ConnectivityObservable's observable,
 * and registers NetworkModuleShutdown for it; LdapModuleProvider reads the result from the graph
 * as networkModule.
 */
package com.lanvino.common.modules

import com.lanvino.common.network.ConnectivityObservable
import com.lanvino.common.network.NetworkModule

internal object NetworkModuleProvider : () -> NetworkModule {
    override fun invoke(): NetworkModule {
        return BriaGraph.registerForShutdown(NetworkModule(
                BriaGraph.application,
                BriaGraph.settings,
                ConnectivityObservable.getObservable()),
                NetworkModuleShutdown)
    }
}
