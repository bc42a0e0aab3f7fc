/*
 * Wraps an ordered list of SimRingLocation values with positional add, get, set and remove methods
 * that delegate to the backing List, plus enumeration and iteration over it. The list-taking
 * constructor keeps the caller's list without copying, so both see each change. Clone instead
 * builds a new list holding each element's clone, and keeps a null list null.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Object : Sim Ring Personal : Sim Ring Locations
 */
public class SimRingLocations implements Serializable {
	private static final long serialVersionUID = -2496067747805932851L;

	/**
	 * This is null only when null is passed to the list constructor; every method but clone and
	 * toString then throws NullPointerException.
	 */
	private List<SimRingLocation> simRinglocationList;

	public SimRingLocations() {
		simRinglocationList = new ArrayList<SimRingLocation>();
	}

	public SimRingLocations(List<SimRingLocation> simRinglocationList) {
		this.simRinglocationList = simRinglocationList;
	}

	/**
	 * Accepts an index from 0 to size, where size appends and later elements shift right. Returns
	 * this for chaining.
	 */
	public SimRingLocations addSimRingLocation(int index, SimRingLocation value) throws IndexOutOfBoundsException {
		simRinglocationList.add(index, value);
		return this;
	}

	public SimRingLocations addSimRingLocation(SimRingLocation value) throws IndexOutOfBoundsException {
		simRinglocationList.add(value);
		return this;
	}

	public SimRingLocations clone() {
		List<SimRingLocation> newSimRingLocationList = null;
		if (simRinglocationList != null) {
			newSimRingLocationList = new ArrayList<SimRingLocation>();
			for (SimRingLocation value : simRinglocationList) {
				newSimRingLocationList.add(value.clone());
			}
		}
		return new SimRingLocations(newSimRingLocationList);
	}

	public Enumeration<SimRingLocation> enumerateSimRingLocation() {
		return Collections.enumeration(simRinglocationList);
	}

	public SimRingLocation getSimRingLocation(int index) throws IndexOutOfBoundsException {
		// With two locations, index 2 or -1 fails and the message shows [0..1].
		if ((index < 0) || (index >= simRinglocationList.size())) {
			throw new IndexOutOfBoundsException("getSimRingLocation: Index value '" + index + "' not in range [0.."
					+ (simRinglocationList.size() - 1) + "]");
		}
		return simRinglocationList.get(index);
	}

	public SimRingLocation[] getSimRingLocation() {
		SimRingLocation[] array = new SimRingLocation[0];
		// Passing an empty array makes toArray return a newly sized array on each call.
		return simRinglocationList.toArray(array);
	}

	public int getSimRingLocationCount() {
		return simRinglocationList.size();
	}

	public Iterator<SimRingLocation> iterateSimRingLocation() {
		return simRinglocationList.iterator();
	}

	public void removeAllSimRingLocation() {
		simRinglocationList.clear();
	}

	public boolean removeSimRingLocation(SimRingLocation value) {
		// Uses equals and removes only the first match.
		return simRinglocationList.remove(value);
	}

	public SimRingLocation removeSimRingLocationAt(int index) {
		// Relies on List.remove for the range check, without the custom message.
		return simRinglocationList.remove(index);
	}

	public void setSimRingLocation(int index, SimRingLocation value) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= simRinglocationList.size())) {
			throw new IndexOutOfBoundsException("setSimRingLocation: Index value '" + index + "' not in range [0.."
					+ (simRinglocationList.size() - 1) + "]");
		}
		simRinglocationList.set(index, value);
	}

	public void setSimRingLocation(SimRingLocation[] array) {
		// The list is cleared first, so a null array leaves it empty before the
		// NullPointerException.
		simRinglocationList.clear();
		for (int i = 0; i < array.length; i++) {
			simRinglocationList.add(array[i]);
		}
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("SimRingLocations [simRinglocationList=");
		sb.append(simRinglocationList);
		sb.append("]");

		return sb.toString();
	}
}
