/*
 * Mutable value for the Call Forwarding Busy setting, read by XsiParser.parseCallForwardingBusy
 * and written by the matching XsiSerializer.serialize overload.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Call Forwarding Busy: calls arriving while busy go to forwardToPhoneNumber.
 */
public class CallForwardingBusy implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private boolean active;
	/**
	 * When null, XsiSerializer writes no forwardToPhoneNumber element. When the server document
	 * lacks it, XsiParser stores null here.
	 */
	private String forwardToPhoneNumber;

	public CallForwardingBusy() {
	}

	public CallForwardingBusy(boolean active, String forwardToPhoneNumber) {
		this.active = active;
		this.forwardToPhoneNumber = forwardToPhoneNumber;
	}

	@Override
	public CallForwardingBusy clone() {
		// Copies both fields into a new instance. Since String is immutable, later setter calls on
		// either object do not affect the other.
		return new CallForwardingBusy(active, forwardToPhoneNumber);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getForwardToPhoneNumber() {
		return forwardToPhoneNumber;
	}

	public void setForwardToPhoneNumber(String forwardToPhoneNumber) {
		this.forwardToPhoneNumber = forwardToPhoneNumber;
	}

	@Override
	public String toString() {
		return "CallForwardingBusy [" + "active=" + active + ", "
				+ "forwardToPhoneNumber=" + forwardToPhoneNumber + "]";
	}
}
