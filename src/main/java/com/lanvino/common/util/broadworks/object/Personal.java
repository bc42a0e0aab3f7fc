/*
 * Holds one page of Entry records with paging counters for the page's start, its requested size
 * and the total available. The counters are plain fields, never derived from or checked against
 * the list, so getEntryCount can differ from getNumberOfRecords. Entry access delegates to the
 * backing List, and clone builds a new list of cloned entries.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Object : Personal
 */
public class Personal implements Serializable {
	private static final long serialVersionUID = -2682325359244237149L;

	/**
	 * The four-argument constructor stores the caller's list without copying, so changes show
	 * through both references. A null list makes the entry methods other than clone and toString
	 * throw NullPointerException.
	 */
	private List<Entry> entryList;

	private int startIndex;

	private int numberOfRecords;

	private int totalAvailableRecords;

	public Personal() {
		entryList = new ArrayList();
	}

	public Personal(int startIndex, int numberOfRecords, int totalAvailableRecords, List<Entry> entryList) {
		this.startIndex = startIndex;
		this.numberOfRecords = numberOfRecords;
		this.totalAvailableRecords = totalAvailableRecords;
		this.entryList = entryList;
	}

	/**
	 * The index may equal the size to append; outside 0..size, List.add throws. Returns this for
	 * chaining.
	 */
	public Personal addEntry(int index, Entry value) throws IndexOutOfBoundsException {
		entryList.add(index, value);
		return this;
	}

	public Personal addEntry(Entry value) throws IndexOutOfBoundsException {
		entryList.add(value);
		return this;
	}

	public Personal clone() {
		List<Entry> newEntryList = null;
		if (entryList != null) {
			newEntryList = new ArrayList();
			for (Entry value : entryList) {
				newEntryList.add(value.clone());
			}
		}
		return new Personal(startIndex, numberOfRecords, totalAvailableRecords, newEntryList);
	}

	public Enumeration<Entry> enumerateEntry() {
		return Collections.enumeration(entryList);
	}

	public Entry getEntry(int index) throws IndexOutOfBoundsException {
		// With three entries, index 3 fails with range [0..2]; an empty list reports [0..-1].
		if ((index < 0) || (index >= entryList.size())) {
			throw new IndexOutOfBoundsException(
					"getEntry: Index value '" + index + "' not in range [0.." + (entryList.size() - 1) + "]");
		}
		return entryList.get(index);
	}

	public Entry[] getEntry() {
		// The zero-length array makes toArray allocate a fresh array, so edits to it leave the
		// list alone.
		Entry[] array = new Entry[0];
		return entryList.toArray(array);
	}

	public int getEntryCount() {
		return entryList.size();
	}

	public int getNumberOfRecords() {
		return numberOfRecords;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getTotalAvailableRecords() {
		return totalAvailableRecords;
	}

	public Iterator<Entry> iterateEntry() {
		return entryList.iterator();
	}

	public void removeAllEntry() {
		entryList.clear();
	}

	public boolean removeEntry(Entry value) {
		return entryList.remove(value);
	}

	public Entry removeEntryAt(int index) {
		// There is no range check of its own here; List.remove throws its own
		// IndexOutOfBoundsException for a bad index.
		return entryList.remove(index);
	}

	public void setEntry(int index, Entry value) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= entryList.size())) {
			throw new IndexOutOfBoundsException(
					"setEntry: Index value '" + index + "' not in range [0.." + (entryList.size() - 1) + "]");
		}
		entryList.set(index, value);
	}

	public void setEntry(Entry[] array) {
		// The list is cleared before the array is read, so a null array empties it and then throws
		// NullPointerException.
		entryList.clear();
		for (int i = 0; i < array.length; i++) {
			entryList.add(array[i]);
		}
	}

	public void setNumberOfRecords(int value) {
		numberOfRecords = value;
	}

	public void setStartIndex(int value) {
		startIndex = value;
	}

	public void setTotalAvailableRecords(int value) {
		totalAvailableRecords = value;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("Personal [startIndex=");
		sb.append(startIndex);
		sb.append(", numberOfRecords=");
		sb.append(numberOfRecords);
		sb.append(", totalAvailableRecords=");
		sb.append(totalAvailableRecords);
		sb.append(", entryList=");
		sb.append(entryList);
		sb.append("]");

		return sb.toString();
	}
}
