package com.lanvino.common.uiframework.lists.array;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

import java.util.List;

/**
 * Adapter to be used with a list of {@link ArrayListItem} to display them as a list.
 */
public class ArrayListAdapter extends AbstractRecyclerAdapter<ArrayListItem, ArrayListAdapter.ViewHolder> {

	/** Default constructor. Data provider has to be set manually by the client after the method returns.
	 * @see #ArrayListAdapter(List). */
	public ArrayListAdapter() {
		super(R.layout.array_list_item);
	}

	/** Constructor for a list adapter with a non-null list of items. */
	public ArrayListAdapter(@NonNull final List<ArrayListItem> items) {
		this();
		// Wraps the caller's list without copying it. Later changes to that list show up in the
		// adapter, and clean() empties the caller's own list.
		setDataProvider(new ISimpleDataProvider<ArrayListItem>() {
			@Override
			public void clean() {
				items.clear();
			}

			@Override
			public ArrayListItem getItemAt(int position) {
				return items.get(position);
			}

			@Override
			public int getItemsCount() {
				return items.size();
			}
		});
	}

	@Override
	protected void onNewViewHolderReady(ViewHolder viewHolder, int position) {
		// no-op.
	}

	@Override
	protected void onUpdateNeeded(ViewHolder viewHolder, int position) {
		// position must be within 0..getItemsCount()-1 of the current data provider.
		ArrayListItem item = mDataProvider.getItemAt(position);

		viewHolder.itemPrimaryText.setText(item.primaryText);
		// A null secondary text hides its view. VISIBLE is set again in the else branch because a
		// recycled holder may have been hidden for an earlier item.
		if (item.secondaryText == null) {
			viewHolder.itemSecondaryText.setVisibility(View.GONE);
		} else {
			viewHolder.itemSecondaryText.setVisibility(View.VISIBLE);
			viewHolder.itemSecondaryText.setText(item.secondaryText);
		}
	}

	@Override
	protected ViewHolder provideNewViewHolder(View itemView, int viewKind) {
		return new ViewHolder(itemView);
	}


	/**
	 * Caches the two text views looked up once per inflated row.
	 */
	protected static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
		public TextView itemPrimaryText;
		public TextView itemSecondaryText;

		public ViewHolder(View itemView) {
			super(itemView);
			this.itemPrimaryText = itemView.findViewById(R.id.array_list_item_primary_text);
			this.itemSecondaryText = itemView.findViewById(R.id.array_list_item_secondary_text);
		}
	}

}
