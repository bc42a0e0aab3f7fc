/*
 * Shows the account list in a RecyclerView whose AccountListAdapter reads rows from the
 * presenter's data provider, and turns presenter events into adapter notifications, toasts and an
 * undo bar. Tapping a row opens the account details dialog when the presenter allows it. A long
 * press opens a popup menu trimmed to the actions allowed for that row. The add button opens the
 * template list, whose result opens the details dialog. The screen subscribes to the presenter in
 * onResume and unsubscribes in onStop, so list events reach it only in between; onDestroy destroys
 * the presenter.
 */
package com.lanvino.voip.ui.main.settings.accountlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.Consumer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.undo.UndoActionView;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemLongClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.adapters.AccountListAdapter;
import com.lanvino.common.uireusable.datatypes.AccountListItemData;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

@Layout(R.layout.account_list_screen_v2)
public class AccountListScreen extends AbstractScreen<AccountListPresenter> implements
		OnRecyclerItemClickListener,
		OnRecyclerItemLongClickListener, AccountListAdapter.OnAccountSwitchClickedListener,
		UndoActionView.UndoActionListener
{
	/**
	 * Dialog ids passed to showDialog and matched in createDialog to choose the details screen or
	 * the debug info alert.
	 */
	private static final int DIALOG_ACCOUNT_DETAILS = 13631490;
	private static final int DIALOG_ACCOUNT_DEBUG_INFO = 13631491;
	/**
	 * How long the undo bar stays up after a delete, passed to setDuration.
	 */
	private static final int DELETE_UNDO_DURATION = 4000;

	@Clickable
	@ColorView(back = ESetting.ColorBrandDefault)
	@InjectView(R.id.account_list_add_account)
	private FloatingActionButton mAddAccount;
	@InjectView(R.id.account_list_accounts)
	private RecyclerView mList;
	@InjectView(R.id.account_list_no_accounts)
	private TextView mNoAccounts;

	private AccountListAdapter mAdapter;

	@Override
	@NonNull
	public Class<? extends AccountListPresenter> getPresenterClass() {
		return AccountListPresenter.class;
	}

	@Override
	public String getTitle() {
		return getActivity().getString(R.string.tAccounts);
	}

	@Override
	public void onAccountSwitchClicked(int accountId, boolean newState) {
		// Switch taps pass the account id, not a row position, to the presenter; the result comes
		// back as list or failure events.
		getPresenter().setAccountEnabled(accountId, newState);
	}

	@Override
	protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum screen, @NonNull Bundle args) {
		// The template list is shown as a full-size dialog without margins; other screens use the
		// default dialog.
		if (screen == EScreenList.ACCOUNT_TEMPLATES_LIST) {
			return ScreenHolderDialog.builder(getActivity())
					.screen(screen).style(ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN).bundle(args).build();
		}
		return super.createDialogForResult(screen, args);
	}

	@Override
	public void onItemClick(View itemView, int position) {
		// The row is read through the adapter's provider; a missing provider or row shows a toast
		// and stops.
		AccountListItemData account = mAdapter.getDataProvider() == null ? null : (AccountListItemData) mAdapter.getDataProvider().getItemAt(position);

		if (account == null) {
			Toast.makeText(getActivity(), "Report a bug for this case", Toast.LENGTH_SHORT).show();
			return;
		}

		// Details open in edit mode for this account id only when the presenter allows it;
		// otherwise the tap does nothing.
		if (getPresenter().showAccountDetails(account.id)) {
			Bundle args = new Bundle();
			args.putString("mode", "edit");
			args.putInt("account", account.id);
			showDialog(DIALOG_ACCOUNT_DETAILS, args);
		}
	}

	@Override
	public void onItemLongClick(View itemView, int position) {
		// The menu opens only when at least one of its three items would survive
		// PopupMenuAdjuster. For example, a primary account that cannot be deleted, in a non-debug
		// build, opens no menu.
		if (getPresenter().canSetAsPrimary(position) || getPresenter().canDeleteAccount(position)
				|| Utils.Build.isDebug(getActivity())) {

			showPopupMenu(R.menu.account_operations, itemView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
					new PopupMenuAdjuster(position),
					new PopupMenuClickHandler(position));
		}
	}

	@SuppressLint("RestrictedApi")
	private void updateAddButtonView() {
		if (getPresenter().shouldShowAddButton())
			mAddAccount.setVisibility(View.VISIBLE);
		else
			mAddAccount.setVisibility(View.GONE);
	}

	private void updateNoAccountsView() {
		// Shows the empty-state text and hides the list when there is no provider or it has no
		// rows, and the reverse otherwise; the menu is invalidated in both cases.
		if (mAdapter.getDataProvider() == null || mAdapter.getDataProvider().getItemsCount() == 0) {
			mNoAccounts.setVisibility(View.VISIBLE);
			mList.setVisibility(View.GONE);
			invalidateMenu();
		} else {

			mNoAccounts.setVisibility(View.GONE);
			mList.setVisibility(View.VISIBLE);
			invalidateMenu();
		}
	}

	@Override
	@MainThread
	public void onPause(boolean finishing) {
		super.onPause(finishing);

		updateNoAccountsView();

		invalidateMenu();

		if (getUndoAction() != null) {
			// The undo bar's listener is cleared so an undo click after the pause does not reach
			// this screen.
			getUndoAction().setListener(null);
		}
	}

	@Override
	public void onNewMessage(@NonNull Bundle result, @NonNull IScreenEnum screen) {
		if (screen == EScreenList.ACCOUNT_TEMPLATES_LIST) {
			// The bundle returned by the template list is used unchanged as the details dialog
			// arguments.
			showDialog(DIALOG_ACCOUNT_DETAILS, result);
		}
		super.onNewMessage(result, screen);
	}

	/**
	 * Removes each item of the account operations menu that the presenter does not allow for the
	 * captured row, and the debug info item outside debug builds.
	 */
	private class PopupMenuAdjuster implements Consumer<Menu> {

		private final int mIndex;

		private PopupMenuAdjuster(int index) {
			mIndex = index;
		}

		@Override
		public void accept(Menu menu) {
			if (!getPresenter().canSetAsPrimary(mIndex))
				menu.removeItem(R.id.account_option_set_primary);

			if (!getPresenter().canDeleteAccount(mIndex))
				menu.removeItem(R.id.account_option_delete);

			if (!Utils.Build.isDebug(getActivity()))
				menu.removeItem(R.id.account_option_debug_info);
		}
	}

	/**
	 * Handles the three menu items for the captured row; the debug item hands the index to the
	 * debug dialog through its arguments bundle.
	 */
	private class PopupMenuClickHandler implements PopupMenu.OnMenuItemClickListener {

		private final int mIndex;

		private PopupMenuClickHandler(int index) {
			mIndex = index;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == R.id.account_option_set_primary) {
				getPresenter().setPrimary(mIndex);

				return true;
			} else if (item.getItemId() == R.id.account_option_delete) {
				getPresenter().deleteAccount(mIndex);

				return true;
			} else if (item.getItemId() == R.id.account_option_debug_info) {
				Bundle args = new Bundle();
				args.putInt("index", mIndex);
				showDialog(DIALOG_ACCOUNT_DEBUG_INFO, args);

				return true;
			}
			return false;
		}
	}

	@Override
	@MainThread
	public void onStop(boolean finishing) {
		super.onStop(finishing);
		// The pending undo is dropped when the screen stops, so an undo cannot recreate the
		// account afterwards, and presenter events stop until the next onResume.
		getPresenter().forgetUndoAccount();
		getPresenter().unsubscribe();
	}

	@Override
	@MainThread
	public void onDestroy(boolean finishing) {
		super.onDestroy(finishing);
		destroyPresenter();
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mAdapter = new AccountListAdapter(R.layout.account_list_item_p, this);
		// The adapter reads rows from the presenter's provider; the empty state and add button
		// visibility are set once here.
		mAdapter.setDataProvider(getPresenter().getDataProvider());
		mAdapter.setOnItemClickListener(this);
		mAdapter.setOnItemLongClickListener(this);
		mList.setAdapter(mAdapter);
		updateNoAccountsView();
		updateAddButtonView();
	}

	@Override
	@MainThread
	public void onResume() {
		super.onResume();
		// Linked while shown (onStop unlinks it), so added, changed and removed accounts reach the list.
		getPresenter().subscribe(this);

	    // Refreshes rows whose events were missed while the screen was unsubscribed; skipped when
	    // the screen is not visible.
	    if(isVisible()) {
			getPresenter().getDataProvider().reload(true);
	    }
	}

	@MainThread
	@Override
	public void onClick(@NonNull View _v) {
		super.onClick(_v);
		switch (_v.getId()) {
			case R.id.account_list_add_account:
				// Opens the template list for a result; its answer arrives in onNewMessage.
				showScreenForResult(EScreenList.ACCOUNT_TEMPLATES_LIST);
				break;
		}
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		switch ((AccountListPresenter.Events) event.getType()) {
			case ACCOUNT_DELETE_SUCCESS:
				if (getUndoAction() != null) {
					// The message from the presenter names the deleted account, and the show
					// argument depends on whether the device is a phone in portrait. Undo clicks
					// go to onUndoClicked and hiding goes to onUndoHidden.
					getUndoAction().setButtonText(R.string.undo_action)
							.setDuration(DELETE_UNDO_DURATION)
							.setMessageText((String) event.getData())
							.setListener(this).show(AndroidUtils.getDeviceType(getActivity()) == AndroidUtils.Screen.PHONE_PORT ? 2 : 1);
				}
				break;
			case ACCOUNT_ENABLE_FAILURE:
				Toast.makeText(getActivity(), (String) event.getData(), Toast.LENGTH_LONG).show();
				break;
			case ACCOUNT_DELETE_FAILURE:
				Toast.makeText(getActivity(), (String) event.getData(), Toast.LENGTH_LONG).show();
				break;
			case ACCOUNTS_ADDED:
				for (int pos : (int[]) event.getData())
					mAdapter.notifyItemInserted(pos);

				updateNoAccountsView();
				break;

			case ACCOUNTS_REMOVED:
				// Removals refresh the whole adapter rather than each position, and only when at
				// least one position was reported.
				int[] removed = (int[]) event.getData();
				if (removed.length > 0) {
					mAdapter.notifyDataChanged();
				}
				updateNoAccountsView();
				break;
			case ACCOUNTS_CHANGED:
			// Changed and primary-changed rows are redrawn per position without touching the empty
			// state.
			case ACCOUNT_PRIMARY_CHANGED:
				for (int pos : (int[]) event.getData())
					mAdapter.notifyItemChanged(pos);

				break;
			case ACCOUNTS_INVALIDATED:
				mAdapter.notifyDataChanged();
				updateNoAccountsView();
				post(() -> {
					mAdapter.setOnItemClickListener(AccountListScreen.this);
					mAdapter.setOnItemLongClickListener(AccountListScreen.this);
				});	//postpone setting click listeners for after the re-layout of invalidated items happens
				break;
		}
	}

	@Nullable
	@Override
	protected Dialog createDialog(int id, @Nullable Bundle args) {
		switch (id) {
			case DIALOG_ACCOUNT_DETAILS:
				// The args bundle holds either the mode and account id from a row tap or the
				// template list's result.
				return ScreenHolderDialog.createDialog(getActivity(), 4, false)
						.putScreen(EScreenList.ACCOUNT_DETAILS, args);
			case DIALOG_ACCOUNT_DEBUG_INFO:
				// With no arguments the debug id falls out of the switch to the default dialog
				// creation.
				if(args != null) {
					int index = args.getInt("index");

					return     new AlertDialog.Builder(getActivity())
							.setTitle("Account debug info")
							.setMessage(getPresenter().getAccountDebugInfo(index))
							.setPositiveButton(R.string.tOk, null)
							.setCancelable(true)
							.create();
				}
		}
		return super.createDialog(id, args);
	}

	@Override
	public void onUndoClicked() {
		// Recreates the deleted account from the settings the presenter kept.
		getPresenter().revertUndoAccount();
	}

	@Override
	public void onUndoHidden() {
		// Once the undo bar hides, the delete is final, so the presenter drops its undo account
		// and the empty state is rechecked.
		getPresenter().forgetUndoAccount();
		updateNoAccountsView();
		invalidateMenu();
	}
}
