/*
 * An SMS recipient picker screen that lists contacts through SmsRecipientAdapter and hands the
 * presenter's result bundle back to its caller. When processing finishes and a result should be
 * published, it copies the contact ids and numbers into mBundle and publishes it, then dismisses
 * the hosting dialog if there is one. Pressing the editor action in the chips field can accept the
 * typed text directly as a recipient. It does this by building one chip from that text, skipping
 * the normal selection path.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uireusable.adapters.SmsRecipientAdapter;
import com.lanvino.common.uireusable.dataprovider.SmsRecipientsDataProvider;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen;
import com.seraphim.chips.Chip;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class SmsPickerScreen extends AbstractPickerScreen<SmsPickerPresenter, ContactDataItem> {
    /**
     * These are shared keys: the presenter writes its result under them, and this screen copies
     * them into the published bundle.
     */
    public static final String SELECTED_CONTACT_IDS = "contacts_ids";
    public static final String SELECTED_NUMBERS = "selected_numbers";
    public static final String ALREADY_PRESENT_PHONES = "already_present_phones";

    @NonNull
    @Override
    public Class<? extends SmsPickerPresenter> getPresenterClass() {
        return SmsPickerPresenter.class;
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing to the parent's setup.
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitle() {
        return getString(R.string.tSelectContact);
    }

    @Override
    protected void onDataProcessed(@Nullable Object data) {
        if(data != null && shouldPublishResult()){
            Bundle result = (Bundle) data;
            // When the presenter took the free-text branch, the data has no contact ids, so null
            // is stored under this key.
            mBundle.putStringArrayList(SELECTED_CONTACT_IDS, result.getStringArrayList(SELECTED_CONTACT_IDS));
            mBundle.putStringArrayList(SELECTED_NUMBERS, result.getStringArrayList(SELECTED_NUMBERS));
            // Publishing depends on shouldPublishResult, but the dialog below is dismissed either
            // way.
            publishResult(mBundle);
        }
        if(isInsideDialog()) {
            dismissScreenHolderDialog();
        }
    }

    @Override
    protected int getNoDataString() {
        return R.string.tContactsEmpty;
    }

    @Override
    protected AbstractMultiSelectRecyclerAdapter<ContactDataItem, ?> createAdapter() {
        return new SmsRecipientAdapter(mRecyclerView, getPresenter().getDataProvider());
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
        // If the typed text is acceptable as a recipient, the action is consumed here and the
        // parent never sees it.
        if (SmsRecipientsDataProvider.freeTextOkAsRecipient(mChipsView.getText())) {
            // The item is built without an id; the presenter's free-text branch recognises free
            // text by an empty id on the first item.
            ContactDataItem contactData = ContactDataItem.createBuilder()
                    .setFirstName(mChipsView.getText())
                    .setQueryData(mChipsView.getText())
                    .build();
            List<Chip<ContactDataItem>> chips = new ArrayList<>();
            chips.add(new Chip<>(null, contactData));
            // The single chip is handed to processData as the whole selection, so any recipients
            // already chosen are not included.
            processData(chips);
            return true;
        }
        // Text that is not an acceptable recipient falls back to the parent's handling of the
        // action.
        return super.onEditorAction(textView, actionID, keyEvent);
    }
}
