/*
 * Shows a video call page: remote video, local preview, a screenshare WebView, info bars, video
 * controls and a collaboration toolbar menu. What each view shows comes from the presenter's
 * ViewProperties. applyViewProperties routes each id to one of five handlers: the video surfaces,
 * the recording blink, the layering of the media containers, the toolbar menu items, or the base
 * screen. A local preview toggle is sent up to the phone coordinator as a Bundle. Preview changes
 * made by the coordinator come back through onNewMessage as property updates. The remote surface
 * is set up in onCreate and again in onStart, and its container is emptied in onStop.
 */
package com.lanvino.voip.ui.call.screens;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.BlinkImageView;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter.MediaPreview;
import com.lanvino.voip.ui.call.presenters.VideoPhoneScreenPresenter;

import java.util.List;

/**
 * Phone video call screen, the second page of the phone call coordinator: remote video with the
 * local preview over it, the screenshare of a collaboration call, the info bars, the video
 * controls and, in a conference, the collaboration toolbar whose menu items the presenter shows
 * or hides ({@link VideoPhoneScreenPresenter#TOOLBAR_PROPERTY_IDS}).
 */
@Layout(R.layout.call_activity_video_screen_phone)
public class VideoPhoneScreen extends AbstractCallScreen<VideoPhoneScreenPresenter> {

	@ColorView(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, tag = 5)
	@InjectView(R.id.call_screen_not_sending_video_bar)                  public TextView mNotSendingVideo;
	@ColorView(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, tag = 5)
	@InjectView(R.id.call_screen_waiting_video_bar)                      public TextView mWaitingVideo;

	@ColorView(back = ESetting.ColorCallBackground, tag = 18)
	@InjectView(R.id.call_screen_call_quality_layout)                    public ViewGroup mCallQualityContainer;
	@InjectView(R.id.call_screen_call_quality_text)                      public TextView mCallQualityText;
	@InjectView(R.id.call_screen_call_quality_icon)                      public ImageView mCallQualityIcon;

	/**
	 * Brought to the front after every media container update, so the bars stay above the video.
	 */
	@InjectView(R.id.video_screen_bars_container)                        public ViewGroup mInfoBarsContainer;
	@ColorView(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, tag = 5)
	@InjectView(R.id.call_screen_conf_participants)                      public TextView mCallConferenceParticipants;
	@ColorView(back = ESetting.ColorCallBackground, tag = 4)
	@InjectView(R.id.call_screen_account_bar)                            public TextView mInfoBarsAccount;
	@ColorView(back = ESetting.ColorCallBackground, tag = 18)
	@InjectView(R.id.call_screen_encrypted_img)                          public ImageView mInfoBarsEncrypted;
	@InjectView(R.id.call_screen_recording_icon)                         public BlinkImageView mRecordingIcon;
	@InjectView(R.id.call_screen_recording_icon_outer)                   public ImageView mRecordingIconOuter;
	@ColorView(back = ESetting.ColorCallBackground, tag = 18)
	@InjectView(R.id.call_screen_recording_icon_layout)                  public ViewGroup mRecordingLayout;

	/**
	 * Returned by getTapToSendView; a tap on the local preview container clicks it too.
	 */
	@Clickable
	@ColorView(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, tag = 5)
	@InjectView(R.id.video_screen_tap_to_send_video)                     public TextView mTapToSend;
	@InjectView(R.id.video_screen_container)                             public RelativeLayout mContainer;
	@ColorView(back = ESetting.ColorCallBackground, tag = 5)
	@InjectView(R.id.video_screen_screenshare_container)                 public ViewGroup mScreenshareContainer;
	/**
	 * Set up in onCreate. Its zoom settings follow the presenter's zoom state each time the
	 * screenshare container is shown.
	 */
	@InjectView(R.id.video_screen_screenshare)                           public WebView mScreenshare;

	@InjectView(R.id.call_screen_remote_video_container)                 public ViewGroup mRemoteVideoContainer;
	/**
	 * A tap here is forwarded to mTapToSend while that hint is shown.
	 */
	@Clickable
	@InjectView(R.id.video_screen_local_container)                       public ViewGroup mLocalVideoContainer;

	@InjectView(R.id.collab_overlay_container)                           public ViewGroup mCollabOverlayContainer;
	@InjectView(R.id.collab_overlay_status_title)                        public TextView mCollabStatusTitle;
	@InjectView(R.id.collab_overlay_status_subtitle)                     public TextView mCollabStatusSubtitle;
	@InjectView(R.id.collab_overlay_status_icon)                         public ImageView mCollabStatusIcon;

	@ColorView(back = ESetting.ColorCallNavBar, tag = 5)
	@InjectView(R.id.video_screen_vccs_toolbar_container)                public ViewGroup mToolbarContainer;
	/**
	 * Its entries are menu items, not views, so their visibility is set on the menu.
	 */
	@InjectView(R.id.video_screen_toolbar)                               public Toolbar mToolbar;

	@Clickable
	@InjectView(R.id.video_screen_hangup)                                public ImageView mHangup;
	@Clickable
	@InjectView(R.id.button_video_mute)                                  public TwoStateImageView mMute;
	@Clickable
	@ColorView(back = ESetting.ColorBrandDefault)
	@InjectView(R.id.button_video_mute_vccs_container)                   public ViewGroup mVccsMuteContainer;
	@InjectView(R.id.button_video_mute_vccs_icon)                        public ImageView mVccsMuteIcon;
	@InjectView(R.id.button_video_mute_vccs_overlay)                     public ImageView mVccsMuteOverlay;
	@Clickable
	@InjectView(R.id.call_screen_send_video_toggle)                      public TwoStateImageView mSendVideo;
	@Clickable
	@InjectView(R.id.call_screen_local_video_toggle)                     public TwoStateImageView mLocalVideoToggle;
	@Clickable
	@ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
	@InjectView(R.id.call_screen_camera_front_back)                      public ImageView mCameraFrontBack;

	@Override
	@Nullable
	public ViewGroup getLocalVideoContainer() {
		return mLocalVideoContainer;
	}

	@Override
	@Nullable
	public ViewGroup getRemoteVideoContainer() {
		return mRemoteVideoContainer;
	}

	@Override
	@NonNull
	public Class<? extends VideoPhoneScreenPresenter> getPresenterClass() {
		return VideoPhoneScreenPresenter.class;
	}

	@Nullable
	@Override
	protected View getTapToSendView() {
		return mTapToSend;
	}

	@MainThread
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu is inflated before applyToolbarItems runs, otherwise findItem would find
		// nothing and no item would be set.
		mToolbar.inflateMenu(R.menu.video_collab_toolbar);
		mToolbar.setOnMenuItemClickListener(this::onMenuItemClick);
		setupLocalVideoSurface();
		setupRemoteVideoSurface();
		setupScreenShare(mScreenshare);
		applyToolbarItems();
	}

	@MainThread
	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);
		// Set up again on every start because onStop empties the remote container.
		setupRemoteVideoSurface();
	}

	@MainThread
	@Override
	public void onStop(boolean finishing) {
		super.onStop(finishing);
		// No remote stream is drawn while the page is not visible.
		mRemoteVideoContainer.removeAllViews();
	}

	@MainThread
	@Override
	public void onClick(@NonNull View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.call_screen_local_video_toggle:
				// The new local preview visibility is reported to the coordinator in
				// toggleMediaPreview.
				toggleMediaPreview(MediaPreview.VIDEO_LOCAL);
				break;
			case R.id.video_screen_local_container:
				// A tap on the local preview works as "tap to send" while that hint is shown.
				if (mTapToSend.getVisibility() == View.VISIBLE
						&& getPresenter().getViewProperties(mTapToSend.getId()).getVisibility() == View.VISIBLE) {
					// Goes through the same click path as a direct tap on the hint.
					mTapToSend.performClick();
				}
				break;
			default:
				break;
		}
	}

	@MainThread
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.collab_toolbar_chat:
				// On the phone coordinator, CONVERSATION opens a full-window dialog with the chat
				// info bundle.
				getCoordinator().flow(getInCallChatInfo()).goTo(ECallScreenList.CONVERSATION);
				return true;
			case R.id.collab_toolbar_participants:
				// Participant changes are marked seen before the list opens.
				getPresenter().markParticipantChangesSeen();
				getCoordinator().flow().goTo(ECallScreenList.COLLAB_PARTICIPANT_LIST);
				return true;
			case R.id.collab_toolbar_chime_enable:
				// Each on/off pair of items calls one presenter setter with true or false; which
				// item of a pair is visible comes from the toolbar properties.
				getPresenter().setChime(true);
				return true;
			case R.id.collab_toolbar_chime_disable:
				getPresenter().setChime(false);
				return true;
			case R.id.collab_toolbar_lock_conference:
				getPresenter().setLockConference(true);
				return true;
			case R.id.collab_toolbar_unlock_conference:
				getPresenter().setLockConference(false);
				return true;
			case R.id.collab_toolbar_video_settings:
				showDialog(DIALOG_COLLAB_VIDEO_SETTINGS);
				return true;
			case R.id.collab_toolbar_hold:
				getPresenter().setHold(true);
				return true;
			case R.id.collab_toolbar_unhold:
				getPresenter().setHold(false);
				return true;
			case R.id.collab_toolbar_add_video:
				getPresenter().startVideo();
				return true;
			case R.id.collab_toolbar_remove_video:
				getPresenter().stopVideo();
				return true;
			case R.id.collab_toolbar_copy_vccs_link:
				getPresenter().copyVccsLink();
				return true;
			case R.id.collab_toolbar_assign_video_floor_to_me:
				getPresenter().assignVideoFloorToMe(true);
				return true;
			case R.id.collab_toolbar_remove_video_floor:
				getPresenter().assignVideoFloorToMe(false);
				return true;
			default:
				// Recording and network recording are handled by the base screen.
				return super.onMenuItemClick(item);
		}
	}

	@MainThread
	@Override
	public void onNewMessage(@NonNull Bundle msg, @NonNull IScreenEnum from) {
		super.onNewMessage(msg, from);
		// Messages from any other screen only reach super.
		if (from != ECallScreenList.CALL_COORDINATOR_PHONE) {
			return;
		}
		// The coordinator changed which previews are shown; each update covers the container and
		// the preview inside it.
		for (MediaPreview preview : MediaPreview.values()) {
			// Only the presence of a preview key counts, not its value. The zoom-only bundle sent
			// by the coordinator's zoom switch holds no preview key, so it triggers no update
			// here.
			if (msg.containsKey(preview.getKey())) {
				getPresenter().requestViewPropertiesUpdate(preview.previewContainerId, preview.mediaPreviewId,
						preview.toggleButtonId);
			}
		}
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		if (event.getType() == AbstractCallPresenter.Events.VIEW_PROPERTIES_UPDATED) {
			// The local surface is set up again on every properties update.
			setupLocalVideoSurface();
		} else if (event.getType() == AbstractCallPresenter.Events.JOIN_LINK_READY) {
			// The event data is cast to the link String, copied with a label, then confirmed with
			// a long toast.
			AndroidUtils.copyTextToClipboard(getActivity(), (String) event.getData(), getString(R.string.tCollab_JoinCollabLink));
			toastLong(R.string.tCollab_JoinLinkCopiedToClipboard);
		}
		super.onPresenterEvent(event);
	}

	@Override
	protected void applyViewProperties(@IdRes int viewId) {
		// Fetched once and used by the surface, recording and screenshare cases below.
		final ViewProperties viewProperties = getPresenter().getViewProperties(viewId);
		switch (viewId) {
			case R.id.local_video_surface:
				setupLocalVideoSurface();
				// Set up first, because the surface can still be null and then gets no properties.
				if (getLocalVideoSurface() != null) {
					viewProperties.apply(getLocalVideoSurface());
				}
				break;
			case R.id.remote_video_surface:
				setupRemoteVideoSurface();
				if (getRemoteVideoSurface() != null) {
					viewProperties.apply(getRemoteVideoSurface());
				}
				break;
			case R.id.call_screen_recording_icon:
				// super applies the recording icon's properties, including visibility, before the
				// blink follows that visibility.
				super.applyViewProperties(viewId);
				// The recording dot blinks only while it is shown.
				if (viewProperties.getVisibility() == View.VISIBLE) {
					mRecordingIcon.startBlinking();
				} else {
					mRecordingIcon.stopBlinking(true);
				}
				break;
			case R.id.call_screen_remote_video_container:
			case R.id.video_screen_local_container:
			case R.id.video_screen_screenshare_container:
				super.applyViewProperties(viewId);
				// The local preview stays above the remote video and the screenshare, the info
				// bars above everything.
				mLocalVideoContainer.bringToFront();
				mInfoBarsContainer.bringToFront();
				// The three zoom settings all follow one flag, and change only when the
				// screenshare container is shown.
				if (viewId == R.id.video_screen_screenshare_container && viewProperties.getVisibility() == View.VISIBLE) {
					final boolean allowZoom = getPresenter().getScreenshareZoomActive();
					mScreenshare.getSettings().setSupportZoom(allowZoom);
					mScreenshare.getSettings().setBuiltInZoomControls(allowZoom);
					mScreenshare.getSettings().setDisplayZoomControls(allowZoom);
				}
				break;
			default:
				// Toolbar ids have no view, so they are applied to menu items instead of going to
				// the base class.
				if (isToolbarItem(viewId)) {
					applyToolbarItem(viewId);
				} else {
					super.applyViewProperties(viewId);
				}
				break;
		}
	}

	@NonNull
	@Override
	protected List<ViewProperties> getInitialViewProperties() {
		// Surfaces get fixed ids so applyViewProperties can route them; a missing surface gets no
		// entry.
		final List<ViewProperties> initialList = super.getInitialViewProperties();
		// Fixed ids are set on the presenter's surfaces before their ViewProperties are built.
		final SurfaceView localVideoSurface = getPresenter().getLocalVideoSurface();
		if (localVideoSurface != null) {
			localVideoSurface.setId(R.id.local_video_surface);
			initialList.add(new ViewProperties(localVideoSurface));
		}
		final SurfaceView remoteVideoSurface = getPresenter().getRemoteVideoSurface();
		if (remoteVideoSurface != null) {
			remoteVideoSurface.setId(R.id.remote_video_surface);
			initialList.add(new ViewProperties(remoteVideoSurface));
		}
		return initialList;
	}

	private void toggleMediaPreview(@NonNull MediaPreview preview) {
		getPresenter().toggleMediaPreviewVisibility(preview);
		// Sends the visibility after the toggle, the reverse direction of the coordinator's
		// sendToPages.
		final Bundle bundle = new Bundle(1);
		bundle.putBoolean(preview.getKey(), getPresenter().isMediaPreviewVisible(preview));
		sendMessage(bundle, ECallScreenList.CALL_COORDINATOR_PHONE);
	}

	private static boolean isToolbarItem(@IdRes int viewId) {
		// A linear scan of TOOLBAR_PROPERTY_IDS, true on the first match.
		for (int id : VideoPhoneScreenPresenter.TOOLBAR_PROPERTY_IDS) {
			if (id == viewId) {
				return true;
			}
		}
		return false;
	}

	private void applyToolbarItems() {
		// Called once in onCreate, so every toolbar item takes its current visibility from the
		// presenter before the first update arrives.
		for (int id : VideoPhoneScreenPresenter.TOOLBAR_PROPERTY_IDS) {
			applyToolbarItem(id);
		}
	}

	/**
	 * Toolbar entries are menu items, not views: their visibility is copied onto the menu item.
	 */
	private void applyToolbarItem(@IdRes int itemId) {
		// findItem returns null for an id missing from the inflated menu, and nothing is changed
		// then.
		final MenuItem item = mToolbar.getMenu().findItem(itemId);
		if (item != null) {
			// Any visibility other than VISIBLE, INVISIBLE or GONE alike, hides the item.
			item.setVisible(getPresenter().getViewProperties(itemId).getVisibility() == View.VISIBLE);
		}
	}
}
