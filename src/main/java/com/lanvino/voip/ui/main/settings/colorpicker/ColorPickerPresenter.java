/*
 * Builds the list of editable theme colors for the color picker screen and writes the user's
 * choices back to the settings store. onCreate fills a fixed table of color definitions, builds
 * the visible BriaColor list from it, and registers for changes to the color settings and GUI
 * visibilities. Any such change rebuilds the list and fires COLORS_CHANGED so the screen can
 * redraw. Saves and resets go through a settings transaction that is committed once, at the end.
 */
package com.lanvino.voip.ui.main.settings.colorpicker;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.MainThread;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.customelements.colorpicker.BriaColor;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.internal.SetUtils;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class ColorPickerPresenter extends AbstractPresenter implements ISettingsObserver {

    public enum Events implements IPresenterEventTypeEnum {
        COLORS_CHANGED,
    }

    /**
     * Alpha out of 255 used for derived selection colors and the two call backgrounds, about 59%
     * opacity; saving 0xFF3366CC as the brand default stores 963366cc as ColorSelection.
     */
    private static final int ALPHA = 150;
    /**
     * All color settings from the base presenter plus GuiVisibilities, since a visibility change
     * alters which colors are listed.
     */
    private final Set<ESetting> mObservedSettings = SetUtils.union(AbstractPresenter.ColorSettings, EnumSet.of(ESetting.GuiVisibilities));

    /**
     * Order of this table is the order of rows on screen, after hidden entries are dropped.
     */
    private List<ColorDef> mColorDefs;

    private List<BriaColor> mColors;
    /**
     * Reads mColors through the field, so once initColorDataProvider swaps in a new list the
     * adapter sees it without being rebound; clean() empties only the list current at that moment.
     */
    private ISimpleDataProvider<BriaColor> mColorDataProvider = new ISimpleDataProvider<BriaColor>() {

        @Override
        public void clean() {
            mColors.clear();
        }

        @Override
        public BriaColor getItemAt(int _position) {
            return mColors.get(_position);
        }

        @Override
        public int getItemsCount() {
            return mColors.size();
        }
    };

    private Settings getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    /**
     * Replaces mColors with a new list instead of updating it, and needs mColorDefs from
     * initColorDefaults first; each BriaColor gets the resource default, the value decoded from
     * the stored string, its setting key and its localized name.
     */
    private void initColorDataProvider() {

        mColors = new ArrayList<BriaColor>();
        Resources res = getContext().getResources();

        for (ColorDef colorDef : mColorDefs) {

            // Filter out disabled colors
            EGuiVisibility visibility = ClientConfig.get().getGuiVisibility(colorDef.guiElement);
            // A null visibility keeps the color listed; only a non-null value other than Enabled
            // hides it.
            if (visibility != null && visibility != EGuiVisibility.Enabled) {
                continue;
            }

            mColors.add(new BriaColor(
                    res.getColor(colorDef.defValueResId),
                    Coloring.decodeColor(getSettings().getStr(colorDef.setting)),
                    colorDef.setting,
                    res.getString(colorDef.nameResId)
                    )
            );
        }
    }

    /**
     * Each entry links a setting key, its label string, the GUI element checked for visibility,
     * and the color resource used as the default and by reset.
     */
    private void initColorDefaults() {
        // Colors offered by the color picker screen
        mColorDefs = new ArrayList<ColorDef>();
        mColorDefs.add(new ColorDef(ESetting.ColorBrandDefault, R.string.tColorBrandDefault, EGuiElement.ColorBrandDefault, R.color.DefColorBrandDefault));
        mColorDefs.add(new ColorDef(ESetting.ColorBrandTint, R.string.tColorBrandTint, EGuiElement.ColorBrandTint, R.color.DefColorBrandTint));
        mColorDefs.add(new ColorDef(ESetting.ColorSelection, R.string.tColorSelection, EGuiElement.ColorSelection, R.color.DefColorSelection));
        mColorDefs.add(new ColorDef(ESetting.ColorTabBar, R.string.tColorTabBar, EGuiElement.ColorTabBar, R.color.DefColorTabBar));
        mColorDefs.add(new ColorDef(ESetting.ColorNavBar, R.string.tColorNavBar, EGuiElement.ColorNavBar, R.color.DefColorNavBar));
        mColorDefs.add(new ColorDef(ESetting.ColorAuxNavBar, R.string.tColorAuxNavBar, EGuiElement.ColorAuxNavBar, R.color.DefColorAuxNavBar));
        mColorDefs.add(new ColorDef(ESetting.ColorSegControl, R.string.tColorSegControl, EGuiElement.ColorSegControl, R.color.DefColorSegControl));
        mColorDefs.add(new ColorDef(ESetting.ColorTabIcon, R.string.tColorTabIcon, EGuiElement.ColorTabIcon, R.color.DefColorTabIcon));
        mColorDefs.add(new ColorDef(ESetting.ColorFilterIcon, R.string.tColorFilterIcon, EGuiElement.ColorFilterIcon, R.color.DefColorFilterIcon));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneCall, R.string.tColorPhoneCall, EGuiElement.ColorPhoneCall, R.color.DefColorPhoneCall));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneNumberBackground, R.string.tColorPhoneNumberBackground, EGuiElement.ColorPhoneNumberBackground, R.color.DefColorPhoneNumberBackground));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneNumberText, R.string.tColorPhoneNumberText, EGuiElement.ColorPhoneNumberText, R.color.DefColorPhoneNumberText));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneBackground, R.string.tColorPhoneBackground, EGuiElement.ColorPhoneBackground, R.color.DefColorPhoneBackground));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneBackgroundExt, R.string.tColorPhoneBackgroundExt, EGuiElement.ColorPhoneBackgroundExt, R.color.DefColorPhoneBackgroundExt));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneBackgroundDividers, R.string.tColorPhoneBackgroundDividers, EGuiElement.ColorPhoneBackgroundDividers, R.color.DefColorPhoneBackgroundDividers));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneText, R.string.tColorPhoneText, EGuiElement.ColorPhoneText, R.color.DefColorPhoneText));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneSelection, R.string.tColorPhoneSelection, EGuiElement.ColorPhoneSelection, R.color.DefColorPhoneSelection));
        mColorDefs.add(new ColorDef(ESetting.ColorCallKeypadBackground, R.string.tColorCallKeypadBackground, EGuiElement.ColorCallKeypadBackground, R.color.DefColorCallKeypadBackground));
        mColorDefs.add(new ColorDef(ESetting.ColorCallText, R.string.tColorCallText, EGuiElement.ColorCallText, R.color.DefColorCallText));
        mColorDefs.add(new ColorDef(ESetting.ColorCallBackground, R.string.tColorCallBackground, EGuiElement.ColorCallBackground, R.color.DefColorCallBackground));
        mColorDefs.add(new ColorDef(ESetting.ColorCallNavBar, R.string.tColorCallNavBar, EGuiElement.ColorCallNavBar, R.color.DefColorCallNavBar));
        mColorDefs.add(new ColorDef(ESetting.ColorAboutText, R.string.tColorAboutText, EGuiElement.ColorAboutText, R.color.DefColorAboutText));
    }

    /**
     * Decodes the stored setting on every call rather than reading the cached list, so it works
     * even when the brand color is hidden from the list.
     */
    public int getBrandDefaultColor() {
        return Coloring.decodeColor(getSettings().getStr(ESetting.ColorBrandDefault));
    }

    public int getBrandTintColor() {
        return Coloring.decodeColor(getSettings().getStr(ESetting.ColorBrandTint));
    }

    public ISimpleDataProvider<BriaColor> getDataProvider() {
        return mColorDataProvider;
    }

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        initColorDefaults();
        initColorDataProvider();
        // Registered only after the list exists, so an early notification has definitions to
        // rebuild from; onDestroy detaches before the base teardown.
        getSettings().attachWeakObserver(this, mObservedSettings);
    }

    @Override
    @MainThread
    public void onDestroy() {
        getSettings().detachObserver(this);
        super.onDestroy();
    }

    @Override
    public void onSettingsChanged(Set<ESetting> set) {
        // The changed set is not inspected: any observed change rebuilds the whole list.
        refreshColorDataProvider();
    }

    /**
     * The event fires only after mColors has been replaced, so a redraw triggered by it reads the
     * new values.
     */
    public void refreshColorDataProvider() {
        initColorDataProvider();
        firePresenterEvent(Events.COLORS_CHANGED);
    }

    /**
     * Resets every defined color, including ones hidden by GUI visibility, to its resource default
     * in one transaction; this method does not refresh the list itself and leaves that to the
     * settings observer.
     */
    public void resetColorsToDefaultValues() {
        Settings.Transaction tran = getSettings().startTransaction();
        Resources res = getContext().getResources();
        for (ColorDef colorDef : mColorDefs) {
            // Stored as lowercase hex without leading zeros, so 0xFF00A0E0 becomes ff00a0e0 and a
            // color with alpha 0x0A yields seven digits.
            String rawValue = Integer.toHexString(res.getColor(colorDef.defValueResId));
            tran.set(colorDef.setting, rawValue);
        }
        tran.commitUpdates();
    }

    /**
     * Writes the chosen color, and for the brand default also its derived colors, into one
     * transaction committed at the end.
     */
    public void saveColor(ESetting setting, int value) {
        Settings.Transaction tran = getSettings().startTransaction();

        // Brand default color is special, others are held in sync with it
        if (setting == ESetting.ColorBrandDefault) {
            // ColorSelection gets the brand color at ALPHA opacity, while the segmented control
            // and phone selection get it unchanged; the brand setting itself is written below with
            // the original value.
            int alphaColor = Color.argb(ALPHA, Color.red(value), Color.green(value), Color.blue(value));
            tran.set(ESetting.ColorSelection, Integer.toHexString(alphaColor));
            tran.set(ESetting.ColorSegControl, Integer.toHexString(value));
            tran.set(ESetting.ColorPhoneSelection, Integer.toHexString(value));
        } else if (setting == ESetting.ColorCallBackground || setting == ESetting.ColorCallKeypadBackground) {
            // Determine, whether a color should include an alpha channel. The criterion to decide is the setting.
            int alphaColor = Color.argb(ALPHA, Color.red(value), Color.green(value), Color.blue(value));
            // The stored call background keeps the picked RGB but takes alpha 150 whatever alpha
            // was chosen, e.g. 0xFF102030 is saved as 96102030.
            value = alphaColor;
        }
        tran.set(setting, Integer.toHexString(value));

        tran.commitUpdates();
    }

    /**
     * Stores the BriaColor's current value under its setting key, following the same brand and
     * call background rules.
     */
    public void saveColor(BriaColor color) {
        saveColor(color.getColorSetting(), color.getValue());
    }

    /**
     * Holds one row definition; the fields are set only in the constructor.
     */
    private static class ColorDef {
        public ESetting setting;
        public int nameResId;
        public EGuiElement guiElement;
        public int defValueResId;

        ColorDef(ESetting _setting, int _nameResId, EGuiElement _guiElement, int _defValueResId) {
            setting = _setting;
            nameResId = _nameResId;
            guiElement = _guiElement;
            defValueResId = _defValueResId;
        }
    }
}
