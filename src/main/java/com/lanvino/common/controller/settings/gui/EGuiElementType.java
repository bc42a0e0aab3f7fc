package com.lanvino.common.controller.settings.gui;

/**
 * Kind of a settings GUI element. Screens and categories group other elements.
 */
public enum EGuiElementType {
	/** An element that is not bound to a stored setting (a button, a link, a dialog). */
	GenericElement(false),
	/** A preference bound to an application setting (ESetting). */
	GlobalSetting(false),
	/** A preference bound to an account setting (EAccountSetting). */
	AccountSetting(false),
	/** A category of preferences within a screen. */
	Category(true),
	/** A whole preference screen. */
	Screen(true);

	private final boolean mGroup;

	EGuiElementType(boolean group) {
		mGroup = group;
	}

	public boolean isGroup() {
		return mGroup;
	}
}
