/*
 * Shows gallery entries, either folders or images, in a RecyclerView and routes clicks and
 * selection through the shared GalleryListDataProvider. On construction the adapter subscribes to
 * the provider's source on the main thread and then calls reload. Each emitted list replaces
 * galleryList as a whole, redraws every row and reports the new size to dataProviderEvents.
 * Binding reads selection state from the provider, and toggleSelectionByIndex writes it back there
 * before redrawing one row, so the provider owns selection while the adapter holds only the latest
 * list.
 */
package com.lanvino.common.controller.im.dataprovider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvino.common.R
import com.lanvino.common.controller.im.adapter.IDataProviderEvents
import com.lanvino.common.uiframework.lists.recycler.IOnRecyclerViewItemEventsListener
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class GalleryListAdapter(
    val dataProvider: GalleryListDataProvider,
    val options: RequestOptions,
    val glide: RequestBuilder<Bitmap>,
    val eventsListener: IOnRecyclerViewItemEventsListener?,
    val dataProviderEvents: IDataProviderEvents,
    val context: Context
) : RecyclerView.Adapter<GalleryListAdapter.ViewHolder>(){

    /**
     * Holds the subscription to the provider's source; subscribeOnProvide clears it before adding
     * a new subscription, so earlier ones are disposed.
     */
    private val mDisposable = CompositeDisposable()

    /**
     * Replaced rather than edited on each emission, so positions used by binding, clicks and
     * toggling refer to the list delivered last.
     */
    var galleryList: MutableList<GalleryListData> = mutableListOf()

    init {
        subscribeOnProvide()
    }

    private fun subscribeOnProvide() {
        mDisposable.clear();

        // observeOn moves delivery to the main thread, which the notify call below needs because
        // it touches the RecyclerView.
        dataProvider.source
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<List<GalleryListData>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    mDisposable.add(d)
                }

                override fun onNext(t: List<GalleryListData>) {
                    // toMutableList makes a new list, so the adapter's snapshot does not share the
                    // provider's list object.
                    galleryList = t.toMutableList()

                    notifyDataSetChanged()

                    // Reports the size of the new list, for example 0 when an opened folder has no
                    // images.
                    dataProviderEvents.onListLoaded(t.size)
                }

                override fun onError(e: Throwable) {
                }
            })

        // Reload is requested only after the subscription is set up, so the adapter is already
        // listening when the provider starts loading.
        dataProvider.reload()
    }

    override fun getItemCount(): Int {
        return galleryList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returns FOLDER or IMAGE, which onCreateViewHolder uses to pick the row layout.
        return galleryList[position].type
    }

    val selectedCount: Int
        get() = dataProvider.getSelectedCount()

    class ViewHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView) {

        // bigMargin surrounds selected rows and smallMargin unselected ones; onBindViewHolder
        // chooses between them.
        val bigMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        val smallMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_nano)

        val image: ImageView = itemView.findViewById<ImageView>(R.id.gallery_list_item_image)!!
        val selected: ImageView = itemView.findViewById<ImageView>(R.id.gallery_list_item_selected)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.gallery_list_item_title)!!
        val count: TextView = itemView.findViewById<TextView>(R.id.gallery_list_item_count)!!
        val container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.gallery_list_item_container)!!

        init {
            selected.drawable?.setColorFilter(
                PorterDuffColorFilter(context.resources.getColor(R.color.white), PorterDuff.Mode.MULTIPLY)
            )
        }

        fun bindItems(listData: GalleryListData,
                      glide: RequestBuilder<Bitmap>,
                      options: RequestOptions
        ) {
            // thumbnail(0.4f) first loads a copy at 40% of the target size and shows it until the
            // full image is ready.
            glide.load(listData.path).thumbnail(0.4f).into(image)

            // Only folder rows fill in title and count.
            if (listData.type == GalleryListData.FOLDER) {
                title.text = listData.name
                count.text = listData.count.toString()
            }
        }
    }

    /**
     * Both branches below set the tint, the check mark and the margins, so a recycled holder never
     * keeps a state left over from an earlier row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(galleryList[position], glide, options)

        val data = galleryList[position]

        // A new params object on every bind gives the container full width and a margin chosen by
        // selection state.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        if(dataProvider.isSelected(data)) {
            // Lays a translucent light grey (alpha 150 of 255) over the image to mark it as
            // selected.
            holder.image.setColorFilter(Color.argb(150, 200, 200, 200))

            holder.selected.visibility = View.VISIBLE

            holder.selected.setColorFilter(context.resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)

            // Selected rows get the larger margin on all four sides, so their container is inset
            // further than an unselected one.
            params.setMargins(holder.bigMargin, holder.bigMargin, holder.bigMargin, holder.bigMargin)
        } else {
            holder.image.colorFilter = null

            holder.selected.visibility = View.GONE

            params.setMargins(holder.smallMargin, holder.smallMargin, holder.smallMargin, holder.smallMargin)
        }

        holder.container.layoutParams = params
    }

    /**
     * IMAGE gets the image layout, and any other type, FOLDER included, gets the album layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View

        if (viewType == GalleryListData.IMAGE) {
            view = LayoutInflater.from(parent.context).
                inflate(R.layout.gallery_list_image_item, parent, false)
        } else {
            view = LayoutInflater.from(parent.context).
                inflate(R.layout.gallery_list_album_item, parent, false)
        }

        val vh = ViewHolder(view, context)

        view.setOnClickListener {
            // The position is read when the click happens, because the holder is reused for other
            // rows; NO_POSITION, for example while a removal is pending, drops the click.
            val itemPosition = vh.adapterPosition

            if (itemPosition != RecyclerView.NO_POSITION) {
                if (eventsListener != null) {
                    eventsListener.onItemClick(view, itemPosition)
                }
            }
        }

        view.setOnLongClickListener {
            val itemPosition = vh.adapterPosition

            if (itemPosition != RecyclerView.NO_POSITION) {
                if (eventsListener != null) {
                    eventsListener.onItemLongClick(view, itemPosition)
                }
            }

            // Returning true consumes the long press, so a normal click is not fired as well.
            return@setOnLongClickListener true
        }

        return vh
    }

    fun reload() {
        dataProvider.reload()
    }

    /**
     * index must be a valid position in galleryList; the selection change is stored in the
     * provider, and only that row is redrawn.
     */
    fun toggleSelectionByIndex(index: Int) {
        val data = galleryList[index]

        dataProvider.toggleSelection(data)

        notifyItemChanged(index)
    }
}
