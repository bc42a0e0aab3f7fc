package com.lanvino.voip.ui.main.im.filetransfer

import com.lanvino.common.controller.im.dataprovider.FilePickerDataProvider
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.voip.R

/**
 * Backs the file picker: the folder being browsed (starting at the storage root) and the files
 * selected in it.
 */
class FilePickerPresenter : AbstractPresenter() {

    val dataProvider = FilePickerDataProvider(getContext())

    /** "Files" at the root, otherwise the folder's path below the root, e.g. "/Download". */
    val title: String
        get() = if (dataProvider.isInRootState()) {
            getString(R.string.tFiles)
        } else {
            dataProvider.getRelativeFolderPath()
        }
}
