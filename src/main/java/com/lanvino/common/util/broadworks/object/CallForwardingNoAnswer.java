/*
 * Mutable value for the Call Forwarding No Answer setting; XsiParser fills it from the server
 * document and XsiSerializer turns it back into one.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Call Forwarding No Answer: calls not answered after numberOfRings go to forwardToPhoneNumber.
 */
public class CallForwardingNoAnswer implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private boolean active;
	private String forwardToPhoneNumber;
	/**
	 * Kept as the element's raw trimmed text, not a number, so nothing here checks its range.
	 * XsiSerializer omits the element when this is null or empty; for example, "" sends only
	 * active and forwardToPhoneNumber.
	 */
	private String numberOfRings;

	public CallForwardingNoAnswer() {
	}

	public CallForwardingNoAnswer(boolean active, String forwardToPhoneNumber, String numberOfRings) {
		this.active = active;
		this.forwardToPhoneNumber = forwardToPhoneNumber;
		this.numberOfRings = numberOfRings;
	}

	@Override
	public CallForwardingNoAnswer clone() {
		// Rebuilds the object from its three fields. These are a boolean and two Strings, so the
		// copy shares no state that a setter could change.
		return new CallForwardingNoAnswer(active, forwardToPhoneNumber, numberOfRings);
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

	public String getNumberOfRings() {
		return numberOfRings;
	}

	public void setNumberOfRings(String numberOfRings) {
		this.numberOfRings = numberOfRings;
	}

	@Override
	public String toString() {
		return "CallForwardingNoAnswer [" + "active=" + active + ", "
				+ "forwardToPhoneNumber=" + forwardToPhoneNumber + ", "
				+ "numberOfRings=" + numberOfRings + "]";
	}
}
