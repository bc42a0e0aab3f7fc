/*
 * Creates TeamsModule from the graph's accounts, with no shutdown registration.
 */
package com.lanvino.common.modules

import com.lanvino.common.teams.TeamsModule

internal object TeamsProvider : () -> TeamsModule {
    override fun invoke() = TeamsModule(BriaGraph.accounts)
}
