/*
 * Mutable value for the Do Not Disturb setting, passed between XsiParser.parseDoNotDisturb and the
 * matching XsiSerializer.serialize overload.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Do Not Disturb: calls are rejected while active; ringSplash plays a short ring when one is.
 */
public class DoNotDisturb implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * XsiParser sets this to true only when the active element's text is "true" in any letter
	 * case. A missing element or any other text gives false.
	 */
	private boolean active;
	private boolean ringSplash;

	public DoNotDisturb() {
	}

	public DoNotDisturb(boolean active, boolean ringSplash) {
		this.active = active;
		this.ringSplash = ringSplash;
	}

	@Override
	public DoNotDisturb clone() {
		// Both fields are primitives, so the new instance built here is a full copy.
		return new DoNotDisturb(active, ringSplash);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isRingSplash() {
		return ringSplash;
	}

	public void setRingSplash(boolean ringSplash) {
		this.ringSplash = ringSplash;
	}

	@Override
	public String toString() {
		return "DoNotDisturb [" + "active=" + active + ", "
				+ "ringSplash=" + ringSplash + "]";
	}
}
