/*
 * Queries the device's MediaStore for images and publishes either the list of image folders or the
 * images of one folder, depending on activeFolder. reload checks the storage read permission and
 * then runs the query on a background worker, choosing the folder listing when activeFolder is
 * empty and the image listing otherwise. moveToFolder and moveToRootState both clear the
 * selection, switch activeFolder and reload, so moving between folders resets selection before the
 * new list loads. Each query ends by handing one complete list to remotlyChanged.onNext, which is
 * an empty list when the cursor is null.
 */
package com.lanvino.common.controller.im.dataprovider

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

import com.lanvino.common.permission.PermissionHandler
import com.lanvino.common.uireusable.dataprovider.AbstractDiffDataProvider
import com.lanvino.common.util.Log
import com.lanvino.common.util.ThreadExecutors

import java.util.ArrayList

class GalleryListDataProvider(val context: Context) : AbstractDiffDataProvider<GalleryListData>() {
    private val TAG = "GalleryListDataProvider"

    /**
     * Empty or null stands for the root folder list; any other value is a bucket display name that
     * loadAllImagesFromFolder matches.
     */
    var activeFolder: String? = ""

    /**
     * Builds one FOLDER entry per bucket, with the bucket whose newest photo is most recent listed
     * first.
     */
    private fun getListOfAllImagesFolders() {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val array: MutableList<String> = ArrayList<String>()
        val folders: MutableList<GalleryListData> = mutableListOf()
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATA
        )
        // Closes the WHERE clause early so the results are grouped by bucket
        val selection =
            "1" +
                ") GROUP BY " +
                "1,(2"

        // Orders the groups by their latest DATE_TAKEN, so a folder with a photo taken today comes
        // before one whose newest photo is older.
        val sortOrder = "MAX(" + MediaStore.Images.Media.DATE_TAKEN + ") DESC"
        val cursor: Cursor? = context.contentResolver.query(
            uri,
            projection,
            selection,
            null,
            sortOrder
        )
        val colindex: Int
        var colFolderName: Int
        if (cursor != null) {
            colindex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            colFolderName = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            // Each row is one folder. A second query per row counts the images in that folder's
            // bucket.
            while ((cursor.moveToNext())) {

                // This row's DATA path becomes the folder entry's path, which the adapter loads as
                // the folder's picture.
                var path = cursor.getString(colindex)
                Log.d(TAG, "folder name:" + cursor.getString(colindex))
                var folderName: Cursor? = null
                val whereCondition: String =
                    MediaStore.Images.Media.BUCKET_ID + " = ? "
                val whereParam: Array<String> =
                    arrayOf(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)))
                folderName = context.contentResolver.query(
                    uri,
                    arrayOf<String>(
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                    ),
                    whereCondition, whereParam, null
                )
                // The folder's count is the row count of the second query, or 0 when that query
                // returns null; a bucket holding 12 images gives count 12.
                val count = folderName?.count ?: 0

                // Folders whose path is null or empty are left out, although their count query has
                // already run.
                if (path != "" && path != null) {
                    array.add(path)
                    folders.add(
                        GalleryListData(
                            GalleryListData.FOLDER,
                            cursor.getString(colFolderName) ?: "",
                            path,
                            count
                        )
                    )
                }

                // Closed on every pass, whether the folder was added or skipped.
                folderName?.close()
            }

            cursor.close()
        }

        // Emits even when the outer cursor was null, and the list is then empty.
        remotlyChanged.onNext(folders)
    }

    private fun loadAllImagesFromFolder(folderName: String?) {
        // fetch all images of a particular folder
        // just passing folder name
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val images: MutableList<GalleryListData> = mutableListOf()

        val whereCondition: String =
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? "
        // Only images whose bucket display name equals the folder name are matched.
        val whereParam: Array<String> = arrayOf<String>(folderName ?: "")
        val imageParams: Array<String> = arrayOf<String>(
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED
        )

        // Images come newest first by DATE_MODIFIED.
        val imageCursor: Cursor? = context.contentResolver.query(
            uri, imageParams,
            whereCondition, whereParam, MediaStore.Images.Media.DATE_MODIFIED + " DESC "
        )
        val col_index_data: Int
        var col_index_folder_name: Int
        var imagePath: String?
        var imageName: String?
        if (imageCursor != null) {
            col_index_data = imageCursor
                .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
            col_index_folder_name = imageCursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

            while (imageCursor.moveToNext()) {
                imagePath = imageCursor.getString(col_index_data)
                imageName = imageCursor.getString(col_index_folder_name)
                // Rows with a null or empty DATA value are skipped, which is what the !! on the
                // next line relies on.
                if (!TextUtils.isEmpty(imagePath))
                    // imageName holds the bucket display name, so each image entry's name is its
                    // folder's name.
                    images.add(GalleryListData(GalleryListData.IMAGE, imageName ?: "", imagePath!!))
            }

            imageCursor.close()
        }

        remotlyChanged.onNext(images)
    }

    fun isInRootState(): Boolean {
        // TextUtils.isEmpty treats null as empty, so a null activeFolder also counts as the root
        // state.
        return TextUtils.isEmpty(activeFolder)
    }

    fun moveToFolder(folder: String) {
        clearSelection()

        activeFolder = folder

        reload()
    }

    fun moveToRootState() {
        clearSelection()

        activeFolder = ""

        reload()
    }

    @SuppressLint("CheckResult")
    override fun reload() {
        Log.d(TAG, "loadAllFiles");

        // Without the read permission nothing is queried and no new list is emitted.
        if (!PermissionHandler.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return
        }

        // The work runs on another thread, and activeFolder is read when the task runs, not at the
        // moment reload was called.
        ThreadExecutors.scheduleLightWork(Runnable {
            if (isInRootState()) {
                getListOfAllImagesFolders()
            } else {
                loadAllImagesFromFolder(activeFolder)
            }
        })
    }
}
