package com.lanvino.common.customelements.internal.views.indexer;

/**
 * Told while a finger moves over an IndexLettersView.
 */
public interface DragListener {
	/**
	 * @param relativePosition where the finger is, from 0 (top of the letters) to 1 (bottom)
	 */
	void onFingerDrag(float relativePosition);
}
