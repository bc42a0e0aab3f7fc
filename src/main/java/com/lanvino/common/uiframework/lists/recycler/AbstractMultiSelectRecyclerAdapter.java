package com.lanvino.common.uiframework.lists.recycler;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.DrawableUtilsKt;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.Optional;
import com.lanvino.common.util.kotlin.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter can handle multiple selections, and it can provide functionality for restoring selections from
 * an out instance state, and using stored selection and providing it to the outer instance state.
 * It can handle empty selection state in all selection modes. In single selection mode the state of selectionMode must
 * be either {@link SelectionMode#None None} or  {@link SelectionMode#Single Single}. Also when single selection
 * mode is active, only one single item can be selected in the adapter.
 * To use selection, the user must call at least the {@link #setSelectionMode(SelectionMode) setSelectionMode}.
 */
public abstract class AbstractMultiSelectRecyclerAdapter<DataType extends IdentifiableDataItem, VH extends AbstractRecyclerAdapter.AbstractViewHolder>
        extends AbstractRecyclerAdapter<DataType, VH> {

    private static final String MAXIMUM_NUMBER_OF_SELECTIONS = "adapter_max_number";
    /*
     * Bundle keys for instance state handling.
     */
    private static final String SELECTED_STATE_INDEXES = "adapter_selected_state_indexes";
    private static final String SELECTED_STATE_IDS = "adapter_selected_state_ids";
    private static final String SELECTION_MODE = "adapter_selection_mode_";
    /**
     * maximumReached only applies a positive maximum, so -1 never blocks a selection.
     */
    private static final int UNLIMITED_NUMBER_OF_SELECTIONS = -1;
    private static final String TAG = "AbstractMultiSelectRecyclerAdapter";
    /**
     * Each entry holds the item identifier plus a cached index. The identifier is what counts; the
     * index is missing for ids not currently in the data. Duplicates are not prevented by
     * setSelectedIds.
     */
    private List<RecyclerSelectedItem> mSelectedIds = new ArrayList<>();
    /**
     * Defaults to no values in adapter.
     */
    private SelectionMode mSelectionMode = SelectionMode.None;
    /**
     * By default maximum number of selections is unlimited.
     */
    private int mSelectionsMaximum = -1;
    private String mMaximumReachedMessage;
    private int mBrandColor;

    /**
     * Select modes that allow multiple or only single selection. It is also possible to disable selections.
     */
    public enum SelectionMode {
        None,
        Single,
        Multi;
    }

    /**
     * Create checkmark for the recycler.
     *
     * @return checkmark drawable to whoever needs it
     */
    protected Drawable createCheckMark() {
        // The tint is read from settings on every call, so it follows setting changes.
        int tintColor = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorBrandTint));
        return DrawableUtilsKt.tintWithColorProper(AppCompatResources.getDrawable(BriaGraph.application, R.drawable.ic_checkmark), tintColor);
    }

    /**
     * With notify, only rows whose index is known are refreshed. Without it, the whole list is
     * refreshed through notifyDataChanged(), which also recomputes indices.
     */
    private void deselectAll(boolean notify) {
        if (notify) {
            // A copy is needed because the list is cleared before the rows are refreshed, so each
            // row redraws as unselected.
            List<RecyclerSelectedItem> itemsToNotify = ListUtils.copy(mSelectedIds);
            mSelectedIds.clear();
            for (int i = 0; i < itemsToNotify.size(); ++i) {
                Optional<Integer> possibleIndex = itemsToNotify.get(i).getIndex();
                if (possibleIndex.getHasValue()) {
                    notifyDataChanged(possibleIndex.getValue());
                }
            }
        } else {
            mSelectedIds.clear();
            notifyDataChanged();
        }
    }

    private void deselectAllUponExitingSelectableMode(SelectionMode newMode) {
        // Only entering None clears selections. Going from Multi to Single keeps them all, so
        // several can stay selected, which getSelectedIndex flags through CrashInDebug.
        if (newMode != mSelectionMode && newMode == SelectionMode.None) {
            deselectAll(false);
        }
    }

    /**
     * Linear scan by identifier; null items are skipped; -1 when no item matches.
     */
    private int getItemIndex(String uniqueIdentifier) {
        int itemAmount = getItemCount();
        for (int i = 0; i < itemAmount; ++i) {
            IdentifiableDataItem itemInQuestion = getDataProvider().getItemAt(i);
            if (itemInQuestion != null && itemInQuestion.getUniqueIdentifier().equals(uniqueIdentifier)) {
               return i;
            }
        }

        return -1;
    }

    private boolean maximumReached() {
        // Only a positive maximum applies, so -1 (unlimited) never matches. Returns true even when
        // no application is available to show the toast.
        if (mSelectionsMaximum > 0 && mSelectedIds.size() >= mSelectionsMaximum) {
            if (BriaGraph.application == null) {
                return true;
            }
            Toast.makeText(BriaGraph.application, mMaximumReachedMessage, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
    /**
     * Rebuilds every entry by looking its identifier up in the current data, so moved items get
     * their new index. Removed items keep their identifier with a missing index and show as
     * selected again if they return. Costs selected × item count lookups.
     */
    private void updateIndicesOfSelectedIds() {
        List<RecyclerSelectedItem> itemsToBeUpdated = ListUtils.copy(mSelectedIds);

        mSelectedIds.clear();
        for (int i = 0; i < itemsToBeUpdated.size(); i++) {
            String identifier = itemsToBeUpdated.get(i).getIdentifier();
            int newIndex = getItemIndex(identifier);
            if (newIndex != -1) {
                mSelectedIds.add(new RecyclerSelectedItem(identifier, Optional.strict(newIndex)));
            } else {
                mSelectedIds.add(new RecyclerSelectedItem(identifier, Optional.<Integer>missing()));
            }
        }
    }

    public AbstractMultiSelectRecyclerAdapter(int type) {
        // With a null provider, isSelected and selectByIndex return early until one is set.
        this(null, type);
    }

    public AbstractMultiSelectRecyclerAdapter(ISimpleDataProvider<DataType> dataProvider, int... viewHolderTypes) {
        super(dataProvider, viewHolderTypes);
        // Read once here; BriaGraph.application must already be set, since getString is called on
        // it in the next step.
        mBrandColor = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorBrandDefault));
        mMaximumReachedMessage = BriaGraph.application.getString(R.string.tMaxGCParticipantsReached);
    }

    /**
     * Clear all selections in the adapter.
     */
    public void clearSelections() {
        deselectAll(false);
    }

    /**
     * Find out where in the drawing code the brand color should be used. It should only be used in relation in selections.
     *
     * @return color setup for the Brand color configurations
     */
    protected int getBrandColor() {
        return mBrandColor;
    }

    /**
     * Get list of selected ids of the items in the adapter. In
     * selection mode {@link SelectionMode#Single Single} there can be only one value in this
     * list. The list of ids can be used for checking the currently selected ids when trying populate
     * specific ids as the selection range.
     *
     * @return list of the currently selected ids.
     * @see #restoreState(Bundle) saveState
     */
    public List<String> getSelectedIds() {
        // Identifiers in selection order, including ids that have no item in the current data.
        return ListUtils.map(mSelectedIds, RecyclerSelectedItem::getIdentifier);
    }

    /**
     * In {@link SelectionMode#Single} this should be used to get the single item
     * in the selected items list. If there is no selected items in the adapter, the {@code -1} is
     * returned for representing unselected single selection. If it is tried to request selection when
     * {@link SelectionMode#Multi} is setup, the {@code -1} is alsor returned since this function
     * should not be used in that situation.
     *
     * @return -1 if there aren't any selected items. Otherwise index of the selected item.
     * @see #getSelectedIds()
     */
    @Override
    public int getSelectedIndex() {

        // Multi and None both report -1, even when items are selected.
        if (mSelectionMode != SelectionMode.Single || mSelectedIds.size() == 0) {
            return -1;
        }
        if (mSelectedIds.size() > 1) {
            CrashInDebug.with(TAG, "More than one item is selected in single select mode!");
        }
        Optional<Integer> selectedIndexOptional = mSelectedIds.get(0).getIndex();
        // -1 when the selected id has no item in the current data.
        if (!selectedIndexOptional.getHasValue()) {
            return -1;
        }
        return selectedIndexOptional.getValue();
    }

    /**
     * Get current selection mode setup for the adapter.
     *
     * @return the selection mode the adapter is in.
     */
    public SelectionMode getSelectionMode() {
        return mSelectionMode;
    }

    /**
     * When this returns true, the adapter is in selectable mode meaning that it will show checkmarks
     * when need arises and it will be possible to select the rows via {@link #selectByIndex(int) selectByIndex}.
     *
     * @return true if adapter is in {@link SelectionMode#Single Single} or
     * {@link SelectionMode#Multi Multi} selection mode.
     */
    public boolean isSelectable() {
        return mSelectionMode == SelectionMode.Multi || mSelectionMode == SelectionMode.Single;
    }

    /**
     * Check is the item in the position selected.
     *
     * @param position requested item position
     * @return true if the item in the selected state.
     */
    public boolean isSelected(int position) {
        if (getDataProvider() == null) {
            LogUtils.debug(this, "The data provider is null. Cannot read whether item is selected.");
            return false;
        }
        int maximumIndex = getItemCount();
        if (position < 0 || position >= maximumIndex) {
            LogUtils.debug(this, "The index [" + position + "] is out of bounds [0, " + (maximumIndex - 1) + "]. Cannot read whether item is selected.");
            return false;
        }

        // In None mode nothing reports as selected, even if entries exist, for example from
        // setSelectedIds.
        if (!isSelectable()) {
            return false;
        }

        RecyclerSelectedItem matchingSelectedItem = ListUtils.firstOrNull(mSelectedIds, selectedItem -> {
            Optional<Integer> sameIndex = selectedItem.getIndex();
            if (sameIndex.getHasValue() && sameIndex.getValue() == position) {
                return true;
            }
            return false;
        });
        if (matchingSelectedItem == null) {
            return false;
        }

        // The cached index is checked against the item's identifier, so an outdated index that now
        // points at another item does not count as selected.
        String sourceIdentifier = getDataProvider().getItemAt(position).getUniqueIdentifier();
        return TextUtils.equals(sourceIdentifier, matchingSelectedItem.getIdentifier());
    }

    @Override
    public void notifyDataChanged() {
        // Indices are refreshed before the base notification so redrawn rows see current
        // positions.
        updateIndicesOfSelectedIds();
        super.notifyDataChanged();
    }

    @Override
    public final void onItemClick(View v, int position) {
        // The click reaches the base handler only when selectByIndex returns true; it returns
        // false only when the maximum blocks a new selection.
        if (selectByIndex(position)) {
            super.onItemClick(v, position);
        }
    }

    /**
     * Use this to restore the selections of the recycler.
     *
     * @param from recycler saved instance bundle to use for restoring selections.
     */
    public void restoreState(@NonNull Bundle from) {
        mSelectionMode = (SelectionMode) from.getSerializable(SELECTION_MODE);
        // A missing or unreadable mode falls back to None.
        mSelectionMode = mSelectionMode == null ? SelectionMode.None : mSelectionMode;
        mSelectionsMaximum = from.getInt(MAXIMUM_NUMBER_OF_SELECTIONS, UNLIMITED_NUMBER_OF_SELECTIONS);
        ArrayList<Integer> indexes = from.getIntegerArrayList(SELECTED_STATE_INDEXES);
        ArrayList<String> ids = from.getStringArrayList(SELECTED_STATE_IDS);
        mSelectedIds.clear();
        int position = 0;
        // Entries are restored only when both lists exist and have equal length; otherwise the
        // selection starts empty. A negative saved index means the index was missing.
        if (indexes != null && ids != null && indexes.size() == ids.size()) {
            position = indexes.size();
        }
        for (int i = 0; i < position; ++i) {
            mSelectedIds.add(new RecyclerSelectedItem(ids.get(i), indexes.get(i) >= 0 ? Optional.strict(indexes.get(i)) : Optional.<Integer>missing()));
        }
        // Recomputes the restored indices against the current data and redraws.
        notifyDataChanged();
    }

    /**
     * To save the state of this selection adapter, you can use this method which
     * will create bundle for holding the information state. Note that only updating
     * this adapter with {@link #notifyDataChanged(int) notifyDataChanged} will ensure that the bundle
     * is always correct. In other words, at minimum, every time the {@code #onSaveInstanceState(Bundle)},
     * this should be used, and if other changes are done, make sure to call {@link #notifyDataChanged(int) notifyDataChanged}
     * to get the updated bundle.
     *
     * @return bundle representing the selected state of this adapter.
     */
    @NonNull
    public Bundle saveState() {
        Bundle toBeSaved = new Bundle();
        ArrayList<Integer> allIndexes = new ArrayList<>(mSelectedIds.size());
        ArrayList<String> allIds = new ArrayList<>(mSelectedIds.size());
        for (int i = 0; i < mSelectedIds.size(); ++i) {
            RecyclerSelectedItem currentItem = mSelectedIds.get(i);
            // -1 marks a missing index; restoreState maps any negative value back to missing.
            allIndexes.add(currentItem.getIndex().getHasValue() ? currentItem.getIndex().getValue() : -1);
            allIds.add(currentItem.getIdentifier());
        }
        toBeSaved.putIntegerArrayList(SELECTED_STATE_INDEXES, allIndexes);
        toBeSaved.putStringArrayList(SELECTED_STATE_IDS, allIds);
        toBeSaved.putSerializable(SELECTION_MODE, mSelectionMode);
        toBeSaved.putInt(MAXIMUM_NUMBER_OF_SELECTIONS, mSelectionsMaximum);

        return toBeSaved;
    }

    /**
     * Selects element from the item list, if it exists, with the specific identifier.
     *
     * Also it is possible for the checkmark drawing to toggle when
     * asking for existing units to be turned to selected or not selected state and thus one can
     * ensure that drawing of the checkmarks stays true.
     *
     * @param uniqueIdentifier id in question.
     */
    public void selectById(String uniqueIdentifier) {
        // An unknown id gives -1, which selectByIndex treats as out of bounds and returns without
        // changes.
        selectByIndex(getItemIndex(uniqueIdentifier));
    }

    /**
     * Select requested {@code position} item of the adapter. If the item is in
     * selectable mode and the index is valid, this will cause the item in list
     * in that position to start drawing the checkmark. However the ui update should
     * only be drawn if this returns true which tells the operation of selection was
     * successful. Also setting up correct {@link SelectionMode} is required
     * for this to do anything to the list.
     *
     * @param postion requested position for changing selection state
     * @return true if the item in parameter position was permitted to be selected or deselected
     * via user interaction. Returns false if the parameter could not be made to change state.
     */
    public boolean selectByIndex(int postion) {
        // Returns true in non-selectable modes as well, so onItemClick still forwards clicks
        // there.
        if (getDataProvider() == null || !isSelectable()) {
            LogUtils.debug(this, "The data provider is null. Cannot mark item as selected.");
            return true;
        }
        int maximumIndex = getItemCount();
        if (postion < 0 || postion >= maximumIndex) {
            LogUtils.debug(this, "The index [" + postion + "] is out of bounds [0, " + (maximumIndex - 1) + "]. Cannot mark item as selected.");
            return true;
        }

        String sourceIdentifier = getDataProvider().getItemAt(postion).getUniqueIdentifier();
        if (mSelectionMode == SelectionMode.Single) {
            // In Single mode, clicking the selected row keeps it selected rather than toggling it
            // off.
            if (isSelected(postion)) {
                return true;
                // nothing to do, the item is already selected.
            } else {
                deselectAll(true); // update the old selected item that it isn't selected anymore.
                // Now can drop out and add the selected item.
            }
            mSelectedIds.add(new RecyclerSelectedItem(sourceIdentifier, Optional.strict(postion)));
        } else { // it is multi select then
            if (isSelected(postion)) { // simply toggle on-off the selected state
                deselectByIndex(postion);
                return true;
            } else { // should try to select more
                // The maximum is checked only when adding, so deselecting always works.
                if (maximumReached()) {
                    return false;
                }
                mSelectedIds.add(new RecyclerSelectedItem(sourceIdentifier, Optional.strict(postion)));
            }
        }
        // Only the touched row is refreshed; the new entry already carries its index, so no index
        // rebuild is needed.
        notifyDataChanged(postion);
        return true;
    }

    /**
     * Setup maximum selections available for the adapter. Using {@code -1} or any value smaller or equal to zero
     * will cause the adapter to accept unlimited amount of selections. Default is always unlimited.
     *
     * @param numberOfSelectionsToBeEnabled new selection maximum number
     */
    public void setMaximumNumberOfSelections(int numberOfSelectionsToBeEnabled) {
        // Zero or negative values mean unlimited, stored as -1.
        mSelectionsMaximum = numberOfSelectionsToBeEnabled <= 0 ? -1 : numberOfSelectionsToBeEnabled;
    }

    /**
     * Use this for making a special entry of message when it is needed to know when the user tries to select
     * more than maximum allowed. The default message is localized to end users language.
     *
     * @param message string to be displayed when selecting too many items.
     */
    public void setMaximumReachedMessage(String message) {
        mMaximumReachedMessage = message;
    }

    /**
     * Set the selected ids to the list of selection state. This is useful for when the user needs to
     * restore the selections based on the ids of the item in the adapter. The ids doesn't need to be present
     * in the item list of adapter.
     *
     * @param basedOnIds keys of selectable items.
     */
    public void setSelectedIds(String[] basedOnIds) {
        // A null array is ignored. Ids are appended to the current selection without a duplicate
        // check and without an index. Nothing is redrawn until the next notifyDataChanged()
        // resolves the indices.
        if (basedOnIds == null) {
            return;
        }

        for (int i = 0; i < basedOnIds.length; ++i) {
            mSelectedIds.add(new RecyclerSelectedItem(basedOnIds[i], Optional.<Integer>missing()));
        }
    }

    /**
     * This is for the adapter to provide correct selection mode that is to be handled by the adapter.
     *
     * @param mode selections setup
     */
    public void setSelectionMode(SelectionMode mode) {
        // This must run before the mode is stored, because it compares against the old mode.
        deselectAllUponExitingSelectableMode(mode);
        mSelectionMode = mode;
    }

    /**
     * Deselect the requested data identifier.
     *
     * @param uniqueIdentifier unique string identifier for old data
     */
    public void deselectById(String uniqueIdentifier) {
        // Only the first matching entry is removed; the row is refreshed only when its index is
        // known.
        RecyclerSelectedItem theItem = ListUtils.firstOrNull(mSelectedIds, selectedItem -> TextUtils.equals(uniqueIdentifier, selectedItem.getIdentifier()));
        if (theItem == null) {
            return;
        }
        mSelectedIds.remove(theItem);
        // position may be available
        if (theItem.getIndex().getHasValue()) {
            notifyDataChanged(theItem.getIndex().getValue());
        }
    }

    /**
     * Deselect the item index in the mSelectedIds collection whose index is {@code index} number.
     *
     * @param index the original index to the selectable item in the adapter
     */
    public void deselectByIndex(int index) {
        // isSelected is false in None mode or out of range, so such calls remove nothing.
        if (!isSelected(index)) {
            // nothing to change;
            return;
        }
        RecyclerSelectedItem theItem = ListUtils.firstOrNull(mSelectedIds, selectedItem -> {
            if (selectedItem.getIndex().getHasValue() && selectedItem.getIndex().getValue() == index) {
                return true;
            }
            return false;
        });
        if (theItem == null) {
            return;
        }
        mSelectedIds.remove(theItem);
        notifyDataChanged(index);
    }

}
