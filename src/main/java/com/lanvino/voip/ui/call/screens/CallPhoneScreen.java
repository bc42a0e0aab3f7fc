/*
 * Drives the in-call phone screen: the framework injects the views, colours them from settings and
 * routes their clicks here. The answer panel's listener maps panel state codes to the answer and
 * decline actions of the base screen. It is attached in onCreate and removed in onDestroy.
 * applyViewProperties adds two per-view tweaks on top of the base handling: the menu image and the
 * recording-icon blink. DTMF key clicks send tones through the presenter and echo the digits into
 * the display-name field. The DTMF button and a presenter REQUEST_DTMF event both open the
 * DIALER_DTMF screen.
 */
package com.lanvino.voip.ui.call.screens;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.answer.AnswerView;
import com.lanvino.common.customelements.internal.views.BlinkImageView;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.CallPhoneScreenPresenter;

@Layout(R.layout.call_activity_call_screen_v2)
public class CallPhoneScreen<Presenter extends CallPhoneScreenPresenter> extends AbstractCallScreen<Presenter>
{
	/**
	 * Turns answer panel state codes into actions. 7 answers, 8 declines with a message, and 6
	 * declines. Both 7 and 6 pass the panel as the source view. Codes 0 to 5 are only logged. Any
	 * other code falls through the switch and does nothing.
	 */
	private AnswerView.OnAnswerViewStateChangedListener mAnswerListener = new AnswerView.OnAnswerViewStateChangedListener()
	{
		@Override
		public void onAnswerViewStateChanged(@NonNull AnswerView view, int state)
		{
			switch (state)
			{
				case 7:
					startCallAnswer(mAnswerPanel);
					break;
				case 8:
					startCallDeclineWithMessage();
					break;
				case 6:
					startCallDecline(mAnswerPanel);
					break;
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					debug("Changed answer state to: " + state);
					break;
			}
		}
	};

	// Views
	@InjectView(R.id.call_screen_display_name) @ColorView(fore = ESetting.ColorCallText, tag = 5)	public TextView	        mCallDisplayName;
	@InjectView(R.id.padlock_button) @Clickable @ColorView(fore = ESetting.ColorCallText, back = ESetting.ColorBrandDefault, tag = 8)						public ImageView         mPadlock;
	@InjectView(R.id.call_screen_encrypted_img) @ColorView(back = ESetting.ColorCallBackground, tag = 18)							public ImageView         mInfoBarsEncrypted;
	@InjectView(R.id.call_screen_contact_button) @Clickable @ColorView(fore = ESetting.ColorCallText, back = ESetting.ColorBrandDefault)																	public ImageView         mChevron;
	@InjectView(R.id.call_screen_account_bar) @ColorView(back = ESetting.ColorCallBackground, tag = 4)								public TextView 	        mInfoBarsAccount;
	@InjectView(R.id.call_screen_call_quality_icon)																															public ImageView         mInfoBarsCallQualityIcon;
	@InjectView(R.id.call_screen_call_quality_text)	        public TextView 	        mInfoBarsCallQualityText;
	@InjectView(R.id.call_screen_call_quality_layout) @ColorView(back = ESetting.ColorCallBackground, tag = 18)													public LinearLayout 	    mInfoBarsCallQualityContainer;
	@InjectView (R.id.call_screen_conf_participants) @ColorView(fore = ESetting.ColorCallText, tag = 5)																	public TextView		    mCallConferenceParticipants;
	@InjectView(R.id.call_screen_call_state) @ColorView(fore = ESetting.ColorCallText, tag = 5)																			public TextView		    mCallState;
	@InjectView(R.id.call_screen_timer) @ColorView(fore = ESetting.ColorCallText, tag = 5)																				public TextView		    mCallTimer;
	@InjectView(R.id.call_screen_recording_icon)																	public BlinkImageView    mInfoBarsRecordingIcon;
	@InjectView(R.id.call_screen_recording_icon_outer) 																																								public ImageView 	    mInfoBarsRecordingIconOuter;
	@InjectView(R.id.call_screen_recording_icon_layout) @ColorView(back = ESetting.ColorCallBackground, tag = 18)													public ViewGroup 	    mInfoBarsRecordingLayout;
	@InjectView(R.id.button_mute) @Clickable																			public TwoStateImageView mCallMute;
	/** Container for the VCCS mute button */
	@InjectView(R.id.button_mute_vccs_container) @Clickable private ViewGroup mVccsMuteContainer;
	/** ImageView for mute button background */
	@InjectView (R.id.button_mute_vccs_icon) private ImageView mVccsMuteMainIcon;
	/** ImageView for mute button foreground */
	@InjectView (R.id.button_mute_vccs_overlay) private ImageView mVccsMuteOverlayIcon;
    @InjectView(R.id.button_hold) @Clickable																			public TwoStateImageView mCallHold;
	@InjectView(R.id.call_screen_top_bar_layout) @ColorView(back = ESetting.ColorCallBackground, tag = 5) 																	public ViewGroup 		mHeaderContainer;
	@InjectView(R.id.call_screen_footer_container)																																									public ViewGroup 		mFooter;
	@InjectView(R.id.call_screen_answer_view) @ColorView(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText)																		public AnswerView 		mAnswerPanel;
	@InjectView(R.id.dtmf_button) @Clickable @ColorView(fore = ESetting.ColorCallText, tag = 8) 																				public ImageView 		mCallDtmf;
	@InjectView(R.id.output_button) @Clickable @ColorView(fore = ESetting.ColorCallText, tag = 8) 																				public ImageView 		mCallOutput;
	@InjectView(R.id.call_screen_hangup) @Clickable 																																								public ImageView 		mCallHangup;
	@InjectView(R.id.call_screen_swap) @Clickable 																																									public ImageView 		mSwapCalls;
	@InjectView(R.id.add_call_button) @Clickable @ColorView(fore = ESetting.ColorCallText, tag = 8)																				public ImageView 		mCallAddCall;
	@InjectView(R.id.merge_call_button) @Clickable @ColorView(fore = ESetting.ColorCallText, tag = 8)																			public ImageView 		mCallMergeCalls;
	@InjectView(R.id.split_call_button) @Clickable @ColorView(fore = ESetting.ColorCallText, tag = 8)																			public ImageView 		mCallSplitConference;
	@InjectView(R.id.call_control_panel_layout) 																																									public ViewGroup 		mCallPanelContainer;
	@InjectView(R.id.menu_button) @Clickable @ColorView(fore = ESetting.ColorCallText, tag = 8)																					public ImageView         mCallMenu;

	/**
	 * Runs the base handling first, then reads the presenter's ViewProperties for the same id and
	 * adjusts two ids. Every other id is left as the base class set it.
	 */
	@Override
	protected void applyViewProperties(@IdRes int viewId)
	{
		super.applyViewProperties(viewId);

		Presenter presenter = getPresenter();
		ViewProperties viewProperties = presenter.getViewProperties(viewId);

		switch (viewId)
		{
			case R.id.menu_button:
				// When the presenter asks for the more-options button to be replaced by transfer,
				// the menu button's properties are given the call-transfer image. Otherwise its
				// image is left as it is.
				if (presenter.shouldReplaceMoreOptionsWithTransfer())
				{
					viewProperties.setImageResource(R.drawable.btn_onestep_calltransfer);
				}
				break;
			case R.id.call_screen_recording_icon:
				// Blinking follows the visibility carried in the presenter's properties. A visible
				// icon starts blinking; invisible or gone stops it. This keeps the animation from
				// running while the icon cannot be seen.
				if (viewProperties.getVisibility() == View.VISIBLE)
				{
					mInfoBarsRecordingIcon.startBlinking();
				}
				else
				{
					mInfoBarsRecordingIcon.stopBlinking(true);
				}
				break;
			default:
				break;
		}
	}

	@Override
	@NonNull
	public Class<Presenter> getPresenterClass()
	{
		// A class literal cannot carry the type parameter, so the base presenter class is returned
		// through an unchecked cast.
		return (Class<Presenter>) CallPhoneScreenPresenter.class;
	}

	@Override
	public String getTitle()
	{
		return "REPORT THIS BUG!";
	}

	/**
	 * DTMF keys are handled entirely here and never reach the base class; every other id does.
	 */
	@Override
	@MainThread
	public void onClick(@NonNull View view)
	{
		switch (view.getId())
		{
			case R.id.dtmf0:
			case R.id.dtmf1:
			case R.id.dtmf2:
			case R.id.dtmf3:
			case R.id.dtmf4:
			case R.id.dtmf5:
			case R.id.dtmf6:
			case R.id.dtmf7:
			case R.id.dtmf8:
			case R.id.dtmf9:
			case R.id.dtmf_ast:
			case R.id.dtmf_hash:
				// The display-name field doubles as the DTMF echo. If it still shows exactly the
				// presenter's display-name text, it is cleared before the first digit; after that,
				// digits are appended. Example: "Alice" is shown, pressing 5 gives "5", then #
				// gives "5#".
				if (mCallDisplayName.getText().toString()
						.equals(getPresenter().getViewProperties(mCallDisplayName.getId()).getText()))
				{
					mCallDisplayName.setText("");
				}
				// Each key view's tag holds the DTMF string it sends. A tag that is not a String
				// fails this cast.
				String dtmf = (String) view.getTag();
				getPresenter().sendDtmf(dtmf);
				mCallDisplayName.append(dtmf);
				break;
			case R.id.dtmf_button:
				// Opens the full DTMF dialer screen through the coordinator's navigation flow.
				mCoordinator.flow().goTo(ECallScreenList.DIALER_DTMF);
				break;
			default:
				super.onClick(view);
		}
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The listener is attached after the base onCreate has run. onDestroy clears it again, so
		// the panel holds no reference to this screen once the screen is destroyed.
		mAnswerPanel.setOnStateChangedListener(mAnswerListener);
	}

	@Override
	@MainThread
	public void onDestroy(boolean isFinishing)
	{
		super.onDestroy(isFinishing);
		mAnswerPanel.setOnStateChangedListener(null);
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event)
	{
		super.onPresenterEvent(event);
		// The base class sees every event first. REQUEST_DTMF then gets the same navigation as a
		// click on the DTMF button.
		if (event.getType() == AbstractCallPresenter.Events.REQUEST_DTMF)
		{
			mCoordinator.flow().goTo(ECallScreenList.DIALER_DTMF);
		}
	}
}
