package com.lanvino.common.controller.im.adapter

/** Told by a list's data provider when it starts loading and when the loaded list is ready. */
interface IDataProviderEvents {
    fun onListLoading()

    /** The list now holds [size] items. */
    fun onListLoaded(size: Int)
}
