/*
 * Pages a vertical pager between the call screen and the video screen, following the presenter's
 * CallPageInfo, and opens the in-call chat and the participant list as full-window dialogs.
 * onCreate builds a ScreenPagerAdapter from the page list. syncPages then brings the pager back in
 * line after onStart, after a PAGE_INFO_UPDATED event and after a tap on the page indicator. A
 * user swipe goes the other way, through onPageSelected into setCurrentPage. The media and zoom
 * switches change presenter state first, then send a Bundle to both page screens.
 */
package com.lanvino.voip.ui.call.screens;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvino.common.customelements.internal.views.AxisViewPager;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.ScreenPagerAdapter;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.CallPageInfo;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter.MediaPreview;
import com.lanvino.voip.ui.call.presenters.CallPhoneCoordinatorPresenter;

import java.util.HashSet;
import java.util.Set;

/**
 * Call coordinator of phones. It pages vertically between the call screen (page 0) and, while
 * the active call can show video, the video screen (page 1), as {@link CallPageInfo} of the
 * presenter says. The page indicator switches pages; over a collaboration screenshare the
 * media switch swaps screenshare and remote video and the zoom switch hides the controls.
 */
@Layout(R.layout.call_activity_coordinator_phone)
public class CallPhoneCoordinatorScreen<Presenter extends CallPhoneCoordinatorPresenter> extends AbstractCallCoordinatorScreen<Presenter>
		implements ViewPager.OnPageChangeListener {

	/**
	 * Dialog ids that goTo hands to showDialog and createDialog matches; any other id goes to the
	 * base class.
	 */
	protected static final int DIALOG_CONVERSATION = 13697029;
	protected static final int DIALOG_PARTICIPANTS = 13697030;

	/** Screens of the pages, by page index. */
	private static final ECallScreenList[] PAGE_SCREENS = {ECallScreenList.CALL, ECallScreenList.VIDEO};

	/**
	 * A pager item index is a position in availablePages, not a page number; onPageSelected maps
	 * it back.
	 */
	@InjectView(R.id.call_activity_pager)
	private AxisViewPager mPager;

	@InjectView(R.id.call_screen_avatar)
	private ImageView mAvatar;

	/**
	 * A tap flips between page numbers 0 and 1 in onClick.
	 */
	@Clickable
	@InjectView(R.id.call_screen_page_indicator)
	private TwoStateImageView mPageIndicator;

	@Clickable
	@InjectView(R.id.video_screen_vccs_media_switch)
	private ViewGroup mMediaSwitch;

	@InjectView(R.id.video_screen_vccs_media_switch_image)
	private ImageView mMediaSwitchImage;

	@Clickable
	@InjectView(R.id.video_screen_screenshare_zoom_switch)
	private ViewGroup mZoomSwitch;

	@InjectView(R.id.video_screen_screenshare_zoom_switch_image)
	private ImageView mZoomSwitchImage;

	/**
	 * Built in onCreate; getActiveScreen returns null while it is still null.
	 */
	private ScreenPagerAdapter mPagerAdapter;

	@NonNull
	private static IScreenEnum[] pageScreens(@NonNull CallPageInfo pageInfo) {
		// Builds one screen per listed page, looked up through PAGE_SCREENS: availablePages [0, 1]
		// gives [CALL, VIDEO], and [0] gives [CALL].
		final IScreenEnum[] screens = new IScreenEnum[pageInfo.availablePages.size()];
		for (int i = 0; i < screens.length; i++) {
			screens[i] = PAGE_SCREENS[pageInfo.availablePages.get(i)];
		}
		return screens;
	}

	/**
	 * Brings the pager in line with the presenter's pages: the page list first, then the page.
	 */
	private void syncPages(boolean animate) {
		final CallPageInfo pageInfo = getPresenter().getPageInfo();
		// The adapter is rebuilt only when the page count differs, for example when the list grows
		// from [0] to [0, 1] because video became possible.
		if (mPagerAdapter.getCount() != pageInfo.availablePages.size()) {
			mPagerAdapter.setScreens(pageScreens(pageInfo), null);
		}
		// currentPage is used directly as the pager index, which matches while pages are listed
		// from 0 in order. The bound check skips a page the adapter lacks: with currentPage 1 and
		// only [0] listed, the pager stays on item 0.
		if (mPager.getCurrentItem() != pageInfo.currentPage && pageInfo.currentPage < mPagerAdapter.getCount()) {
			mPager.setCurrentItem(pageInfo.currentPage, animate);
		}
		// The indicator's properties are refreshed after every sync, whether or not the page
		// moved.
		getPresenter().requestViewPropertiesUpdate(R.id.call_screen_page_indicator);
	}

	/**
	 * Every message to the pages carries the zoom state: the call screens read it from any
	 * message of this coordinator.
	 */
	private void sendToPages(@NonNull Bundle bundle) {
		bundle.putBoolean(AbstractCallScreen.SCREEN_SHARE_ZOOM_ACTIVE, getPresenter().getScreenshareZoomActive());
		sendMessage(bundle, ECallScreenList.VIDEO);
		sendMessage(bundle, ECallScreenList.CALL);
	}

	private void toggleMediaPreview(@NonNull MediaPreview mediaPreview) {
		getPresenter().toggleMediaPreviewVisibility(mediaPreview);
		// The bundle holds the preview's visibility after the toggle under its key, plus the zoom
		// flag that sendToPages adds, hence a capacity of 2.
		final Bundle bundle = new Bundle(2);
		bundle.putBoolean(mediaPreview.getKey(), getPresenter().isMediaPreviewVisible(mediaPreview));
		sendToPages(bundle);
	}

	/**
	 * Shows either the screenshare or the remote video, never both: the hidden one is shown and
	 * the shown one hidden.
	 */
	private void switchScreenshareAndRemoteVideo() {
		// Read before the toggle. Example: screenshare shown and remote hidden gives false;
		// screenshare goes off; remote (false) equals false, so it turns on. With both hidden,
		// screenshare turns on and remote stays off.
		final boolean showScreenshare = !getPresenter().isMediaPreviewVisible(MediaPreview.SCREENSHARE);
		toggleMediaPreview(MediaPreview.SCREENSHARE);
		if (getPresenter().isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE) == showScreenshare) {
			toggleMediaPreview(MediaPreview.VIDEO_REMOTE);
		}
	}

	private void toggleScreenshareZoom() {
		// The presenter owns the zoom state. The switch image and the page indicator are refreshed
		// from it, then a bundle holding only the zoom flag tells both pages.
		getPresenter().setScreenshareZoomActive();
		getPresenter().requestViewPropertiesUpdate(R.id.video_screen_screenshare_zoom_switch_image,
				R.id.call_screen_page_indicator);
		sendToPages(new Bundle(1));
	}

	@MainThread
	@Override
	public void onClick(@NonNull View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.call_screen_page_indicator: {
				final CallPageInfo pageInfo = getPresenter().getPageInfo();
				// The target page depends only on currentPage, not on the list: from 0 it asks for
				// 1 even when only [0] is listed, and syncPages then leaves the pager where it is.
				getPresenter().setCurrentPage(pageInfo.currentPage == 1 ? 0 : 1);
				syncPages(true);
				break;
			}
			case R.id.video_screen_vccs_media_switch:
				switchScreenshareAndRemoteVideo();
				break;
			case R.id.video_screen_screenshare_zoom_switch:
				toggleScreenshareZoom();
				break;
			default:
				break;
		}
	}

	@MainThread
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle config = new Bundle(1);
		config.putBoolean("INSIDE_CALL_SCREEN", true);
		// The config flags every page screen with INSIDE_CALL_SCREEN, the same flag goTo adds to
		// dialog bundles.
		mPagerAdapter = new ScreenPagerAdapter(mScreenManager, pageScreens(getPresenter().getPageInfo()), config);
		// With two pages this limit is 1, so the hidden page stays alive while the other is shown.
		mPager.setOffscreenPageLimit(PAGE_SCREENS.length - 1);
		mPager.setAdapter(mPagerAdapter);
		// Clamped to the adapter's size, so currentPage 1 with a single page gives item 0; no
		// animation on first layout.
		mPager.setCurrentItem(Math.min(getPresenter().getPageInfo().currentPage, mPagerAdapter.getCount() - 1), false);
		// Added after the first setCurrentItem, so that initial placement does not call
		// onPageSelected and does not reach the presenter.
		mPager.addOnPageChangeListener(this);
	}

	@MainThread
	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);
		mAvatar.setImageDrawable(getPresenter().getLatestCallAvatar(getActivity()));
		// No animation here, since the screen is only coming into view.
		syncPages(false);
	}

	@MainThread
	@Override
	public void onResume() {
		super.onResume();
		mPagerAdapter.updateScreenStates(mPager.getCurrentItem());
	}

	@MainThread
	@Override
	public void onDestroy(boolean isFinishing) {
		// Removed before the base teardown and the adapter cleanup, so no page change during
		// teardown reaches the presenter.
		mPager.removeOnPageChangeListener(this);
		super.onDestroy(isFinishing);
		mPagerAdapter.clean();
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		if (event.getType() == CallPhoneCoordinatorPresenter.Events.PAGE_INFO_UPDATED) {
			// A presenter-driven page change animates; every event, handled or not, still goes to
			// super.
			syncPages(true);
		} else if (event.getType() == AbstractCallPresenter.Events.CONTACT_PHOTO_LOADED) {
			mAvatar.setImageDrawable(getPresenter().getLatestCallAvatar(getActivity()));
		}
		super.onPresenterEvent(event);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		final CallPageInfo pageInfo = getPresenter().getPageInfo();
		// A position beyond the presenter's list is ignored.
		if (position < pageInfo.availablePages.size()) {
			// Moving to the video page of an audio call starts video (see the presenter).
			getPresenter().setCurrentPage(pageInfo.availablePages.get(position));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** The screen of the page shown now. */
	@Override
	@Nullable
	protected IScreenEnum getActiveScreen() {
		return mPagerAdapter == null ? null : mPagerAdapter.getScreenDescriptor(mPager.getCurrentItem());
	}

	@Override
	protected void setActiveScreen(@NonNull IScreenEnum screen) {
		// Matches by identity against the adapter's current screens; a screen that is not a page,
		// such as VIDEO while only CALL is listed, leaves the pager unchanged.
		final IScreenEnum[] screens = mPagerAdapter.getScreens();
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] == screen) {
				mPager.setCurrentItem(i, true);
				return;
			}
		}
	}

	@Override
	public void goTo(@NonNull IScreenEnum screenEnum, @Nullable Bundle params) {
		// A given params bundle is changed in place, not copied.
		final Bundle bundle = params == null ? new Bundle(1) : params;
		bundle.putBoolean("INSIDE_CALL_SCREEN", true);
		// The cast requires an ECallScreenList; any other enum type throws ClassCastException.
		switch ((ECallScreenList) screenEnum) {
			case CALL:
			case VIDEO:
				// The branded form of the screen is the one searched for among the pager's
				// screens.
				setActiveScreen(getScreenManager().getScreenBranding().brand(screenEnum));
				break;
			case CONVERSATION:
				showDialog(DIALOG_CONVERSATION, bundle);
				break;
			case COLLAB_PARTICIPANT_LIST:
				showDialog(DIALOG_PARTICIPANTS, bundle);
				break;
			default:
				// Other screens go to the base class, with the INSIDE_CALL_SCREEN flag already
				// set.
				super.goTo(screenEnum, bundle);
		}
	}

	@Override
	@Nullable
	protected Dialog createDialog(int dialogId, @Nullable Bundle args) {
		// The in-call chat and the participant list take the whole window on phones.
		if (dialogId == DIALOG_CONVERSATION || dialogId == DIALOG_PARTICIPANTS) {
			return ScreenHolderDialog.builder(getActivity())
					.screen(dialogId == DIALOG_CONVERSATION ? ECallScreenList.CONVERSATION : ECallScreenList.COLLAB_PARTICIPANT_LIST)
					.style(8)
					.bundle(args)
					.build();
		}
		return super.createDialog(dialogId, args);
	}

	@NonNull
	@Override
	public INavigationFlow.NavigationProxy flow() {
		// Carries no bundle; flow(bundle) adds one through withBundle.
		return new INavigationFlow.NavigationProxy(this, null);
	}

	@NonNull
	@Override
	public INavigationFlow.NavigationProxy flow(@Nullable Bundle bundle) {
		return flow().withBundle(bundle);
	}

	@Override
	@Nullable
	public AbstractIntentHandler getIntentHandler() {
		return null;
	}

	@Override
	@NonNull
	public Class<Presenter> getPresenterClass() {
		return (Class<Presenter>) CallPhoneCoordinatorPresenter.class;
	}

	@Override
	public String getTitle() {
		return "REPORT THIS BUG!";
	}

	@NonNull
	@Override
	public Set<IScreenEnum> getVisibleScreens() {
		// The set holds the coordinator's descriptor and, once the adapter exists, the page shown,
		// so at most two entries.
		final Set<IScreenEnum> visibleScreens = new HashSet<>();
		visibleScreens.add(mDescriptor);
		final IScreenEnum page = getActiveScreen();
		if (page != null) {
			visibleScreens.add(page);
		}
		return visibleScreens;
	}
}
