/*
 * Coordinates the picture-in-picture call view: it shows the latest call's avatar and hosts the
 * remote video surface inside a container. The presenter's surface is tagged with a fixed id and
 * added to the initial view properties, so applyViewProperties can give it special handling.
 * Navigation goes through a fresh proxy on each call. There is no active screen, and
 * setActiveScreen ignores its input. onStart loads the avatar and sets up the surface; onStop
 * empties the container.
 */
package com.lanvino.voip.ui.call.screens;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.CallPipCoordinatorPresenter;
import com.rendator.sdk.android.VideoRenderGLES20;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picture-in-picture call coordinator screen, holding the remote video
 * container and the avatar of the latest call.
 */
@Layout(R.layout.call_activity_pip_coordinator)
public class CallPipCoordinatorScreen<Presenter extends CallPipCoordinatorPresenter> extends AbstractCallCoordinatorScreen<Presenter>
{
	@InjectView(R.id.call_screen_remote_video_container) private ViewGroup mRemoteVideoContainer;
	@InjectView(R.id.call_screen_avatar) private ImageView mAvatar;

	@NonNull
	@Override
	public INavigationFlow.NavigationProxy flow()
	{
		// Builds a new proxy on every call, with this screen as the first argument and null as the
		// second.
		return new INavigationFlow.NavigationProxy(this, null);
	}

	@NonNull
	@Override
	public INavigationFlow.NavigationProxy flow(@Nullable Bundle pickHerePart)
	{
		// Same proxy as flow(), with the given bundle attached through withBundle.
		return flow().withBundle(pickHerePart);
	}

	@Override
	protected void applyViewProperties(int viewId)
	{
		// Only the remote video surface gets custom handling here; every other id goes to the base
		// class. The surface is set up before it is fetched. If it is still null afterwards, the
		// properties are silently not applied.
		if (viewId == R.id.remote_video_surface)
		{
			ViewProperties viewProperties = getPresenter().getViewProperties(viewId);

			setupRemoteVideoSurface();
			VideoRenderGLES20 remoteVideoSurface = getRemoteVideoSurface();
			if (remoteVideoSurface != null)
			{
				viewProperties.apply(remoteVideoSurface);
			}
		}
		else
		{
			super.applyViewProperties(viewId);
		}
	}

	@Override
	@Nullable
	protected IScreenEnum getActiveScreen()
	{
		// Returns null, in line with setActiveScreen below, which keeps no active state.
		return null;
	}

	@NonNull
	@Override
	protected List<ViewProperties> getInitialViewProperties()
	{
		List<ViewProperties> result = super.getInitialViewProperties();

		SurfaceView remoteVideoSurface = getPresenter().getRemoteVideoSurface();
		if (remoteVideoSurface != null)
		{
			// The surface is given the id that applyViewProperties tests for before it is wrapped.
			// When the presenter has no surface, the base list is returned unchanged.
			remoteVideoSurface.setId(R.id.remote_video_surface);
			result.add(new ViewProperties(remoteVideoSurface));
		}

		return result;
	}

	@Nullable
	@Override
	public AbstractIntentHandler getIntentHandler()
	{
		return null;
	}

	@Nullable
	@Override
	public ViewGroup getRemoteVideoContainer()
	{
		return mRemoteVideoContainer;
	}

	@NonNull
	@Override
	public Class<Presenter> getPresenterClass()
	{
		return (Class<Presenter>) CallPipCoordinatorPresenter.class;
	}

	@Override
	public String getTitle()
	{
		return "REPORT THIS BUG!";
	}

	@NonNull
	@Override
	public Set<IScreenEnum> getVisibleScreens()
	{
		Set<IScreenEnum> result = new HashSet<>();
		// Holds this screen's own descriptor and the branded PIP coordinator entry. Because it is
		// a HashSet, these collapse to one entry if they are equal.
		result.add(mDescriptor);
		result.add(getScreenManager().getScreenBranding().brand(ECallScreenList.CALL_COORDINATOR_PIP));
		return result;
	}

	@Override
	@MainThread
	public void onDestroy(boolean isFinishing)
	{
		super.onDestroy(isFinishing);
	}

	@Override
	@MainThread
	public void onResume()
	{
		super.onResume();
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState)
	{
		super.onStart(savedInstanceState);
		// The avatar is reloaded from the presenter on every start. It is then followed by setting
		// up the surface, which onStop removes.
		mAvatar.setImageDrawable(getPresenter().getLatestCallAvatar(getActivity()));
		setupRemoteVideoSurface();
	}

	@Override
	@MainThread
	public void onStop(boolean isFinishing)
	{
		super.onStop(isFinishing);
		// Detaching every child here means the next onStart has to set up the remote video surface
		// again.
		mRemoteVideoContainer.removeAllViews();
	}

	@Override
	protected void setActiveScreen(@NonNull IScreenEnum screen)
	{
		// Do nothing, this screen has no active state
	}
}
