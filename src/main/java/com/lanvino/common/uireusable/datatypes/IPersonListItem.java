package com.lanvino.common.uireusable.datatypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.presence.BuddyPresence;

/**
 * A person shown in a contact list row: names, picture and presence.
 */
public interface IPersonListItem extends IdentifiableDataItem {

	String getDisplayName();

	String getFirstName();

	String getLastName();

	/**
	 * @return where the person's picture is, or null without one
	 */
	@Nullable
	Uri getAvatarUri();

	/**
	 * @return the picture when it is already at hand, or null
	 */
	@Nullable
	Bitmap getPreloadedBitmap(Context context);

	/**
	 * @return the presence, or null for contacts without presence
	 */
	@Nullable
	BuddyPresence getPresence();
}
