package com.lanvino.common.uireusable.datatypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A member of a community (a buddy) shown with the icon of its presence.
 */
public interface ICommunityIcon {
	@Nullable
	Drawable getPresenceIcon(@NonNull Context context);
}
