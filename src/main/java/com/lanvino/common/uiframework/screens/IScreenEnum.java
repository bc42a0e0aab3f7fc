package com.lanvino.common.uiframework.screens;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * Descriptor of a screen: implemented by the screen-list enums (ELoginScreenList,
 * EWizardScreenList, ...). ScreenManager instantiates {@link #getScreenClass()} and names the
 * screen after {@link #name()}. Serializable, since descriptors travel in bundles (screen for
 * result, screen-holder dialogs).
 */
public interface IScreenEnum extends Serializable {

	/**
	 * @return the constant's name; enums provide it.
	 */
	@NonNull
	String name();

	/**
	 * @return the screen this one goes "up" to, or null for a top-level screen.
	 */
	@Nullable
	IScreenEnum getParent();

	/**
	 * @return the class ScreenManager instantiates for this descriptor; null for pseudo entries.
	 */
	@Nullable
	Class<? extends AbstractScreen> getScreenClass();

	/**
	 * @return the set (tab) this screen belongs to.
	 */
	@NonNull
	IScreenSetEnum getScreenSet();
}
