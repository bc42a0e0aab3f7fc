/*
 * Base picker presenter that declares the event types picker screens react to, tests chip
 * membership by unique identifier, and turns a chip selection into a result in the background.
 * processData collects each chip's entry on an AsyncTask worker thread and passes the list to the
 * subclass's processDataInBackground. It then fires DATA_PROCESSED with the result on the main
 * thread.
 */
package com.lanvino.voip.ui.shared.pickers.generic;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.IChipsViewDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;
import com.seraphim.chips.Chip;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPickerPresenter<DataType extends IdentifiableChipEntry> extends AbstractPresenter {

    public enum PickerPresenterEvents implements IPresenterEventTypeEnum {
        DATA_LOADING,
        DATA_LOADED,
        DATA_PROCESSED,
        SHOW_INFO;
    }

    /**
     * Compares unique identifiers rather than object identity, so a different instance with the
     * same identifier counts as contained. The scan is linear in the number of chips.
     */
    public boolean contains(@NonNull List<Chip<DataType>> chipsToSearchIn, @NonNull DataType dataTypeToLookFor) {
        for (Chip<DataType> chip : chipsToSearchIn) {
            if (chip.getEntry().getUniqueIdentifier().equals(dataTypeToLookFor.getUniqueIdentifier())) {
                return true;
            }
        }

        return false;
    }

    public abstract IChipsViewDataProvider<DataType> getChipsDataProvider();

    @NonNull
    protected abstract ISimpleDataProvider<DataType> getDataProvider();

    public void initialize() {
    }

    /**
     * Accepts a list of any element type, so the screen can pass its chip list directly.
     */
    boolean noSelections(@NonNull List<?> selection) {
        return selection.isEmpty();
    }

    /**
     * The chips list is read on the worker thread after this method returns, not during the call.
     */
    void processData(@NonNull final List<Chip<DataType>> chips) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                List<DataType> selection = new ArrayList<>();

                for (int i = 0, size = chips.size(); i < size; i++) {
                    selection.add(chips.get(i).getEntry());
                }

                return processDataInBackground(selection);
            }

            @Override
            protected void onPostExecute(Object data) {
                super.onPostExecute(data);

                // Whatever processDataInBackground returned, including null, becomes the event's
                // data.
                firePresenterEvent(PickerPresenterEvents.DATA_PROCESSED, data);
            }
        }.execute();
    }

    protected abstract Object processDataInBackground(@NonNull List<DataType> selection);


}
