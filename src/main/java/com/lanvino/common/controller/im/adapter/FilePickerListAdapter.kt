/*
 * Shows file picker entries from a data provider's stream in a RecyclerView. Building the adapter
 * subscribes to the provider's source on the main thread and then asks the provider to load. Each
 * emission replaces fileList, reports its size through dataProviderEvents and redraws every row.
 * Selection state lives in the provider: binding reads it, and toggleSelectionByIndex changes it
 * before refreshing one row. Row clicks and long clicks go to the optional events listener with
 * the row's current adapter position.
 */
package com.lanvino.common.controller.im.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.lanvino.common.R
import com.lanvino.common.controller.im.dataprovider.FilePickerData
import com.lanvino.common.controller.im.dataprovider.FilePickerDataProvider
import com.lanvino.common.controller.im.filetransfer.FileTransferUtils
import com.lanvino.common.uiframework.lists.recycler.IOnRecyclerViewItemEventsListener
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class FilePickerListAdapter(
        val dataProvider: FilePickerDataProvider,
        val options: RequestOptions,
        val glide: RequestManager,
        val eventsListener: IOnRecyclerViewItemEventsListener?,
        val dataProviderEvents: IDataProviderEvents,
        val context: Context
) : RecyclerView.Adapter<FilePickerListAdapter.ViewHolder>() {

    /**
     * Replaced as a whole on every emission; positions passed to binding and to
     * toggleSelectionByIndex index into the latest emission.
     */
    var fileList = mutableListOf<FilePickerData>()
    private val mDisposable = CompositeDisposable()

    init {
        subscribeOnProvide()
    }

    private fun subscribeOnProvide() {
        // Disposes any subscription already held before adding the new one.
        mDisposable.clear()

        // Observing on the main thread is needed because onNext changes fileList and calls
        // notifyDataSetChanged, which touch the views.
        dataProvider.source
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<FilePickerData>> {
                    override fun onComplete() = Unit
                    // Errors and completion are ignored, so the list keeps showing the last
                    // emission.
                    override fun onError(e: Throwable) = Unit

                    override fun onNext(t: List<FilePickerData>) {
                        // Copies the emitted list, so the adapter holds its own mutable list.
                        fileList = t.toMutableList()
                        // The listener gets the count before the redraw; an empty emission reports
                        // 0.
                        dataProviderEvents.onListLoaded(t.size)
                        notifyDataSetChanged()
                    }

                    override fun onSubscribe(d: Disposable) {
                        mDisposable.add(d)
                    }

                })

        // Requests a load only once the observer above is attached.
        dataProvider.reload()
    }

    /**
     * Read from the provider each time; it is not derived from fileList.
     */
    val selectedCount: Int
        get() = dataProvider.getSelectedCount()

    override fun getItemCount() = fileList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = fileList[position]

        // Selection is asked of the provider on every bind, so a recycled holder never keeps an
        // old row's mark.
        holder.selected.visibility = if (dataProvider.isSelected(data)) View.VISIBLE else View.GONE
        holder.name.text = data.name

        if (data.type == FilePickerData.FILE) {
            // FILE
            holder.image.setColorFilter(holder.context.resources.getColor(R.color.primary_light), PorterDuff.Mode.SRC_ATOP)

            // A FILE row shows its byte size in readable form, tinted with primary_light.
            holder.size.text = FileTransferUtils.readableFileSize(data.size)

            holder.image.setImageResource(R.drawable.ic_file_24dp)
        } else if (data.type == FilePickerData.DIRECTORY) {
            // FOLDER
            holder.image.setColorFilter(holder.context.resources.getColor(R.color.primary_accent), PorterDuff.Mode.SRC_ATOP)

            // childrenCount is passed twice: once to pick the plural form and once as the format
            // argument.
            holder.size.text = holder.context.resources.getQuantityString(R.plurals.items, data.childrenCount, data.childrenCount)

            holder.image.setImageResource(R.drawable.ic_folder_black_24dp)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.file_picker_item, parent, false)
        // The holder gets the adapter's context, not the parent's.
        val viewHolder = ViewHolder(itemView, context)
        itemView.setOnClickListener { view ->
            val adapterPosition = viewHolder.adapterPosition
            // NO_POSITION means the holder has no current row, for example while a data change is
            // pending, and the click is dropped.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                if (eventsListener != null) {
                    eventsListener.onItemClick(itemView, adapterPosition)
                }
            }
        }
        itemView.setOnLongClickListener { view ->
            val adapterPosition = viewHolder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                if (eventsListener != null) {
                    eventsListener.onItemLongClick(itemView, adapterPosition)
                }
            }
            // Returning true consumes the long click, so a normal click is not also delivered.
            true
        }
        return viewHolder
    }

    fun reload() {
        dataProvider.reload()
    }

    fun toggleSelectionByIndex(index: Int) {
        // The index must be valid in the current fileList, or this throws.
        val data = fileList[index]
        dataProvider.toggleSelection(data)
        // Only this row is redrawn.
        notifyItemChanged(index)
    }

    class ViewHolder(
            itemView: View,
            val context: Context
    ) : RecyclerView.ViewHolder(itemView) {
        val bigMargin: Int
        val smallMargin: Int

        val image: ImageView
        val selected: FrameLayout
        val name: TextView
        val size: TextView

        init {
            // Pixel sizes are resolved once for each holder.
            context.resources.let { resources ->
                bigMargin = resources.getDimensionPixelSize(R.dimen.spacing_small)
                smallMargin = resources.getDimensionPixelSize(R.dimen.spacing_nano)
            }

            image = itemView.findViewById<ImageView>(R.id.file_picker_item_image)!!
            selected = itemView.findViewById<FrameLayout>(R.id.file_picker_item_selected_container)!!
            name = itemView.findViewById<TextView>(R.id.file_picker_item_name)!!
            size = itemView.findViewById<TextView>(R.id.file_picker_item_size)!!
        }
    }

}
