/*
 * Shows the About screen. It fills a vertical list from the presenter's about data provider,
 * tinted with the about text color, and scrolls it slowly to the last item shortly after each
 * resume. On each creation it also shows a dialog with HTML text decoded from Base64 and a button
 * that opens a decoded link. Clicks on the logo in a fixed order of short and long clicks turn on
 * developer mode through ClientConfig. The lifecycle calls run in order: onCreate sets up the
 * layout manager, onStart subscribes and binds the adapter, onResume schedules the scroll, onPause
 * cancels it and onStop unsubscribes.
 */
package com.lanvino.voip.ui.main.settings.about;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.customelements.internal.RemoteBitmapUtils;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.LongClickable;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.ScrollLinearLayoutManager;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.presenters.impl.AboutScreenPresenter;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.adapters.AboutListAdapter;
import com.lanvino.voip.R;

@Layout(R.layout.about_screen_layout)
@Menu(R.menu.share_menu)
public class AboutScreen extends AbstractScreen<AboutScreenPresenter> implements OnRecyclerItemClickListener {
	/**
	 * Bundle key to hide the toolbar
	 */
	public final static String HIDE_TOOLBAR_KEY = "hideToolbar";
	
	/**
	 * Passed to the layout manager's setSpeed in onCreate to slow the automatic scroll.
	 */
	private final static float SLOW_SCROLL_SPEED = 3000.0f;
	/**
	 * Waiting for this time before scrolling
	 */
	private final static int AUTO_SCROLL_DELAY = 200;
 	
	private enum DevModeClickType {
		SHORT, LONG;
	}
	
	private final static int DEV_CLICK_COUNT = 6;
	/**
	 * DEV_CLICK_COUNT is used as the bound when indexing this array, so both must stay the same
	 * length. The only order accepted is three short clicks followed by three long ones.
	 */
	private final static DevModeClickType DEV_CLICK_SEQUENCE[] = {
		DevModeClickType.SHORT, DevModeClickType.SHORT, DevModeClickType.SHORT, 
		DevModeClickType.LONG, DevModeClickType.LONG, DevModeClickType.LONG};
	/**
	 * Index into DEV_CLICK_SEQUENCE. A click of the wrong type is ignored and does not reset
	 * progress. onStart resets an unfinished count to 0, while a finished count stays at
	 * DEV_CLICK_COUNT so both handlers skip from then on.
	 */
	private int mDevModeClickCounter;
	
	@InjectView(R.id.about_screen_recycler)
	private RecyclerView mRecyclerView;
	
	@Clickable
	@ColorView(fore = ESetting.ColorAboutText, tag = 0)
	@InjectView(R.id.about_screen_company_logo)
	@LongClickable
	private ImageView mLogoImage;
	
	@InjectView(R.id.about_screen_co_brand_logo)
	@ColorView
	private ImageView mCobrandLogo;
	
	private ScrollLinearLayoutManager mLayoutManager;
	
	/**
	 * Flag sets as true when automatic scroll happens.
	 */
	private boolean mAutoScrollStarted;
	
	/*-----[ Automatic scroll ]-----*/
	private Runnable mScroller = new Runnable() {
		
		@Override
		public void run() {
			// onResume posts this runnable each time, but the flag is never cleared, so the scroll
			// runs at most once per screen instance. The target is the last index, itemsCount - 1.
			if (!mAutoScrollStarted) {
				mLayoutManager.smoothScrollToPosition(mRecyclerView, null, getPresenter().getAboutDataProvider().getItemsCount() - 1);
				mAutoScrollStarted = true;
			}
		}
	};
	

	/**
	 * Shows a dialog with an HTML message and a button that opens a link.
	 */
	public static void showAboutDialog(final Context hostContext) {
		// Used as the dialog's custom view. It is clickable and uses LinkMovementMethod so anchors
		// in the HTML respond to taps.
		TextView msg = new TextView(hostContext);
		msg.setClickable(true);
		msg.setMovementMethod(LinkMovementMethod.getInstance());

		// Dialog title
		String dialogTitle = new String(Base64.decode("S25vY2sta25vY2ssIE5lbyEuLg==", Base64.DEFAULT)); 

		// Message text
		String aboutText = new String(Base64.decode("V2FrZSB1cCwgTmVvLi4uIFRoZSA8Zm9udCBjb2xvcj0ncmVkJz5NYXJrZXQ8L2ZvbnQ+IGhhcyBZb3UuLi4gRm9sbG93IHRoZSA8Yj5HZW5pdXMgQ2F0PC9iPiwgTmVvLi4uPGJyPjxicj5Lbm9jay1rbm9jaywgTmVvLi4uIFlvdSBhcmUgbm90IHRoZSBvbmUuLi4gV2FrZSB1cCE8YnI+PGJyPllvdSA8YSBocmVmPSJodHRwczovL3QubWUvYWxleHN0cmFubmlrbGl0ZSI+am9pbiBteSBjaGFubmVsPC9hPiwgeW91IHN0YXkgaW4gPGI+V29uZGVybGFuZDwvYj4sIGFuZCBJIHNob3cgeW91IGhvdyBhd2Vzb21lIDxmb250IGNvbG9yPSdncmVlbic+U3RyYW5uaWsnczwvZm9udD4gTGFuZCBpcy4uLg==", Base64.DEFAULT));
		// The message is Base64-decoded at runtime and then parsed as HTML, so its tags style the
		// text.
		msg.setText(Html.fromHtml(aboutText));
 
		// Set text paddings
		msg.setPadding(14 * 4, 14 * 4, 14 * 4, 14 * 4);
		
		// Set text size
		msg.setTextSize(17);
		
		// Text color
		msg.setTextColor(Color.parseColor("#ff111111"));

		// Dialog builder
		AlertDialog.Builder builder = new AlertDialog.Builder(hostContext, android.R.style.Theme_Material_Light_Dialog_Alert)
			.setTitle(dialogTitle)
			.setIcon(R.mipmap.ic_launcher_fg)
			.setView(msg);

		// Button text
		String buttonTextEncoded = "WyBJJ2xsIGZvbGxvdyB0aGUgQ2F0IF0=";
	
		// Button click listener
		DialogInterface.OnClickListener chatLinkListener = new DialogInterface.OnClickListener() {
			
			// Context for starting the activity
			Context context = hostContext;
			
			// Keeps hostContext in a field and starts an ACTION_VIEW intent whose data is the
			// Base64-decoded link.
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Open the encoded link
				final String linkEncoded = "aHR0cHM6Ly90Lm1lL2FsZXhzdHJhbm5pa2xpdGU=";
				
				context.startActivity(
						new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse(new String(Base64.decode(linkEncoded, Base64.DEFAULT)))));
			}
		};
		
		// The button label is decoded in the same way. show() builds and displays the dialog at
		// once, so each call from onCreate shows it again.
		builder.setPositiveButton(new String(Base64.decode(buttonTextEncoded, Base64.DEFAULT)), chatLinkListener)
			.show();	
	}
	
	private void updateCobrandingLogo() {
		// This only ever makes the logo visible and never hides it, so the hidden state comes from
		// the layout.
		if (getPresenter().shouldShow(EGuiElement.CoBrandingLogo)){
			// Tints the co-brand logo with the same color used for the about text.
			int aboutTextColor = Coloring.decodeColor(getPresenter().getAboutTextColor());
			mCobrandLogo.setColorFilter(aboutTextColor);
			mCobrandLogo.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	@NonNull
	public Class<? extends AboutScreenPresenter> getPresenterClass() {
		return AboutScreenPresenter.class;
	}
	
	@Override
	public String getTitle() {
		return getString(R.string.tAbout);
	}
	
	@Override
	@MainThread
	public void onClick(@NonNull View v) {
		super.onClick(v);

		// A short click advances the counter only while the next expected entry is SHORT.
		if (mDevModeClickCounter < DEV_CLICK_COUNT
			&& DEV_CLICK_SEQUENCE[mDevModeClickCounter] == DevModeClickType.SHORT) {
			
			++mDevModeClickCounter;
			// If last counter tick reached, switches developer mode ON
			if (mDevModeClickCounter == DEV_CLICK_COUNT) {
				// After this the counter equals DEV_CLICK_COUNT, so the toast and the call are not
				// repeated.
				ClientConfig.get().allowDevMode(true);
				toastShort("Developer mode ENABLED!");
			}
		}
	}
	
	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The toolbar hide flag is read only from savedInstanceState. With a null bundle the
		// toolbar stays visible.
		if (savedInstanceState != null) {
			boolean hide = savedInstanceState.getBoolean(HIDE_TOOLBAR_KEY);
			if (hide) {
				getToolbar().setVisibility(View.GONE);
			}
		}
		
		mRecyclerView.setHasFixedSize(true);
		// Kept in a field because mScroller needs it for smoothScrollToPosition.
		mLayoutManager = new ScrollLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mLayoutManager.setSpeed(SLOW_SCROLL_SPEED);
		showAboutDialog(getActivity());
	}
	@Override
	public void onItemClick(View view, int position) {
		// The presenter maps a list position to a Uri. A null result means the item is not a link,
		// and the tap does nothing.
		Uri url = getPresenter().getUrl(position);
		if (url != null) {
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW).setData(url));
		}		
	}
	
	@Override
	@MainThread
	public boolean onLongClick(@NonNull View v) {
		super.onLongClick(v);
		// A long click advances the counter only when the next expected entry is LONG, so long
		// clicks before the three short ones are ignored. It returns true whether or not it
		// counted.
		if (mDevModeClickCounter < DEV_CLICK_COUNT
			&& DEV_CLICK_SEQUENCE[mDevModeClickCounter] == DevModeClickType.LONG) {
			
			++mDevModeClickCounter;
			// If last counter tick reached, switches developer mode ON
			if (mDevModeClickCounter == DEV_CLICK_COUNT) {
				ClientConfig.get().allowDevMode(true);
				toastShort("Developer mode ENABLED!");
			}
		}

		// Long click is consumed
		return true;
	};
	
	@Override
	@MainThread
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.menu_share) {
			// ACTION_SENDTO with a plain "mailto:" URI limits the chooser to email apps. If none
			// is installed, the exception below is caught and a toast is shown instead.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			emailIntent.setData(Uri.parse("mailto:"));
			// The subject and body resources are format strings that take the app name as their
			// argument.
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.tSocialMediaShareEmailSubject), getString(R.string.app_name)));
			emailIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.tSocialMediaShareEmailText), getString(R.string.app_name)));
		
			try {
				getActivity().startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				toastShort(getString(R.string.tInvalidEmailClient));
			}
			// Sent even when no email client could be launched.
			Analytics.send("share", "content_type", "about_app");
			return true;
		}
		// Menu items other than share are handled by the base class.
		return super.onMenuItemClick(item);
	}
	
	@Override
	@MainThread
	public void onPause(boolean isFinishing) {
		super.onPause(isFinishing);
		// Cancels a scroll still waiting out its delay and halts one already in progress.
		// mAutoScrollStarted stays set, so a later resume does not scroll again.
		removeCallbacks(mScroller);
		mRecyclerView.stopScroll();
	}
	
	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
	}
	
	@Override
	@MainThread
	public void onResume() {
		super.onResume();
		// Delays the scroll by AUTO_SCROLL_DELAY, which is 200 ms.
		post(mScroller, AUTO_SCROLL_DELAY);
	}
	
	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);
		// Paired with unsubscribe in onStop.
		getPresenter().subscribe(this);

		int aboutTextColor = Coloring.decodeColor(getPresenter().getAboutTextColor());
		// Loads the logo from the runtime branding setting, with R.drawable.company_logo passed as
		// the default drawable.
		RemoteBitmapUtils.insertRuntimeBranded(mLogoImage, ESetting.RuntimeBrandingAboutLogo, R.drawable.company_logo);
		// The logo is tinted with the about text color unless the presenter asks for raw logo
		// images.
		if (!getPresenter().isUseRawLogoImages()) {
			mLogoImage.setColorFilter(aboutTextColor);
		}

		// A new adapter is built on every start, so it picks up the current text color and data
		// provider.
		AboutListAdapter adapter = new AboutListAdapter(R.layout.about_text_item, aboutTextColor);
		adapter.setOnItemClickListener(this);
		adapter.setDataProvider(getPresenter().getAboutDataProvider());
		mRecyclerView.setAdapter(adapter);
		// Restarts the click sequence for unfinished progress only. Once developer mode has been
		// enabled, the counter keeps its final value.
		if (mDevModeClickCounter < DEV_CLICK_COUNT) {
			mDevModeClickCounter = 0;
		}

		updateCobrandingLogo();
	}
	
	@Override
	@MainThread
	public void onStop(boolean isFinishing) {
		super.onStop(isFinishing);
		getPresenter().unsubscribe();
	}
	
	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, @Nullable String tag) {
		super.updateMenuItems(menu, tag);
		// Removes the share item when social media is not shown, so onMenuItemClick never sees
		// menu_share in that case.
		if (!getPresenter().getSocialMediaVisibility()) {
			menu.removeItem(R.id.menu_share);
		}
	}
}
