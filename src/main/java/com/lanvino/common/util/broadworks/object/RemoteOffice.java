/*
 * Mutable value for the Remote Office setting, read and written as an Xsi document by XsiParser
 * and XsiSerializer.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Remote Office: calls ring remoteOfficeNumber instead of the user's devices.
 */
public class RemoteOffice implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private boolean active;
	/**
	 * A null number makes XsiSerializer leave out remoteOfficeNumber, so only active is sent.
	 */
	private String remoteOfficeNumber;

	public RemoteOffice() {
	}

	public RemoteOffice(boolean active, String remoteOfficeNumber) {
		this.active = active;
		this.remoteOfficeNumber = remoteOfficeNumber;
	}

	@Override
	public RemoteOffice clone() {
		// Returns a new instance with the same two values. No state is shared that a setter on
		// either object could change.
		return new RemoteOffice(active, remoteOfficeNumber);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getRemoteOfficeNumber() {
		return remoteOfficeNumber;
	}

	public void setRemoteOfficeNumber(String remoteOfficeNumber) {
		this.remoteOfficeNumber = remoteOfficeNumber;
	}

	@Override
	public String toString() {
		return "RemoteOffice [" + "active=" + active + ", "
				+ "remoteOfficeNumber=" + remoteOfficeNumber + "]";
	}
}
