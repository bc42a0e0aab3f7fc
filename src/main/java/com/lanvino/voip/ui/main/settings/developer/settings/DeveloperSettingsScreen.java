/*
 * Shows the developer settings list and routes taps to the presenter. The adapter reads its rows
 * straight from the presenter as data provider. Tapping a Boolean row or its toggle flips the
 * value, while tapping any other row opens an edit dialog keyed by that row's position, whose Save
 * button hands the typed text to saveSettingValue. Presenter events redraw one row or, after
 * loading, the whole list, swapping the progress bar for the list. The presenter subscription
 * spans onStart to onStop, and the list's scroll state is kept in the saved bundle.
 */
package com.lanvino.voip.ui.main.settings.developer.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.PatchedLinearLayoutManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.developer.settings.list.DevSettingsAdapter;
import com.lanvino.voip.ui.main.settings.developer.settings.list.DevSettingsAdapterItem;

@Layout(R.layout.developer_settings_screen)
public final class DeveloperSettingsScreen extends AbstractScreen<DeveloperSettingsPresenter> implements DevSettingsAdapter.OnToggleClickListener, OnRecyclerItemClickListener {

    private static final String TAG = "DeveloperSettingsScreen";

    private static final String KEY_LIST_STATE = "KEY_LIST_STATE";
    private static final String KEY_ITEM_CLICKED = "KEY_ITEM_CLICKED";

    /**
     * Id passed to showDialog and checked in createDialog to pick the edit dialog; other ids fall
     * back to the base class.
     */
    private static final int DIALOG_VALUE_CHANGE = 13631489;

    @InjectView(R.id.developer_settings_list)
    private RecyclerView mList;

    @InjectView(R.id.developer_settings_progress)
    private ProgressBar mProgressBar;

    private DevSettingsAdapter mListAdapter;

    @Nullable
    @Override
    protected Dialog createDialog(final int dialogId, @Nullable final Bundle bundle) {
        // Without the bundle there is no row position, so no dialog is built.
        if (dialogId != DIALOG_VALUE_CHANGE) {
            return super.createDialog(dialogId, bundle);
        } else if (bundle == null) {
            return null;
        }

        // The position stored by onItemClick selects the row whose type, name and current value
        // fill the editor.
        final int idx = bundle.getInt(KEY_ITEM_CLICKED, -1);
        final DevSettingsAdapterItem item = getPresenter().getItemAt(idx);

        final AppCompatEditText editText = new AppCompatEditText(getActivity());
        editText.setInputType(getPresenter().getInputType(idx));
        editText.setHint(item.getSettingName());
        editText.setText(item.getCurrentValue());
        AndroidUtils.setPadding(editText, getResources().getDimensionPixelSize(R.dimen.spacing_normal));

        // Cancel has a null listener and so only closes the dialog; Save sends the field's text
        // and the same position to the presenter, which parses and stores it.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Change value for " + item.getSettingName())
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.tSave, (dialog, which) -> getPresenter().saveSettingValue(idx, editText.getText().toString()))
                .setCancelable(true)
                .create();
    }

    @Override
    @NonNull
    public Class<? extends DeveloperSettingsPresenter> getPresenterClass() {
        return DeveloperSettingsPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle() {
        return "Developer Settings";
    }

    @Override
    @MainThread
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the presenter as data provider, the adapter's counts and items come from mItems
        // under the presenter lock; this screen handles both row taps and toggle taps.
        mListAdapter = new DevSettingsAdapter(R.layout.developer_setting_item);
        mListAdapter.setDataProvider(getPresenter());
        mListAdapter.setOnItemClickListener(this);
        mListAdapter.setOnToggleClickListener(this);

        mList.setLayoutManager(new PatchedLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mList.setHasFixedSize(true);
        mList.setAdapter(mListAdapter);
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // Non-Boolean rows get a one-entry bundle with the position for createDialog; Boolean rows
        // flip directly, the same as their toggle.
        if (getPresenter().isItemClickable(position)) {
            final Bundle data = new Bundle(1);
            data.putInt(KEY_ITEM_CLICKED, position);

            showDialog(DIALOG_VALUE_CHANGE, data);
        } else {
            getPresenter().toggleSetting(position);
        }
    }

    @Override
    public void onItemToggleClicked(final int position, @NonNull final ESetting setting) {
        getPresenter().toggleSetting(position);
    }

    @Override
    public void onPresenterEvent(@NonNull final PresenterEvent event) {
        // Only this presenter's own event types are expected; anything else is logged with an
        // exception for its stack trace and ignored.
        if (!(event.getType() instanceof DeveloperSettingsPresenter.Events)) {
            Log.e(TAG, "onPresenterEvent: " + event, new IllegalArgumentException("Event type unknown: " + event.getType()));
            return;
        }

        final DeveloperSettingsPresenter.Events type = (DeveloperSettingsPresenter.Events) event.getType();
        switch (type) {
            case SETTING_CHANGED:
                // The data is the position the presenter sent with SETTING_CHANGED, so only that
                // row rebinds.
                mListAdapter.notifyDataChanged(((Integer) event.getData()).intValue());
                break;
            case SETTINGS_LOADED:
                // A full load, or clean(), rebinds every row and replaces the progress bar with
                // the list.
                mListAdapter.notifyDataChanged();
                mProgressBar.setVisibility(View.GONE);
                mList.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    @MainThread
    public void onRestoreState(@NonNull final Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        // Reapplies the scroll state saved in onSaveState when the bundle holds one.
        final Parcelable listState = savedInstanceState.getParcelable(KEY_LIST_STATE);
        if (listState != null) {
            mList.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    @Override
    @MainThread
    public void onSaveState(@NonNull final Bundle outState) {
        outState.putParcelable(KEY_LIST_STATE, mList.getLayoutManager().onSaveInstanceState());
        super.onSaveState(outState);
    }

    @Override
    @MainThread
    public void onStart(@Nullable final Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // Subscribing here and unsubscribing in onStop ties the presenter's subscription to the
        // period this screen is started.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onStop(final boolean appClosing) {
        super.onStop(appClosing);
        getPresenter().unsubscribe();
    }
}
