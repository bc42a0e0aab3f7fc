package com.lanvino.common.customelements.internal.views;

/**
 * Told about the finger's moves on an ObservableListView.
 */
public interface ScrollCallback {
	void onFingerDown();

	void onFingerUp();

	/**
	 * @param delta pixels the finger moved since the last move event, positive upwards
	 */
	void onScrollChanged(int delta);

	void onCancel();
}
