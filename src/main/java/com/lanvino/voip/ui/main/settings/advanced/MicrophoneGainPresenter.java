/*
 * Converts between the seek bar's gain index and the float MicrophoneGain setting, reading and
 * writing it through the global settings; cancel changes nothing.
 */
package com.lanvino.voip.ui.main.settings.advanced;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;

public class MicrophoneGainPresenter extends AbstractPresenter
{
	public enum Events implements IPresenterEventTypeEnum
	{
		REFRESH_SCREEN,
		DISMISS_DIALOG
	}
	// callbacks
	public void onOkButtonClicked(int gain)
	{
		getSettings().set(ESetting.MicrophoneGain, ConvertMicGainValue(gain));
	}

	public void onCancelButtonClicked()
	{
		// nothing to do
	}

	public int getCurrentGain()
	{
		return ConvertMicGainValue(getSettings().getFloat(ESetting.MicrophoneGain));
	}

	private ISettings<ESetting> getSettings()
	{
		return BriaGraph.INSTANCE.getSettings();
	}

	/**
	 * Maps index to gain: 0 to 0.25, 1 to 0.5, 2 to 1.0 and 3 to 1.5; any other value, including 4
	 * or a negative number, gives 2.0.
	 */
	private float ConvertMicGainValue(int gain)
	{
		if (gain == 0)
		{
			return 0.25f;
		}
		if (gain == 1)
		{
			return 0.5f;
		}
		if (gain == 2)
		{
			return 1.0f;
		}
		if (gain == 3)
		{
			return 1.5f;
		}

		return 2.0f;
	}

	/**
	 * Inverse mapping by exact comparison: a stored 1.5 gives 3, while any unlisted value, such as
	 * 0.75, gives 4.
	 */
	private int ConvertMicGainValue(float gain)
	{
		if (gain == 0.25)
		{
			return 0;
		}
		if (gain == 0.5)
		{
			return 1;
		}
		if (gain == 1.0)
		{
			return 2;
		}
		if (gain == 1.5)
		{
			return 3;
		}

		return 4;
	}

}
