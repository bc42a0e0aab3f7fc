/*
 * Compares two message lists for DiffUtil, so a list can be updated item by item instead of being
 * redrawn whole. Two items are the same item when both externalId and conversationId match. Their
 * contents count as equal only when each display field checked below also matches.
 */
package com.lanvino.common.controller.im.dataprovider

import android.support.v7.util.DiffUtil

import com.lanvino.common.uireusable.datatypes.MessageListItemData

class InstantMessageDiffUtils(
    private val mOldData: List<MessageListItemData>,
    private val mNewData: List<MessageListItemData>) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return mOldData.size;
    }

    override fun getNewListSize(): Int {
        return mNewData.size;
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = mOldData.get(oldItemPosition)
        val newItem = mNewData.get(newItemPosition)

        return oldItem.externalId == newItem.externalId
            && oldItem.conversationId == newItem.conversationId
    }

    /**
     * A change in any one of these fields marks the row as changed; for example,
     * fileTransferProgress going from 40 to 41 is enough to rebind it.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = mOldData.get(oldItemPosition)
        val newItem = mNewData.get(newItemPosition)

        return oldItem.conversationId == newItem.conversationId
                && oldItem.id == newItem.id
                && oldItem.containsArticle() == newItem.containsArticle()
                && oldItem.buddyVisible == newItem.buddyVisible
                && oldItem.selected == newItem.selected
                && oldItem.error == newItem.error
                && oldItem.status == newItem.status
                && oldItem.fileTransferProgress == newItem.fileTransferProgress
    }
}
