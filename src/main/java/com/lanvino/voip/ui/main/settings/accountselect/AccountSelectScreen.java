package com.lanvino.voip.ui.main.settings.accountselect;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lists the existing accounts; when one is chosen, publishes the ID of the selected account as the screen result.
 *
 *  Can be used either stand-alone or inside a dialog. Optional configuration properties:
 *  - KEY_TITLE : text to be shown as screen/dialog title, can be null
 *  - KEY_FILTER : type of filter applied to the accounts list, if not specified none will be applied
 *  - KEY_SELECTED_ACCOUNT : ID of the account to mark as selected
 *  - KEY_SHOW_BADGE_INFO : whether a new voicemail badge should be displayed for each account
 */
@Layout(R.layout.account_select_list_v2)
public class AccountSelectScreen extends AbstractScreen<AccountSelectPresenter> implements OnRecyclerItemClickListener {

    public static final String TAG = "AccountSelectScreen";

    // List of possible account filters for the selection list, when launching this screen
    /** Active SIP registration */
    public static final int FILTER_SIP_ACTIVE = 0;
    /** SIP configured and enabled */
    public static final int FILTER_SIP_ENABLED = 1;
    /** Active IM registration, hardwired accounts excluded */
    public static final int FILTER_IM_ACTIVE_NO_HARDWIRED = 2;
    /** Active SMS registration **/
    public static final int FILTER_SMS_ACTIVE = 3;
    /** Value to be used to avoid filtering on the list **/
    public static final int FILTER_ALL = -1;

    /**
     * Each value is mapped in findAccountFilter. Any other int also compiles at runtime and falls
     * back to all accounts.
     */
    @IntDef({
            FILTER_SIP_ACTIVE,
            FILTER_SIP_ENABLED,
            FILTER_IM_ACTIVE_NO_HARDWIRED,
            FILTER_SMS_ACTIVE,
            FILTER_ALL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {

    }
    // Possible configuration properties to this screen
    // Title (can be null)
    public static final String KEY_TITLE = "SCREEN_TITLE";
    // (one of the previous constants) defined FilterType
    public static final String KEY_FILTER = "ACCOUNT_FILTER";
    // int, ID of the account marked as selected; also the key of the published result
    public static final String KEY_SELECTED_ACCOUNT = "ACCOUNT_ID";
    // (boolean) Display the new voicemail badge for each account
    public static final String KEY_SHOW_BADGE_INFO  = "SHOW_BADGE_INFO";

    // UI Elements
    @InjectView(R.id.account_select_list)
    private RecyclerView mList;

    /**
     * Returned by getTitleView, so the framework shows getTitle() in this view.
     */
    @InjectView(R.id.dialog_screen_title)
    private TextView mTitleView;

    @Nullable
    private AccountSelectListAdapter mAdapter;
    @Nullable
    private String mTitle;

    // --------------------------------------------------------------------------------------------
    // Protected methods
    // --------------------------------------------------------------------------------------------

    @Override
    @NonNull
    public Class<? extends AccountSelectPresenter> getPresenterClass() {
        return AccountSelectPresenter.class;
    }

    @Override
    public String getTitle() {
        // Falls back to the generic chooser title when KEY_TITLE is absent or null.
        return mTitle == null ? getString(R.string.tAccChooserDialog) : mTitle;
    }

    @Override
    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The configuration is read from savedInstanceState before the adapter exists. Later
        // changes arrive through onNewConfig.
        super.onCreate(savedInstanceState);

        // Read screen config
        applyScreenConfig(savedInstanceState);

        // Initialize list
        mAdapter = new AccountSelectListAdapter();
        // The adapter reads the presenter's list directly through the provider. It redraws only
        // when ACCOUNT_LIST_CHANGED arrives.
        mAdapter.setDataProvider(getPresenter().getAccountListDataProvider());
        mAdapter.setOnItemClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(View pItem, int pPosition) {
        getPresenter().selectAccount(pPosition);
    }

    @Override
    @MainThread
    public void onNewConfig(@Nullable Bundle screenConfig) {
        super.onNewConfig(screenConfig);
        // Re-applies every key. Keys missing from the new bundle reset to their defaults
        // (FILTER_ALL, -1, false, no title) rather than keeping earlier values.
        applyScreenConfig(screenConfig);
        // updates title
        updateTitle();
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent pEvent) {
        AccountSelectPresenter.Events eventType = (AccountSelectPresenter.Events) pEvent.getType();

        switch (eventType) {
            // Handle list change
            case ACCOUNT_LIST_CHANGED:
                // mAdapter is null until onCreate creates it, and applyScreenConfig already
                // triggers a refresh before that point.
                if (mAdapter != null) {
                    mAdapter.notifyDataChanged();
                }
                break;
            // Propagate
            case ACCOUNT_CHOSEN:
                // The dialog is dismissed before the result is published.
                if (isInsideDialog()) {
                    dismissScreenHolderDialog();
                }
                if (shouldPublishResult()) {
                    Bundle result = new Bundle(1);
                    // The result uses the same key as the input configuration, so a caller can
                    // pass it straight back in. It is -1 if the chosen account has disappeared.
                    result.putInt(KEY_SELECTED_ACCOUNT, getPresenter().getSelectedAccountId());

                    publishResult(result);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        // Observers stay attached only between onStart and onStop. onSubscribe rebuilds the list,
        // so changes made while stopped are picked up.
        super.onStart(savedInstanceState);
        // Link the presenter
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onStop(boolean isConfigurationChange) {
        super.onStop(isConfigurationChange);
        // Unlink the presenter
        getPresenter().unsubscribe();
    }

    // --------------------------------------------------------------------------------------------
    // Private methods
    // --------------------------------------------------------------------------------------------
    private void applyScreenConfig(@Nullable Bundle pScreenConfig) {
        // With a null bundle or missing keys, the screen lists all accounts, selects none, shows
        // no badges and uses the default title.
        int filterType = pScreenConfig != null ? pScreenConfig.getInt(KEY_FILTER, FILTER_ALL) : FILTER_ALL;
        int selectedAccountId = pScreenConfig != null ? pScreenConfig.getInt(KEY_SELECTED_ACCOUNT, -1) : -1;
        boolean showBadgeInfo = pScreenConfig != null && pScreenConfig.getBoolean(KEY_SHOW_BADGE_INFO, false);
        mTitle = pScreenConfig != null ? pScreenConfig.getString(KEY_TITLE) : null;

        getPresenter().setAccountListConfig(findAccountFilter(filterType), selectedAccountId, showBadgeInfo);
    }

    @NonNull
    private IAccountsFilter findAccountFilter(@FilterType int filterType) {
        // Unknown values, including ints outside FilterType, fall back to AccountsFilter.ALL.
        switch (filterType) {
            case FILTER_SIP_ACTIVE:
                return AccountsFilter.ACTIVE_SIP;
            case FILTER_SIP_ENABLED:
                return AccountsFilter.ENABLED_SIP;
            case FILTER_IM_ACTIVE_NO_HARDWIRED:
                return AccountsFilter.ACTIVE_IM_NO_HARDWIRED;
            case FILTER_SMS_ACTIVE:
                return AccountsFilter.ACTIVE_SMS;
            case FILTER_ALL:
            default:
                return AccountsFilter.ALL;
        }
    }
}
