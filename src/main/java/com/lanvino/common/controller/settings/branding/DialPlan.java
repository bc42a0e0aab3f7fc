package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.core.types.SettingTypeId;

/**
 * One dial plan rule of an account (DialPlans / CdDialPlans account settings): a number that
 * matches the "match" pattern has the "remove" part taken away and the "add" part put in front.
 * "test" holds a sample number shown while editing the rule, "name" its label.
 */
public class DialPlan {

	@SettingTypeId("STR")
	public String name = "";

	@SettingTypeId("STR")
	public String match = "";

	@SettingTypeId("STR")
	public String remove = "";

	@SettingTypeId("STR")
	public String add = "";

	@SettingTypeId("STR")
	public String test = "";

	public DialPlan() {
	}

	public DialPlan(String match, String remove, String add) {
		this.match = match;
		this.remove = remove;
		this.add = add;
	}

	@Override
	public String toString() {
		return "DialPlan{name=" + name + ", match=" + match + ", remove=" + remove + ", add=" + add + ", test=" + test + "}";
	}
}
