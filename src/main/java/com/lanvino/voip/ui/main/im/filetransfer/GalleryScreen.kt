/*
 * Lets the user browse device images in a two-column grid and returns the paths of the chosen
 * images to the caller. The list starts in a root state that lists folders; tapping a folder shows
 * its images, and only those images can be selected. The adapter is built on the presenter's data
 * provider, so both share this browsing and selection state. When a load finishes, dataEvents
 * calls updateList, which shows the grid, the missing-permission panel or the empty message.
 * onCreate must run before any handler, because it assigns adapter and every handler reads it.
 */
package com.lanvino.voip.ui.main.im.filetransfer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvino.common.controller.im.adapter.IDataProviderEvents
import com.lanvino.common.controller.im.dataprovider.GalleryListAdapter
import com.lanvino.common.controller.im.dataprovider.GalleryListData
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

@Layout(R.layout.gallery_screen)
class GalleryScreen : AbstractScreen<GalleryPresenter>(), IOnRecyclerViewItemEventsListener {
    @InjectView(R.id.gallery_screen_toolbar_count)
    lateinit var count: TextView
    @InjectView(R.id.gallery_screen_list)
    lateinit var recyclerView: RecyclerView
    @InjectView(R.id.gallery_screen_no_permission)
    lateinit var noPermissionContainer: LinearLayout
    @InjectView(R.id.gallery_screen_no_images)
    lateinit var noImages: TextView
    @InjectView(R.id.missing_permission_error_state_text_view)
    lateinit var requestPermissionText: TextView
    @Clickable
    @InjectView(R.id.missing_permission_error_state_request_button)
    lateinit var requestPermissionButton: Button
    @Clickable
    @InjectView(R.id.gallery_list_item_check)
    lateinit var check: ImageView

    lateinit var adapter: GalleryListAdapter
    /**
     * Only the loaded callback acts. Each finished load picks the visible view again, so an empty
     * result hides the grid and shows the no-images text.
     */
    val dataEvents = object : IDataProviderEvents {
        override fun onListLoading() {}

        override fun onListLoaded(size: Int) {
            updateList()
        }
    }

    @MainThread
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, which matches the single storage permission that
        // onClick asks for with code 130.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 130) {
                // After a grant the provider is reloaded and the grid is shown at once. updateList
                // runs again when the load reports back through dataEvents.
                adapter.reload()
                recyclerView.visibility = View.VISIBLE
                noPermissionContainer.visibility = View.GONE
            }
        }
    }

    @MainThread
    override fun onItemClick(item: View?, index: Int) {
        // At the root, a tap opens the tapped folder by its name. Inside a folder, a tap toggles
        // selection only after a long press has started selecting; otherwise it does nothing.
        if (adapter.dataProvider.isInRootState()) {
            adapter.dataProvider.moveToFolder((adapter.galleryList[index] as GalleryListData).name)
        } else if (adapter.selectedCount > 0) {
            adapter.toggleSelectionByIndex(index)
        }
        updateToolbar()
    }

    @MainThread
    override fun onItemLongClick(item: View?, index: Int) {
        // A long press starts or extends selection, but never at the root, so folders cannot be
        // selected.
        if (!adapter.dataProvider.isInRootState()) {
            adapter.toggleSelectionByIndex(index)
        }
        updateToolbar()
    }

    override fun getTitle(): String? = presenter.getTitle()

    override fun getPresenterClass(): Class<GalleryPresenter> = GalleryPresenter::class.java

    @MainThread
    override fun onPresenterEvent(event: PresenterEvent) {

    }

    @MainThread
    override fun onBackPressed(willGoToParent: Boolean): Boolean {
        // Inside a folder, back returns to the folder list and consumes the event. At the root it
        // returns false so the default back handling runs.
        if (!adapter.dataProvider.isInRootState()) {
            adapter.dataProvider.moveToRootState()
            updateToolbar()
            return true
        }
        return false
    }

    @MainThread
    override fun onClick(v: View) {
        when (v.id) {
            R.id.missing_permission_error_state_request_button -> {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        130,
                        getString(R.string.tGalleryPermissionRequestExplanation))
            }

            R.id.gallery_list_item_check -> {
                val bundle = Bundle()
                // Stores the path of every selected item as a string array under this key for
                // whoever receives the result.
                bundle.putStringArray("IMAGES_TO_SEND", adapter.dataProvider.selectedItems.map { it.path }.toTypedArray())
                publishResult(bundle)
                // The browsing state returns to the folder list after the result is published, so
                // the next visit starts at the root.
                presenter.dataProvider.moveToRootState()

                if (isInsideDialog)
                    dismissScreenHolderDialog()
            }
        }

        super.onClick(v)
    }

    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the sender name only when saved state holds one; otherwise the presenter keeps
        // its current value.
        savedInstanceState?.getString("SENDER_NAME", null)?.let {
            presenter.senderName = it
        }
        // Thumbnails are decoded at 160 by 160, cached on disk as transformed resources and kept
        // out of the memory cache; a failed load shows the error icon.
        val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(160, 160).skipMemoryCache(true).error(R.drawable.ic_error_red_24dp)
        val requestManager = Glide.with(activity!!)
        val thumbRequest = requestManager.asBitmap()
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        recyclerView.setHasFixedSize(true)
        adapter = GalleryListAdapter(presenter.dataProvider, requestOptions, thumbRequest, this, dataEvents, activity!!)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(list: RecyclerView, newState: Int) {
                // Hold back thumbnail loading while the list is scrolling
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    requestManager.resumeRequests()
                else
                    requestManager.pauseRequests()
            }
        })
        updateToolbar()
        updateList()
    }

    private fun updateToolbar() {
        // With zero selected, the normal toolbar shows and the counter and send check are hidden.
        // With, for example, 3 selected, the toolbar hides and the counter shows the plural text
        // for 3.
        toolbar.visibility = if (adapter.selectedCount > 0) View.GONE else View.VISIBLE
        count.visibility = if (adapter.selectedCount > 0) View.VISIBLE else View.GONE
        count.text = activity!!.resources.getQuantityString(R.plurals.files_selected, adapter.selectedCount, adapter.selectedCount)
        check.visibility = if (adapter.selectedCount > 0) View.VISIBLE else View.GONE
        updateTitle()
    }

    fun updateList() {
        // Permission is checked before the item count, so a missing permission shows the request
        // panel even when the list is empty.
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            recyclerView.visibility = View.GONE
            requestPermissionText.text = getString(R.string.tGalleryPermissionError)
            noPermissionContainer.visibility = View.VISIBLE
            noImages.visibility = View.GONE
        } else if (adapter.itemCount == 0) {
            recyclerView.visibility = View.GONE
            noPermissionContainer.visibility = View.GONE
            noImages.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            noPermissionContainer.visibility = View.GONE
            noImages.visibility = View.GONE
        }
    }
}
