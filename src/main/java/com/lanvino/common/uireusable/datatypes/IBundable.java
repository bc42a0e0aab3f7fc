package com.lanvino.common.uireusable.datatypes;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Something that can be handed to a screen as a Bundle.
 */
public interface IBundable {
	@NonNull
	Bundle toBundle();
}
