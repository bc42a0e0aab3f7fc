package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.contacts.buddy.Buddies;
import com.lanvino.common.controller.contacts.buddy.Buddy;

/**
 * Chips of the buddy picker: a selected row's identifier is the buddy's key.
 */
public class BuddyPickerChipsProvider implements IChipsViewDataProvider<Buddy> {

    @NonNull
    private final Buddies mBuddies;

    public BuddyPickerChipsProvider(@NonNull Buddies buddies) {
        mBuddies = buddies;
    }

    @Nullable
    @Override
    public Buddy getItemById(@NonNull String id) {
        return mBuddies.getBuddyByNewKey(id);
    }
}
