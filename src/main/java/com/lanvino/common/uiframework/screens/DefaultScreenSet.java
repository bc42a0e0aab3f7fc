package com.lanvino.common.uiframework.screens;

/**
 * The screen set of screens that belong to no particular set.
 */
public enum DefaultScreenSet implements IScreenSetEnum {
	NONE
}
