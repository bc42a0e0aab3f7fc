/*
 * Shows each settings list item as one row of three text views: name, type and value. The base
 * adapter inflates the row layout passed in, provideNewViewHolder wraps it in a ViewHolder, and
 * onUpdateNeeded fills that holder from the item at the given position in dataProvider.
 */
package com.lanvino.voip.ui.main.settings.developer.settings2

import android.view.View
import android.widget.TextView

import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter
import com.lanvino.voip.R

class SettingsViewerAdapter (layout: Int ) : AbstractRecyclerAdapter<SettingsViewerPresenter.SettingsViewerListItem, SettingsViewerAdapter.ViewHolder> (layout) {
    override fun onNewViewHolderReady (viewHolder: ViewHolder?, viewType: Int) {}
    override fun onUpdateNeeded (viewHolder: ViewHolder, position: Int) {
        // If dataProvider is null, the safe calls leave all three texts set to null.
        val setting = dataProvider?.getItemAt(position)
        viewHolder.name.text = setting?.name
        viewHolder.type.text = setting?.type
        viewHolder.value.text = setting?.value
    }

    override fun provideNewViewHolder (inflatedView: View, viewType: Int): ViewHolder {
        return ViewHolder(inflatedView)
    }

    /**
     * Looks up the three text views once per inflated row, so binding only assigns text.
     */
    class ViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder(itemView) {
        val name  : TextView = itemView.findViewById<TextView> (R.id.settings_viewer_list_item_name)
        val type  : TextView = itemView.findViewById<TextView> (R.id.settings_viewer_list_item_type)
        val value : TextView = itemView.findViewById<TextView> (R.id.settings_viewer_list_item_value)
    }
}
