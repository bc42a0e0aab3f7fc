package com.lanvino.common.uiframework.lists.recycler;

import android.view.View;

/**
 * Told when an item of a RecyclerView list is clicked.
 */
public interface OnRecyclerItemClickListener {
	/**
	 * @param view     the clicked item view
	 * @param position adapter position of the item
	 */
	void onItemClick(View view, int position);
}
