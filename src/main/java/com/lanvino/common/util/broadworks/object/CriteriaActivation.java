/*
 * Holds one criteria activation: a criteria name, an active flag and a URI. It is serializable and
 * can be copied through clone.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

public class CriteriaActivation implements Serializable {
	private static final long serialVersionUID = 456194142183554757L;
	
	private String criteriaName;
	private boolean active;
	private String uri;
	
	public CriteriaActivation() {
		super();
	}

	public CriteriaActivation(String criteriaName, boolean active, String uri) {
		super();
		this.criteriaName = criteriaName;
		this.active = active;
		this.uri = uri;
	}
	
	/**
	 * All fields are either immutable Strings or a primitive, so building a new instance gives a
	 * fully independent copy.
	 */
	@Override
	public CriteriaActivation clone() {
		return new CriteriaActivation(criteriaName, active, uri);
	}
	
	public String getCriteriaName() {
		return criteriaName;
	}

	public String getUri() {
		return uri;
	}

	public boolean isActive() {
		return active;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}

	public void setCriteriaName(String criteriaName) {
		this.criteriaName = criteriaName;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
	
	@Override
	public String toString() {
		return "CriteriaActivation [" +
				"criteriaName=" + criteriaName +
				", active=" + active + 
				", uri=" + uri +
				"]";
	}
	
}
