package com.lanvino.common.controller.settings.gui;

import java.util.List;

/**
 * One node of the settings screens: a preference, a category or a screen. A preference may be bound
 * to the setting (ESetting or EAccountSetting) it edits.
 */
public interface IGuiElement {

	List<IGuiElement> getChildren();

	String getName();

	IGuiElement getParent();

	/** The ESetting or EAccountSetting edited by this element, or null. */
	Object getSetting();

	EGuiElementType getType();

	boolean isGroup();
}
