/*
 * A read-only GUI element: it holds a name, type, parent, child list and setting object. The
 * constructor sets them once and there are no setters. The child list is kept as passed in, and
 * isGroup asks the type.
 */
package com.lanvino.common.controller.settings.gui;

import java.util.List;

public class CustomGuiElement implements IGuiElement {

	private String mName;
	private IGuiElement mParent;
	private List<IGuiElement> mChildren;
	private EGuiElementType mType;
	private Object mSetting;
	
	public CustomGuiElement(String name, EGuiElementType type, IGuiElement parent, List<IGuiElement> children, Object setting) {
		mName = name;
		mType = type;
		mParent = parent;
		mChildren = children;
		mSetting = setting;
	}

	@Override
	public List<IGuiElement> getChildren() {
		return mChildren;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public IGuiElement getParent() {
		return mParent;
	}

	@Override
	public Object getSetting() {
		return mSetting;
	}

	@Override
	public EGuiElementType getType() {
		return mType;
	}

	@Override
	public boolean isGroup() {
		// The answer comes from the type, so an element built with a null type throws
		// NullPointerException here.
		return mType.isGroup();
	}

}
