package com.lanvino.common.uireusable.datatypes;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;
import com.seraphim.chips.ChipEntry;

/**
 * An item a picker shows as a chip (a selected recipient): its name and picture, and an identifier
 * matching the picker's list rows, and its letter in the picker's index.
 */
public interface IdentifiableChipEntry extends IdentifiableDataItem, ChipEntry, IndexedItem {

	@Override
	String getDisplayName();

	@Nullable
	Uri getAvatarUri();
}
