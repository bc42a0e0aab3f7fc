/*
 * Holds one BroadWorks Anywhere configuration: the flag for alerting all locations on
 * click-to-dial calls, plus a Locations container that it serializes and copies.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

public class BroadWorksAnywhere implements Serializable {
	private static final long serialVersionUID = 2606558184147712449L;
	private boolean alertAllLocationsForClickToDialCalls;
	private Locations locations;
	
	public BroadWorksAnywhere() {
		super();
	}
	
	public BroadWorksAnywhere(boolean alertAllLocationsForClickToDialCalls, Locations locations) {
		super();
		this.alertAllLocationsForClickToDialCalls = alertAllLocationsForClickToDialCalls;
		this.locations = locations;
	}
	
	/**
	 * Copies the locations through their own clone, so a change to the copy's locations does not
	 * reach this instance. A null locations value stays null.
	 */
	@Override
	public BroadWorksAnywhere clone() {
		return new BroadWorksAnywhere(alertAllLocationsForClickToDialCalls, locations!=null ? locations.clone() : null);
	}
	
	public Locations getLocations() {
		return locations;
	}
	
	public boolean isAlertAllLocationsForClickToDialCalls() {
		return alertAllLocationsForClickToDialCalls;
	}

	public void setAlertAllLocationsForClickToDialCalls(
			boolean alertAllLocationsForClickToDialCalls) {
		this.alertAllLocationsForClickToDialCalls = alertAllLocationsForClickToDialCalls;
	}
	
	public void setLocations(Locations locations) {
		this.locations = locations;
	}

	@Override
	public String toString() {
		return "BroadWorksAnywhere [" +
				"alertAllLocationsForClickToDialCalls=" + alertAllLocationsForClickToDialCalls +
				", locations=" + locations +
				"]";
	}
}
