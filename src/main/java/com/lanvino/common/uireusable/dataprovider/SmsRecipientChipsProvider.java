package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.util.t9.ContactDataItem;

/**
 * Chips of the SMS recipient picker: finds a selected number row by its identifier through a
 * provider of its own, so the picker's list filtering doesn't matter.
 */
public class SmsRecipientChipsProvider implements IChipsViewDataProvider<ContactDataItem> {

    @NonNull
    private final SmsRecipientsDataProvider mDataProvider;

    public SmsRecipientChipsProvider(@NonNull SmsRecipientsDataProvider dataProvider) {
        mDataProvider = dataProvider;
    }

    @Nullable
    @Override
    public ContactDataItem getItemById(@NonNull String id) {
        return mDataProvider.findByUniqueIdentifier(id);
    }
}
