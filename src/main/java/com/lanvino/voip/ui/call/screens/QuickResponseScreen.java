/*
 * Lets the user answer a call with a listed quick response or a typed message of their own. The
 * chat info bundle comes from the bundle handed to onCreate under KEY_CHAT_INFO, and the presenter
 * doubles as the list's data provider. Tapping an item, pressing send or using the keyboard's send
 * action stores the text under "INPUT_TEXT" in the chat info and publishes a copy as the result.
 * While the device is locked the screen is shown over the lock screen but the custom field is
 * disabled. Typed text is saved and restored with the screen state.
 */
package com.lanvino.voip.ui.call.screens;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.TextWatcherAdapter;
import com.lanvino.common.util.im.SdkStringCutter;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.presenters.QuickResponsePresenter;

@Layout(R.layout.call_quick_responses)
public class QuickResponseScreen extends AbstractScreen<QuickResponsePresenter> implements OnRecyclerItemClickListener {
	/**
	 * The bundle passed to onCreate must hold the chat info bundle under this key, otherwise
	 * onCreate throws IllegalArgumentException.
	 */
	static final String KEY_CHAT_INFO = "CHAT_INFO";

	private static final String KEY_TEXT_STATE = "KEY_TEXT_STATE";

	@InjectView(R.id.quick_responses_list)		private RecyclerView	mList;
	@InjectView(R.id.quick_responses_custom)	private EditText		mCustomMessageField;	
	@InjectView(R.id.quick_responses_send)
	@ColorView(back = ESetting.ColorCallSelection)
	@Clickable									private ImageView		mSendButton;

	private Bundle mChatInfo;
	private IconizedListAdapter mAdapter;
	
	/**
	 * Caps the custom message at 1000 characters. onTextChanged shows a toast once the text goes
	 * past 1000, and afterTextChanged cuts it back to 1000 with SdkStringCutter. For example,
	 * pasting 1200 characters shows the toast and leaves 1000. Every edit also refreshes the send
	 * button.
	 */
	private TextWatcherAdapter mCustomMessageWatcher = new TextWatcherAdapter() {
		@Override
		public void afterTextChanged(Editable editable) {
			if (editable.length() > 1000) {
				SdkStringCutter.INSTANCE.truncate(editable, 1000);
			}
			updateSendButton();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if (mCustomMessageField.getText().length() > 1000) {
				toastLong(R.string.tMaxMeassage);
			}
		}
	};
	
	/**
	 * mChatInfo keeps the last INPUT_TEXT written. The published result is a new Bundle built from
	 * it, so later writes to mChatInfo do not change a result already sent.
	 */
	private void sendResponse() {
		String payload = mCustomMessageField.getText().toString();
		mChatInfo.putString("INPUT_TEXT", payload);
		publishResult(new Bundle(mChatInfo));
	}
	
	/**
	 * Only the trimmed text counts, so a message of just spaces leaves send disabled.
	 */
	private void updateSendButton() {
		if (mCustomMessageField.getText().toString().trim().isEmpty()) {
			mSendButton.setEnabled(false);
		} else {
			mSendButton.setEnabled(true);
		}
	}
	
	@Override
	@NonNull
	public Class<? extends QuickResponsePresenter> getPresenterClass() {
		return QuickResponsePresenter.class;
	}
	
	@Override
	public String getTitle() {
		return getString(R.string.tQuickResponses);
	}

	@Override
	@MainThread
	public void onClick(@NonNull View v) {
		super.onClick(v);

		if (v.getId() == R.id.quick_responses_send) {
			sendResponse();
		}
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// When locked, the flags go on the holder dialog's window if the screen sits in one,
		// otherwise on the activity's window. They keep the screen on and show it over the
		// keyguard.
		KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguardManager.isKeyguardLocked()) {
			Window window = null;
			if (isInsideDialog() && getScreenHolderDialog() != null) {
				window = getScreenHolderDialog().getWindow();
			} else  {
				window = getActivity().getWindow();
			}
				
			if (window != null) {
				window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON +
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD +
						WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			}
		}

		// Without a saved bundle there is no chat info, so the screen closes its dialog and
		// returns before any view is wired. In that case mAdapter stays null.
		if (savedInstanceState == null) {
			if (isInsideDialog()) {
				dismissScreenHolderDialog();
			}
			return;
		}
			
		mChatInfo = savedInstanceState.getParcelable(KEY_CHAT_INFO);
		if (mChatInfo == null) {
			throw new IllegalArgumentException("Place an android.os.Bundle with chat info into the '" + KEY_CHAT_INFO + "' value");
		}

		mAdapter = new IconizedListAdapter();
		mAdapter.setDataProvider((ISimpleDataProvider) getPresenter());
		mAdapter.setOnItemClickListener(this);

		mList.setAdapter(mAdapter);
		mList.setLayoutManager(new LinearLayoutManager(getActivity()));
		updateSendButton();
		mCustomMessageField.addTextChangedListener(mCustomMessageWatcher);
		// DONE, NEXT or a hardware Enter sends and hides the keyboard, but only when the trimmed
		// text is non-empty. Returning false in other cases leaves the event to default handling.
		mCustomMessageField.setOnEditorActionListener((v, actionId, event) -> {
			boolean key = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || key)
					&& !mCustomMessageField.getText().toString().trim().isEmpty()) {
				sendResponse();
				hideKeyboard();
				return true;
			}
			else {
				return false;
			}
		});

		//if keyguard is on disable Quick Response
		if (keyguardManager.isKeyguardLocked()) {
			mCustomMessageField.setEnabled(false);
			mCustomMessageField.setHint(R.string.tCallQuickResponsesErrorHint);
		}
	}
	
	@Override
	@MainThread
	public void onDestroy(boolean isFinishing) {
		super.onDestroy(isFinishing);
		// mAdapter may be null here because onCreate can return early without creating it.
		mCustomMessageField.removeTextChangedListener(mCustomMessageWatcher);
		if (mAdapter != null) {
			mAdapter.setOnItemClickListener(null);
		}
		mChatInfo = null;
		destroyPresenter();
	}

	@Override
	public void onItemClick(View view, int position) {
		// The chosen item's name is the text published, in the same way as a typed message in
		// sendResponse.
		String payload = getPresenter().getItemAt(position).name;
		mChatInfo.putString("INPUT_TEXT", payload);
		publishResult(new Bundle(mChatInfo));
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		// The event type is cast to the presenter's event enum. Only RESPONSES_CHANGED is handled,
		// and it reloads the list from the presenter.
		switch((QuickResponsePresenter.Events) event.getType()) {
		case RESPONSES_CHANGED:
			mAdapter.notifyDataChanged();
			break;
		}
	}

	@Override
	@CallSuper
	@MainThread
	public void onRestoreState(@NonNull Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		String savedText = savedInstanceState.getString(KEY_TEXT_STATE);
		// Setting the text fires the watcher if it is already attached, which reapplies the length
		// cap and the send button state.
		mCustomMessageField.setText(savedText);   //restore message entered in custom message box
	}

	@Override
	@CallSuper
	@MainThread
	public void onSaveState(@NonNull Bundle outState) {
		outState.putString(KEY_TEXT_STATE, mCustomMessageField.getText().toString());  //keep message entered in custom message box
		super.onSaveState(outState);
	}

}
