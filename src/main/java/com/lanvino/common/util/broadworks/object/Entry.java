/*
 * One name and number pair of a personal phone list; XsiParser.parsePersonal creates one for each
 * entry element.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Object : Personal phone list : Entry (a name and its number).
 */
public class Entry implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String number;

	public Entry() {
	}

	public Entry(String name, String number) {
		this.name = name;
		this.number = number;
	}

	@Override
	public Entry clone() {
		// Copies both Strings by reference. This gives an independent copy because a String cannot
		// change.
		return new Entry(name, number);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public String toString() {
		return "Entry [name=" + name + ", number=" + number + "]";
	}
}
