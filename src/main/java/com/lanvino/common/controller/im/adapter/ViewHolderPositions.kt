package com.lanvino.common.controller.im.adapter

import android.support.v7.widget.RecyclerView
import com.lanvino.common.uireusable.adapters.safeAdapterPosition

/** The holder's adapter position, or null while it has none (the function form of safeAdapterPosition). */
internal fun RecyclerView.ViewHolder.getSafeAdapterPosition(): Int? = safeAdapterPosition
