/*
 * Shows a browsable file list from the presenter's data provider, lets the user enter folders and
 * select files, and hands the chosen paths back as a screen result. onCreate builds the adapter
 * and wires the list. The adapter reports finished loads through dataEvents, which calls
 * updateList to choose between the list, an empty message and a missing-permission panel. Clicks,
 * long clicks and back presses change the provider's folder or selection. updateToolbar then swaps
 * the normal toolbar for a selection toolbar that shows the count.
 */
package com.lanvino.voip.ui.main.im.filetransfer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvino.common.controller.im.adapter.FilePickerListAdapter
import com.lanvino.common.controller.im.adapter.IDataProviderEvents
import com.lanvino.common.controller.im.dataprovider.FilePickerData
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.lists.recycler.IOnRecyclerViewItemEventsListener
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.voip.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

@Layout(R.layout.file_picker_screen)
class FilePickerScreen : AbstractScreen<FilePickerPresenter>(), IOnRecyclerViewItemEventsListener {

    @InjectView(R.id.file_picker_screen_selection_toolbar)
    lateinit var selectionToolbar: ConstraintLayout

    @InjectView(R.id.file_picker_screen_selected_count)
    lateinit var count: TextView

    @Clickable
    @InjectView(R.id.file_picker_screen_item_check)
    lateinit var check: ImageView

    @InjectView(R.id.file_picker_screen_list)
    lateinit var recyclerView: RecyclerView

    @InjectView(R.id.file_picker_screen_no_images)
    lateinit var noFiles: TextView

    @InjectView(R.id.file_picker_screen_no_permission)
    lateinit var noPermissionContainer: LinearLayout

    @InjectView(R.id.missing_permission_error_state_text_view)
    lateinit var requestPermissionText: TextView

    @Clickable
    @InjectView(R.id.missing_permission_error_state_request_button)
    lateinit var requestPermissionButton: Button

    /**
     * Created in onCreate. The click, back and toolbar code read it, so reaching them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: FilePickerListAdapter

    /**
     * Given to the adapter. A finished load re-runs updateList so the visible views match the new
     * item count.
     */
    val dataEvents = object : IDataProviderEvents {
        override fun onListLoaded(size: Int) {
            updateList()
        }

        override fun onListLoading() {
        }
    }

    override fun getPresenterClass(): Class<FilePickerPresenter> {
        return FilePickerPresenter::class.java
    }

    override fun getTitle(): String? {
        return presenter.title
    }

    @MainThread
    override fun onPresenterEvent(event: PresenterEvent) {
    }

    @MainThread
    override fun onBackPressed(willGoToParent: Boolean): Boolean {
        // In a subfolder, back is consumed and the provider steps up one level. Returning false at
        // the root lets the caller handle back.
        if (!adapter.dataProvider.isInRootState()) {
            //not in root state, moving up
            adapter.dataProvider.moveUp()
            updateToolbar()

            return true
        } else {
            //in root state, let the event pass
            return false
        }
    }

    @MainThread
    override fun onItemClick(item: View?, index: Int) {
        // type 2 marks a directory entry
        if ((adapter.fileList[index] as FilePickerData).type == 2) {
            // Opening a folder ignores any selection. A plain click on a file only toggles it once
            // at least one item is selected; with none selected, it just refreshes the toolbar.
            val selectedPath = (adapter.fileList[index] as FilePickerData).path
            adapter.dataProvider.moveToFolder(selectedPath)
        } else if (adapter.selectedCount > 0) {
            adapter.toggleSelectionByIndex(index)
        }

        updateToolbar()
    }

    @MainThread
    override fun onItemLongClick(item: View?, index: Int) {
        // Only files can be selected. For example, long-clicking a file with 0 selected makes
        // selectedCount 1, which shows the selection toolbar.
        if ((adapter.fileList[index] as FilePickerData).type != 2) {
            adapter.toggleSelectionByIndex(index)
        }

        updateToolbar()
    }

    @MainThread
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Thumbnails are decoded at 160x160, cached on disk as transformed resources and kept out
        // of the memory cache. Failed loads show the error drawable.
        val glideOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(160, 160)
                .skipMemoryCache(true)
                .error(R.drawable.ic_error_red_24dp)
        val glide = Glide.with(activity)

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)

        adapter = FilePickerListAdapter(presenter.dataProvider, glideOptions, glide, this, dataEvents, activity)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                super.onScrollStateChanged(view, newState)
                // hold back thumbnail loading while the list is scrolling
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    glide.resumeRequests()
                } else {
                    glide.pauseRequests()
                }
            }
        })

        // Sets the starting state. With no storage read permission yet, updateList shows the
        // permission panel.
        updateToolbar()
        updateList()
    }

    @MainThread
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first grant result is checked, which matches the single permission requested
        // with code 130 in onClick. On success the list is shown and the adapter reloads.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 130) {
            recyclerView.visibility = View.VISIBLE
            noPermissionContainer.visibility = View.GONE

            adapter.reload()
        }
    }

    @MainThread
    override fun onClick(v: View) {
        when(v.id) {
            R.id.file_picker_screen_item_check -> {
                val b = Bundle()
                // The selected paths go under FILES_TO_SEND, and the provider then returns to its
                // root state.
                b.putStringArray("FILES_TO_SEND", adapter.dataProvider.selectedItems.map { it.path }.toTypedArray())
                publishResult(b)
                adapter.dataProvider.moveToRootState()
                if(isInsideDialog()) {
                    dismissScreenHolderDialog()
                }
            }
            R.id.missing_permission_error_state_request_button ->
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 130, getString(R.string.tFileWritePermissionRequestExplanation))
        }

        // The base class still sees every click, after this screen's own handling.
        super.onClick(v)
    }

    private fun updateToolbar() {
        // The two toolbars are mutually exclusive. With 3 selected, the selection toolbar shows,
        // and the plural string gets 3 both as its quantity and as its format argument.
        selectionToolbar.visibility = if (adapter.selectedCount > 0) View.VISIBLE else View.GONE
        toolbar.visibility = if (adapter.selectedCount > 0) View.GONE else View.VISIBLE
        count.text = activity.resources.getQuantityString(R.plurals.files_selected, adapter.selectedCount, adapter.selectedCount)

        updateTitle()
    }

    fun updateList() {
        // Permission is checked first, so the panel wins even when the adapter has items. The
        // empty message appears only when reading is allowed and itemCount is 0.
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            recyclerView.visibility = View.GONE
            requestPermissionText.text = getString(R.string.tFilePickerPermissionError)
            noPermissionContainer.visibility = View.VISIBLE
            noFiles.visibility = View.GONE
        } else if (adapter.itemCount == 0) {
            recyclerView.visibility = View.GONE
            noPermissionContainer.visibility = View.GONE
            noFiles.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            noPermissionContainer.visibility = View.GONE
            noFiles.visibility = View.GONE
        }
    }
}
