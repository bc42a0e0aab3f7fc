/*
 * Groups an active flag, an incomingCalls string and a SimRingLocations holder, all set directly
 * with no validation.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Object : Sim Ring Personal
 */
public class SimultaneousRingPersonal implements Serializable {
	private static final long serialVersionUID = 6789012737663008338L;
	private boolean active;
	private String incomingCalls;
	private SimRingLocations simRingLocations;

	/**
	 * Leaves active false and both references null; toString then prints null for them.
	 */
	public SimultaneousRingPersonal() {
	}

	public SimultaneousRingPersonal(boolean active, String incomingCalls, SimRingLocations simRingLocations) {
		this.active = active;
		this.incomingCalls = incomingCalls;
		this.simRingLocations = simRingLocations;
	}

	public SimultaneousRingPersonal clone() {
		// The string is shared, which is harmless since strings are immutable. The locations are
		// cloned into a new list, so adding or removing entries in the copy does not reach this
		// instance; a null holder stays null.
		return new SimultaneousRingPersonal(active, incomingCalls,
				simRingLocations != null ? simRingLocations.clone() : null);
	}

	public String getIncomingCalls() {
		return incomingCalls;
	}

	public SimRingLocations getSimRingLocations() {
		return simRingLocations;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setIncomingCalls(String incomingCalls) {
		this.incomingCalls = incomingCalls;
	}

	public void setSimRingLocations(SimRingLocations simRingLocations) {
		// Stores the reference as given, so later changes to that holder show here.
		this.simRingLocations = simRingLocations;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("SimultaneousRingPersonal [active=");
		sb.append(active);
		sb.append(", incomingCalls=");
		sb.append(incomingCalls);
		sb.append(", simRingLocations=");
		sb.append(simRingLocations);
		sb.append("]");

		return sb.toString();
	}
}
