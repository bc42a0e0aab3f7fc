package com.lanvino.common.customelements.internal.views.tabs;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * One tab of a {@link TabsLayout}. The view id of the tab is derived from its name
 * (Math.abs(name.hashCode())), so TabsLayout can find a tab by name or by view id.
 */
public class SimpleTab {
	public final int id;
	@NonNull
	public final String name;
	@Nullable
	public final String hint;
	public Drawable iconNormal;
	public Drawable iconActive;
	@Nullable
	public BadgeInfo badge;
	@Nullable
	private final Object mScreenTab;

	/**
	 * @param screenTab  the object this tab stands for (e.g. a tab enum), matched by identity
	 * @param iconNormal icon when not selected
	 * @param iconActive icon when selected
	 * @param name       unique name of the tab
	 * @param hint       content description
	 */
	public SimpleTab(@Nullable Object screenTab, Drawable iconNormal, Drawable iconActive,
					 @NonNull String name, @Nullable String hint) {
		mScreenTab = screenTab;
		this.iconNormal = iconNormal;
		this.iconActive = iconActive;
		this.name = name;
		this.hint = hint;
		this.id = Math.abs(name.hashCode());
	}

	@Nullable
	public Object getScreenTab() {
		return mScreenTab;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SimpleTab)) return false;
		return name.equals(((SimpleTab) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return "SimpleTab{" + name + "}";
	}
}
