/*
 * Shows the messaging conversation list as a tabbed screen, with tabs for people, SMS and rooms,
 * on top of a presenter that owns the current filter type, the search string and the list's data
 * provider. onCreate wires the adapter, the tabs and the search view. onResume attaches throttled
 * FAB click streams, which onPause clears. onStart and onStop subscribe and unsubscribe the
 * presenter and save per-tab scroll state. User actions go to the presenter, which answers through
 * onPresenterEvent by updating views or navigating with mCoordinator. Picker results come back
 * through onNewMessage and are turned into bundles for the conversation screen.
 */
package com.lanvino.voip.ui.main.im;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.util.Consumer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.customelements.internal.AnimationUtils;
import com.lanvino.common.customelements.internal.views.Toolbar;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemLongClickListener;
import com.lanvino.common.uiframework.lists.recycler.ScrollLinearLayoutManager;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.CustomSearchView;
import com.lanvino.common.uireusable.adapters.ConversationListAdapter;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.im.Participant;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Generic in the presenter type so a subclass can bind a ConversationListPresenter subtype. The
 * layout and the toolbar menu come from the annotations rather than from inflation code here.
 */
@Layout(R.layout.conversation_list_screen)
@Menu(R.menu.conversation_list_menu)
public class ConversationListScreen<Presenter extends ConversationListPresenter>
		extends AbstractScreen<Presenter> {

	/**
	 * When the start bundle has KEY_SHARE_TEXT set to true, onStart wraps the whole bundle as an
	 * opaque payload for the buddy picker. onNewMessage later reads KEY_SHARE_TEXT_VALUE from that
	 * payload and uses it as prefilled message text.
	 */
	public static final String KEY_SHARE_TEXT = "KEY_SHARE_TEXT";
	public static final String KEY_SHARE_TEXT_VALUE = "KEY_SHARE_TEXT_VALUE";

	/**
	 * Keys for per-tab layout-manager state kept through the screen's save/restore store across
	 * onStop and onStart. Only the entry for the filter that is current at that moment is written
	 * or read.
	 */
	private static final String IM_STATE = "IM_STATE";
	private static final String SMS_STATE = "SMS_STATE";
	private static final String CHAT_ROOMS_STATE = "CHAT_ROOMS_STATE";
	/**
	 * Key for the search view's state bundle, which is written in onSaveState and handed back in
	 * onRestoreState.
	 */
	private static final String SEARCH_STATE = "CONV_LIST_SEARCH_STATE";

	private static final String TAG = "ConversationListScreen";

	private static final String KEY_SELECTED_ITEM = "SELECTED_ITEM";
	/**
	 * Keys inside the bundle given to the delete and archive dialogs. They carry the list position
	 * the popup was opened for and, for room deletion, a custom message resource.
	 */
	private static final String KEY_ACTIVE_ITEM_AT = "KEY_ACTIVE_ITEM_AT";
	private static final String KEY_MESSAGE_ID = "KEY_MESSAGE_ID";
	/**
	 * Keys into the system save-state bundle. As with the keys above, only the layout key for the
	 * current tab is written, so a tab switch between save and restore leaves the list where it
	 * is.
	 */
	private static final String KEY_ADAPTER_STATE = "ADAPTER_STATE";
	private static final String KEY_LAYOUT_STATE_IM_TAB = "IM_LAYOUT_STATE";
	private static final String KEY_LAYOUT_STATE_SMS_TAB = "SMS_LAYOUT_STATE";
	private static final String KEY_LAYOUT_STATE_CHAT_ROOMS_TAB = "CHAT_ROOMS_LAYOUT_STATE";

	@InjectView(R.id.conversation_list_screen_recycler_view)
	@ColorView
	private RecyclerView mRecyclerList;
	@InjectView(R.id.conversation_list_screen_list_info)
	private TextView mListInfo;
	@InjectView(R.id.conversation_list_screen_tabs)
	@ColorView
	private TabLayout mTabWidget;
	@InjectView(R.id.screen_toolbar_left)
	@ColorView
	private Toolbar mToolbar;
	@InjectView(R.id.conversation_list_search_view)
	private CustomSearchView mSearchView;
	/** The status icon the toolbar shows, 0 for none. */
	private int mPresenceIcon;
	@InjectView(R.id.conversation_list_screen_swipe_refresh)
	@ColorView
	private SwipeRefreshLayout mSwipeRefreshLayout;

	private static final int BUDDIES_POPUP = 10;
	/**
	 * Ids passed to showDialog and matched in createDialog. Any id without a case there falls
	 * through to the base class, so these must stay distinct from each other and from the ids the
	 * base class handles.
	 */
	private static final int CONTACT_EDIT_OVERLAY = 851969;
	private static final int DELETE_DIALOG = 851970;
	private static final int ARCHIVE_DIALOG = 851973;
	private static final int DIALOG_WIFI_WARNING = 13631492;
	private static final int CHAT_ROOM_OVERLAY = 13631493;

	/**
	 * Created in onCreate and used for scroll tracking, jumping to the top on new messages, and
	 * saving and restoring list position.
	 */
	private ScrollLinearLayoutManager mLayoutManager;
	private ConversationListAdapter mAdapter;
	/**
	 * Debounce flag for the toolbar "new" item. A click sets it to false and a 500 ms timer sets
	 * it back. onPause also resets it, because clearing the disposables cancels any pending timer.
	 */
	private boolean mNewConversationEnabled = true;

	@InjectView(R.id.conversation_list_new_fab)
	@ColorView(back = ESetting.ColorBrandDefault)
	@Clickable
	private FloatingActionButton mNewConversationFab;
	@InjectView(R.id.conversation_list_fab_overlay)
	@Clickable
    private ImageView mFabOverlay;
	@InjectView(R.id.conversation_list_join_desc)
    private TextView mJoinDesc;
	@InjectView(R.id.conversation_list_create_desc)
    private TextView mCreateDesc;
	@InjectView(R.id.conversation_list_create_room)
	@ColorView(back = ESetting.ColorBrandDefault)
	@Clickable
	private FloatingActionButton mCreateRoomFab;
	@InjectView(R.id.conversation_list_join_room)
	@ColorView(back = ESetting.ColorBrandDefault)
	@Clickable
	private FloatingActionButton mJoinRoomFab;
    /**
     * True while the join and create room FABs are expanded. hideFabMenu does nothing when this is
     * false, and onBackPressed consumes the back press when it is true.
     */
    private boolean mFabMenuVisible = false;

    /**
     * Holds the menu timer and the FAB click subscriptions. onPause clears it so onResume can add
     * fresh ones, and onDestroy disposes it for good.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Reacts to tab changes using the FilterType each tab carries as its tag, which setupTabs
	 * sets.
	 */
	private TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			ConversationListDataProvider.FilterType tabType =
					(ConversationListDataProvider.FilterType) tab.getTag();

			// Every tab built by setupTabs has a tag, so a null tag is reported in debug builds
			// and the filter is left unchanged.
			if (tabType == null) {
				CrashInDebug.with(TAG, "Filter type is null.");
				return;
			}
			switch ((ConversationListDataProvider.FilterType) tabType) {
			// Leaving for the people or SMS tab collapses the room FAB menu, because that menu
			// only makes sense on the rooms tab. The rooms case keeps its current state.
			case IM:
				hideFabMenu();
				break;
            case SMS:
                hideFabMenu();
                break;
			case CHAT_ROOM:
				break;
			default:
				CrashInDebug.with(TAG, "Unexpected filter type: " + tabType);
				break;
			}
			// The presenter's filter is updated first because the swipe-refresh state, the menu
			// and the FAB visibility that follow all read it back from the presenter.
			getPresenter().setCurrentFilterType(tabType);
			updateSwipeToRefreshLayout();
			invalidateMenu();
			updateNewConversationFab();
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
		}

	};

    @Override
    public void updateMenuItems(@NonNull android.view.Menu menu, String type) {
        super.updateMenuItems(menu, type);
        // Trims the menu for normal or update inflation, and also when no type is given. The "new"
        // item is removed on phones, where the FAB takes its place, and on the rooms tab. Search
        // is removed unless the session type is chat room. For example, a tablet on the SMS tab
        // keeps "new" and loses search.
        if (TextUtils.isEmpty(type) || "MENU_INFLATION_NORMAL".equals(type) || "MENU_INFLATION_UPDATE".equals(type)) {
			if (!isInTabletMode() || getPresenter().getCurrentFilterType() == ConversationListDataProvider.FilterType.CHAT_ROOM) {
				menu.removeItem(R.id.conversation_list_new);
			}

			if (!getPresenter().isSessionTypeChatRoom()) {
				menu.removeItem(R.id.conversation_list_search);
			}
        }
    }

    /**
     * Forwards a tap to the presenter by adapter position. The presenter decides whether to open
     * or select the conversation.
     */
    class OnItemClickListener implements OnRecyclerItemClickListener {

		@Override
		public void onItemClick(View v, int position) {
			getPresenter().listItemClicked(position);
		}

	}

	class OnItemLongClickListener implements OnRecyclerItemLongClickListener {

		@Override
		public void onItemLongClick(View v, int position) {
			// The per-item popup is shown only on phones, so long-press does nothing in tablet
			// mode.
			if (!isInTabletMode()) {
				showPopupMenu(R.menu.chat_list_operations, v, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, new PopupMenuAdjuster(position), new PopupMenuItemClickListener(position));
			}
		}

	}

	/**
	 * Trims chat_list_operations for one list item before the popup shows. The view, archive and
	 * force-offline entries are always removed. Each of the other entries stays only when the
	 * matching presenter check passes for this position.
	 */
	private class PopupMenuAdjuster implements Consumer<android.view.Menu> {

		/**
		 * Adapter position captured at the moment of the long press, and used for every presenter
		 * query.
		 */
		private final int mIndex;

		private PopupMenuAdjuster(int index) {
			mIndex = index;
		}

		@Override
		public void accept(android.view.Menu menu) {
			menu.removeItem(R.id.chat_option_view);

			if (!getPresenter().isSessionTypeIM()) {
				menu.removeItem(R.id.chat_option_delete_im);
			}
			if (!getPresenter().isSessionTypeSMS()) {
				menu.removeItem(R.id.chat_option_delete_sms);
			}
			if (!getPresenter().shouldShowDeleteChatRoom(mIndex)) {
				menu.removeItem(R.id.chat_option_delete_chat_room);
			}
			menu.removeItem(R.id.chat_option_archive_chat_room);
			if (!getPresenter().shouldShowLeaveChatRoom(mIndex)) {
				menu.removeItem(R.id.chat_option_leave_chat_room);
			}

			if(!getPresenter().canSaveBuddy(mIndex)) {
				menu.removeItem(R.id.chat_option_add_buddy);
			}

			if(!getPresenter().canSaveContact(mIndex)) {
				menu.removeItem(R.id.chat_option_add_contact);
			}

			if(!getPresenter().canAddToExisting(mIndex)) {
				menu.removeItem(R.id.chat_option_add_to_existing);
			}

			menu.removeItem(R.id.chat_option_force_offline);
		}

	}

	private class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

		private final int mIndex;

		private PopupMenuItemClickListener(int index) {
			mIndex = index;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Delete entries open a confirmation dialog rather than deleting right away. The
			// position travels in the dialog bundle. Only room deletion supplies its own message;
			// the others fall back to the default text in createDialog.
			if (item.getItemId() == R.id.chat_option_delete_im
					|| item.getItemId() == R.id.chat_option_delete_sms
					|| item.getItemId() == R.id.chat_option_delete_chat_room) {
				Bundle data = new Bundle(1);
				data.putInt(KEY_ACTIVE_ITEM_AT, mIndex);
				if(item.getItemId() == R.id.chat_option_delete_chat_room) {
					data.putInt(KEY_MESSAGE_ID, R.string.tChatRoomAreYouSureYouWantToDeleteThisRoom);
				}
				showDialog(DELETE_DIALOG, data);
				return true;

			} else if (item.getItemId() == R.id.chat_option_leave_chat_room) {
				// Leaving a room acts at once through deleteSession, with no confirmation dialog.
				getPresenter().deleteSession(mIndex);
				return true;

			} else if (item.getItemId() == R.id.chat_option_archive_chat_room) {
				Bundle data = new Bundle(1);
				data.putInt(KEY_ACTIVE_ITEM_AT, mIndex);
				showDialog(ARCHIVE_DIALOG, data);
				return true;
			} else if (item.getItemId() == R.id.chat_option_view) {
				getPresenter().viewContactForSession(mIndex);
				return true;

			} else if (item.getItemId() == R.id.chat_option_add_buddy) {
				getPresenter().handleSaveBuddy(mIndex);
				return true;

			}else if(item.getItemId() == R.id.chat_option_add_contact) {
				getPresenter().handleSaveContact(mIndex);
				return true;

			}else if(item.getItemId() == R.id.chat_option_add_to_existing) {
				getPresenter().addContactDataToExistingContactSaga().conversationSelectedAndPopupItemClicked(mIndex);
				return true;

			}else if ( item.getItemId() == R.id.chat_option_force_offline ) {
				getPresenter().forceOffline(mIndex);
				return true;

			}
			// Returning false leaves any unrecognised item id to other handlers.
			return false;
		}

	}

	@Override
	public String getTitle() {
		// On tablets the list sits beside the conversation, so it shows a fixed "Messaging" title.
		// On phones the presenter supplies the title.
		return isInTabletMode() ? getString(R.string.tMessaging) : getPresenter().getTitle();
	}

	/**
	 * Rebuilds the tab strip from scratch. The listener is detached first, so removing and adding
	 * tabs, and selecting the current one, does not call onTabSelected or reset the presenter's
	 * filter. Tabs are added in the order people, SMS, rooms, each only if the presenter says it
	 * is visible. The tab whose tag matches the current filter is then selected.
	 */
	protected void setupTabs() {
		getTabWidget().removeAllTabs();
		getTabWidget().removeOnTabSelectedListener(getTabListener());
		if (getPresenter().isImTabVisible()) {
			final TabLayout.Tab p = getTabWidget().newTab().setText(getString(R.string.tPeople)).setTag(
					ConversationListDataProvider.FilterType.IM);
			getTabWidget().addTab(p);
			if (getPresenter().getCurrentFilterType() == ConversationListDataProvider.FilterType.IM) {
				p.select();
			}
		}

		if (getPresenter().isSMSTabVisible()) {
			final TabLayout.Tab sms = getTabWidget().newTab().setText(getString(R.string.tSMS)).setTag(
					ConversationListDataProvider.FilterType.SMS);
			getTabWidget().addTab(sms);
			if (getPresenter().getCurrentFilterType() == ConversationListDataProvider.FilterType.SMS) {
				sms.select();
			}
		}

		if (getPresenter().isChatRoomTabVisible()) {
			final TabLayout.Tab rooms = getTabWidget().newTab().setText(getString(R.string.tRooms)).setTag(
					ConversationListDataProvider.FilterType.CHAT_ROOM);
			getTabWidget().addTab(rooms);
			if (getPresenter().getCurrentFilterType() == ConversationListDataProvider.FilterType.CHAT_ROOM) {
				rooms.select();
			}
		}

		recolorTabs();
		// The listener is attached again only after the strip is built, so later user taps reach
		// mTabListener.
		getTabWidget().addOnTabSelectedListener(getTabListener());
	}

	/**
	 * Applies the TabLayout customizer from the BriaGraph factory to the tab widget.
	 */
	void recolorTabs() {
		final AbstractCustomizer colorer =
				BriaGraph.INSTANCE.getAbstractCustomizerFactory().getCustomizer(TabLayout.class);
		colorer.setTarget(getTabWidget());
		colorer.applyChanges();
	}

	@SuppressLint("RestrictedApi")
	private void updateNewConversationFab() {
		// On tablets the toolbar "new" item stands in for the FAB, except on the rooms tab, where
		// the FAB is needed to open the room menu. On phones the FAB is always shown. This is the
		// mirror image of the menu trimming in updateMenuItems.
		if (isInTabletMode() && getPresenter().getCurrentFilterType() != ConversationListDataProvider.FilterType.CHAT_ROOM) {
			mNewConversationFab.setVisibility(View.GONE);
		} else {
			mNewConversationFab.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Expands the room menu. The overlay fades in, and the join FAB slides up by one list-item
     * height. When the slide starts, the new-conversation FAB is hidden and both room FABs are
     * shown. The text labels appear only once the slide ends, so they do not travel with the
     * button.
     */
    private void showFabMenu() {
        mFabMenuVisible = true;
        mFabOverlay.animate().alpha(1.0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mFabOverlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mJoinRoomFab.animate().translationY(-getResources().getDimension(R.dimen.list_item_size))
                .setListener(new Animator.AnimatorListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mNewConversationFab.setVisibility(View.GONE);
                        mJoinRoomFab.setVisibility(View.VISIBLE);
                        mCreateRoomFab.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mJoinDesc.setVisibility(View.VISIBLE);
                        mCreateDesc.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * Collapses the room menu in reverse order. The flag is cleared first, so repeated calls while
     * the animation runs do nothing. The labels vanish when the slide starts. At the end the
     * overlay and room FABs are removed and updateNewConversationFab brings back the normal FAB.
     */
    private void hideFabMenu() {
        if (mFabMenuVisible) {
            mFabMenuVisible = false;
            mJoinRoomFab.animate().translationY(0).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mFabOverlay.setVisibility(View.VISIBLE);
                    mJoinDesc.setVisibility(View.GONE);
                    mCreateDesc.setVisibility(View.GONE);
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onAnimationEnd(Animator animation) {
                    mFabOverlay.setVisibility(View.GONE);
                    mJoinRoomFab.setVisibility(View.GONE);
                    mCreateRoomFab.setVisibility(View.GONE);
                    updateNewConversationFab();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The overlay gets its own fade-out listener, which replaces the listener set in
            // showFabMenu and removes the overlay once it is fully transparent.
            mFabOverlay.animate().alpha(0.0f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mFabOverlay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

	@Override
	@MainThread
	public void onCreate(@Nullable final Bundle bundle) {
	    super.onCreate(bundle);
	    if(bundle != null) {
	    	if (bundle.containsKey("FAST_SHORTCUT_ACTION_MESSAGE")) {
			    showBuddyPicker(null);
		    }
	    }
        Log.d(TAG, "toolbar is null: " + (null == mToolbar));

        mAdapter = new ConversationListAdapter(R.layout.conversation_list_item, BriaGraph.INSTANCE.getSettings());
        mAdapter.setDataProvider(getPresenter().getDataProvider());
        mAdapter.setOnItemClickListener(new OnItemClickListener());
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener());
        if (isInTabletMode()) {
            mAdapter.setSelectionMode(AbstractMultiSelectRecyclerAdapter.SelectionMode.Single);
        }
        mLayoutManager = new ScrollLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerList.setAdapter(mAdapter);
        mRecyclerList.setLayoutManager(mLayoutManager);
        mRecyclerList.setHasFixedSize(true);
		// Reports the last visible position to the presenter on every scroll event.
		mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int lastPos = mLayoutManager.findLastVisibleItemPosition();
				getPresenter().updateLastVisibleItem(lastPos);

			}
		});
		updateNewConversationFab();

		setupTabs();

		// Asks the presenter to load conversations only after the tabs are set up, since loading
		// depends on the current filter.
		getPresenter().updateConversations();

		// Brings back a search that was active before the screen was rebuilt. The presenter must
		// return a non-null string here, because isEmpty is called on it directly.
		final String s = getPresenter().getActiveSearchString();
		if (!s.isEmpty()) {
			mSearchView.setSearchString(s);
			mSearchView.open(true);
		}

		// Opening search hides the tab strip, and closing it shows the strip again. Typed text
		// goes to searchForRooms, which is why the search menu item is only kept for chat-room
		// sessions.
		mSearchView.setEventHandler(new CustomSearchView.EventHandler() {

			@Override
			public void onOpened() {
				hideTabWidget();
			}

			@Override
			public void onClosed() {
				showTabWidget();
			}

			@Override
			public void searchFor(String searchString) {
				getPresenter().searchForRooms(searchString);
			}

			@Override
			public void onClear() {
			}
		});

		// search immediately, without delay
		mSearchView.setDelayedSearchInterval(0);
		
    }

    /**
     * Opens the contact picker limited to one choice. The chosen ids come back through
     * onNewMessage under CONTACT_PICKER and are passed to the add-to-existing-contact saga.
     */
    private void showContactPicker() {
		final Bundle data = new Bundle(1);
		data.putInt("max_number_of_choices", 1);
		showScreenForResult(EScreenList.CONTACT_PICKER, ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN, data);
    }

	/**
	 * Routes the results returned by picker and child screens, choosing the branch by the screen
	 * that sent them.
	 */
	@Override
	@MainThread
	public void onNewMessage(@NonNull final Bundle data, @NonNull final IScreenEnum screen) {
		super.onNewMessage(data, screen);

        // The buddy picker returns ids under BUDDY_IDS. The presenter's validity check runs first,
        // and if it fails a toast is shown and nothing else happens.
        if (screen.equals(EScreenList.BUDDY_PICKER)) {
			final ArrayList<String> buddies = data.getStringArrayList("BUDDY_IDS");

			if (!getPresenter().isBuddyListValid(buddies)) {
				Toast.makeText(getActivity(), R.string.tUnableToCreateSessionForBuddies, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			final Bundle result = new Bundle();
			result.putStringArrayList("BUDDY_IDS", buddies);

			ChatType type = ChatType.INVALID;

			// A null or empty list, or a first id whose participant type is null, ends the flow
			// silently with no navigation.
			if(buddies == null || buddies.isEmpty())
				return;
			final Participant.EParticipantType participantType = new Participant(buddies.get(0)).getType();

			if(participantType == null)
				return;

			// The chat type comes from the count of buddies and the first buddy's type. One SIP id
			// gives SIP. Three XMPP ids give GROUPCHAT_XMPP. A type that is neither SIP nor XMPP
			// leaves INVALID, and navigation still goes ahead with it.
			if (buddies.size() == 1) {
				if (participantType == Participant.EParticipantType.SIP) {
					type = ChatType.SIP;
				} else if (participantType == Participant.EParticipantType.XMPP) {
					type = ChatType.XMPP;
				}
			} else {
				if (participantType == Participant.EParticipantType.SIP) {
					type = ChatType.GROUPCHAT_SIP;
					Log.e(TAG, "SIP Group chat not supported");
				} else if (participantType == Participant.EParticipantType.XMPP) {
					type = ChatType.GROUPCHAT_XMPP;
				}
			}

			result.putSerializable("CONVERSATION_TYPE", type.getTypeId());

			// This payload is the start bundle that onStart wrapped for a share action. Non-empty
			// shared text is passed on so the conversation's input field starts filled.
			final Bundle opaque = data.getBundle("KEY_OPAQUE_PAYLOAD_BUNDLE");
			if (null != opaque) {
				final String shareText = opaque.getString(ConversationListScreen.KEY_SHARE_TEXT_VALUE);
				if (TextUtils.isEmpty(shareText) == false) {
					result.putString("KEY_TEXT_FOR_TEXT_EDIT", shareText);
				}
			}
			mCoordinator.flow(result).goTo(EScreenList.CONVERSATION);
        } else if (screen.equals(EScreenList.SMS_PICKER)) {
			// Needs at least one SMS account. An SmsApi account maps to the SMS_API chat type and
			// any other account type to SMS. The account nickname and the picked contact ids and
			// raw numbers go to the conversation screen.
			if(getPresenter().getNoOfSMSAccounts() > 0) {
				Bundle bundle = new Bundle();
				if(getPresenter().getSMSAccount().getType() == EAccountType.SmsApi){
					bundle.putInt("CONVERSATION_TYPE", ChatType.SMS_API.getTypeId());
				}else{
					bundle.putInt("CONVERSATION_TYPE", ChatType.SMS.getTypeId());
				}
				bundle.putString("KEY_ACCOUNT", getPresenter().getSMSAccount().getNickname());
				bundle.putStringArrayList("SMS_CONTACT_IDS", data.getStringArrayList("contacts_ids"));
				bundle.putParcelableArrayList("RAW_SMS_NUMBERS", data.getParcelableArrayList("selected_numbers"));
				mCoordinator.flow(bundle).goTo(EScreenList.CONVERSATION);
			}else{
				toastLong(getString(R.string.tNoActiveSmsAccount));
			}
		}else if(screen == EScreenList.ACCOUNT_SELECT){
			// The account picker's id defaults to -1 when the key is missing, and the presenter
			// finishes the SMS flow with it.
			int id = data.getInt("ACCOUNT_ID", -1);
        	getPresenter().finishAccountSelection(id);
		} else if (screen == EScreenList.CONVERSATION) {
			// When a conversation reports its session type, the matching tab is selected if it
			// differs. That selection goes through mTabListener, which updates the presenter's
			// filter. getTabByFilterType returns null when the tab is hidden, and then nothing
			// changes.
			if (data.containsKey("SESSION_TYPE")) {
				final ConversationListDataProvider.FilterType filterType = (ConversationListDataProvider.FilterType)
						data.getSerializable("SESSION_TYPE");
				if (filterType != null) {
					if (getPresenter().getCurrentFilterType() != filterType) {
						TabLayout.Tab tab = getTabByFilterType(filterType);
						if (tab != null) {
							tab.select();
						}
					}
				}
			}
			// The ACTION key keeps the tablet selection in step with the conversation pane. One
			// action highlights the row by its id as text, and the other clears every highlight.
			if(data.containsKey("ACTION")) {
				if(data.getString("ACTION").equals("SELECT_ACTIVE_CONVERSATION")) {
					long conversationId = data.getLong("CONVERSATION_ID");
					Log.d(TAG, "selectById: " + conversationId);
					mAdapter.selectById(String.valueOf(conversationId));
				} else if(data.getString("ACTION").equals("DESELECT_ALL_CONVERSATIONS")) {
					mAdapter.clearSelections();
					Log.d(TAG, "clear all conversations");
				}
			}
		} else if (screen.equals(EScreenList.CONTACT_PICKER)) {
			final ArrayList<String> contactIds = data.getStringArrayList("contacts_ids");
			getPresenter().addContactDataToExistingContactSaga().contactSelected(contactIds);
		} else if (screen.equals(EScreenList.JOIN_CHAT_ROOM_SCREEN)) {
			// Rooms are joined only when the join screen returned a non-empty list.
			ArrayList<String> joinedRooms = data.getStringArrayList("JOINED_ROOMS");
			if(joinedRooms!= null && !joinedRooms.isEmpty()) {
				getPresenter().joinSelectedRooms(joinedRooms);
			}
		}
	}

	@Override
	protected ScreenHolderDialog createDialogForResult(@NonNull final IScreenEnum screen, @NonNull final Bundle data) {
		// On phones these pickers open as a full-size dialog. On tablets they open as a popover
		// anchored below the toolbar "new" item, with arrow and background in the decoded toolbar
		// colour. The branch for buddy, join-room and room-config screens builds the same two
		// dialogs.
		if (screen == EScreenList.SMS_PICKER) {
			if (!isInTabletMode()) {
				return ScreenHolderDialog.builder(getActivity())
						.screen(screen)
						.style(ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN)
						.bundle(data)
						.build();
			}

			// if it's a tablet return a overlay dialog
			final int color =
					Coloring.decodeColor(getPresenter().getToolbarColor());
            return ScreenHolderDialog.builder(getActivity())
					.screen(screen)
					.anchorView(getToolbar().findViewById(R.id.conversation_list_new))
					.gravity(Gravity.BOTTOM)
					.arrowColor(color)
					.backgroundColor(color)
					.bundle(data)
					.build();
        } else if (screen == EScreenList.BUDDY_PICKER
                || screen == EScreenList.JOIN_CHAT_ROOM_SCREEN
                || screen == EScreenList.CHAT_ROOM_CONF_SCREEN) {
			if (!isInTabletMode()) {
				return ScreenHolderDialog.builder(getActivity())
						.screen(screen)
						.style(ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN)
						.bundle(data)
						.build();
			}

			// if it's a tablet return a overlay dialog
			final int color =
					Coloring.decodeColor(getPresenter().getToolbarColor());
            return ScreenHolderDialog.builder(getActivity())
					.screen(screen)
					.anchorView(getToolbar().findViewById(R.id.conversation_list_new))
					.gravity(Gravity.BOTTOM)
					.arrowColor(color)
					.backgroundColor(color)
					.bundle(data)
					.build();
		}
		// Any other screen uses the base class's dialog.
		return super.createDialogForResult(screen, data);
	}

    /**
     * Starts a new conversation in the way that suits the current tab. The people tab opens the
     * buddy picker, and the rooms tab toggles the FAB room menu.
     */
    protected void newImAction() {
		switch (getPresenter().getCurrentFilterType()) {
		case IM:
			 showBuddyPicker(null);
			break;
		case SMS:
			// In SMS mode with Wi-Fi-only registration and no Wi-Fi, a warning dialog is shown and
			// the flow stops. That dialog id has no case in createDialog here, so the base class
			// builds it.
			boolean noWiFiConnectivity = getPresenter().isWifiOnlyRegistration() &&
					getPresenter().noWiFiConnectivity();
			if  (noWiFiConnectivity) {
				showDialog(DIALOG_WIFI_WARNING);
				return;
			}
			// Zero accounts shows a toast. One account goes to the presenter's permission check
			// before the picker. Two or more open an account chooser in a bottom sheet, whose
			// result arrives in onNewMessage as ACCOUNT_SELECT.
			int noOfSMSAccounts = getPresenter().getNoOfSMSAccounts();
			if(noOfSMSAccounts == 0) {
				Toast.makeText(getActivity(), R.string.tNoActiveSmsAccount, Toast.LENGTH_LONG).show();
			} else if(noOfSMSAccounts == 1) {
				getPresenter().checkPermissionsAndShowSmsPicker();
			} else {
				showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.DIALOG_BOTTOM_SHEET, getPresenter().getSelectSMSAccountData());
			}
			break;
        case CHAT_ROOM:
            if (mFabMenuVisible) {
                hideFabMenu();
            } else {
                mFabMenuVisible = true;
                showFabMenu();
            }
            break;
		}
    }

	/**
	 * Shows the tab strip only when the presenter allows the filter bar and search is closed. The
	 * presence icon appears only on phones and only when the presenter returns a non-zero
	 * resource.
	 */
	private void updateToolbarAndFilter() {
		Log.d(TAG, "updateToolbarAndFilter");
		mTabWidget.setVisibility(getPresenter().isFilterBarVisible() && !mSearchView.isOpen() ? View.VISIBLE : View.GONE);
		final int presenceIcon = getPresenter().getPresenceIcon();
		if (presenceIcon != 0 && !isInTabletMode()) {
			showPresenceIcon(presenceIcon);
		} else {
			hidePresenceIcon();
		}
		updateTitle();
		recolorToolbar();
	}
	
	/**
	 * Turns the toolbar's navigation button into a presence control, and a tap goes to
	 * presenceIconClicked. The resource id is stored so recolorToolbar can apply it again after
	 * the base class recolours the toolbar.
	 */
	private void showPresenceIcon(int resId) {
		Log.d(TAG, "showPresenceIcon");
		if (getActivity().getSupportActionBar()!=null) {
			getActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	    mToolbar.setNavigationOnClickListener(v -> getPresenter().presenceIconClicked());
	    mPresenceIcon = resId;
	    mToolbar.setNavigationIcon(presenceIconForToolbar(resId));
        mToolbar.setNavigationContentDescription(R.string.tChangeYourPresenceStatus);
	}

	@Override
	protected void recolorToolbar() {
		super.recolorToolbar();
		// The toolbar's icons take its text colour; the status icon keeps its own.
		if (mPresenceIcon != 0) {
			mToolbar.setNavigationIcon(presenceIconForToolbar(mPresenceIcon));
		}
	}

	private void hidePresenceIcon() {
		Log.d(TAG, "hidePresenceIcon");
	    // Resetting the stored id to 0 stops recolorToolbar from putting the icon back.
	    mPresenceIcon = 0;
	    mToolbar.setNavigationIcon(null);
		if (getActivity().getSupportActionBar()!=null) {
			getActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	    mToolbar.setNavigationOnClickListener(null);
	}

	/**
	 * Opens the SMS contact picker limited to one choice. The result is handled in onNewMessage
	 * under SMS_PICKER.
	 */
	private void showSMSPicker() {
		final Bundle data = new Bundle();
		data.putInt("max_number_of_choices", 1);
		showScreenForResult(EScreenList.SMS_PICKER, data);
	}

	@Override
	public void onPresenterEvent(@NonNull final PresenterEvent event) {
		// The event type is cast to this presenter's Events enum, so any other type would throw
		// here.
		ConversationListPresenter.Events e = (ConversationListPresenter.Events)event.getType();
		Log.d(TAG, "onPresenterEvent: " + e.toString());
		switch (e) {
			case OPEN_PRESENCE_CHANGE_SCR:
				mCoordinator.flow().goTo(EScreenList.PRESENCE_CHANGE);
				break;

			case PRESENCE_UPDATE:
				updateToolbarAndFilter();
				break;

			case TAB_UPDATE:
				setupTabs();
				break;

			case HIDE_SEARCH_VIEW:
				invalidateMenu();
				mSearchView.close();
				break;

			// The toast is shown again every second for as long as the presenter's configured
			// time, so a short toast stays visible. For example, 5000 gives about one show per
			// second plus a final one. A value of 0 or less shows it once.
			case SHOW_ERROR:
				Toast toast = Toast.makeText(getActivity(), (String) event.getData(), Toast.LENGTH_SHORT);
				toast.show();

				int messageDelFailedErrorTime = getPresenter().getMessageDelFailedErrorTime();

				if (messageDelFailedErrorTime > 0) {
					new CountDownTimer(messageDelFailedErrorTime, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							toast.show();
						}

						@Override
						public void onFinish() {
							toast.show();
						}
					}.start();
				}
				break;

			case MESSAGE_RECEIVED:
				// A new message scrolls the list to position 0, but only when the list has rows.
				if (mAdapter.getItemCount() > 0) {
					mLayoutManager.scrollToPosition(0);
				}
				break;

			case GO_TO_SESSION_DETAILS:
				Bundle data = (Bundle) event.getData();
				mCoordinator.flow(data).goTo(EScreenList.CONVERSATION);
				break;

			case SESSIONS_UPDATED:
				// "No results" shows only when the list is empty while the search field holds
				// text, so an empty list with no search shows nothing. The popup is dismissed
				// because its stored position may no longer match a row, and the refresh spinner
				// is stopped.
				boolean noResults = mAdapter.getItemCount() == 0 && !mSearchView.isEmpty();
				mListInfo.setText(R.string.tNoResults);
				mListInfo.setVisibility(noResults ? View.VISIBLE : View.GONE);
				mAdapter.notifyDataChanged();
				dismissPopup();
				mSwipeRefreshLayout.setRefreshing(false);
				break;

			case SHOW_XMPP_BUDDY_DISPLAY:
				mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.BUDDY_DISPLAY);
				break;
			case SHOW_CONTACT_DISPLAY:
				mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.CONTACT_DISPLAY);
				break;
			case SHOW_CONTACT_SELECTOR:
				showSMSPicker();
				break;

			case FILTER_TYPE_CHANGED:
				// A filter change from the presenter closes search and refreshes the FAB,
				// swipe-to-refresh and menu, much as a user tab tap does.
				mSearchView.close();
				updateNewConversationFab();
				updateSwipeToRefreshLayout();
				invalidateMenu();
				break;

			case GO_TO_CONTACT_EDIT_SCREEN:
				if(event.getData() != null) {
					goToAddSipBuddy((Bundle)event.getData());
				}
				break;

			case GO_TO_ADD_XMPP_BUDDY_SCREEN:
				if(event.getData() != null) {
					mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.XMPP_BUDDY_ADD);
				}
				break;

			case SHOW_TOAST:
				// The data is either ready text or an Integer string resource. Any other type is
				// ignored.
				if (event.getData() instanceof String) {
					toastLong((String)event.getData());
				} else if (event.getData() instanceof Integer) {		// this is a resource id
					toastLong(getString((Integer)event.getData()));
				}
				break;

			case GO_TO_CHAT_ROOM_SCREEN:
				// The event data must be a Long room id, because it is unboxed straight into the
				// bundle.
				final Bundle dataChatRoom = new Bundle(1);
				dataChatRoom.putLong("CHAT_ROOM", (Long) event.getData());
				mCoordinator.flow().withBundle(dataChatRoom).goTo(EScreenList.CONVERSATION);
				break;

			case UPDATE_FAB:
				updateNewConversationFab();
				break;

			case SHOW_SMS_PICKER:
				showSMSPicker();
				break;

			case SHOW_CONTACT_PICKER:
				showContactPicker();
				break;

		}
	}

	/**
	 * When the rooms tab is visible the picker is limited to one choice. Otherwise the picker's
	 * own limit applies, which can yield several ids and therefore a group chat type in
	 * onNewMessage. A null argument is allowed.
	 */
	protected void showBuddyPicker(Bundle data) {
		if (getPresenter().isChatRoomTabVisible()) {
			if (data == null) {
				data = new Bundle();
			}
			data.putInt("max_number_of_choices", 1);
		}
		showScreenForResult(EScreenList.BUDDY_PICKER, data);
	}

	@NonNull
	@Override
	public Class<Presenter> getPresenterClass() {
        // Unchecked cast of the base presenter class, so generic subclasses should override this
        // to bind their own type.
        return (Class<Presenter>) ConversationListPresenter.class;
	}

	@Override
	@SuppressLint("RxSubscribeOnError")
	@MainThread
    public boolean onMenuItemClick(MenuItem menuItem) {
		// Two taps on "new" within 500 ms are treated as one by the flag and the timer. After
		// handling, the code still falls through to the base handler instead of returning true.
		if (menuItem.getItemId() == R.id.conversation_list_new) {
			if (mNewConversationEnabled) {
				mNewConversationEnabled = false;
				disposables.add(
						Observable.timer(500, TimeUnit.MILLISECONDS)
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(e -> mNewConversationEnabled = true));
				newImAction();
			}
		} else if (menuItem.getItemId() == R.id.conversation_list_search) {
			mSearchView.open(true);
			return true;
		}
		return super.onMenuItemClick(menuItem);
    }

	@Nullable
	@Override
	protected Dialog createDialog(final int dialogId, @Nullable final Bundle data) {
		switch (dialogId) {
			case CONTACT_EDIT_OVERLAY:
				return ScreenHolderDialog.builder(getActivity())
						.screen(EScreenList.CONTACT_EDIT)
						.style(ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN)
						.bundle(data)
						.build();

			case DELETE_DIALOG:
				// Uses a custom message resource when the popup set one, which is only for room
				// deletion, and otherwise the generic confirmation text.
				final int messageId = data.getInt(KEY_MESSAGE_ID, R.string.tAreYouSureDialog);
				return new AlertDialog.Builder(getActivity())
						.setMessage(messageId)
						.setCancelable(false)
						.setPositiveButton(R.string.tYes, (dialog, id) -> getPresenter().deleteSession(data.getInt(KEY_ACTIVE_ITEM_AT)))
						.setNegativeButton(R.string.tNo, null)
						.create();

			case ARCHIVE_DIALOG:
				return new AlertDialog.Builder(getActivity())
						.setMessage(R.string.tAreYouSureArchiveChatRoomDialog)
						.setCancelable(false)
						.setPositiveButton(R.string.tYes, (dialog, id) -> {
							getPresenter().leaveSession(data.getInt(KEY_ACTIVE_ITEM_AT));
						})
						.setNegativeButton(R.string.tNo, null)
						.create();

			// The tablet room-creation overlay is built with no bundle and no title.
			case CHAT_ROOM_OVERLAY:
				return ScreenHolderDialog.builder(getActivity())
						.screen(EScreenList.CHAT_ROOM_CONF_SCREEN)
						.style(ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN)
						.showTitle(false)
						.build();

			default:
				return super.createDialog(dialogId, data);
		}
	}

    /**
     * Opens the contact editor with the presenter's bundle, as an overlay on tablets and as a full
     * screen on phones.
     */
    private void goToAddSipBuddy(Bundle bundle)
    {
        if(isInTabletMode())
        {
            showDialog(CONTACT_EDIT_OVERLAY, bundle);
        }
        else
        {
            mCoordinator.flow(bundle) .goTo(EScreenList.CONTACT_EDIT);
        }
    }

    @SuppressLint("RxSubscribeOnError")
    @MainThread
	@Override
	public void onResume() {
		super.onResume();

		disposables.add(RxView.clicks(mNewConversationFab)
				.throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.subscribe(e -> newImAction()));
        // The room FABs check whether the presenter can create rooms before acting. The menu is
        // collapsed whether the action ran or a "service not ready" snack was shown.
        disposables.add(RxView.clicks(mCreateRoomFab)
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    if (getPresenter().canCreateChatRoom()) {
                        showCreateChatRoomScreen();
                    } else {
                        showSnack(R.string.tServiceNotReady);
                    }
                    hideFabMenu();
                }));
        disposables.add(RxView.clicks(mJoinRoomFab)
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    if (getPresenter().canCreateChatRoom()) {
                        showScreenForResult(EScreenList.JOIN_CHAT_ROOM_SCREEN);
                    } else {
                        showSnack(R.string.tServiceNotReady);
                    }
                    hideFabMenu();
                }));
		// Reloads the list and toolbar on every resume, and warns again if Wi-Fi-only registration
		// currently has no Wi-Fi.
		getPresenter().updateConversations();
		updateToolbarAndFilter();

		boolean noWiFiConnectivity = getPresenter().isWifiOnlyRegistration() &&
				getPresenter().noWiFiConnectivity();
		if (noWiFiConnectivity) {
			checkWiFiWarning();
		}
		updateNewConversationFab();
	}

	/**
	 * Room creation opens as an overlay dialog on tablets and as a screen-for-result on phones.
	 */
	private void showCreateChatRoomScreen() {
		if (isInTabletMode()){
			showDialog(CHAT_ROOM_OVERLAY);
		} else {
			showScreenForResult(EScreenList.CHAT_ROOM_CONF_SCREEN, new Bundle());
		}
	}

	@MainThread
	@Override
	public void onPause(final boolean forced) {
		super.onPause(forced);
		// Clearing the disposables ends the click streams and any pending menu timer, so the
		// debounce flag is reset here by hand.
		disposables.clear();
		mNewConversationEnabled = true;
	}

	/**
	 * Restores the list position saved for the current tab, if there is one. With no saved state
	 * the layout manager keeps its current position.
	 */
	protected void restoreLayoutState() {
		Parcelable state = null;
		switch (getPresenter().getCurrentFilterType()) {
			case IM:
				state = (Parcelable) restore(IM_STATE);
				break;

			case SMS:
				state = (Parcelable) restore(SMS_STATE);
				break;

			case CHAT_ROOM:
				state = (Parcelable) restore(CHAT_ROOMS_STATE);
				break;
		}
		if (state != null) {
			mLayoutManager.onRestoreInstanceState(state);
		}
	}

	/**
	 * Saves the list position under the key of the tab that is current at stop time.
	 */
	protected void saveLayoutState() {
        Parcelable state = mLayoutManager.onSaveInstanceState();
		switch (getPresenter().getCurrentFilterType()) {
		case IM:
			save(IM_STATE, state);
			break;

		case SMS:
			save(SMS_STATE, state);
			break;

		case CHAT_ROOM:
			save(CHAT_ROOMS_STATE, state);
			break;
		}
	}

	@MainThread
	@Override
	public void onStart(@Nullable final Bundle bundle) {
        Log.d(TAG, "onStart");
        super.onStart(bundle);
		// The presenter is subscribed before anything else, so events raised during restore or the
		// share flow reach onPresenterEvent.
		getPresenter().subscribe(this);
		restoreLayoutState();

		if (null != bundle && bundle.getBoolean(KEY_SHARE_TEXT, false)) {
			final Bundle buddyPickerBundle = new Bundle();
			buddyPickerBundle.putBundle("KEY_OPAQUE_PAYLOAD_BUNDLE", bundle);
			showBuddyPicker(buddyPickerBundle);
		}
		updateSwipeToRefreshLayout();
	}

    @MainThread
	@Override
	public void onStop(final boolean forced) {
		// The presenter is unsubscribed last, after the layout state has been saved.
		super.onStop(forced);
		saveLayoutState();
		if (forced) {
			// Close the search view and drop its event handler
			mSearchView.close();
			mSearchView.setEventHandler(null);
		}
		getPresenter().unsubscribe();
	}

	@MainThread
	@Override
	public void onDestroy(final boolean forced) {
		super.onDestroy(forced);
		// Disposing the container, not just clearing it, marks the end of the screen's life.
		disposables.dispose();
	}

	@MainThread
	@Override
	public void onRestoreState(@NonNull final Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);

		final Parcelable listState;
		
		switch (getPresenter().getCurrentFilterType()) {
		case IM:
			listState = savedInstanceState.getParcelable(KEY_LAYOUT_STATE_IM_TAB);
			break;

		case SMS:
			listState = savedInstanceState.getParcelable(KEY_LAYOUT_STATE_SMS_TAB);
			break;
			
		case CHAT_ROOM:
			listState = savedInstanceState.getParcelable(KEY_LAYOUT_STATE_CHAT_ROOMS_TAB);
			break;
			
			default:
				listState = null;
				break;
		};
		
		if (null != listState) {
			mLayoutManager.onRestoreInstanceState(listState);
		}

		final Bundle listAdapterState = savedInstanceState.getBundle(KEY_ADAPTER_STATE);
		if (null != listAdapterState) {
			mAdapter.restoreState(listAdapterState);
			if (isInTabletMode() && !savedInstanceState.containsKey("KEY_ORIGIN")) {
				mAdapter.clearSelections();
			}
		}

	    mSearchView.restoreState(savedInstanceState.getBundle(SEARCH_STATE));
	}
	
	@MainThread
	@Override
	public void onSaveState(@NonNull final Bundle outState) {
		switch (getPresenter().getCurrentFilterType()) {
		case IM:
			outState.putParcelable(KEY_LAYOUT_STATE_IM_TAB, mLayoutManager.onSaveInstanceState());
			break;

		case SMS:
			outState.putParcelable(KEY_LAYOUT_STATE_SMS_TAB, mLayoutManager.onSaveInstanceState());
			break;

		case CHAT_ROOM:
			outState.putParcelable(KEY_LAYOUT_STATE_CHAT_ROOMS_TAB, mLayoutManager.onSaveInstanceState());
			break;
		}

		outState.putBundle(KEY_ADAPTER_STATE, mAdapter.saveState());
		outState.putBundle(SEARCH_STATE, mSearchView.saveState());

		super.onSaveState(outState);
	}

	@MainThread
	@Override
	public boolean onBackPressed(final boolean isRootScreen) {
        // An open room menu takes the back press and collapses, instead of leaving the screen.
        if (mFabMenuVisible) {
            hideFabMenu();
            return true;
        }
        return super.onBackPressed(isRootScreen);
	}

    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
        // The overlay view is clickable, so a tap anywhere on it collapses the room menu.
        if (view.getId() == R.id.conversation_list_fab_overlay) {
            hideFabMenu();
        }
    }

	/**
	 * Slides the tab strip up by its own height and makes it invisible once the animation ends.
	 */
	private void hideTabWidget() {
		final Bundle popupViewAnimationData = new Bundle();
		popupViewAnimationData.putBoolean(AnimationUtils.FLAG_MAKE_INVISIBLE_AFTER_ANIMATION, true);
		AnimationUtils.animateViewUp(mTabWidget,
				-mTabWidget.getHeight(),
				popupViewAnimationData );
	}

	private void showTabWidget() {
		// The strip must be visible before it slides down, otherwise the animation would not be
		// seen.
		mTabWidget.setVisibility(View.VISIBLE);
		AnimationUtils.animateViewDown(mTabWidget,
				-mTabWidget.getHeight());
	}

	/**
	 * Finds a tab by comparing its tag with the enum constant. Returns null when that filter's tab
	 * was not added because it is hidden.
	 */
	@Nullable
	private TabLayout.Tab getTabByFilterType(@NonNull ConversationListDataProvider.FilterType filterType) {
		for (int i = 0; i < mTabWidget.getTabCount(); i++) {
			TabLayout.Tab tab = mTabWidget.getTabAt(i);
			if (tab != null && tab.getTag() == filterType) {
				return tab;
			}
		}
		return null;
	}

    /**
     * Pull-to-refresh works only for chat-room sessions. On refresh the presenter reloads, and the
     * spinner is forced off after 2000 ms even if SESSIONS_UPDATED has not arrived yet. The
     * listener is set again on every call.
     */
    private void updateSwipeToRefreshLayout() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(getPresenter().isSessionTypeChatRoom());
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            Log.d(TAG, "onRefresh: ");
            post(() -> mSwipeRefreshLayout.setRefreshing(false), 2000);
            getPresenter().refreshConversations();
        });
    }

    /**
     * Accessors that setupTabs uses to reach the tab widget and its listener.
     */
    TabLayout getTabWidget() {
		return mTabWidget;
	}
	TabLayout.OnTabSelectedListener getTabListener() {
		return mTabListener;
	}

}
