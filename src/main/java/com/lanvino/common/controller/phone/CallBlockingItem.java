package com.lanvino.common.controller.phone;

import com.lanvino.common.controller.settings.core.types.SettingTypeId;

/**
 * One entry of the call blocking list (ESetting.CallBlockingList): a number whose incoming calls
 * are refused. Provisionable entries come from provisioning and can't be removed by the user.
 * Stored as an annotated-class setting, so the fields are public and a no-argument constructor
 * exists.
 */
public class CallBlockingItem {

	@SettingTypeId("STR")
	public String number = "";

	@SettingTypeId("BOOL")
	public boolean provisionable = false;

	public CallBlockingItem() {
	}

	public CallBlockingItem(String number, boolean provisionable) {
		this.number = number == null ? "" : number;
		this.provisionable = provisionable;
	}

	public String getNumber() {
		return number;
	}

	public boolean getProvisionable() {
		return provisionable;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CallBlockingItem)) return false;
		CallBlockingItem other = (CallBlockingItem) o;
		return provisionable == other.provisionable
				&& (number == null ? other.number == null : number.equals(other.number));
	}

	@Override
	public int hashCode() {
		return (number == null ? 0 : number.hashCode()) * 31 + (provisionable ? 1 : 0);
	}

	@Override
	public String toString() {
		return "CallBlockingItem{number=" + number + ", provisionable=" + provisionable + '}';
	}
}
