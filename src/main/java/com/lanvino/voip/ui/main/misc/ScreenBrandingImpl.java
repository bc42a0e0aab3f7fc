package com.lanvino.voip.ui.main.misc;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Utils;

/**
 * Branding of the main screens: maps a generic EScreenList descriptor onto its variant for the
 * current brand or feature set. The Lucky Mobile brand has its own dialer; with the Genband
 * feature the call log list, the contact display and form and the conversation screens are the Genband ones, with BroadWorks
 * the contact display is the BroadWorks one. Any other
 * descriptor, and every descriptor of another screen list, is returned unchanged.
 * <p>
 * The activities of other flows extend this class and override {@link #brand(IScreenEnum)} for
 * their own lists.
 */
public class ScreenBrandingImpl implements IScreenBranding
{
	@NonNull
	private final Context mContext;
	@NonNull
	private final Settings mSettings;

	public ScreenBrandingImpl(@NonNull Context context, @NonNull Settings settings)
	{
		mContext = context;
		mSettings = settings;
	}

	@NonNull
	protected Context getContext()
	{
		return mContext;
	}

	@NonNull
	protected Settings getSettings()
	{
		return mSettings;
	}

	@NonNull
	@Override
	public IScreenEnum brand(@NonNull IScreenEnum screen)
	{
		if (!(screen instanceof EScreenList))
			return screen;

		switch ((EScreenList) screen)
		{
			case DIALER:
				return Utils.Brands.isLuckyMobileBrand(mContext) ? EScreenList.LUCKY_MOBILE_DIALER : screen;
			case CONTACT_DISPLAY:
				if (isGenband())
					return EScreenList.GENBAND_CONTACT_DISPLAY;
				// With BroadWorks the details also show the entries of its directory.
				return mSettings.getBool(ESetting.FeatureBroadWorks) ? EScreenList.BROADWORKS_CONTACT_DISPLAY : screen;
			case CALL_LOG_LIST:
				return isGenband() ? EScreenList.GENBAND_CALL_LOG_LIST : screen;
			case CONTACT_EDIT:
				return isGenband() ? EScreenList.GENBAND_CONTACT_EDIT : screen;
			case CONVERSATION_LIST:
				return isGenband() ? EScreenList.GENBAND_CONVERSATION_LIST : screen;
			case CONVERSATION:
				return isGenband() ? EScreenList.GENBAND_CONVERSATION : screen;
			default:
				return screen;
		}
	}

	private boolean isGenband()
	{
		return mSettings.getBool(ESetting.FeatureGenband);
	}
}
