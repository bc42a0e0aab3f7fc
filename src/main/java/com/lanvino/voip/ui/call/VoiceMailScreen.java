/*
 * Lists, in a vertical container, one row per account from the presenter, showing new and saved
 * voicemail counts and a button that dials that account's voicemail. The rows are built once in
 * onCreate, and presenter events are ignored, so the rows are not rebuilt while the screen lives.
 * Each row's button carries the account nickname as its tag; onClick reads it back, looks up the
 * account and asks the presenter to place the call. The presenter subscription runs from onStart
 * to onStop, and the presenter is destroyed in onDestroy.
 */
package com.lanvino.voip.ui.call;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.List;

@Layout(R.layout.voice_mail_screen)
public class VoiceMailScreen extends AbstractScreen<VoiceMailPresenter> {

    private static final String TAG = "VoiceMailScreen";

    /**
     * Emptied and refilled with inflated account rows by populate.
     */
    @InjectView(R.id.voicemail_details_screen_llContainer)
    private LinearLayout mVoiceMailContainer;

    @NonNull
    @Override
    public Class<? extends VoiceMailPresenter> getPresenterClass() {
        return VoiceMailPresenter.class;
    }

    @MainThread
    @Override
    public void onClick(@NonNull View v) {

        // Only the call-voicemail button is handled here; every other id goes straight to
        // super.onClick.
        switch (v.getId()) {
            case R.id.voicemail_details_bCallVoiceMail:
                Object tag = v.getTag();
                // populate sets this tag to the account nickname; any other tag type is only
                // logged, and nothing is dialled.
                if (tag instanceof String) {
                    String accountNickname = (String) tag;
                    Account account = getPresenter().getAccount(accountNickname);
                    // If no account matches the nickname, the click does nothing, with no call and
                    // no message.
                    if (account != null) {
                        final String error = getPresenter().callVoiceMail(accountNickname);
                        // A non-null result is error text and is shown as a long toast.
                        if (error != null) {
                            toastLong(error);
                        }
                    }
                } else {
                    Log.e(TAG, "View TAG is not of type VoiceMailHelper.");
                }
                break;
        }

        // Runs after the switch for every clicked view, handled or not.
        super.onClick(v);
    }

    private void populate() {
        // Clearing first means a repeat call replaces the rows instead of appending duplicates.
        mVoiceMailContainer.removeAllViews();

        // When messages are hidden, the container stays empty.
        if (getPresenter().areMessagesHidden()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<Account> accountList = getPresenter().getAccountList();

        for (Account account : accountList) {
            // Inflated without a parent and added to the container at the end of the loop body.
            LinearLayout item = (LinearLayout)inflater.inflate(R.layout.voice_mail_details_item, null);

            VoicemailDetailsScreenItemWrapper wrapper = new VoicemailDetailsScreenItemWrapper(item);
            wrapper.getAccountName().setText(account.getStr(EAccountSetting.AccountName));

            // True only when the VMNumber setting is non-null and not empty.
            boolean vmNumber = account.getStr(EAccountSetting.VMNumber) != null && !account.getStr(EAccountSetting.VMNumber).isEmpty();

            // These are the default styles, primary text and no background; only the branches
            // below switch to the highlighted circle.
            wrapper.getNewMessages().setTextColor(getResources().getColor(R.color.textPrimaryColor));
            wrapper.getNewMessages().setBackgroundResource(0);

            // Counts are shown only when all three hold: the account is registered, MWI
            // subscription is on and a voicemail number is set. Otherwise both fields read
            // not-available.
            if (account.getState() == ERegistrationState.Registered
                    && account.getBool(EAccountSetting.MwiSubscription)
                    && vmNumber) {
                // Any positive new count, for example 2, gets the circle background and white
                // text.
                if (account.getInt(EAccountSetting.NewVMCount) > 0) {
                    wrapper.getNewMessages().setBackgroundResource(R.drawable.tab_indicator_circle);
                    wrapper.getNewMessages().setTextColor(getResources().getColor(R.color.white));
                }
                wrapper.getSavedMessagesLayout().setVisibility(View.VISIBLE);

                // When both counts are -1, the MWI waiting-message string replaces the number and
                // the saved row is hidden. If that string equals tYes ignoring case, the circle is
                // drawn but the text keeps the primary colour.
                if (account.getInt(EAccountSetting.NewVMCount) == -1 && account.getInt(EAccountSetting.SavedVMCount) == -1) {
                    if(account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase(getString(R.string.tYes))) {
                        wrapper.getNewMessages().setBackgroundResource(R.drawable.tab_indicator_circle);
                    }
                    wrapper.getNewMessages().setText(account.getStr(EAccountSetting.MwiWaitingMsg));
                    wrapper.getSavedMessagesLayout().setVisibility(View.GONE);
                } else if (account.getInt(EAccountSetting.NewVMCount) == -2 && account.getInt(EAccountSetting.SavedVMCount) == -2) {
                    wrapper.getNewMessages().setText(getString(R.string.tVoiceMailDetailsNotAvailable));
                    wrapper.getSavedMessages().setText(getString(R.string.tVoiceMailDetailsNotAvailable));
                } else {
                    wrapper.getNewMessages().setText(String.valueOf(account.getInt(EAccountSetting.NewVMCount)));
                    wrapper.getSavedMessages().setText(String.valueOf(account.getInt(EAccountSetting.SavedVMCount)));
                }
            } else {
                wrapper.getNewMessages().setText(getString(R.string.tVoiceMailDetailsNotAvailable));
                wrapper.getSavedMessages().setText(getString(R.string.tVoiceMailDetailsNotAvailable));
            }

            // Requests a redraw of the new-messages area after its style and text changed.
            wrapper.getNewMessagesLayout().invalidate();

            wrapper.getCallVoicemailButton().setOnClickListener(this);
            // The nickname is the link back to the account when onClick runs.
            wrapper.getCallVoicemailButton().setTag(account.getNickname());
            // TextUtils.isEmpty also covers null, so this matches vmNumber; with no number the
            // button is disabled and drawn in the lighter colour.
            final boolean isVmNumberSet = !TextUtils.isEmpty(account.getStr(EAccountSetting.VMNumber));
            wrapper.getCallVoicemailButton().setEnabled(isVmNumberSet);
            final int callButtonColor = getResources().getColor(isVmNumberSet ? R.color.textPrimaryColor : R.color.primary_light);
            wrapper.getCallVoicemailButton().setTextColor(callButtonColor);

            mVoiceMailContainer.addView(item);
        }

    }

    /**
     * Holds one inflated row and caches its child views. Each getter calls findViewById only on
     * its first use and then returns the stored view.
     */
    class VoicemailDetailsScreenItemWrapper {
        private View mBaseView;
        private TextView mAccountName;
        private TextView mNewMessages;
        private TextView mSavedMessages;
        private Button mCallVoicemail;
        private LinearLayout mNewMessagesLayout;
        private LinearLayout mSavedMessagesLayout;

        VoicemailDetailsScreenItemWrapper(View base) {
            mBaseView = base;
        }

        private TextView getAccountName() {
            if (mAccountName == null) {
                mAccountName = (TextView)mBaseView.findViewById(R.id.voicemail_details_tvAccountName);
            }
            return mAccountName;
        }

        TextView getNewMessages() {
            if (mNewMessages == null) {
                mNewMessages = (TextView)mBaseView.findViewById(R.id.voicemail_details_tvNewMessages);
            }
            return mNewMessages;
        }

        LinearLayout getNewMessagesLayout() {
            if (mNewMessagesLayout == null) {
                mNewMessagesLayout = (LinearLayout)mBaseView.findViewById(R.id.voicemail_details_llNewMessages);
            }
            return mNewMessagesLayout;
        }

        TextView getSavedMessages() {
            if (mSavedMessages == null) {
                mSavedMessages = (TextView)mBaseView.findViewById(R.id.voicemail_details_tvSavedMessages);
            }
            return mSavedMessages;
        }

        LinearLayout getSavedMessagesLayout() {
            if (mSavedMessagesLayout == null) {
                mSavedMessagesLayout = (LinearLayout)mBaseView.findViewById(R.id.voicemail_details_llSavedMessages);
            }
            return mSavedMessagesLayout;
        }

        Button getCallVoicemailButton() {
            if (mCallVoicemail == null) {
                mCallVoicemail = (Button)mBaseView.findViewById(R.id.voicemail_details_bCallVoiceMail);
            }
            return mCallVoicemail;
        }
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rows are built only here, once per screen creation.
        populate();
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // Paired with unsubscribe in onStop, so events are delivered only while the screen is
        // started.
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean changingConfigurations) {
        super.onStop(changingConfigurations);
        getPresenter().unsubscribe();
    }

    @MainThread
    @Override
    public void onDestroy(boolean isFinishing) {
        super.onDestroy(isFinishing);
        // The presenter is released after the superclass teardown, whatever the value of
        // isFinishing.
        destroyPresenter();
    }

    /**
     * VM_STATUS_UPDATED also arrives here and is ignored, so the counts stay as populated in
     * onCreate.
     */
    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        // Nothing to do
    }

    @Nullable
    @Override
    public String getTitle() {
        return getString(R.string.tVoiceMail);
    }
}
