@file:JvmName("AdapterPositions")

package com.lanvino.common.uireusable.adapters

import android.support.v7.widget.RecyclerView

/**
 * The holder's adapter position, or null while it has none (RecyclerView.NO_POSITION, e.g. the
 * item is being removed), so click handlers can't act on a stale row.
 */
fun RecyclerView.ViewHolder.getSafeAdapterPosition(): Int? =
    adapterPosition.takeIf { it != RecyclerView.NO_POSITION }

/**
 * Property form of [getSafeAdapterPosition].
 */
@get:JvmName("safeAdapterPositionProperty")
val RecyclerView.ViewHolder.safeAdapterPosition: Int?
    get() = getSafeAdapterPosition()
