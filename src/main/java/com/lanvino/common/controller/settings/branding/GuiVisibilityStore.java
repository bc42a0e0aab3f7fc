package com.lanvino.common.controller.settings.branding;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * Branded visibility of the GUI elements: what the GuiVisibilities setting says, and Enabled for
 * every element it does not name.
 */
public class GuiVisibilityStore {

	private static final String TAG = "GuiVisibilityStore";

	private final ISettingsReader<ESetting> mSettings;

	public GuiVisibilityStore(@NonNull ISettingsReader<ESetting> settings) {
		mSettings = settings;
	}

	/** Every element Enabled: the default of the GuiVisibilities setting. */
	public static Map<EGuiElement, EGuiVisibility> getDefaultVisibilities() {
		Map<EGuiElement, EGuiVisibility> map = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
		for (EGuiElement element : EGuiElement.values())
			map.put(element, EGuiVisibility.Enabled);
		return map;
	}

	/** A complete map: one visibility for every element. */
	@NonNull
	public Map<EGuiElement, EGuiVisibility> getGuiVisibilities() {
		Map<EGuiElement, EGuiVisibility> result = getDefaultVisibilities();
		try {
			Map<EGuiElement, EGuiVisibility> stored = mSettings.getMap(ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class);
			if (stored != null)
				result.putAll(stored);
		} catch (RuntimeException e) {
			Log.e(TAG, "getGuiVisibilities - can not read GuiVisibilities: " + e);
		}
		return result;
	}

	@NonNull
	public EGuiVisibility getGuiVisibility(EGuiElement element) {
		if (element == null)
			return EGuiVisibility.Enabled;
		EGuiVisibility visibility = getGuiVisibilities().get(element);
		return visibility != null ? visibility : EGuiVisibility.Enabled;
	}

	@NonNull
	public EGuiVisibility getGuiVisibility(String elementName) {
		return getGuiVisibility(EGuiElement.getValue(elementName));
	}
}
