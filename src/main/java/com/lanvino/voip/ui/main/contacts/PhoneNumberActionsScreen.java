/*
 * Screen that shows the presenter's action list for one phone number, together with the active
 * account name and, when several active SIP accounts exist, a button to choose another one.
 * Configuration arrives as a Bundle keyed by the KEY_ constants. applyScreenConfig passes it to
 * the presenter and keeps it in mConfig, so an account returned by the account-select screen can
 * be written into it and applied again. The presenter is subscribed in onStart and unsubscribed in
 * onStop. Its events drive list refreshes, toasts, moves to the dialer or conversation screen, and
 * closing of the holding dialog.
 */
package com.lanvino.voip.ui.main.contacts;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

@Layout(R.layout.phone_number_action)
public class PhoneNumberActionsScreen<Presenter extends PhoneNumberActionsPresenter> extends AbstractScreen<Presenter>
        implements OnRecyclerItemClickListener {
    public static final String KEY_SELECTED_ACCOUNT = "KEY_SELECTED_ACCOUNT";
    public static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
    public static final String KEY_CONTACT_TYPE = "KEY_CONTACT_TYPE";
    public static final String KEY_CONTACT_NAME = "KEY_CONTACT_NAME";

    private static final String TAG = "PhoneNumberActionsScreen";

    /**
     * Null until a non-null bundle has been applied; the account picker click and the
     * account-select result both read or update it.
     */
    @Nullable
    private Bundle mConfig;

    @InjectView(R.id.phone_number_action_account_title)
    private ViewGroup mAccountChooser;
    @Clickable
    @InjectView(R.id.phone_number_action_account_name)
    private TextView mAccountName;
    @Clickable
    @InjectView(R.id.phone_number_action_account_change)
    private ImageView mAccountChange;
    @InjectView(R.id.phone_number_action_list)
    protected RecyclerView mRecyclerView;
    @Nullable
    private IconizedListAdapter mAdapter;

    private void refreshUi() {
        if (mAdapter != null) {
            mAdapter.notifyDataChanged();
        }

        // Account UI
        mAccountChooser.setVisibility(View.VISIBLE);
        mAccountChange.setVisibility(getPresenter().isAccountPickerVisible() ? View.VISIBLE : View.GONE);
        mAccountName.setText(getPresenter().getActiveAccountName());
    }

    protected void applyScreenConfig(@Nullable Bundle bundle) {
        if (bundle != null) {
            // Defaults to -1 when the key is absent, and the presenter then falls back to the
            // primary account.
            int accountId = bundle.getInt(KEY_SELECTED_ACCOUNT, -1);
            PhoneNumber number = bundle.getParcelable(KEY_PHONE_NUMBER);
            Contact.Type type = (Contact.Type) bundle.getSerializable(KEY_CONTACT_TYPE);
            String name = bundle.getString(KEY_CONTACT_NAME, null);

            getPresenter().setConfiguration(accountId, number, name, type);

            // The same bundle object is kept and later changed in place by onNewMessage.
            mConfig = bundle;
        }
    }

    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        // Unchecked cast; subclasses with a narrower Presenter type still receive the base
        // presenter class here.
        return (Class<Presenter>) PhoneNumberActionsPresenter.class;
    }

    @Override
    public String getTitle() {
        return getString(R.string.tEmptyString);
    }

    @MainThread
    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);

        if (v.getId() == R.id.phone_number_action_account_change) {
            Bundle bundle = new Bundle(2);
            // Sends the currently configured account id, or -1 when no configuration has been
            // applied.
            bundle.putInt("ACCOUNT_ID", mConfig != null ? mConfig.getInt(KEY_SELECTED_ACCOUNT, -1) : -1);
            bundle.putInt("ACCOUNT_FILTER", 0);

            showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.DIALOG_BOTTOM_SHEET, bundle);
        }
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configuration is read from savedInstanceState, and the presenter list is filled before
        // the adapter is attached.
        applyScreenConfig(savedInstanceState);

        mAdapter = new IconizedListAdapter();
        mAdapter.setDataProvider(getPresenter().getListDataProvider());
        mAdapter.setShowIcons(true);
        mAdapter.setUseColoredIcons(true);
        mAdapter.setIconColor(0xFF888888);
        mAdapter.setIconPadding(getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @MainThread
    @Override
    public void onDestroy(boolean destroyFinally) {
        super.onDestroy(destroyFinally);

        // The presenter is destroyed only after the base screen finishes its own teardown.
        destroyPresenter();
    }

    @Override
    public void onItemClick(View clickedView, int position) {
        // The same analytics label is reported for every action type.
        BIAnalytics.get().reportUIClick("Dial-from-Contact-details");
        getPresenter().onActionSelected(position);
    }

    @MainThread
    @Override
    public void onNewMessage(@NonNull Bundle msg, @NonNull IScreenEnum sender) {
        super.onNewMessage(msg, sender);
        // Only results from the account-select screen are handled, and only once a configuration
        // exists to update.
        if (sender == EScreenList.ACCOUNT_SELECT && mConfig != null) {
            int newAccId = msg.getInt("ACCOUNT_ID", -1);
            mConfig.putInt(KEY_SELECTED_ACCOUNT, newAccId);
            // Reapplying rebuilds the presenter list for the new account, and the REFRESH_SCREEN
            // that follows updates the account name.
            applyScreenConfig(mConfig);
        }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        PhoneNumberActionsPresenter.Events type = (PhoneNumberActionsPresenter.Events) event.getType();
        Log.i(TAG, "Presenter Event: " + type.name());

        switch (type) {
            case REFRESH_SCREEN:
                refreshUi();
                break;
            case SHOW_INFO:
                // The toast is shown and the dialog closed even when the description is an empty
                // string.
                toastLong((String) event.getData());
                dismissScreenHolderDialog();
                break;
            case SHOW_DIALER:
                // Each navigation event first moves on to the target screen with the presenter's
                // bundle, then closes this dialog.
                mCoordinator.flow(((Bundle) event.getData())).goTo(EScreenList.DIALER);
                dismissScreenHolderDialog();
                break;
            case DISMISS_DIALOG:
                dismissScreenHolderDialog();
                break;
            case GO_TO_CHAT:
                mCoordinator.flow(((Bundle) event.getData())).goTo(EScreenList.CONVERSATION);
                dismissScreenHolderDialog();
                break;
        }
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);

        // Subscribing triggers the presenter's onSubscribe, which either rebuilds the list or
        // closes the dialog after a successful call.
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean goingBackstack) {
        super.onStop(goingBackstack);

        // Paired with subscribe in onStart.
        getPresenter().unsubscribe();
    }
}
