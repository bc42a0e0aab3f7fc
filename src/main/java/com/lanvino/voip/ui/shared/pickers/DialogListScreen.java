/*
 * Shows a titled list dialog whose entries come from the config Bundle (KEY_TITLE, KEY_LIST) and
 * returns the clicked entry's name under KEY_ITEM_CLICKED. onCreate and onNewConfig both pass the
 * Bundle to the presenter through applyScreenConfig. The screen subscribes to the presenter in
 * onResume and unsubscribes in onPause, redraws on LIST_CHANGED, and publishes and closes the
 * dialog on ITEM_CHOSEN.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

@Layout(R.layout.dialog_list_screen)
public class DialogListScreen extends AbstractScreen<DialogListPresenter>
		implements OnRecyclerItemClickListener {

	public static final String KEY_LIST = "KEY_LIST";
	public static final String KEY_TITLE = "KEY_TITLE";
	public static final String KEY_ITEM_CLICKED = "KEY_ITEM_CLICKED";
	public static final String TAG = "DialogListScreen";

	private @Nullable String mTitle;
	private @Nullable IconizedListAdapter mAdapter;

	@InjectView(R.id.dialog_list)
	private RecyclerView mList;

	@InjectView(R.id.dialog_screen_title)
	private TextView mTitleView;

	@Override
	public @NonNull Class<? extends DialogListPresenter> getPresenterClass() {
		return DialogListPresenter.class;
	}

	@Override
	@MainThread
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Config is applied before the adapter exists, so the LIST_CHANGED fired here finds
		// mAdapter null; the adapter later reads the already-filled provider directly.
		applyScreenConfig(savedInstanceState);

		mAdapter = new IconizedListAdapter();
		mAdapter.setDataProvider(getPresenter().getListDataProvider());
		mAdapter.setOnItemClickListener(this);

		mList.setLayoutManager(new LinearLayoutManager(getActivity()));
		mList.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(View view, int position) {
		getPresenter().selectItem(position);
	}

	@Override
	@MainThread
	public void onNewConfig(@Nullable Bundle bundle) {
		super.onNewConfig(bundle);
		applyScreenConfig(bundle);
		updateTitle();
	}

	@Override
	@MainThread
	public void onPause(boolean finishing) {
		super.onPause(finishing);
		getPresenter().unsubscribe();
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		switch ((DialogListPresenter.Events) event.getType()) {
			case LIST_CHANGED:
				if (mAdapter != null) {
					mAdapter.notifyDataChanged();
				}
				break;
			case ITEM_CHOSEN:
				if (shouldPublishResult()) {
					Bundle b = new Bundle(1);
					// Choosing the placeholder row publishes an empty string.
					b.putString(KEY_ITEM_CLICKED, getPresenter().getSelectedName());
					publishResult(b);
				}

				// The dialog is dismissed even when no result is published.
				if (isInsideDialog()) {
					dismissScreenHolderDialog();
				}

				break;
		}
	}

	@Override
	@MainThread
	public void onResume() {
		super.onResume();
		getPresenter().subscribe(this);
	}

	private void applyScreenConfig(@Nullable Bundle bundle) {
		// A null Bundle gives an empty title and a list holding only the placeholder row.
		mTitle = bundle != null ? bundle.getString(KEY_TITLE) : "";
		getPresenter().updateConfig(bundle != null ? bundle.getStringArrayList(KEY_LIST) :
				null);
	}

	@Override
	@Nullable
	public String getTitle() {
		return mTitle;
	}

	@Override
	public TextView getTitleView() {
		return mTitleView;
	}

}
