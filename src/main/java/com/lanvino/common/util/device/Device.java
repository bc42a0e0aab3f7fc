/*
 * Identifies the running device once, in the constructor, by matching the platform's manufacturer
 * and model strings against fixed lists and storing one enum constant for each. The getters return
 * these stored values, while the API level, release and verbose model string are read from the
 * platform on each call. A string that matches nothing becomes Unknown and a warning is logged
 * with the raw text. isDeviceIdBuggy depends on the model chosen in the constructor, so it is only
 * meaningful once construction has finished.
 */
package com.lanvino.common.util.device;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Device
{
	/**
	 * One constant may stand for a whole family of model strings, and Unknown is the fallback when
	 * no test in the constructor matches.
	 */
	public enum EModel
	{
		AcerA501,
		AlcatelA450TL,
		AsusTransformer,
		Dmp5000,
		GoogleNexus4,
		GoogleNexus5,
		GoogleNexus7,
		GoogleNexus7_2013,
		GoogleNexusOne,
		GooglePixelXL,
		GooglePixel2,
		HtcOne,
		KindleFire1stGen,
		KindleFire2ndGen,
		KindleFireHD7_2ndGen,
		KindleFireHD7_3rdGen,
		KindleFireHD89_2ndGen,
		KindleFireHDX7_3rdGen,
		KindleFireHDX89_3rdGen,
		Mc40n0,
		Mi5,
		ModelsNeedSpeakerToggle,
		MotorolaMilestone,
		Note3,
		SamsungGalaxyNote8,
		SamsungGalaxyS1,
		SamsungGalaxyS2,
		SamsungGalaxyS3,
		SamsungGalaxyS4,
		SamsungGalaxyTab4_80,
		SamsungP3100,
		SamsungP5110,
		SamsungP7500,
		SamsungP7510,
		SonyXperiaLT30P,
		WideflyWF360,
		Xoom2,
		SamsungS8Plus,
		SamsungS9Plus,
		Unknown
	};

	public enum EManufacturer
	{
		Acer,
		Alcatel,
		Amazon,
		Asus,
		HTC,
		LGE,
		Motorola,
		Samsung,
		Sony,
		Widefly,
		ZTE,
		Xiaomi,
		ZebraTechnologies,
		Unknown
	};

	private static final String TAG = "Device";

	// Current device's manufacturer
	private EManufacturer mManufacturer;

	// Current device
	private EModel mModel;

	/**
	 * Models for which isDeviceIdBuggy reports true; the constructor fills it with a single
	 * constant.
	 */
	private Set<EModel> mDeviceIdBuggyModels;

	/**
	 * The Context is used only for the screen-size lookup that separates the two Nexus 7
	 * constants.
	 */
	public Device(Context context)
	{
		// String.valueOf turns a null field into the text "null", which falls through to Unknown
		// rather than throwing.
		String manufacturer = String.valueOf(android.os.Build.MANUFACTURER);

		// The tests run in order and the first match wins; each compares the whole string ignoring
		// case, so upper- and lower-case spellings of a listed name give the same constant.
		if (manufacturer.equalsIgnoreCase("Acer"))
			mManufacturer = EManufacturer.Acer;
		else if (manufacturer.equalsIgnoreCase("Amazon"))
			mManufacturer = EManufacturer.Amazon;
		else if (manufacturer.equalsIgnoreCase("Asus"))
			mManufacturer = EManufacturer.Asus;
		else if (manufacturer.equalsIgnoreCase("HTC"))
			mManufacturer = EManufacturer.HTC;
		else if (manufacturer.equalsIgnoreCase("LGE"))
			mManufacturer = EManufacturer.LGE;
		else if (manufacturer.equalsIgnoreCase("Motorola"))
			mManufacturer = EManufacturer.Motorola;
		else if (manufacturer.equalsIgnoreCase("Samsung"))
			mManufacturer = EManufacturer.Samsung;
		else if (manufacturer.equalsIgnoreCase("Widefly"))
			mManufacturer = EManufacturer.Widefly;
		else if (manufacturer.equalsIgnoreCase("zte"))
			mManufacturer = EManufacturer.ZTE;
		else if (manufacturer.equalsIgnoreCase("Xiaomi"))
			mManufacturer = EManufacturer.Xiaomi;
		else if (manufacturer.equalsIgnoreCase("Zebra Technologies"))
			mManufacturer = EManufacturer.ZebraTechnologies;
		else if (manufacturer.equalsIgnoreCase("Alcatel"))
			mManufacturer = EManufacturer.Alcatel;
		else
		{
			mManufacturer = EManufacturer.Unknown;
			Log.w(TAG, manufacturer + ": add me to the manufacturers list");
		}

		// Lowercasing once with the root locale lets every later contains and startsWith test use
		// lowercase literals, and gives the same result whatever the default locale is;
		// equalsIgnoreCase against mixed-case literals such as "KFOT" still matches the lowered
		// text.
		String model = String.valueOf(android.os.Build.MODEL).toLowerCase(Locale.ROOT);
		// The chain mixes three kinds of test: contains, startsWith and whole-string equality.
		// Text added around a name can therefore still match the first kind, and trailing text can
		// match the second, but neither matches the third. Because the first passing branch sets
		// the model, reordering the branches changes the result for strings that fit more than one
		// test.
		if (model.contains("milestone"))
			mModel = EModel.MotorolaMilestone;
		else if (model.contains("transformer"))
			mModel = EModel.AsusTransformer;
		else if (model.contains("nexus 4"))
			mModel = EModel.GoogleNexus4;
		else if (model.contains("nexus 5"))
			mModel = EModel.GoogleNexus5;
		else if (model.contains("nexus 7"))
		{
			// The 2013 Nexus 7 is told apart by its larger screen
			Point screenSize = AndroidUtils.Screen.getScreenSize(context);
			// Both dimensions must be under 1824 for the older constant. For example, 1280x800
			// gives GoogleNexus7, while 1920x1200 gives GoogleNexus7_2013 because x reaches 1824.
			// Testing both axes keeps the result the same in either orientation.
			if (screenSize.x < 1824 && screenSize.y < 1824)
				mModel = EModel.GoogleNexus7;
			else
				mModel = EModel.GoogleNexus7_2013;
		}
		else if (model.contains("razr")
				|| model.startsWith("xt907")
				|| model.startsWith("vertu ti")
				|| model.startsWith("xt925"))
		{
			// Several unrelated prefixes share this one constant, so callers can test a single
			// value for all of them.
			mModel = EModel.ModelsNeedSpeakerToggle;
		}
		else if (model.contains("gt-p7500"))
			mModel = EModel.SamsungP7500;
		else if (model.contains("gt-p7510"))
			mModel = EModel.SamsungP7510;
		else if (model.contains("gt-p5110"))
			mModel = EModel.SamsungP5110;
		else if (model.contains("gt-p3100"))
			mModel = EModel.SamsungP3100;
		else if (model.contains("a501"))
			mModel = EModel.AcerA501;
		else if (model.contains("lt30p"))
			mModel = EModel.SonyXperiaLT30P;
		else if (model.contains("dmp5000"))
			mModel = EModel.Dmp5000;
		else if (model.equalsIgnoreCase("htc one"))
			mModel = EModel.HtcOne;
		else if (model.contains("sm-n9005"))
			mModel = EModel.Note3;
		// Samsung Galaxy S3
		else if (model.startsWith("gt-i9300")
				|| model.startsWith("gt-i9305")
				|| model.startsWith("gt-i9308")
				|| model.startsWith("sch-i535")
				|| model.startsWith("sch-i939")
				|| model.startsWith("sch-j021")
				|| model.startsWith("sch-r530")
				|| model.startsWith("sgh-i747")
				|| model.startsWith("sgh-n035")
				|| model.startsWith("sgh-n064")
				|| model.startsWith("sgh-t999")
				|| model.startsWith("shv-e210")
				|| model.startsWith("sph-l710"))
		{
			// Any model string that begins with one of the listed prefixes maps here, including
			// one with extra trailing characters.
			mModel = EModel.SamsungGalaxyS3;
		}
		// Samsung Galaxy S4
		else if (model.startsWith("gt-i9500")
				|| model.startsWith("gt-i9502")
				|| model.startsWith("gt-i9505")
				|| model.startsWith("gt-i9506")
				|| model.startsWith("gt-i9508")
				|| model.startsWith("sch-i545")
				|| model.startsWith("sch-i959")
				|| model.startsWith("sch-r970")
				|| model.startsWith("sgh-i337")
				|| model.startsWith("sgh-m919")
				|| model.startsWith("sgh-n045")
				|| model.startsWith("shv-e300")
				|| model.startsWith("sph-l720"))
		{
			mModel = EModel.SamsungGalaxyS4;
		}
		// Samsung Galaxy S1
		else if (model.startsWith("gt-i9000"))
		{
			mModel = EModel.SamsungGalaxyS1;
		}
		// Samsung Galaxy S2
		else if (model.startsWith("gt-i9100"))
		{
			mModel = EModel.SamsungGalaxyS2;
		}
		// Samsung Galaxy Note 8.0
		else if (model.startsWith("sgh-i467")
					|| model.startsWith("gt-n51"))
		{
			mModel = EModel.SamsungGalaxyNote8;
		}
		// Amazon Kindle Fire HDX 8.9 (3rd Gen)
		else if (model.equalsIgnoreCase("kfapwi")
					|| model.equalsIgnoreCase("kfapwa"))
		{
			// Equality tests like this match only the exact code, not a longer string that
			// contains it.
			mModel = EModel.KindleFireHDX89_3rdGen;
		}
		// Amazon Kindle Fire 2nd Generation
		else if (model.equalsIgnoreCase("KFOT"))
		{
			mModel = EModel.KindleFire2ndGen;
		}
		// Amazon Kindle Fire 1st Generation
		else if (model.equalsIgnoreCase("Kindle Fire"))
		{
			mModel = EModel.KindleFire1stGen;
		}
		// Amazon Kindle Fire HDX 7 (3rd Gen)
		else if (model.equalsIgnoreCase("kfthwi")
					|| model.equalsIgnoreCase("kfthwa"))
		{
			mModel = EModel.KindleFireHDX7_3rdGen;
		}
		// Amazon Kindle Fire HD 7 (3rd Gen)
		else if (model.equalsIgnoreCase("kfsowi"))
		{
			mModel = EModel.KindleFireHD7_3rdGen;
		}
		// Amazon Kindle Fire HD 8.9 (2nd Gen)
		else if (model.equalsIgnoreCase("kfjwa")
					|| model.equalsIgnoreCase("kfjwi"))
		{
			mModel = EModel.KindleFireHD89_2ndGen;
		}
		// Amazon Kindle Fire HD 7 (2nd Gen)
		else if (model.equalsIgnoreCase("kftt"))
		{
			mModel = EModel.KindleFireHD7_2ndGen;
		}
		else if (model.equalsIgnoreCase("xoom 2"))
		{
			mModel = EModel.Xoom2;
		}
		else if (model.equalsIgnoreCase("nexus one"))
		{
			mModel = EModel.GoogleNexusOne;
		}
		else if (model.equalsIgnoreCase("Pixel XL"))
		{
			mModel = EModel.GooglePixelXL;
		}
		else if (model.equalsIgnoreCase("Pixel 2"))
		{
			mModel = EModel.GooglePixel2;
		}
		else if(model.startsWith("sm-t330"))
		{
			mModel = EModel.SamsungGalaxyTab4_80;
		}
		else if (model.equalsIgnoreCase("WF360"))
			mModel = EModel.WideflyWF360;
		else if (model.equalsIgnoreCase("mi 5"))
			mModel = EModel.Mi5;
		else if (model.equalsIgnoreCase("mc40n0"))
			mModel = EModel.Mc40n0;
		else if (model.equalsIgnoreCase("A450TL"))
			mModel = EModel.AlcatelA450TL;
		else if (model.equalsIgnoreCase("SM-G955W"))
			mModel = EModel.SamsungS8Plus;
		else if (model.equalsIgnoreCase("SM-G965W"))
			mModel = EModel.SamsungS9Plus;
		else
		{
			// With Unknown, isDeviceIdBuggy returns false, because the set holds only a named
			// model.
			mModel = EModel.Unknown;
			Log.w(TAG, model + ": add me to the model list");
		}

		// Built after mModel is set; it is read only through isDeviceIdBuggy.
		mDeviceIdBuggyModels = new HashSet<>();
		mDeviceIdBuggyModels.add(EModel.WideflyWF360);
	}

	public int getApiLevel()
	{
		// Read from the platform on every call rather than stored at construction.
		return android.os.Build.VERSION.SDK_INT;
	}

	public String getDeviceModelVerbose()
	{
		// Uses the raw platform strings, not the detected enums; for example, model "X1" and
		// manufacturer "Y" give "X1 [Y]".
		return Build.MODEL + " [" + Build.MANUFACTURER + "]";
	}

	public String getFirmwareVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	public EManufacturer getManufacturer()
	{
		return mManufacturer;
	}

	public EModel getModel()
	{
		return mModel;
	}

	public boolean isDeviceIdBuggy()
	{
		// True only when the model detected in the constructor is in the set.
		return mDeviceIdBuggyModels.contains(mModel);
	}
}
