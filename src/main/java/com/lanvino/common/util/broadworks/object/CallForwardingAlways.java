/*
 * Holds one user's Call Forwarding Always setting as a mutable value;
 * XsiParser.parseCallForwardingAlways fills it from the server document of the same name, and
 * XsiSerializer turns it back into one.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Call Forwarding Always: every call goes to forwardToPhoneNumber; ringSplash plays a short ring when a call is forwarded.
 */
public class CallForwardingAlways implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private boolean active;
	/**
	 * When null, XsiSerializer writes no forwardToPhoneNumber element. When the server document
	 * lacks it, XsiParser stores null here.
	 */
	private String forwardToPhoneNumber;
	private boolean ringSplash;

	public CallForwardingAlways() {
	}

	public CallForwardingAlways(boolean active, String forwardToPhoneNumber, boolean ringSplash) {
		this.active = active;
		this.forwardToPhoneNumber = forwardToPhoneNumber;
		this.ringSplash = ringSplash;
	}

	@Override
	public CallForwardingAlways clone() {
		// Builds a new object through the full constructor rather than super.clone(). The String
		// field cannot change, so sharing it leaves the copy independent of later setter calls on
		// the original.
		return new CallForwardingAlways(active, forwardToPhoneNumber, ringSplash);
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

	public boolean isRingSplash() {
		return ringSplash;
	}

	public void setRingSplash(boolean ringSplash) {
		this.ringSplash = ringSplash;
	}

	@Override
	public String toString() {
		return "CallForwardingAlways [" + "active=" + active + ", "
				+ "forwardToPhoneNumber=" + forwardToPhoneNumber + ", "
				+ "ringSplash=" + ringSplash + "]";
	}
}
