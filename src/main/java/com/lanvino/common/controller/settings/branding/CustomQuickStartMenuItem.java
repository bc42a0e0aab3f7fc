package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.core.types.SettingTypeId;

/**
 * A branded quick start (dialer) entry: the text shown, the number or code it dials, an optional
 * icon name, and whether the DTMF pad is shown while the call is active.
 */
public class CustomQuickStartMenuItem {

	@SettingTypeId("STR")
	public String displayText = "";

	@SettingTypeId("STR")
	public String code = "";

	@SettingTypeId("STR")
	public String icon = "";

	@SettingTypeId("BOOL")
	public boolean showDtmf = false;

	public CustomQuickStartMenuItem() {
	}

	@Override
	public String toString() {
		return "CustomQuickStartMenuItem{displayText=" + displayText + ", code=" + code + ", icon=" + icon + ", showDtmf=" + showDtmf + "}";
	}
}
