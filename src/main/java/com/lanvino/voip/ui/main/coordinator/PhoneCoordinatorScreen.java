/*
 * Runs the phone-layout main screen: a tab bar of root sections over a ViewPager whose
 * ScreenPagerAdapter keeps one screen per tab. onCreate builds the tabs first, because the back
 * stack, the adapter's screen list and the pager's offscreen limit all take their size from the
 * tab count; it then wires the Navigation flow and finally restores saved state or picks a first
 * screen. Navigation places each target screen on the page of its screen set's tab and records
 * visited descriptors on the shared back stack mStack, which goBack and goUp unwind. Whether chat
 * is allowed changes how many tabs exist, so tab positions always come from getTabIndex, and chat
 * screens are filtered out during navigation, restoration and back handling while chat is off.
 * Pager, tab and adapter listeners keep the selected tab, the soft-input mode and the back stack
 * in step with the visible page.
 */
package com.lanvino.voip.ui.main.coordinator;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.tabs.OnTabClickedListener;
import com.lanvino.common.customelements.internal.views.tabs.SimpleTab;
import com.lanvino.common.customelements.internal.views.tabs.TabsLayout;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.activities.EActivityState;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.helpers.ConvertibleScreenStack;
import com.lanvino.common.uiframework.helpers.badges.BadgeId;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IDefaultMenuProvider;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.common.uiframework.screens.PagerBackStack;
import com.lanvino.common.uireusable.ScreenPagerAdapter;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

@Layout(R.layout.phone_coordinator_screen_p)
@Menu(R.menu.menu_default)
public class PhoneCoordinatorScreen
		extends AbstractMainCoordinatorScreen<PhoneCoordinatorPresenter>
		implements OnTabClickedListener, ViewPager.OnPageChangeListener, ScreenPagerAdapter.OnAdapterUpdateListener,
			ScreenPagerAdapter.OnDataCorruptedListener, IDefaultMenuProvider
{
	/**
	 * Used as the log tag and as the prefix of the KEY_ORIGIN extra that goBack and goUp attach to
	 * their navigation bundle.
	 */
	public final static String TAG = "PhoneCoordinatorScreen";
	
	/**
	 * The order and count of these tabs define the pager pages: createScreenList maps tab i to the
	 * root screen for page i.
	 */
	@InjectView(R.id.main_navigation_tabs)
	@ColorView 
	private TabsLayout mTabsLayout;
	
	@InjectView(R.id.main_details_container)
	private ViewPager mPager;

	@InjectView(R.id.phone_coordinator_root)
	@ColorView(back = ESetting.ColorNavBar, tag = 5)
	private ViewGroup mContentRoot;
	
	/**
	 * Holds one screen descriptor per page; navigation replaces a page's screen through putScreen
	 * instead of adding pages.
	 */
	private ScreenPagerAdapter mSwipeAdapter;
	/**
	 * Created in onCreate once the pager and adapter exist, so flow() called before onCreate wraps
	 * a null navigation.
	 */
	private Navigation mNavigation;
	/**
	 * Back stack of visited descriptors, shared by Navigation and onPageSelected, saved under its
	 * class's simple name and swapped for a restored stack in resolveState.
	 */
	private ConvertibleScreenStack mStack;
	
	@Override
	@NonNull
	public Class<? extends PhoneCoordinatorPresenter> getPresenterClass()
	{
		return PhoneCoordinatorPresenter.class;
	}
	@Override
	public TabsLayout getTabsLayout()
	{
		return mTabsLayout;
	}

	@Override
	@NonNull
	public INavigationFlow.NavigationProxy flow()
	{
		// A new proxy is built on every call, carrying no extras.
		return new INavigationFlow.NavigationProxy(mNavigation, null);
	}

	@Override
	@NonNull
	public Set<IScreenEnum> getVisibleScreens()
	{
		// The result always contains this coordinator's own descriptor and, when the adapter has
		// one for the current page, that page's screen.
		HashSet<IScreenEnum> activeScreens = new HashSet<>();
		activeScreens.add(mDescriptor);
		
		IScreenEnum selectedScreen = mSwipeAdapter.getScreenDescriptor(mPager.getCurrentItem());
		
		if (selectedScreen != null)
			activeScreens.add(selectedScreen);
		
		return activeScreens;
	}
	
	/*************************************************
	*
	*  				  Chat visibility changed
	* 
	**************************************************/
	@Override
	protected void onChatVisibilityChanged()
	{
		// The tabs must change before createScreenList runs, since the new screen list is read
		// from the tab layout.
		updateTabs();
		
		// The same PAGES_INVALIDATED bundle goes both to the adapter reset and to the navigation
		// that follows, so the preferences screen receives the flag too.
		Bundle b = new Bundle(1);
		b.putBoolean("PAGES_INVALIDATED", true);
		mSwipeAdapter.setScreens(createScreenList(), b);
		flow(b).goTo(EScreenList.PREFERENCES);
	}
	
	/*************************************************
	*
	*  					Tabs creation
	* 
	**************************************************/
	private IScreenEnum[] createScreenList()
	{ 
		// Each tab is matched by name against EScreenSet, and the matched set's index picks the
		// root screen, so ROOT_SCREENS must follow EScreenSet.values() order. Because matching is
		// by name rather than by position, dropping the chat tab still gives the settings page the
		// settings root.
		List<SimpleTab> tabs = mTabsLayout.getTabs();
		IScreenEnum[] result = new IScreenEnum[tabs.size()];
		
		for (int i = 0; i < tabs.size(); i++)
		{
			EScreenSet set = null;
			int position = -1;
		
			for (int iSet = 0; iSet < EScreenSet.values().length; iSet++)
				if (tabs.get(i).name.equals(EScreenSet.values()[iSet].getName()))
				{
					set = EScreenSet.values()[iSet];
					position = iSet;
					break;
				}
			
			// Raised when a tab name matches no screen set; set and position are always assigned
			// together, so either check alone detects it.
			if (set == null || position == -1)
				throw new RuntimeException("Cannot iterate over invalid set index. Check your tabs constants.");
	
			result[i] = AbstractMainCoordinatorScreen.ROOT_SCREENS[position];
		}
		
		return result;
	}
	
	/**
	 * Tabs are added in a fixed order (phone, contacts, history, chat when active, settings),
	 * which is the order getTabIndex relies on. The chat tab and its badge are built even when the
	 * tab is not added.
	 */
	private void createTabs(boolean isChatActive)
	{
		List<SimpleTab> tabs = new ArrayList<>();
		
		SimpleTab phone = createTab(EScreenTab.PHONE);
		phone.badge = this.getPresenter().getTabBadgeInfo(EScreenSet.DIALER);
		tabs.add(phone);
		
		SimpleTab contacts = createTab(EScreenTab.CONTACTS);
		contacts.badge = this.getPresenter().getTabBadgeInfo(EScreenSet.CONTACTS);
		tabs.add(contacts);
		
		SimpleTab history = createTab(EScreenTab.HISTORY);
		history.badge = this.getPresenter().getTabBadgeInfo(EScreenSet.HISTORY);
		tabs.add(history);
		
		SimpleTab chat = createTab(EScreenTab.CHAT);
		chat.badge = this.getPresenter().getTabBadgeInfo(EScreenSet.CHAT);
		//Add chat tab 
		if (isChatActive)
			tabs.add(chat);
		
		SimpleTab preferences = createTab(EScreenTab.SETTINGS);
		preferences.badge = this.getPresenter().getTabBadgeInfo(EScreenSet.SETTINGS);
		tabs.add(preferences);
		
		mTabsLayout.addAll(tabs);
	}
	
	/**
	 * Assumes a set's ordinal equals its tab position when chat is shown. For example, if CHAT had
	 * ordinal 3 and SETTINGS ordinal 4, settings would be tab 4 with chat on and tab 3 with chat
	 * off.
	 */
	private int getTabIndex(@NonNull IScreenSetEnum set, boolean isChatActive)
	{
		//Without the chat tab, the tabs after it move one place left
		if (!isChatActive && set.ordinal() > EScreenSet.CHAT.ordinal())
			return set.ordinal() - 1;
		
		return set.ordinal();
	}

	/*************************************************
	 *
	 *  				State restoration
	 * 
	 **************************************************/
	private void resolveState(@Nullable Bundle savedInstanceState)
	{
		// Saved entries are cleared with save(key, null) immediately after being read, so each one
		// is consumed only once.
		if (savedInstanceState != null && hasSavedState())
		{
			ConvertibleScreenStack.ConvertibleScreenStackState str = (ConvertibleScreenStack.ConvertibleScreenStackState) 
					restore(mStack.getClass().getSimpleName());
			save(mStack.getClass().getSimpleName(), null);
			IScreenEnum lastScreen = (IScreenEnum) restore("KEY_LAST_SCREEN");
			save("KEY_LAST_SCREEN", null);
			// The restored stack is rebuilt with the current tab count and becomes mStack only
			// when it yields interactive screens; otherwise the stack made in onCreate stays in
			// use.
			ConvertibleScreenStack tmpStack = new PagerBackStack(mTabsLayout.getTabCount());
			tmpStack.restoreState(str);
			// Starts from the default root screens and overlays, per tab, the last screen the user
			// interacted with; a later entry for the same tab overwrites an earlier one.
			IScreenEnum[] interactive = tmpStack.peekAllInteractive();
			IScreenEnum[] pagerScreens = createScreenList();
			boolean chatActive = getPresenter().isChatAllowed();
			// A chat screen has no tab while chat is off; its ordinal would be the settings slot.
			if (lastScreen != null && !chatActive && lastScreen.getScreenSet() == EScreenSet.CHAT)
				lastScreen = null;
				
			//We might encounter such active stack/tab manager desync when 
			//enabling/disabling chat. Such restoration will unify our data.
			if (interactive != null)
			{
				for (IScreenEnum descriptor : interactive)
				{
					if (descriptor == null || (!chatActive && descriptor.getScreenSet() == EScreenSet.CHAT))
						continue;
					
					// Tab positions are recomputed with the current chat state, so a screen saved
					// under the other layout still lands on its own tab. Chat screens are skipped
					// while chat is off.
					int position = getTabIndex(descriptor.getScreenSet(), chatActive);
					//Set tab state to last interacted state
					pagerScreens[position] = descriptor;
				}
				//Don't forget the last active screen
				if (lastScreen != null)
				{
					// Applied after the loop, so the screen that was visible at save time wins
					// over the stack's entry for its tab.
					int position = getTabIndex(lastScreen.getScreenSet(), chatActive);
					
					pagerScreens[position] = lastScreen;
				}
				mStack = tmpStack;
				// The merged list replaces every page at once, together with the saved bundle; the
				// pager moves only when a last screen is known.
				mSwipeAdapter.setScreens(pagerScreens, savedInstanceState);
				if (lastScreen != null)
					mPager.setCurrentItem(getTabIndex(lastScreen.getScreenSet(), chatActive));
				// Reached only when the restored stack had interactive screens; otherwise no
				// restoration and no first-screen navigation happen on this path.
				setStateRestored(true);
			}
		}
		else
		{
			// Fresh start: the presenter picks one of four candidates. ACCOUNT_LIST and
			// PREMIUM_FEATURES are opened directly; any other result, including SEND_LOG, falls
			// back to the dialer, and SEND_LOG additionally shows a dialog.
			IScreenEnum descriptor = getPresenter().verifyComponents(getActivity(), 
					new IScreenEnum[]{EScreenList.DIALER, EScreenList.ACCOUNT_LIST, 
					EScreenList.SEND_LOG, EScreenList.PREMIUM_FEATURES}); 
			
			if (descriptor == EScreenList.ACCOUNT_LIST || descriptor == EScreenList.PREMIUM_FEATURES)
				flow().goTo(descriptor);
			else
			{
				Log.e(TAG, "Defaulting to dialer");
				flow().goTo(EScreenList.DIALER);
				
				if (descriptor == EScreenList.SEND_LOG)
					showDialog(13631494);
				
				// Reset so that the log line and the tab selection below use the dialer's screen
				// set.
				descriptor = EScreenList.DIALER;
			}
			
			debug("Verification complete, first screen is: " + descriptor);
			mTabsLayout.setSelectedTab(getTabIndex(descriptor.getScreenSet(), getPresenter().isChatAllowed()));
		}
	}

	/*************************************************
	*
	*  				Tabs update
	* 
	**************************************************/
	
	/**
	 * Depending on chat visibility we may or may not have chat tab before the settings tab in UI
	 */
	private void updateTabs()
	{
		boolean isChatActive = getPresenter().isChatAllowed();
		boolean isChatPresent = mTabsLayout.hasTab(EScreenTab.CHAT);
		
		//Create all tabs from scratch
		if (mTabsLayout.getTabCount() == 0)
			createTabs(isChatActive);
		//Chat feature was enabled
		else if (isChatActive && !isChatPresent)
		{
			SimpleTab chat = createTab(EScreenTab.CHAT);
			chat.badge = this.getPresenter().getTabBadgeInfo(EScreenSet.CHAT);
			// Chat goes immediately before settings so the tab order matches createTabs and
			// getTabIndex.
			int index = mTabsLayout.indexOf(EScreenTab.SETTINGS);
			
			//No settings tab - append at the end
			if (index < 0)
				mTabsLayout.addTab(chat);
			else
				mTabsLayout.addTab(chat, index);
		}
		//Chat feature was disabled
		else if (!isChatActive && isChatPresent)
			mTabsLayout.removeTab(EScreenTab.CHAT);
	}
	
	/**
	 * Screens that should stay under the keyboard get SOFT_INPUT_ADJUST_PAN, which pans the
	 * window; all others get SOFT_INPUT_ADJUST_RESIZE, which shrinks the layout. Nothing is
	 * changed once the activity is gone.
	 */
	private void updateWindowInputMode(int position)
	{
		if (getActivity() == null || !AndroidUtils.isActivityLiving(getActivity()))
		{
			Log.w(TAG, "Update WindowInput mode - not updating, activity not alive..");
			return;
		}

		IScreenEnum descriptor = mSwipeAdapter.getScreenDescriptor(position);
		
		if (mScreenManager.shouldStayUnderKeyboard(descriptor))
			getActivity().getWindow()
					.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		else
			getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	/*************************************************
	*
	*  				  Activity life cycle
	* 
	**************************************************/
	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Must run first, because the stack size, the screen list and the offscreen limit below
		// are all derived from the tab count.
		updateTabs();
		mStack = new PagerBackStack(mTabsLayout.getTabCount());
		mSwipeAdapter = new ScreenPagerAdapter(mScreenManager, createScreenList(), savedInstanceState);
		mSwipeAdapter.setOnDataCorruptedListener(this);
		// With, for example, 5 tabs the limit is 4, so every page stays loaded while the user
		// swipes.
		mPager.setOffscreenPageLimit(mTabsLayout.getTabCount() - 1);
		mPager.setAdapter(mSwipeAdapter);
		
		// Has to exist before resolveState, which navigates through flow().
		mNavigation = new Navigation(mPager, mSwipeAdapter);
		
		mSwipeAdapter.updateScreenStates(mPager.getCurrentItem());
		updateWindowInputMode(mPager.getCurrentItem());
		mTabsLayout.requestLayout();
		mTabsLayout.fixTabsSize();
		mTabsLayout.postInvalidate();
		
		mSwipeAdapter.setOnAdapterUpdateListener(this);
		mPager.addOnPageChangeListener(this);
		mTabsLayout.setOnTabClickListener(this);
		// Runs last, after the adapter, the navigation and all listeners are in place.
		resolveState(savedInstanceState);
	}

	@Override
	public void onDataCorrupted()
	{
		// Logs the activity and its state, then finishes it; the listener is detached first so
		// later reports do not reach this method again.
		IActivityEnum activity = getActivity().getDescriptor();
		EActivityState state = getScreenManager().getActivityState();
		Log.e(TAG, "Swipe adapter data corrupted. Closing Activity " 
											+ activity + " at " + state + " state");
		mSwipeAdapter.setOnDataCorruptedListener(null);
		getActivity().finish();
	}

	@Override
	@MainThread
	public void onDestroy(boolean finishing)
	{
		super.onDestroy(finishing);
		// Listeners are detached before the adapter is cleaned.
		mSwipeAdapter.setOnAdapterUpdateListener(null);
		mPager.removeOnPageChangeListener(this);
		mTabsLayout.setOnTabClickListener(null);
		mSwipeAdapter.clean();
	}

	@Override
	@MainThread
	public void onResume()
	{
		super.onResume();
		// Brings the adapter's screen states and the tab selection back in line with the current
		// page.
		mSwipeAdapter.updateScreenStates(mPager.getCurrentItem());
		mTabsLayout.setSelectedTab(mPager.getCurrentItem());
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState)
	{
		// Writes the two entries that resolveState reads back, before calling super.onSaveState.
		save(mStack.getClass().getSimpleName(), mStack.saveState());	
		save("KEY_LAST_SCREEN", mSwipeAdapter.getScreenDescriptor(mPager
				.getCurrentItem()));
		super.onSaveState(outState);
	}

	@Override
	@MainThread
	public void onSoftKeyboardClosed()
	{
		super.onSoftKeyboardClosed();
		
		// Tabs are shown again however they were hidden in onSoftKeyboardOpen.
		mTabsLayout.setVisibility(View.VISIBLE);
	}

	@Override
	@MainThread
	public void onSoftKeyboardOpen(int keyboardHeightInPx)
	{
		super.onSoftKeyboardOpen(keyboardHeightInPx);
		//Hide tabs unless the active screen stays under the keyboard
		IScreenEnum descriptor = mSwipeAdapter.getScreenDescriptor(mPager.getCurrentItem());
		AbstractScreen screen = descriptor != null ? mScreenManager.getScreen(descriptor) : null;
		boolean hideTabs = screen != null ? !screen.shouldStayUnderKeyboard() : true;
		
		if (hideTabs)
			mTabsLayout.setVisibility(View.GONE);
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState)
	{
		super.onStart(savedInstanceState);
		// Makes sure tabs are not left hidden by a keyboard that was open when the screen stopped.
		mTabsLayout.setVisibility(View.VISIBLE);
	}

	@Override
	@MainThread
	public void onStop(boolean finishing)
	{
		super.onStop(finishing);
		getPresenter().unsubscribe();
	}
	
	@Override
	public void onTabClicked(TabsLayout layout, int position)
	{
		// Only the pager is moved; the tab highlight follows in onPageScrollStateChanged once
		// scrolling reaches idle.
		mPager.setCurrentItem(position, true);
	}
	
	/*************************************************
	*
	*  			Page change listener
	* 
	**************************************************/
	@Override
	public void onUpdateFinished()
	{
		// Treats a STOPPED or DESTROYED screen or activity as "left the app" and skips the
		// input-mode update.
		boolean isScreenDead = getState() == AbstractScreen.EScreenState.DESTROYED || getState() == AbstractScreen.EScreenState.STOPPED;
		boolean isActivityDead = mScreenManager.getActivityState() == EActivityState.DESTROYED 
				|| mScreenManager.getActivityState() == EActivityState.STOPPED;
		
		if (isScreenDead || isActivityDead || !AndroidUtils.isActivityLiving(getActivity()))
		{
			Log.w(TAG, "Pager update finished, but user left the app");
			return;
		}
		
		debug("Pager update finished");
		updateWindowInputMode(mPager.getCurrentItem());
	}
	
	@Override
	public void onUpdateStarted()
	{
		debug("Pager update started");
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
		//Sync the selected tab once scrolling settles
		if (state == ViewPager.SCROLL_STATE_IDLE) 
			mTabsLayout.setSelectedTab(mPager.getCurrentItem());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset
			, int positionOffsetPixels)
	{
		// Forwards the scroll offset so the tab bar can track the pager between pages.
		mTabsLayout.onPagerMoved(position, positionOffset, positionOffsetPixels);
	}
	
	@Override
	public void onPageSelected(int position)
	{
		// The screen on the current page is pushed onto mStack, so swiping between tabs also
		// counts as a step for goBack.
		updateWindowInputMode(position);
		
		IScreenEnum selectedScreenDescriptor = mSwipeAdapter
				.getScreenDescriptor(mPager.getCurrentItem());
		if (selectedScreenDescriptor != null)
		{
			AbstractScreen screen = getScreenManager().getScreen(selectedScreenDescriptor);
			
			if (screen != null)
				mStack.push(screen.getDescriptor());
		}
		
		// Passes the selected page along with the history tab's position under the current chat
		// state.
		updateMissedCalls(position, getTabIndex(EScreenSet.HISTORY, getPresenter().isChatAllowed()));
	}

	/*************************************************
	 *
	 *  				Updating UI
	 * 
	 **************************************************/
	@Override
	protected void updateBadge(BadgeId id)
	{
		// Each badge id is refreshed from its matching screen set (PHONE uses DIALER); the chat
		// badge is touched only when chat is allowed, since the tab is absent otherwise. Any
		// throwable is handed to CrashInDebug.
		try
		{
			boolean isChatActive = getPresenter().isChatAllowed();
			
			Log.i(TAG, "Updating badge " + id 
					+ "; activity state is " + getActivity().getLifecycle().getCurrentState());
			
			switch (id)
			{
				case PHONE :
					mTabsLayout.setTabBadge(EScreenTab.PHONE, getPresenter()
							.getTabBadgeInfo(EScreenSet.DIALER));
					break;
				case CONTACTS :
					mTabsLayout.setTabBadge(EScreenTab.CONTACTS, getPresenter()
							.getTabBadgeInfo(EScreenSet.CONTACTS));
					break;
				case HISTORY :
					mTabsLayout.setTabBadge(EScreenTab.HISTORY, getPresenter()
							.getTabBadgeInfo(EScreenSet.HISTORY));
					break;
				case CHAT :
					//This badge shouldn't be accessible/updated
					if (isChatActive)
					{					
						mTabsLayout.setTabBadge(EScreenTab.CHAT, getPresenter()
							.getTabBadgeInfo(EScreenSet.CHAT));
					}
					break;
				case SETTINGS :
					mTabsLayout.setTabBadge(EScreenTab.SETTINGS, getPresenter()
							.getTabBadgeInfo(EScreenSet.SETTINGS));
					break;
				default:
					CrashInDebug.with(TAG, "Updating invalid badge " + id + ". How is that possible?");
			}
		}
		catch (Throwable e)
		{
			CrashInDebug.with(TAG, e);
		}
	}

	/*************************************************
	 *
	 *  				Navigation impl
	 * 
	 **************************************************/
	private class Navigation implements INavigationFlow
	{
		/**
		 * These fields shadow the outer ones but hold the same pager and adapter that onCreate
		 * passes in.
		 */
		private ViewPager mPager;
		private ScreenPagerAdapter mAdapter;
		
		Navigation(ViewPager pager, ScreenPagerAdapter adapter)
		{
			mPager = pager;
			mAdapter = adapter;
		}
		
		/*************************************************
		*
		*  				Navigation impl
		* 
		**************************************************/
		private Stack<IScreenEnum> changeStackForBack()
		{
			//Without chat, chat screens left on the stack are skipped as well
			Stack<IScreenEnum> descriptors = new Stack<>();
			// Pops the top entry and, while chat is off, keeps popping chat screens beneath it,
			// since those have no tab; an empty stack reads as GENERAL and ends the loop. For a
			// stack A, C, B with B on top and C a chat screen, B and C are popped and A becomes
			// the top. The returned stack lists the popped entries in reverse, so popping it again
			// restores the original order.
			boolean isChatActive = getPresenter().isChatAllowed();
			
			if (isChatActive)
				descriptors.push(mStack.pop());
			else
				do
					descriptors.push(mStack.pop());
				while ((mStack.peek() != null ? mStack.peek().getScreenSet() : EScreenSet.GENERAL) 
						== EScreenSet.CHAT);
			
			return descriptors;
		}
		
		/**
		 * Navigation is refused and the activity finished once this screen or the activity is
		 * DESTROYED.
		 */
		private void goTo(@NonNull IScreenEnum descriptor, @Nullable Bundle extras, boolean inStack)
		{
			//We are leaving the app here
			if (getState() == AbstractScreen.EScreenState.DESTROYED || mScreenManager.getActivityState() == EActivityState.DESTROYED)
			{
				Log.w(TAG, "Coordinator navigation failed. Screen state: " 
						+ getState() + ", activity state: " + mScreenManager.getActivityState());
				getActivity().finish();
				return;
			}
				
			boolean isChatActive = getPresenter().isChatAllowed();
			
			//We don't want to start chat screen conversation etc.
			if (!isChatActive && descriptor.getScreenSet() == EScreenSet.CHAT)
				return;
			
			// Branding happens before the push, so the stack records the branded descriptor.
			descriptor = getScreenManager().getScreenBranding().brand(descriptor);
			
			if (inStack)
				mStack.push(descriptor);
				
			int position = getTabIndex(descriptor.getScreenSet(), getPresenter().isChatAllowed());
			
			// The target replaces the screen on its set's tab page, and both the pager and the tab
			// bar switch to that page.
			mAdapter.putScreen(descriptor, position, extras);
			mPager.setCurrentItem(position);
			mTabsLayout.setSelectedTab(position);
		}
		
		@Override
		public boolean goBack(@Nullable Bundle extras)
		{
			IScreenEnum lastScreen = mStack.peek();
			
			// At a root screen, or with an empty stack, the screen may still consume back;
			// otherwise false is returned and the caller handles back.
			if (lastScreen == null || mScreenManager.getHierarchyLevel(lastScreen) == 1)
			{
				if (lastScreen != null)
				{
					AbstractScreen screen = mScreenManager.getScreen(lastScreen);
					
					if (screen != null && screen.onBackPressed(false))
						return true;
				}
				
				return false;
			}
			else
			{
				IScreenEnum descriptor = lastScreen.getParent();
					
				// First a dry run: entries are popped only to find the next screen, which is the
				// new top or, when the stack is empty, the parent.
				Stack<IScreenEnum> skippedDescriptors = changeStackForBack();

				//Fall back to the parent when nothing is left on the stack
				IScreenEnum nextDescriptor = mStack.peek() != null ? mStack.peek() : descriptor;
				
				if (nextDescriptor == null)
					return false;
				
				// The popped entries are pushed back so the stack is unchanged if the screen
				// consumes the back press; it is told whether the target is its parent.
				while (skippedDescriptors.size() > 0)
					mStack.push(skippedDescriptors.pop());
					
				AbstractScreen screen = mScreenManager.getScreen(lastScreen);
				//Let the last screen handle the back action first
				if (screen != null && screen.onBackPressed(nextDescriptor == descriptor))
					return true;
				
				// The screen declined, so the same entries are popped again for real before
				// navigating.
				changeStackForBack();
				
				if (extras == null)
					extras = new Bundle();
				
				extras.putString("KEY_ORIGIN", TAG
						+ "#goBack()");
				//Only going to the parent is added to the stack
				goTo(nextDescriptor, extras, nextDescriptor == descriptor);
					
				return true;
			}
		}
		
		@Override
		public void goTo(@NonNull IScreenEnum descriptor, @Nullable Bundle extras)
		{
			// Public navigation always records the target on the back stack.
			goTo(descriptor, extras, true);
		}

		@Override
		public boolean goUp(@Nullable Bundle extras)
		{	
			// Unlike goBack, going up does not ask the screen first and does not skip chat
			// entries; it pops one entry and opens the parent with a push.
			IScreenEnum currentScreen = mStack.peek();
			//Already on root - we cannot go up
			if (currentScreen == null || mScreenManager.getHierarchyLevel(currentScreen) == 1)
				return false;
			else
				mStack.pop();
			
			IScreenEnum parent = currentScreen.getParent();
			
			if (extras == null)
				extras = new Bundle(1);
			
			extras.putString("KEY_ORIGIN", TAG
								 + "#goUp()");
			goTo(parent, extras, true);
			
			return true;
		}


	}

}
