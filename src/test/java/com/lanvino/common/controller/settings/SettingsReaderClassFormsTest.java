/*
 * Reads settings back through the typed accessors, each from a fresh Settings on storage cleared
 * of earlier singletons. A GUI element leads to its setting, an enum is read by class, and a list
 * is read with its element class after a destroy and rebuild.
 */
package com.lanvino.common.controller.settings;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lanvino.common.controller.settings.branding.EVideoQualityLevel;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SettingsReaderClassFormsTest {

	private Context mContext;

	@Before
	public void setUp() throws Exception {
		SettingsTestSupport.resetSingletons();
		mContext = RuntimeEnvironment.getApplication();
	}

	/** The prefix PhoneController.prefixCall puts before a number is the setting behind the GUI element. */
	@Test
	public void customPrefixElementEditsItsSetting() throws Exception {
		Settings settings = new Settings(mContext);
		// getSetting returns Object, so the test first asserts it is that very ESetting and only
		// then casts it to set a value.
		Object setting = EGuiElement.CustomPrefixCallingNumber.getSetting();
		assertSame(ESetting.CustomPrefixCallingNumber, setting);
		settings.set((ESetting) setting, "*67");
		assertEquals("*67", settings.getStr(ESetting.CustomPrefixCallingNumber));
	}

	@Test
	public void videoQualityLevelReadByClass() throws Exception {
		Settings settings = new Settings(mContext);
		settings.set(ESetting.VideoQualityWifi, EVideoQualityLevel.Low);
		// getEnum with the enum class gives the same constant that was set.
		EVideoQualityLevel level = settings.getEnum(ESetting.VideoQualityWifi, EVideoQualityLevel.class);
		assertSame(EVideoQualityLevel.Low, level);
	}

	/** getList(key, Class) types the elements, as QuickResponsePresenter iterates them as Strings. */
	@Test
	public void quickResponsesReadAsStringsAfterRebuild() throws Exception {
		Settings settings = new Settings(mContext);
		settings.set(ESetting.QuickResponses, Arrays.asList("On my way", "Call you later"));
		// destroy writes the list out, and clearing the singletons makes the next Settings read it
		// from storage.
		settings.destroy();
		SettingsTestSupport.resetSingletons();

		Settings reread = new Settings(mContext);
		StringBuilder joined = new StringBuilder();
		// Because the loop variable is a String, any element that was not a String would make the
		// loop throw a ClassCastException.
		for (String response : reread.getList(ESetting.QuickResponses, String.class))
			joined.append(response).append('|');
		// The joined text keeps the written order and ends with a separator after the last entry.
		assertEquals("On my way|Call you later|", joined.toString());
	}
}
