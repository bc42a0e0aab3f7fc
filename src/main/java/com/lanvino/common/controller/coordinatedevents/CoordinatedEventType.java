package com.lanvino.common.controller.coordinatedevents;

/**
 * The kinds of event a controller can send to whichever coordinator screen is listening.
 */
public enum CoordinatedEventType {
	/** Show a toast; the bundle carries the text. */
	SHOW_TOAST_EVENT,
	/** The branding changed at run time; the screens are rebuilt. */
	COORDINATED_RUNTIME_BRANDING,
	/** Do-not-disturb needs the notification policy permission. */
	DND_PRIORITY_PERMISSION_REQUIRED,
	/** A Genband server request needs a dialog. */
	GENBAND_REQUEST_DIALOG,
	/** The Genband server asks for the mobile directory number. */
	GENBAND_REQUEST_MOBILE_DN,
	/** The subscription (licence) state changed. */
	COORDINATED_SUBSCRIPTION_STATE_CHANGED,
	/** A collaboration conference needs its PIN. */
	COLLAB_PIN_REQUIRED
}
