package com.lanvino.voip.ui.main.contacts;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

/**
 * Told by {@link ContactEditAvatarHelper} when the user has picked (and, where a crop app ran,
 * cropped) a new contact picture.
 */
public interface IContactEditAvatarHelperObserver {

	/**
	 * @param photo the picture, already scaled down to the avatar size; null when it could not be read
	 */
	void onContactImageSelected(@Nullable Bitmap photo);
}
