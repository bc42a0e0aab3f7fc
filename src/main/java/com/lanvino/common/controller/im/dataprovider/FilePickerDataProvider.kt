/*
 * Lists one active folder for a file picker and publishes the entries through the inherited
 * remotlyChanged stream. Each navigation method clears the selection, reassigns activeFolder and
 * calls reload, which rescans the folder on a background thread. Names starting with a dot are
 * skipped, and the root comes from rootStoragePath.
 */
package com.lanvino.common.controller.im.dataprovider

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.lanvino.common.controller.im.filetransfer.storagetools.getFilenameFromPath
import com.lanvino.common.controller.im.filetransfer.storagetools.getParentPath
import com.lanvino.common.controller.im.filetransfer.storagetools.rootStoragePath
import com.lanvino.common.mdm.Factories
import com.lanvino.common.uireusable.dataprovider.AbstractDiffDataProvider
import com.lanvino.common.util.Log
import com.lanvino.common.util.ThreadExecutors

class FilePickerDataProvider(val context: Context) :
    AbstractDiffDataProvider<FilePickerData>() {
    private val TAG = "FilePickerDataProvider"

    /**
     * Starts at the storage root. Navigation changes it synchronously, even though the listing
     * arrives later.
     */
    var activeFolder: String = rootStoragePath(context)


    @SuppressLint("CheckResult")
    private fun loadAllFiles() {
        Log.d(TAG, "loadAllFiles")
        // The scan runs on the light-work executor and emits from there. A null folder listing
        // emits an empty list.
        ThreadExecutors.scheduleLightWork {
            remotlyChanged.onNext(
                Factories.getIOFactory()
                    .newFile(activeFolder)
                    .listFiles()
                    ?.filterNotNull()
                    ?.mapNotNull {
                        val path = it.absolutePath
                        val name = getFilenameFromPath(path)
                        if (name.startsWith(".")) {
                            return@mapNotNull null
                        }
                        // A null child listing counts as 0.
                        val childrenCount = it.listFiles()?.filterNotNull()?.size ?: 0
                        // Directories always report size 0, and files report their length.
                        val size = if (it.isDirectory) 0 else it.length()
                        FilePickerData(
                            if (it.isDirectory) FilePickerData.DIRECTORY else FilePickerData.FILE,
                            name,
                            path,
                            size,
                            childrenCount
                        )
                    } ?: emptyList()
            )
        }

    }

    fun getRelativeFolderPath(): String {
        // For example, with root "/root" and activeFolder "/root/Docs", this gives "/Docs". A
        // folder outside the root is returned unchanged.
        return activeFolder.removePrefix(rootStoragePath(context))
    }

    /**
     * The root with exactly one trailing slash also counts as the root state.
     */
    fun isInRootState() =
        TextUtils.equals(activeFolder, rootStoragePath(context))
                || TextUtils.equals(activeFolder, "${rootStoragePath(context)}/")

    fun moveToFolder(folder: String) {
        // Clearing first keeps a selection from the old folder's entries from carrying over.
        clearSelection()
        activeFolder = folder
        reload()
    }

    fun moveToRootState() {
        clearSelection()
        activeFolder = rootStoragePath(context)
        reload()
    }

    fun moveUp() {
        Log.d(TAG, "moveUp old state: $activeFolder")
        moveToFolder(
            getParentPath(activeFolder)
        )
        Log.d(TAG, "moveUp new state: $activeFolder")
    }

    /**
     * Only schedules a scan, and the new entries arrive later on remotlyChanged.
     */
    override fun reload() {
        loadAllFiles()
    }

}
