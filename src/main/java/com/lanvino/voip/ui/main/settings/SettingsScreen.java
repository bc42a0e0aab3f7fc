/*
 * Runs the settings list screen. onCreate fills a RecyclerView from the presenter's data provider,
 * and onItemClick turns each tapped item's id into a navigation target, a logout (with an optional
 * confirmation dialog) or a help URL. That URL opens either in an AppKinetics browser dialog or in
 * the in-app web view. The presenter is subscribed in onStart and unsubscribed in onStop, and its
 * ITEM_LIST_CHANGED events refresh the adapter and the tablet selection. Adapter state is saved
 * and restored under ADAPTER_STATE, and a message carrying HELP_SELECTED_MSG moves the selection
 * to the Help row.
 */
package com.lanvino.voip.ui.main.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanvino.common.mdm.gd.appkinetics.AppKineticsHandler;
import com.lanvino.common.mdm.gd.exceptions.NoGoodServiceAppFoundException;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CustomWebTab;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.shared.helpers.TabletListSelectionHelper;

@Layout(R.layout.settings_screen_p)
@Menu(R.menu.menu_settings)
public class SettingsScreen extends AbstractScreen<SettingsScreenPresenter> implements
		OnRecyclerItemClickListener {
	public static final String TAG = "SettingsScreen";
	/**
	 * Only the presence of this key in a bundle passed to onNewMessage matters; its value is never
	 * read.
	 */
	public static final String HELP_SELECTED_MSG = "help_selected";

	/**
	 * Bundle key written by onSaveState and read back by onRestoreState for the adapter's own
	 * state.
	 */
	private static final String ADAPTER_STATE = "settings_screen_adapter_state";
	/**
	 * Dialog id taken from a fixed string's hash; createDialog compares it to mGoodHelpDialogId
	 * first, so the two ids must differ for the logout dialog to be reachable.
	 */
	private static final int DIALOG_LOGOUT_WARNING = "LOGOUT_WARNING_DIALOG".hashCode();

	// Attributes
	@InjectView(R.id.settings_screen_list)
	private RecyclerView mListView;

	private IconizedListAdapter mAdapter;
	private TabletListSelectionHelper mTabletListSelectionHelper;
	/**
	 * Id of the help dialog; getDialogPersistenceKey of this id is also the bundle key that
	 * carries the help URL from onItemClick to createDialog.
	 */
	private int mGoodHelpDialogId;

	public SettingsScreen() {
		mTabletListSelectionHelper = new TabletListSelectionHelper();
		mGoodHelpDialogId = "GOOD_HELP_DIALOG".hashCode();
	}

	/**
	 * Yes button of the logout confirmation dialog, which hands the logout to the presenter.
	 */
	private void onLogoutConfirmed(DialogInterface dialog, int which) {
		getPresenter().logout();
	}

	/**
	 * Static so it can be passed as a method reference for the No button without touching the
	 * screen instance.
	 */
	private static void onDialogDismissed(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * On tablets the toolbar menu is emptied, so the inflated settings menu only stays on phones.
	 */
	private void updateToolbarMenuVisibility() {
		if (AndroidUtils.Screen.isTablet(getActivity())) {
			getToolbar().getMenu().clear();
		}
	}

	@Nullable
	@Override
	protected Dialog createDialog(int dialogId, @Nullable Bundle bundle) {
		// The URL is read back from the key written in the Help branch of onItemClick; with a null
		// bundle it stays null and is passed on as is.
		if (mGoodHelpDialogId == dialogId) {

			String url = null;
			if (bundle != null) {
				url = bundle.getString(getDialogPersistenceKey(dialogId));
			}

			try {
				return AppKineticsHandler
						.createDialogForBrowserHandler(getActivity(), url);
			} catch (NoGoodServiceAppFoundException e) {
				return AppKineticsHandler
						.createNotFoundErrorDialog(getActivity());
			}
		} else if (dialogId == DIALOG_LOGOUT_WARNING) {
			return new AlertDialog.Builder(getActivity())
					.setMessage(R.string.tDropCallsPrompt)
					.setPositiveButton(R.string.tYes, this::onLogoutConfirmed)
					.setNegativeButton(R.string.tNo, SettingsScreen::onDialogDismissed)
					.create();
		} else {
			// Ids this screen doesn't own go to the base class.
			return super.createDialog(dialogId, bundle);
		}
	}

	// Presenter
	@Override
	@NonNull
	public Class<? extends SettingsScreenPresenter> getPresenterClass() {
		return SettingsScreenPresenter.class;
	}

	// IScreen
	@Override
	public String getTitle() {
		return getActivity().getString(R.string.tSettings);
	}

	@MainThread
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdapter = new IconizedListAdapter();
		mAdapter.setUseColoredIcons(false);
		mAdapter.setDataProvider(getPresenter().getSettingsItemListDataProvider());
		mAdapter.setIconPadding(getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_normal));
		mAdapter.setShowIcons(true);

		// Single selection is enabled only in tablet mode; on phones no selection mode is set
		// here.
		if (isInTabletMode()) {
			mAdapter.setSelectionMode(AbstractMultiSelectRecyclerAdapter.SelectionMode.Single);
		}

		mAdapter.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setLayoutManager(new LinearLayoutManager(getActivity()));


		mTabletListSelectionHelper.checkForFlags(savedInstanceState);
		updateToolbarMenuVisibility();
	}

	@MainThread
	@Override
	public void onDestroy(boolean isFinishing) {

		// The selection helper is torn down before the base class destroys the screen.
		mTabletListSelectionHelper.destroy();

		super.onDestroy(isFinishing);
	}

	@Override
	public void onItemClick(View view, int position) {
		// With no data provider a click is logged and ignored rather than failing on the lookup
		// below.
		if (mAdapter.getDataProvider() == null) {
			Log.e(TAG, "onItemClick: Data provider is null!");
			return;
		}

		// Each row is cast to IconizedListItem, and its id object alone decides what the click
		// does.
		Object id = ((IconizedListItem) mAdapter.getDataProvider().getItemAt(position)).id;

		if (id instanceof SettingsScreenPresenter.ESettingsListItem) {
			SettingsScreenPresenter.ESettingsListItem itemId = (SettingsScreenPresenter.ESettingsListItem) id;

			Bundle bundle;

			switch (itemId) {
				case Accounts:
					mCoordinator.flow().goTo(EScreenList.ACCOUNT_LIST);
					break;
				case Preferences:
					mCoordinator.flow().goTo(EScreenList.PREFERENCES);
					break;
				case Advanced:
					mCoordinator.flow().goTo(EScreenList.ADVANCED);
					break;
				case Logout:
					// The presenter decides whether to prompt. Without a prompt logout runs at
					// once; otherwise the dialog's Yes button calls logout.
					if (!getPresenter().showLogoutWarning()) {
						getPresenter().logout();
					} else {
						showDialog(DIALOG_LOGOUT_WARNING);
					}
					break;
				case Developer:
					mCoordinator.flow().goTo(EScreenList.DEVELOPER_SCREEN);
					break;
				case About:
					mCoordinator.flow().goTo(EScreenList.ABOUT_SCREEN);
					break;
				case Premium:
					mCoordinator.flow().goTo(EScreenList.PREMIUM_FEATURES);
					break;
				case Help:
					String url = Utils.getHelpUrl(getActivity(), BriaGraph.INSTANCE.getSettings());

					// A null or empty help URL makes the Help click do nothing.
					if (!TextUtils.isEmpty(url)) {
						// Good Dynamics builds open help through the AppKinetics dialog; the URL
						// travels in the dialog arguments so createDialog can read it.
						if (Utils.Build.isGoodDynamicsBuild(getActivity())) {
							Bundle args = new Bundle(1);
							args.putString(getDialogPersistenceKey(mGoodHelpDialogId), url);
							showDialog(mGoodHelpDialogId, args);
						} else {
							bundle = new Bundle();
							bundle.putString("webview_url", url);
							bundle.putString("webview_title", getString(R.string.tHelp));
							// SETTINGS is set as the web view's parent screen before navigating,
							// as in the other web view branches.
							EScreenList.WEBVIEW.setParent(EScreenList.SETTINGS);
							mCoordinator.flow(bundle).goTo(EScreenList.WEBVIEW);
						}
					}
					break;
				case UpdateEmergencyAddress:
					bundle = new Bundle();
					bundle.putString("webview_url", getPresenter().getUpdateEmergencyAddressUrl());
					bundle.putString("webview_title", getString(R.string.tUpdateEmergencyAddress));
					EScreenList.EMERGENCY_WEBVIEW.setParent(EScreenList.SETTINGS);
					mCoordinator.flow(bundle).goTo(EScreenList.EMERGENCY_WEBVIEW);
					break;
				case ExtraItem:
					bundle = new Bundle();
					bundle.putString("webview_url", getPresenter().getExtraItemUrl());
					bundle.putString("webview_title", getPresenter().getExtraItemName());
					EScreenList.WEBVIEW.setParent(EScreenList.SETTINGS);
					mCoordinator.flow(bundle).goTo(EScreenList.WEBVIEW);
					break;
				case Broadworks:
					mCoordinator.flow().goTo(EScreenList.BROADWORKS);
					break;
				case Announcements:
					// Announcements passes only the URL, with no title and no parent, to the SSM
					// web view.
					bundle = new Bundle();
					bundle.putString("webview_url", getPresenter().getSsmLink());
					mCoordinator.flow(bundle).goTo(EScreenList.SSM_WEBVIEW);
					break;
				case HelpDesk:
					mCoordinator.flow().goTo(EScreenList.HELP_DESK);
					break;
				case CollabSettings:
					mCoordinator.flow().goTo(EScreenList.COLLAB_SETTINGS);
					break;
				default:
					// Any ESettingsListItem constant without a case above throws.
					throw new IllegalStateException("Not associated with any item");
			}
		} else if (id instanceof CustomWebTab){
			CustomWebTab tab = (CustomWebTab) id;
			Bundle bundle = new Bundle();
			bundle.putString("webview_url", tab.url);
			bundle.putString("webview_title", tab.title);
			EScreenList.WEBVIEW.setParent(EScreenList.SETTINGS);
			mCoordinator.flow(bundle).goTo(EScreenList.WEBVIEW);
		}
	}

	@Override
	public void onNewMessage(@NonNull Bundle bundle, @NonNull IScreenEnum screenEnum) {
		if (bundle.containsKey(HELP_SELECTED_MSG)) {
			selectHelp();
		}

		super.onNewMessage(bundle, screenEnum);
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		// Only ITEM_LIST_CHANGED is handled. After the refresh, tablet mode re-applies the
		// selection against the new list.
		if (SettingsScreenPresenter.Events.ITEM_LIST_CHANGED == event.getType()) {
			mAdapter.notifyDataChanged();
			if (isInTabletMode()) {
				mTabletListSelectionHelper.updateSelection(mListView, mAdapter, this);
			}
		}
	}

	@MainThread
	@Override
	public void onRestoreState(@NonNull Bundle savedState) {
		super.onRestoreState(savedState);

		Bundle bundle = savedState.getBundle(ADAPTER_STATE);
		// If no adapter state was saved, nothing is restored and the selection is left untouched.
		if (bundle != null) {
			mAdapter.restoreState(bundle);
			if (isInTabletMode()) {
				mTabletListSelectionHelper.updateSelection(mListView, mAdapter, this);
			}
		}

	}

	@MainThread
	@Override
	public void onSaveState(@NonNull Bundle bundle) {
		super.onSaveState(bundle);
		bundle.putBundle(ADAPTER_STATE, mAdapter.saveState());
	}

	@MainThread
	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);

		// Presenter events reach this screen only between onStart and the matching unsubscribe in
		// onStop.
		getPresenter().subscribe(this);
	}

	@MainThread
	@Override
	public void onStop(boolean isFinishing) {
		getPresenter().unsubscribe();
		super.onStop(isFinishing);
	}

	public void selectHelp() {
		// -1 marks that no Help row was found.
		int selectedIdx = -1;

		// The loop count comes from the presenter's provider, while items are read through the
		// adapter's provider; onCreate set both to the same provider. The loop stops at the first
		// item whose id is Help.
		for (int i = 0; i < getPresenter().getSettingsItemListDataProvider().getItemsCount(); ++i) {
			if ((SettingsScreenPresenter.ESettingsListItem) ((IconizedListItem) mAdapter.getDataProvider().getItemAt(i)).id
					== SettingsScreenPresenter.ESettingsListItem.Help) {
				selectedIdx = i;
				break;
			}
		}

		// Selection changes only when Help exists and isn't already selected. For example, Help at
		// index 5 with index 2 selected sets index 5 and asks the helper to select it; if index 5
		// is already selected, nothing happens.
		if (selectedIdx != -1 && mAdapter.getSelectedIndex() != selectedIdx) {
			mAdapter.setSelectedIndex(selectedIdx);
			mTabletListSelectionHelper.select(mListView, mAdapter, this, selectedIdx, 0);
		}
	}
}
