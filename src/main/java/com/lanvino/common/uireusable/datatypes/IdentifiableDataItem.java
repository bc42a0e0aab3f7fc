package com.lanvino.common.uireusable.datatypes;

import android.support.annotation.NonNull;

/**
 * A list item with an identifier that stays the same while the item's content changes (used to
 * keep selections across list updates).
 */
public interface IdentifiableDataItem {
	@NonNull
	String getUniqueIdentifier();
}
