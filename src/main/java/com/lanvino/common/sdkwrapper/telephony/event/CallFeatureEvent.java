/*
 * Event object that carries an integer status code along with its source; the code stays zero
 * until it is set.
 */
package com.lanvino.common.sdkwrapper.telephony.event;

import java.util.EventObject;

public class CallFeatureEvent extends EventObject {

	int statusCode;

	public CallFeatureEvent(Object source) {
		super(source);
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int code) {
		statusCode = code;
	}

}
