/*
 * One extra location in a simultaneous ring list. XsiParser builds each one from a simRingLocation
 * element, and XsiSerializer writes each one back inside simRingLocations.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Object : Sim Ring Personal : Sim Ring Location (one number rung together with the user's own).
 */
public class SimRingLocation implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * When null, no address element is written on serialization. When parsed, this holds the
	 * trimmed text of the address element, or null if that element is missing.
	 */
	private String address;
	/**
	 * Defaults to false. XsiParser also gives false when the element is missing or its text is
	 * anything but "true".
	 */
	private boolean answerConfirmationRequired;

	public SimRingLocation() {
	}

	public SimRingLocation(String address, boolean answerConfirmationRequired) {
		this.address = address;
		this.answerConfirmationRequired = answerConfirmationRequired;
	}

	@Override
	public SimRingLocation clone() {
		return new SimRingLocation(address, answerConfirmationRequired);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isAnswerConfirmationRequired() {
		return answerConfirmationRequired;
	}

	public void setAnswerConfirmationRequired(boolean answerConfirmationRequired) {
		this.answerConfirmationRequired = answerConfirmationRequired;
	}

	@Override
	public String toString() {
		return "SimRingLocation [" + "address=" + address + ", "
				+ "answerConfirmationRequired=" + answerConfirmationRequired + "]";
	}
}
