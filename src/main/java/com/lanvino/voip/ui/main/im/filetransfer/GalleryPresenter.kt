/*
 * Holds a gallery data provider built from the presenter's context, and derives the title from the
 * provider's active folder.
 */
package com.lanvino.voip.ui.main.im.filetransfer

import com.lanvino.common.controller.im.dataprovider.GalleryListDataProvider
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.voip.R

class GalleryPresenter : AbstractPresenter() {

    val dataProvider = GalleryListDataProvider(getContext())

    var senderName: String? = ""

    fun getTitle(): String? {
        // A null or blank active folder falls back to the localized gallery title. Otherwise the
        // folder value itself is the title.
        return if (dataProvider.activeFolder.isNullOrBlank()) {
            getString(R.string.tGallery)
        } else {
            dataProvider.activeFolder
        }
    }
}
