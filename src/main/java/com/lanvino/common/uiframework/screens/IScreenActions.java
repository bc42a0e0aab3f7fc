package com.lanvino.common.uiframework.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.customelements.internal.views.Toolbar;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.ScreenPagerAdapter;

/**
 * What ScreenManager, the coordinators and the screen holders call on a screen: the lifecycle
 * callbacks (delivered in the activity's order by ScreenManager), its identity and placement, its
 * presenter, title and toolbar, and permissions. Every member here is one AbstractScreen implements
 * (getPresenterClass by its subclasses).
 *
 * @param <Presenter> the screen's presenter type
 */
public interface IScreenActions<Presenter extends AbstractPresenter> {

	// lifecycle
	void onCreate(@Nullable Bundle savedInstanceState);

	void onStart(@Nullable Bundle savedInstanceState);

	void onRestart();

	void onResume();

	void onPause(boolean activityFinishing);

	void onStop(boolean activityFinishing);

	void onDestroy(boolean activityFinishing);

	void onSaveState(@NonNull Bundle outState);

	void onRestoreState(@NonNull Bundle state);

	void onPictureInPictureModeChanged(boolean activityInPictureInPictureMode, @NonNull Configuration configuration);

	void onSoftKeyboardOpen(int keyboardHeight);

	void onSoftKeyboardClosed();

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	/**
	 * A message from another screen.
	 */
	void onNewMessage(@NonNull Bundle data, @NonNull IScreenEnum sender);

	/**
	 * New configuration data for a screen already shown.
	 */
	void onNewConfig(@Nullable Bundle msg);

	/**
	 * @return true if the screen handled the back press
	 */
	boolean onBackPressed(boolean callInternally);

	boolean onKeyDown(int keyCode, @NonNull KeyEvent event);

	// identity
	IScreenEnum getDescriptor();

	void setDescriptor(IScreenEnum descriptor);

	IScreenEnum getParent();

	void setParent(IScreenEnum parent);

	String getName();

	void setName(String name);

	AbstractScreen.EScreenState getState();

	void setState(AbstractScreen.EScreenState state);

	boolean isStateRestored();

	ViewGroup getLayout();

	ICoordinator getCoordinator();

	void setCoordinator(ICoordinator coordinator);

	// placement
	boolean isVisible();

	boolean isInTabletMode();

	boolean isInsideCallScreen();

	boolean isInsidePager();

	void setScreenHolderPager(@Nullable ScreenPagerAdapter screenHolderPager);

	boolean isInsideDialog();

	void setScreenHolderDialog(@Nullable ScreenHolderDialog dialog);

	ScreenHolderDialog getScreenHolderDialog();

	void dismissScreenHolderDialog();

	boolean isHighMemoryScreen();

	boolean shouldStayUnderKeyboard();

	void setResultDestination(@Nullable String resultDestination);

	// presenter
	Presenter getPresenter();

	Class<? extends Presenter> getPresenterClass();

	/**
	 * @return true if the presenter is dropped when the screen is destroyed
	 */
	boolean destroyPresenter();

	// title, toolbar, menu
	/**
	 * @return the title shown in the toolbar; null (shown empty) for screens without their own,
	 * such as the coordinators that host other screens
	 */
	@Nullable
	default String getTitle() {
		return null;
	}

	TextView getTitleView();

	void updateTitle();

	Toolbar getToolbar();

	int getMenuId();

	// permissions
	boolean checkPermission(@NonNull String permissionName);

	boolean isPermissionNeverAskChecked(@NonNull String permissionName);

	/**
	 * Asks for one permission, through the explanation dialog when the system says a rationale is
	 * due. (The several-permissions form is AbstractScreen's own protected helper.)
	 */
	void requestPermission(String permission, int requestCode, String message);
}
