/*
 * Pairs a recycler item's identifier with its optional position index.
 */
package com.lanvino.common.uiframework.lists.recycler

import com.lanvino.common.util.Optional

data class RecyclerSelectedItem(val identifier: String, val index: Optional<Int>)
