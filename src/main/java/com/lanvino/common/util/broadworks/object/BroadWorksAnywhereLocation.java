/*
 * Holds a single BroadWorks Anywhere location: its phone number, description, alternate outbound
 * number, four call-handling flags and an optional criteria activation. It is a mutable
 * Serializable bean whose clone gives a copy that shares no mutable parts with the source.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

public class BroadWorksAnywhereLocation implements Serializable {
	private static final long serialVersionUID = -5382840530595163568L;
	
	private String phoneNumber;
	private String description;
	private boolean active;
	private String outboundAlternateNumber;
	private boolean broadworksCallControl;
	private boolean useDiversionInhibitor;
	private boolean answerConfirmationRequired;
	private CriteriaActivation criteriaActivation;

	public BroadWorksAnywhereLocation() {
		super();
	}

	/**
	 * Arguments are positional, and four of them are booleans next to each other. A swap between
	 * active, broadworksCallControl, useDiversionInhibitor and answerConfirmationRequired would
	 * compile and go unnoticed, so callers must follow this exact order.
	 */
	public BroadWorksAnywhereLocation(String phoneNumber, String description,
			boolean active, String outboundAlternateNumber,
			boolean broadworksCallControl, boolean useDiversionInhibitor,
			boolean answerConfirmationRequired,
			CriteriaActivation criteriaActivation) {
		super();
		this.phoneNumber = phoneNumber;
		this.description = description;
		this.active = active;
		this.outboundAlternateNumber = outboundAlternateNumber;
		this.broadworksCallControl = broadworksCallControl;
		this.useDiversionInhibitor = useDiversionInhibitor;
		this.answerConfirmationRequired = answerConfirmationRequired;
		this.criteriaActivation = criteriaActivation;
	}
	
	/**
	 * The strings are immutable and can be shared. Only the criteria activation is mutable, so it
	 * is cloned, and a null value stays null. A new mutable field added to this class needs a copy
	 * here too.
	 */
	@Override
	public BroadWorksAnywhereLocation clone() {
		return new BroadWorksAnywhereLocation(
				phoneNumber, 
				description, 
				active, 
				outboundAlternateNumber, 
				broadworksCallControl, 
				useDiversionInhibitor, 
				answerConfirmationRequired, 
				criteriaActivation!=null ? criteriaActivation.clone() : null);
	}
	
	/**
	 * Returns the live object and not a copy, so a change made through it alters this location.
	 */
	public CriteriaActivation getCriteriaActivation() {
		return criteriaActivation;
	}

	public String getDescription() {
		return description;
	}

	public String getOutboundAlternateNumber() {
		return outboundAlternateNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isAnswerConfirmationRequired() {
		return answerConfirmationRequired;
	}

	public boolean isBroadworksCallControl() {
		return broadworksCallControl;
	}

	public boolean isUseDiversionInhibitor() {
		return useDiversionInhibitor;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}

	public void setAnswerConfirmationRequired(boolean answerConfirmationRequired) {
		this.answerConfirmationRequired = answerConfirmationRequired;
	}

	public void setBroadworksCallControl(boolean broadworksCallControl) {
		this.broadworksCallControl = broadworksCallControl;
	}
	
	public void setCriteriaActivation(CriteriaActivation criteriaActivation) {
		this.criteriaActivation = criteriaActivation;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public void setOutboundAlternateNumber(String outboundAlternateNumber) {
		this.outboundAlternateNumber = outboundAlternateNumber;
	}
	
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setUseDiversionInhibitor(boolean useDiversionInhibitor) {
		this.useDiversionInhibitor = useDiversionInhibitor;
	}
	
	/**
	 * Nested criteria print through their own toString.
	 */
	@Override
	public String toString() {
		return "BroadWorksAnywhereLocation [" +
				"phoneNumber=" + phoneNumber + 
				", description=" + description +
				", active=" + active +
				", outboundAlternateNumber=" + outboundAlternateNumber +
				", broadworksCallControl=" + broadworksCallControl +
				", useDiversionInhibitor=" + useDiversionInhibitor +
				", answerConfirmationRequired=" + answerConfirmationRequired +
				", criteriaActivation=" + criteriaActivation +
				"]";
	}
}
