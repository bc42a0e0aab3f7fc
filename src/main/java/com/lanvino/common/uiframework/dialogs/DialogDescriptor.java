package com.lanvino.common.uiframework.dialogs;

import android.app.Dialog;
import android.support.annotation.Nullable;

/**
 * A dialog a screen shows and keeps track of (AbstractScreen#mDialogs) so it can be hidden when
 * the screen stops, shown again when it starts and dismissed when it is destroyed.
 */
public class DialogDescriptor {

	@Nullable
	public Dialog dialog;

	/** Hidden by the screen's stop: isShowing() is then false, yet it is still to be dismissed. */
	public boolean hidden;

	public DialogDescriptor(@Nullable Dialog dialog) {
		this.dialog = dialog;
	}
}
