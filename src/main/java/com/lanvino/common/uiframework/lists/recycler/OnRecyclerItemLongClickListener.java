package com.lanvino.common.uiframework.lists.recycler;

import android.view.View;

/**
 * Told when an item of a RecyclerView list is long-clicked.
 */
public interface OnRecyclerItemLongClickListener {
	/**
	 * @param view     the long-clicked item view
	 * @param position adapter position of the item
	 */
	void onItemLongClick(View view, int position);
}
