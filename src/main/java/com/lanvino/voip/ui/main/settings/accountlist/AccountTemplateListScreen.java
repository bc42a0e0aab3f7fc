/*
 * Hosts the account template picker: a RecyclerView backed by the presenter's data provider, a
 * search view whose queries call filterBy, and a click handler that shows an error or moves on to
 * account creation. The presenter subscription follows resume and pause, so the list reloads on
 * each resume. Presenter events become adapter notifications, and LIST_RELOADED also toggles the
 * no-provider text.
 */
package com.lanvino.voip.ui.main.settings.accountlist;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.CustomSearchView;
import com.lanvino.common.uireusable.PatchedLinearLayoutManager;
import com.lanvino.common.uireusable.adapters.AccountTemplateListAdapter;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

@Layout(R.layout.account_template_list_screen_p)
@Menu(R.menu.account_template_list_menu)
public class AccountTemplateListScreen extends AbstractScreen<AccountTemplateListPresenter> implements OnRecyclerItemClickListener {
	/**
	 * Bundle key under which the search view's own state is saved and restored.
	 */
	private static final String SEARCH_VIEW_STATE = "SEARCH_VIEW_STATE";
	@InjectView(R.id.account_template_list_screen_search_view)
	private CustomSearchView mSearchView;

	@InjectView(R.id.account_templates_list)
	private RecyclerView mList;

	@InjectView(R.id.account_templates_list_screen_no_provider)
	private TextView mNoProvider;

	private AccountTemplateListAdapter mAdapter;

	@NonNull
	@Override
	public Class<? extends AccountTemplateListPresenter> getPresenterClass() {
		return AccountTemplateListPresenter.class;
	}

	@Override
	public String getTitle() {
		return getString(R.string.tAccountTypes);
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Two layouts, one for template rows and one for section headers.
		mAdapter = new AccountTemplateListAdapter(new int[]{
				R.layout.account_template_item_p,
				R.layout.account_template_header_p
		}, getPresenter().getSettings());

		mAdapter.setDataProvider(getPresenter().getDataProvider());
		mAdapter.setOnItemClickListener(this);
		mList.setLayoutManager(new PatchedLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mList.setAdapter(mAdapter);
		initSearchView(savedInstanceState == null ? null : savedInstanceState.getBundle(SEARCH_VIEW_STATE));
	}

	private void initSearchView(final Bundle savedState) {
		mSearchView.setEventHandler(new CustomSearchView.EventHandler() {
			@Override
			public void onOpened() {
			}

			@Override
			public void onClear() {
			}

			@Override
			public void searchFor(String searchString) {
				getPresenter().filterBy(searchString);
			}

			@Override
			public void onClosed() {
			}
		});
		mSearchView.setDelayedSearchInterval(0);
		// Both are cleared before restoreState, so this screen starts with no old query or retry
		// count except what the restored search view brings.
		getPresenter().resetRetryCount();
		getPresenter().resetFilter();
		mSearchView.restoreState(savedState);
	}

	@Override
	public void onItemClick(View view, int position) {
		// A null message means the template passed verifySelection.
		String errorMessage = getPresenter().verifySelection(position);
		if (errorMessage != null) {
			Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("mode", "create");
		// For ITSP rows the template name is null, as set by the presenter.
		parameters.putString("template", getPresenter().getDataProvider().getItemAt(position).templateName);
		// A caller expecting a result gets the parameters back; otherwise the flow moves to the
		// account details screen.
		if (shouldPublishResult()) {
			publishResult(parameters);
		} else {
			mCoordinator.flow(parameters).goTo(EScreenList.ACCOUNT_DETAILS);
		}
		// The dialog is closed after either path, so it never stays open over the next step.
		if (isInsideDialog()) {
			dismissScreenHolderDialog();
		}
	}

	@Override
	@MainThread
	public void onPause(boolean insideDialog) {
		super.onPause(insideDialog);
		// Pairs with subscribe in onResume, so list events stop while the screen is not in front.
		getPresenter().unsubscribe();
	}

	@Override
	public void onSaveState(@NonNull Bundle bundle) {
		super.onSaveState(bundle);
		bundle.putBundle(SEARCH_VIEW_STATE, mSearchView.saveState());
	}

	@Override
	public void onStop(boolean isFinishing) {
		super.onStop(isFinishing);
		// Only a finishing screen closes the search view and drops its handler, so no query
		// reaches the presenter afterwards.
		if (isFinishing) {
			mSearchView.close();
			mSearchView.setEventHandler(null);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.account_template_list_menu_search) {
			mSearchView.open(true);
		} else {
			return super.onMenuItemClick(item);
		}
		return true;
	}

	@Override
	public void onPresenterEvent(@NonNull final PresenterEvent event) {
		// The cast assumes the presenter only fires its own Events type.
		AccountTemplateListPresenter.Events eventType = (AccountTemplateListPresenter.Events) event.getType();
		switch (eventType) {
			case LIST_RELOADED: {
				mAdapter.notifyDataChanged();
				// True when ITSP templates exist but none match the search.
				updateVisibity((Boolean) event.getData());
				break;
			}
			case LIST_ITEMS_ADDED: {
				int[] data = (int[]) event.getData();
				int position = data[0];
				int count = data[1];
				mAdapter.notifyDataInserted(position, count);
				break;
			}
			case LIST_ITEMS_MOVED: {
				// MOVED carries {from, to}, not {position, count} like the other list events.
				int[] data = (int[]) event.getData();
				int fromPosition = data[0];
				int toPosition = data[1];
				mAdapter.notifyDataMoved(fromPosition, toPosition);
				break;
			}
			case LIST_ITEMS_REMOVED: {
				int[] data = (int[]) event.getData();
				int position = data[0];
				int count = data[1];
				mAdapter.notifyDataRemoved(position, count);
				break;
			}
			case LIST_ITEMS_UPDATED: {
				int[] data = (int[]) event.getData();
				int position = data[0];
				int count = data[1];
				mAdapter.notifyDataChanged(position, count);
				break;
			}
			case ITSP_LOADING_FAILED: {
				Toast.makeText(getActivity(), R.string.tAccTemplates_ITSPFailed, Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	private void updateVisibity(boolean noProviderMatches) {
		// INVISIBLE keeps the view's layout space, so nothing around it shifts when it toggles.
		mNoProvider.setVisibility(noProviderMatches ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	@MainThread
	public void onResume() {
		super.onResume();
		getPresenter().subscribe(this);
	}
}
