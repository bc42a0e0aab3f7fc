/*
 * Lets the user pick a canned instant message from a list and returns its text to the caller.
 * onCreate wraps the presenter's canned list in an ArrayListAdapter on the injected RecyclerView.
 * A click publishes a one-entry Bundle holding the item's primary text under KEY_MESSAGE_TEXT and
 * then closes the holding dialog. Presenter events are ignored.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.array.ArrayListAdapter;
import com.lanvino.common.uiframework.lists.array.ArrayListItem;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.CannedImPresenter;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

@Layout(R.layout.canned_im_selector)
public class CannedImScreen extends AbstractScreen<CannedImPresenter>
		implements OnRecyclerItemClickListener
{
	@SuppressWarnings("WeakerAccess")
	public static final String KEY_MESSAGE_TEXT = "KEY_MESSAGE_TEXT";

	@InjectView(R.id.canned_im_recyclerview)
	private RecyclerView mList;
	private ArrayListAdapter mAdapter;

	@NonNull
	@Override
	public Class<? extends CannedImPresenter> getPresenterClass()
	{
		return CannedImPresenter.class;
	}

	@Nullable
	@Override
	public String getTitle()
	{
		return getString(R.string.tCannedIMTitle);
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle b)
	{
		super.onCreate(b);
		mAdapter = new ArrayListAdapter(getPresenter().getCannedImList());
		mAdapter.setOnItemClickListener(this);
		final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mList.setLayoutManager(layoutManager);
		mList.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(View v, int position)
	{
		// The position is looked up in the adapter's own data provider, the one built from the
		// presenter's list in onCreate.
		ArrayListItem item = mAdapter.getDataProvider().getItemAt(position);
		// The capacity of 1 matches the single entry stored.
		Bundle result = new Bundle(1);
		result.putString(KEY_MESSAGE_TEXT, item.primaryText);
		// The result is published before the holding dialog is dismissed.
		publishResult(result);
		dismissScreenHolderDialog();
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event)
	{

	}
}
