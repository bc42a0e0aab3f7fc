package com.lanvino.common.uiframework.lists.recycler;

/**
 * Told about both clicks and long clicks on the items of a RecyclerView list.
 */
public interface IOnRecyclerViewItemEventsListener extends OnRecyclerItemClickListener, OnRecyclerItemLongClickListener {
}
