/*
 * Runs the tablet video call screen: local and remote video surfaces and a screenshare WebView sit
 * in containers, and their maximized state and positions are kept as ViewProperties in the
 * presenter. In onStart, every container that is a DragDropFrameLayout gets a position
 * subscription. That subscription records maximized state and positions, and when the properties
 * report an update it sends the remote and screenshare maximized flags to the tablet call
 * coordinator. Messages from that coordinator ask the presenter to update the matching container
 * and surface. applyViewProperties reorders the children and reports the flags again. onStop drops
 * the remote views, clears the subscriptions and saves the local preview location, which onCreate
 * restores after the first layout.
 */
package com.lanvino.voip.ui.call.screens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.DragDropFrameLayout;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.VideoTabletScreenPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Layout(R.layout.call_activity_video_screen_v2)
public class VideoTabletScreen extends AbstractCallScreen<VideoTabletScreenPresenter> {

	/**
	 * Boolean key in an incoming message. When it is true, onNewMessage replies with the preview
	 * statuses to whichever screen sent it.
	 */
	public static final String KEY_PREVIEW_STATES_REQUEST = "KEY_PREVIEW_STATES_REQUEST";

	@ColorView(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, tag = 5)
	@InjectView(R.id.call_screen_not_sending_video_bar)                  public TextView mNotSendingVideo;
	@ColorView(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, tag = 5)
	@InjectView(R.id.call_screen_waiting_video_bar)                      public TextView mWaitingVideo;

	@ColorView(back = ESetting.ColorCallBackground, tag = 18)
	@InjectView(R.id.call_screen_call_quality_layout)                    public ViewGroup mCallQualityContainer;
	@InjectView(R.id.call_screen_call_quality_text)                      public TextView mCallQualityText;
	@InjectView(R.id.call_screen_call_quality_icon)                      public ImageView mCallQualityIcon;

	@InjectView(R.id.video_screen_bars_container)                        public ViewGroup mInfoBarsContainer;
	@ColorView(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, tag = 5)
	@InjectView(R.id.call_screen_conf_participants)                      public TextView mCallConferenceParticipants;
	@ColorView(back = ESetting.ColorCallBackground, tag = 4)
	@InjectView(R.id.call_screen_account_bar)                            public TextView mInfoBarsAccount;
	@ColorView(back = ESetting.ColorCallBackground, tag = 18)
	@InjectView(R.id.call_screen_encrypted_img)                          public ImageView mInfoBarsEncrypted;
	@InjectView(R.id.call_screen_fps)                                    public TextView mFps;

	@Clickable
	@ColorView(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, tag = 5)
	@InjectView(R.id.video_screen_tap_to_send_video)                     public TextView mTapToSend;
	@Clickable
	@InjectView(R.id.video_screen_container)                             public RelativeLayout mContainer;
	@Clickable
	@ColorView(back = ESetting.ColorCallBackground, tag = 5)
	@InjectView(R.id.video_screen_screenshare_container)                 public ViewGroup mScreenshareContainer;
	@InjectView(R.id.video_screen_screenshare)                           public WebView mScreenshare;

	@Clickable
	@InjectView(R.id.call_screen_remote_video_container)                 public ViewGroup mRemoteVideoContainer;
	@Clickable
	@InjectView(R.id.video_screen_local_container)                       public ViewGroup mLocalVideoContainer;

	@InjectView(R.id.call_screen_avatar)                                 public ImageView mAvatar;
	@InjectView(R.id.call_screen_avatar_status_container)                public ViewGroup mAvatarStatusContainer;

	@InjectView(R.id.collab_overlay_container)                           public ViewGroup mCollabOverlayContainer;
	@InjectView(R.id.collab_overlay_status_title)                        public TextView mCollabStatusTitle;
	@InjectView(R.id.collab_overlay_status_subtitle)                     public TextView mCollabStatusSubtitle;
	@InjectView(R.id.collab_overlay_status_icon)                         public ImageView mCollabStatusIcon;

	/**
	 * Holds the position subscriptions added in onStart. clear() in onStop disposes them but keeps
	 * the container reusable, so each start adds a fresh set instead of stacking duplicates.
	 */
	private CompositeDisposable mDisposables = new CompositeDisposable();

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
	public Class<? extends VideoTabletScreenPresenter> getPresenterClass() {
		return VideoTabletScreenPresenter.class;
	}

	@NonNull
	private Consumer<DragDropFrameLayout.OnPositionChangedEvent> createDefaultConsumer() {
		// Per drag event, the dragged view's properties are looked up by the view's id and marked
		// maximized or not. Statuses are sent before the new positions are stored, and only when
		// the properties report an update.
		return event -> {
			final ViewProperties properties = getPresenter()
					.getViewProperties(event.origin.getId())
					.setMaximized(event.isMaximized);
			if (properties.isUpdated()) {
				sendPreviewStatusMessageTo(ECallScreenList.CALL_COORDINATOR_TABLET);
			}
			properties.setNextAbsolutePosition(event.nextPosition)
					.setAbsolutePosition(event.currentPosition);
		};
	}

	@MainThread
	@Override
	public void onClick(@NonNull View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.call_screen_remote_video_container:
			case R.id.video_screen_local_container:
			case R.id.video_screen_screenshare_container: {
				// Clicking the remote or screenshare preview minimizes the other one
				final ViewGroup other = (v.getId() == R.id.video_screen_screenshare_container)? getRemoteVideoContainer() : mScreenshareContainer;

				// A click on the local preview minimizes nothing. It forwards to tap-to-send only
				// when the real view and the presenter's stored visibility both say VISIBLE.
				if (v.getId() == R.id.video_screen_local_container) {
					if (mTapToSend.getVisibility() == View.VISIBLE
							&& getPresenter().getViewProperties(mTapToSend.getId()).getVisibility() == View.VISIBLE) {
						mTapToSend.performClick();
					}
				} else if (other instanceof DragDropFrameLayout) {
					((DragDropFrameLayout)other).minimize();
				}
				break;
			}
		}
	}

	@MainThread
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The surfaces and screenshare are set up first. Restoring the local preview position is
		// deferred until layout, because the container has no size before then.
		setupLocalVideoSurface();
		setupRemoteVideoSurface();
		setupScreenShare(mScreenshare);
		restoreLocalPreviewLocation();
	}

	@MainThread
	@Override
	public void onNewMessage(@NonNull Bundle msg, @NonNull IScreenEnum from) {
		super.onNewMessage(msg, from);
		// This request is answered for any sender, before the coordinator-only check below.
		if (msg.getBoolean(KEY_PREVIEW_STATES_REQUEST, false)) {
			sendPreviewStatusMessageTo(from);
		}

		// Only the tablet call coordinator can trigger property updates. Below, only the presence
		// of each key matters and the boolean values are ignored, so a message carrying all three
		// keys refreshes all three container and surface pairs.
		if (from != ECallScreenList.CALL_COORDINATOR_TABLET) { return; }


		if (msg.containsKey(AbstractCallPresenter.MediaPreview.VIDEO_LOCAL.getKey())) {
			getPresenter().requestViewPropertiesUpdate(R.id.video_screen_local_container, R.id.local_video_surface);
		}
		if (msg.containsKey(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE.getKey())) {
			getPresenter().requestViewPropertiesUpdate(R.id.call_screen_remote_video_container, R.id.remote_video_surface);
		}
		if (msg.containsKey(AbstractCallPresenter.MediaPreview.SCREENSHARE.getKey())) {
			getPresenter().requestViewPropertiesUpdate(R.id.video_screen_screenshare_container, R.id.video_screen_screenshare);
		}
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		if (event.getType() == AbstractCallPresenter.Events.VIEW_PROPERTIES_UPDATED) {
			// On VIEW_PROPERTIES_UPDATED the local surface is set up again before the base class
			// handles the event.
			setupLocalVideoSurface();
		}

		super.onPresenterEvent(event);
		debug("Presenter event! " + event.getType() + ": " + event.getData());
	}

	@MainThread
	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);
		// The remote surface must be set up again here, because onStop removed every view from the
		// remote container.
		setupRemoteVideoSurface();

		// A container that was not inflated as a DragDropFrameLayout simply gets no position
		// tracking.
		if (mLocalVideoContainer instanceof DragDropFrameLayout) {
			mDisposables.add(subscribeToPositionListener((DragDropFrameLayout) mLocalVideoContainer, createDefaultConsumer()));
		}
		if (mRemoteVideoContainer instanceof DragDropFrameLayout) {
			mDisposables.add(subscribeToPositionListener((DragDropFrameLayout) mRemoteVideoContainer, createDefaultConsumer()));
		}
		if (mScreenshareContainer instanceof DragDropFrameLayout) {
			mDisposables.add(subscribeToPositionListener((DragDropFrameLayout) mScreenshareContainer, createDefaultConsumer()));
		}
	}

	@MainThread
	@Override
	public void onStop(boolean keepApplyOnStop) {
		super.onStop(keepApplyOnStop);
		// Screen should not show remote stream, when not visible.
		mRemoteVideoContainer.removeAllViews();
		// Disposing here stops drag events from reaching the presenter while the screen is
		// stopped.
		mDisposables.clear();

		// The container size is saved together with the preview's x and y.
		// restoreLocalPreviewLocation later receives the new container size, so the saved position
		// can be related to a different size.
		getPresenter().saveLastScreenPreviewLocation(
				mContainer.getWidth(), mContainer.getHeight(),
				mLocalVideoContainer.getX(), mLocalVideoContainer.getY());
	}

	@NonNull
	@SuppressLint("RxSubscribeOnError")
	private Disposable subscribeToPositionListener(
			@NonNull DragDropFrameLayout ddl, @NonNull Consumer<DragDropFrameLayout.OnPositionChangedEvent> consumer){
		// throttleFirst passes the first event of each 20 ms window and drops the rest. For
		// example, events at 0, 5, 15 and 25 ms deliver only 0 and 25. Delivery is moved to the
		// main thread because the consumer touches the presenter and sends messages.
		return ddl.getPositionObservable()
				.throttleFirst(20, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(consumer);
	}

	/**
	 * The bundle carries two booleans, keyed by the MediaPreview keys: whether the remote preview
	 * and the screenshare preview are maximized. The local preview state is not included.
	 */
	public void sendPreviewStatusMessageTo(@NonNull IScreenEnum targetScreen) {
		final Bundle previewStatuses = new Bundle();
		previewStatuses.putBoolean(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE.getKey(),
				getPresenter().getViewProperties(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE.previewContainerId).isMaximized());
		previewStatuses.putBoolean(AbstractCallPresenter.MediaPreview.SCREENSHARE.getKey(),
				getPresenter().getViewProperties(AbstractCallPresenter.MediaPreview.SCREENSHARE.previewContainerId).isMaximized());

		sendMessage(previewStatuses, targetScreen);
	}

	private void restoreLocalPreviewLocation() {
		final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first callback, so the restore runs once,
				// with the measured container size.
				mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				getPresenter().restoreLocalPreviewLocation(mContainer.getWidth(), mContainer.getHeight());
			}
		};
		mContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}


	@Override
	protected void applyViewProperties(@IdRes int viewId) {
		final ViewProperties viewProperties = getPresenter().getViewProperties(viewId);

		switch (viewId) {
			case R.id.call_screen_remote_video_container:
			case R.id.video_screen_local_container:
			case R.id.video_screen_screenshare_container: {
				// After the base class applies the properties, the local preview is raised and
				// then the info bars. This order leaves the bars on top and the local preview
				// above the remote and screenshare views.
				super.applyViewProperties(viewId);
				mLocalVideoContainer.bringToFront();
				mInfoBarsContainer.bringToFront();
				// Sent on every container apply, even if nothing relevant changed.
				sendPreviewStatusMessageTo(ECallScreenList.CALL_COORDINATOR_TABLET);
				// Zoom settings are left untouched while the screenshare is hidden, so they keep
				// their last values.
				if (viewId == R.id.video_screen_screenshare_container && viewProperties.getVisibility() == View.VISIBLE) {
					// Zoom is enabled only while the screenshare preview is maximized
					final boolean allowZoom = viewProperties.isMaximized();
					mScreenshare.getSettings().setSupportZoom(allowZoom);
					mScreenshare.getSettings().setDisplayZoomControls(allowZoom);
					mScreenshare.getSettings().setBuiltInZoomControls(allowZoom);
				}
				break;
			}
			case R.id.local_video_surface:
				// The surface is set up before the stored properties are applied, so they land on
				// the current surface.
				setupLocalVideoSurface();
				viewProperties.apply(getLocalVideoSurface());
				break;
			case R.id.remote_video_surface:
				setupRemoteVideoSurface();
				viewProperties.apply(getRemoteVideoSurface());
				break;
			default:
				super.applyViewProperties(viewId);
				break;
		}

	}

	@Nullable
	@Override
	protected View getTapToSendView() {
		return mTapToSend;
	}

	@NonNull
	@Override
	protected List<ViewProperties> getInitialViewProperties() {
		final List<ViewProperties> initialList = super.getInitialViewProperties();
		// Each surface gets a fixed id so its properties can be found under
		// R.id.local_video_surface or R.id.remote_video_surface. Those ids are what
		// applyViewProperties and onNewMessage use. A null surface adds no entry.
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
}
