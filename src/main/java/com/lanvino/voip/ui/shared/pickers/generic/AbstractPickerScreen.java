/*
 * Base screen for pickers: a chips view acts as both search box and selection display, a recycler
 * list shows the presenter's data, and an index-letters view allows fast scrolling. Presenter
 * events drive the UI: DATA_LOADING shows a progress bar; DATA_LOADED refreshes the adapter and
 * shows either the list or an empty message; DATA_PROCESSED closes the progress dialog and passes
 * the result to the subclass. In single choice a row tap submits that entry at once, while in
 * multi choice it toggles a chip and the done item or keyboard action submits all chips. Adapter
 * selection and search text are saved and restored, and restored selections are rebuilt into chips
 * off the main thread.
 */
package com.lanvino.voip.ui.shared.pickers.generic;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.indexer.IndexLettersView;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.RecyclerSingleTouchListener;
import com.lanvino.common.uireusable.dataprovider.IChipsViewDataProvider;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.voip.R;
import com.seraphim.chips.Chip;
import com.seraphim.chips.ChipsListener;
import com.seraphim.chips.ChipsView;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbstractPickerScreen<Presenter extends AbstractPickerPresenter<DataType>, DataType extends IdentifiableChipEntry>
        extends AbstractScreen<Presenter> implements ChipsListener<DataType>, OnRecyclerItemClickListener {

    /**
     * Bundle key for a String array of unique identifiers to preselect. It is read only when no
     * saved adapter state is present.
     */
    public static final String INITIALLY_SELECTED_IDS = "initially_selected_ids";
    /**
     * Bundle key for the selection limit: 1 means single choice, zero or below means unlimited
     * multi choice, and a missing key gives STANDARD_LIMIT.
     */
    public static final String MAX_NUMBER_OF_CHOICES = "max_number_of_choices";
    protected static final int STANDARD_LIMIT = 20;
    private static final String ADAPTER_STATE = "PICKER_SCREEN_ADAPTER_STATE";
    private static final String CHIPS_VIEW_TEXT_STATE = "CHIPS_VIEW_TEXT_STATE";
    private static final String TAG = "AbstractPickerScreen";
    protected AbstractMultiSelectRecyclerAdapter<DataType, ?> mAdapter;

    protected Bundle mBundle;

    @InjectView(R.id.picker_screen_chips_view)
    protected ChipsView<DataType> mChipsView;

    @ColorView(back = ESetting.ColorBrandTint, tag = 9, inv = true)
    @InjectView(R.id.picker_screen_index_letters)
    protected IndexLettersView mIndexLettersView;

    @ColorView(fore = ESetting.ColorBrandTint)
    @InjectView(R.id.picker_progress_bar_fullscreen)
    protected ProgressBar mProgressBar;

    @InjectView(R.id.picker_screen_recycler_view)
    protected RecyclerView mRecyclerView;

    @InjectView(R.id.screen_toolbar_left_spinner)
    protected AppCompatSpinner mSpinner;

    @InjectView(R.id.picker_screen_text)
    protected TextView mText;

    private Disposable mDisposable;
    private Disposable mLoadChipsBySelection;
    private ProgressDialog mProgressDialog;
    /**
     * Holds -1 until setChoiceMode runs, then 1, the positive limit, or Integer.MAX_VALUE when
     * unlimited. onItemClick compares the chip count to it with ==.
     */
    private int mMaximumNumberOfSelections = -1;

    @NonNull
    private List<Chip<DataType>> constructFakeList(DataType entry) {
        List<Chip<DataType>> selection = new ArrayList<>();
        selection.add(new Chip<>(null, entry));
        return selection;
    }

    private void dismissProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * isEmpty comes from the DATA_LOADED event. With no search text the subclass's no-data string
     * is shown, otherwise the no-matches string. In the empty case the list stays hidden from
     * showProgressView.
     */
    private void dismissProgressView(boolean isEmpty) {
        if (isEmpty) {
            if (TextUtils.isEmpty(mChipsView.getText())) {
                mText.setText(getNoDataString());
            } else {
                mText.setText(getNoMatchesFoundString());
            }

            mText.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mProgressBar.setVisibility(View.GONE);
    }

    private void loadChipsBySelection() {
        // Disposes any earlier load so two overlapping loads cannot both add chips.
        dispose(mLoadChipsBySelection);

        final IChipsViewDataProvider<DataType> chipsDataProvider = getPresenter().getChipsDataProvider();

        // Maps the adapter's selected ids to entries on a computation thread, skipping ids the
        // chips provider does not resolve.
        mLoadChipsBySelection = Single.fromCallable(() -> {
            List<String> selectedIds = mAdapter.getSelectedIds();

            List<DataType> selectedChips = new ArrayList<>();

            for (String id : selectedIds) {
                DataType data = chipsDataProvider.getItemById(id);

                if (data != null) {
                    selectedChips.add(data);
                }
            }

            return selectedChips;
        })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(data -> {
            // The listener is removed while chips are added so onChipAdded does not clear the
            // search text that restoreState set meanwhile; it is reattached afterwards.
            mChipsView.setChipsListener(null);

            for (DataType chip : data) {
                mChipsView.addChip(chip);
            }

            mChipsView.setChipsListener(this);
        }, e -> CrashInDebug.with(TAG, e));
    }

    private void restoreState(@Nullable Bundle savedState) {
        if (savedState != null) {
            // Saved adapter state takes priority over INITIALLY_SELECTED_IDS. Either way, the
            // chips are rebuilt from the resulting adapter selection.
            Bundle state = savedState.getBundle(ADAPTER_STATE);

            if (state != null) {
                mAdapter.restoreState(state);
                loadChipsBySelection();
            } else if (savedState.containsKey(INITIALLY_SELECTED_IDS)) {
                String[] ids = savedState.getStringArray(INITIALLY_SELECTED_IDS);

                if (ids != null) {
                    mAdapter.setSelectedIds(ids);
                    loadChipsBySelection();
                }
            }

            // onCreate passes this same bundle to setChoiceMode, so one bundle supplies both the
            // limit and the restored state.
            if (savedState.containsKey(CHIPS_VIEW_TEXT_STATE)) {
                mChipsView.setText(savedState.getString(CHIPS_VIEW_TEXT_STATE, ""));
            }
        }
    }

    private void setChoiceMode(@Nullable Bundle args) {
        int numberOfChoices = getMaximumNumberOfSelections(args);

        // Example: a limit of 1 gives single mode and removes the done item. A limit of 5 gives
        // multi mode capped at 5. A limit of 0 or below gives multi mode with no adapter cap and a
        // screen limit of Integer.MAX_VALUE.
        if (numberOfChoices == 1) // single choice mode
        {
            mMaximumNumberOfSelections = numberOfChoices;
            mAdapter.setSelectionMode(AbstractMultiSelectRecyclerAdapter.SelectionMode.Single);

            getToolbar().getMenu().removeItem(R.id.picker_screen_menu_item_done);
        } else // multiple choice mode
        {
            mAdapter.setSelectionMode(AbstractMultiSelectRecyclerAdapter.SelectionMode.Multi);

            if (numberOfChoices > 0) {
                mMaximumNumberOfSelections = numberOfChoices;
                mAdapter.setMaximumNumberOfSelections(numberOfChoices);
            } else {
                mMaximumNumberOfSelections = Integer.MAX_VALUE;
            }
        }
    }

    private void showProgressDialog() {
        // A new dialog is created only when none is showing, so repeated submits do not stack
        // dialogs or start extra timers.
        if (null == mProgressDialog || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.tPleaseWait));
            mProgressDialog.show();

            // Dismiss the dialog and report a failure if processing takes longer than 5 seconds.
            mDisposable = Completable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        dismissProgressDialog();
                        toastLong(R.string.tSomethingWrongTryAgain);
                    }, e -> Log.e(TAG, "Throwable " + e.getMessage()));
        }
    }

    private void showProgressView() {
        // INVISIBLE rather than GONE keeps the list's space in the layout while loading.
        mRecyclerView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mText.setVisibility(View.GONE);
    }

    protected abstract AbstractMultiSelectRecyclerAdapter<DataType, ?> createAdapter();

    protected int getMaximumNumberOfSelections(@Nullable Bundle args) {
        // With no bundle or no key, the limit is STANDARD_LIMIT (20), so the screen defaults to
        // multi choice capped at 20.
        return args == null ? STANDARD_LIMIT : args.getInt(MAX_NUMBER_OF_CHOICES, STANDARD_LIMIT);
    }

    @StringRes
    protected abstract int getNoDataString();

    @StringRes
    protected int getNoMatchesFoundString() {
        return R.string.tNoMatchesFound;
    }

    protected boolean isInSingleChoiceMode() {
        // Before onCreate creates the adapter this reports single choice, so updateMenuItems
        // called that early removes the done item.
        return mAdapter == null ? true : mAdapter.getSelectionMode() == AbstractMultiSelectRecyclerAdapter.SelectionMode.Single;
    }

    @Override
    public void onChipAdded(Chip<DataType> chip) {
        // Clears leftover search text once a chip is added.
        if (!TextUtils.isEmpty(mChipsView.getText())) {
            mChipsView.setText("");
        }

    }

    @Override
    public void onChipDeleted(Chip<DataType> chip) {
        if (chip != null) {
            if (chip.getEntry() != null) {
                // Keeps the list's selection in step when the user deletes a chip in the chips
                // view.
                mAdapter.deselectById(chip.getEntry().getUniqueIdentifier());
            }
        }
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);

        // The adapter must exist before setChoiceMode and restoreState, because both use it.
        mAdapter = createAdapter();
        mAdapter.setOnItemClickListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnItemTouchListener(new RecyclerSingleTouchListener());
        mRecyclerView.setAdapter(mAdapter);
        mChipsView.setMode(ChipsView.Mode.ONLY_SUGGESTIONS);
        mChipsView.setHint(R.string.tSearch);
        mChipsView.setChipsListener(this);

        // Dragging along the index letters scrolls the list to the position the view maps that
        // height to. The index view becomes visible only once indexing finishes.
        mIndexLettersView.setDragListener(height -> layoutManager.scrollToPosition(mIndexLettersView.getPositionForHeight(height)));

        mIndexLettersView.setFinishedListener(map -> mIndexLettersView.setVisibility(View.VISIBLE));

        mText.setOnClickListener(v -> {
            //Prevent pass tap action to back views.
        });

        // Order matters: choice mode first because it sets the adapter limit, then the bundle,
        // then the restored selection and text.
        setChoiceMode(savedState);
        setBundle(savedState);
        restoreState(savedState);
    }

    protected abstract void onDataProcessed(@Nullable Object processedData);

    @Override
    @MainThread
    public void onDestroy(boolean isFinishing) {
        super.onDestroy(isFinishing);
        mIndexLettersView.setFinishedListener(null);
        mIndexLettersView.stopIndexing();
        mIndexLettersView.setDragListener(null);

        // The presenter survives configuration changes such as rotation and is destroyed only when
        // the activity is not being recreated.
        if (!getActivity().isChangingConfigurations()) {
            destroyPresenter();
        }
    }

    @Override
    public boolean onEditorAction(TextView tv, int i, KeyEvent keyEvent) {
        // Returning false lets the default editor handling run as well.
        if (i == EditorInfo.IME_ACTION_DONE) {
            submitData();
        }

        return false;
    }

    @Override
    public void onItemClick(View v, int position) {
        // These checks drop a click that arrives while the adapter's data is missing or no longer
        // matches the tapped position.
        if (mAdapter.getDataProvider() == null) {
            return;
        }

        int size = mAdapter.getItemCount();

        if (size == 0) {
            Log.w(TAG, "The index is " + position + " but size is 0. Possibly the data invalidation issue.");
            return;
        }

        if (position < 0 || size <= position) {
            Log.w(TAG, "The index [" + position + "] is out of bounds [0.." + (size - 1) + "]. Possibly the data invalidation issue.");
            return;
        }

        final DataType entry = (DataType) mAdapter.getDataProvider().getItemAt(position);

        if (entry == null) {
            Log.w(TAG, "The item by pos [" + position + "] is null! Possibly the data invalidation issue.");
            return;
        }

        // Single choice submits the tapped entry at once; multi choice toggles its chip.
        if (isInSingleChoiceMode()) {
            processData(constructFakeList(entry));
        } else {
            if (getPresenter().contains(mChipsView.getChips(), entry)) {
                mChipsView.removeChipBy(entry, (o, chip) -> o.getUniqueIdentifier().equals(chip.getUniqueIdentifier()));
            } else if (mChipsView.getChips().size() == mMaximumNumberOfSelections) {
                mAdapter.selectByIndex(position);
                toastShort(R.string.tMaxGCParticipantsReached);
            } else {
                mChipsView.addChip(entry);
            }
        }
    }

    @Override
    @MainThread
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.picker_screen_menu_item_done: {
                submitData();
                return true;
            }

            default:
                return super.onMenuItemClick(item);
        }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        final IPresenterEventTypeEnum type = event.getType();

        if (type == AbstractPickerPresenter.PickerPresenterEvents.DATA_LOADING) {
            debug("onPresenterEvent(): Data loading");
            // The layout stays frozen during loading and is unfrozen on DATA_LOADED after the
            // adapter is notified.
            mRecyclerView.setLayoutFrozen(true);
            showProgressView();

            mIndexLettersView.setVisibility(View.GONE);
        } else if (type == AbstractPickerPresenter.PickerPresenterEvents.DATA_LOADED) {
            debug("onPresenterEvent(): Data loaded");
            mAdapter.notifyDataChanged();
            mRecyclerView.setLayoutFrozen(false);
            // The event data is the Boolean isEmpty that the advanced presenter passes with
            // DATA_LOADED.
            dismissProgressView((Boolean) event.getData());

            // schedule indexing only after data is full and ready
            mIndexLettersView.scheduleIndexing(getPresenter().getDataProvider());
        } else if (event.getType() == AbstractPickerPresenter.PickerPresenterEvents.DATA_PROCESSED) {
            // Cancels the 5-second timeout before closing the dialog, so no failure message
            // follows a delivered result.
            dispose(mDisposable);
            dismissProgressDialog();
            onDataProcessed(event.getData());
        }
    }

    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle outState) {
        // restoreState reads these keys back and prefers adapter state over
        // INITIALLY_SELECTED_IDS.
        outState.putBundle(ADAPTER_STATE, mAdapter.saveState());
        outState.putString(CHIPS_VIEW_TEXT_STATE, mChipsView.getText());

        super.onSaveState(outState);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedState) {
        super.onStart(savedState);

        // Subscribing before initialize lets the screen receive the loading events that initialize
        // may trigger.
        getPresenter().subscribe(this);
        getPresenter().initialize();
    }

    @Override
    @MainThread
    public void onStop(boolean isFinishing) {
        super.onStop(isFinishing);

        // While stopped, presenter events are not delivered, and the pending timeout and chip
        // loading are cancelled.
        getPresenter().unsubscribe();

        if (null != mDisposable) {
            mDisposable.dispose();
        }
        dispose(mLoadChipsBySelection);
    }

    @Override
    public void onTextChanged(CharSequence text) {
        // Filtering is skipped when the adapter has no advanced data provider.
        if (mAdapter.getAdvancedDataProvider() != null) {
            LogUtils.debug(this, "Filtering data by: " + text);
            mAdapter.getAdvancedDataProvider().filterData(text);
        } else {
            LogUtils.debug(this, "Not filtering data. Data provider is null.");
        }
    }

    protected void processData(List<Chip<DataType>> selection) {
        // The dialog is shown before background processing starts and is closed by DATA_PROCESSED
        // or by the timeout.
        showProgressDialog();
        getPresenter().processData(selection);
    }

    public void setBundle(@Nullable Bundle arguments) {
        // A null bundle becomes an empty one, so mBundle is never null after this call.
        mBundle = arguments == null ? new Bundle() : arguments;
    }

    protected void submitData() {
        // With no chips, a snackbar asks for a selection and nothing is processed.
        if (getPresenter().noSelections(mChipsView.getChips())) {
            Snackbar.make(getLayout(), R.string.tPleaseSelectAContact, Snackbar.LENGTH_SHORT).show();
            return;
        }

        processData(mChipsView.getChips());
    }

    @Override
    public void updateMenuItems(@NonNull Menu menu, @Nullable String pressedMenuItem) {
        super.updateMenuItems(menu, pressedMenuItem);

        // Single choice submits on tap, so the done item is removed here as well as in
        // setChoiceMode.
        if (isInSingleChoiceMode()) {
            menu.removeItem(R.id.picker_screen_menu_item_done);
        }
    }
}
