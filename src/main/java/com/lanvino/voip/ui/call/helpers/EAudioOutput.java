/*
 * Maps each phone audio route to the icons and menu item id that the call screen shows for it, and
 * loads those icons tinted from settings colors. Each constant holds one route, a plain icon, a
 * spinner icon and a menu id. The four load methods differ only in which icon resource they use
 * and whether the color read at colorKey is passed as is or through Coloring.getContrastColor. The
 * second color is always the ColorBrandDefault setting. findByMediaInfo goes the other way, from a
 * route reported by the phone layer back to a constant.
 */
package com.lanvino.voip.ui.call.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.voip.R;

public enum EAudioOutput {
    /**
     * Each row gives the route, plain icon, spinner icon and menu id in the constructor's argument
     * order; declaration order also fixes ordinal() and the order of values().
     */
    BLUETOOTH(EPhoneAudioOutput.eBluetooth,         R.drawable.ic_icon_bluetooth,           R.drawable.ic_icon_bluetooth_spinner,            R.id.audio_output_bluetooth),
    HEADSET(EPhoneAudioOutput.eWiredHeadset,        R.drawable.ic_icon_wired_headset,       R.drawable.ic_icon_wired_headset_spinner,        R.id.audio_output_headset),
    EARPIECE(EPhoneAudioOutput.eHandsetEarpiece,    R.drawable.ic_icon_handset_earpiece,    R.drawable.ic_icon_handset_earpiece_spinner,     R.id.audio_output_earpiece),
    SPEAKER(EPhoneAudioOutput.eSpeakerPhone,        R.drawable.ic_btn_speakerphone_on,      R.drawable.ic_icon_speaker_spinner,              R.id.audio_output_speaker);

    @NonNull
    private EPhoneAudioOutput mDevice;
    @DrawableRes
    private int mPlainIcon;
    @DrawableRes
    private int mSpinnerIcon;
    @IdRes
    private int mMenuId;

    EAudioOutput(@DrawableRes EPhoneAudioOutput device,@IdRes int icon, int spinner,int menuId) {
        mDevice         = device;
        mPlainIcon      = icon;
        mSpinnerIcon    = spinner;
        mMenuId         = menuId;
    }

    public @NonNull EPhoneAudioOutput getDevice(){
        return mDevice;
    }

    public @IdRes int getMenuId(){
        return mMenuId;
    }

    public @DrawableRes int getPlainIcon(){
        return mPlainIcon;
    }

    public @DrawableRes int getSpinnerIcon(){
        return mSpinnerIcon;
    }

    public @NonNull Drawable loadPlainIcon(@NonNull Context context,
                                           @NonNull ESetting colorKey,
                                           @NonNull Coloring coloring,
                                           @NonNull ISettingsReader<ESetting> settingsReader){
        // The icon resource is looked up again on every call, so the tint always comes from the
        // settings as they are at call time.
        Drawable imageDrawable = ContextCompat.getDrawable(context, getPlainIcon());
        // Both color strings are read and decoded on each call: the one at colorKey first, then
        // ColorBrandDefault, and both go with the icon to the coloring helper.
        return coloring.createContrastStateDrawable(Coloring.decodeColor(settingsReader.getStr(colorKey)), Coloring.decodeColor(settingsReader.getStr(ESetting.ColorBrandDefault)),imageDrawable);
    }

    public @NonNull Drawable loadContrastIcon(@NonNull Context context,
                                           @NonNull ESetting colorKey,
                                           @NonNull Coloring coloring,
                                           @NonNull ISettingsReader<ESetting> settingsReader){
        Drawable imageDrawable = ContextCompat.getDrawable(context, getPlainIcon());
        // Same as loadPlainIcon except the first color is replaced by the contrast color that
        // Coloring.getContrastColor derives from the colorKey color.
        return coloring.createContrastStateDrawable(Coloring.getContrastColor(Coloring.decodeColor(settingsReader.getStr(colorKey))), Coloring.decodeColor(settingsReader.getStr(ESetting.ColorBrandDefault)),imageDrawable);
    }

    public @NonNull Drawable loadSpinnerIcon(@NonNull Context context,
                                              @NonNull ESetting colorKey,
                                              @NonNull Coloring coloring,
                                              @NonNull ISettingsReader<ESetting> settingsReader){
        // Same coloring as loadPlainIcon, applied to the spinner icon resource instead of the
        // plain one.
        Drawable imageDrawable = ContextCompat.getDrawable(context, getSpinnerIcon());
        return coloring.createContrastStateDrawable(Coloring.decodeColor(settingsReader.getStr(colorKey)), Coloring.decodeColor(settingsReader.getStr(ESetting.ColorBrandDefault)),imageDrawable);
    }

    public @NonNull Drawable loadContrastSpinnerIcon(@NonNull Context context,
                                                     @NonNull ESetting colorKey,
                                                     @NonNull Coloring coloring,
                                                     @NonNull ISettingsReader<ESetting> settingsReader){
        // Spinner icon with the contrast of the colorKey color, the spinner counterpart of
        // loadContrastIcon.
        Drawable imageDrawable = ContextCompat.getDrawable(context, getSpinnerIcon());
        return coloring.createContrastStateDrawable(Coloring.getContrastColor(Coloring.decodeColor(settingsReader.getStr(colorKey))), Coloring.decodeColor(settingsReader.getStr(ESetting.ColorBrandDefault)),imageDrawable);
    }

    /**
     * eSpeakerPhone and any route not named in a case fall to SPEAKER, so the result is never
     * null; a null argument throws NullPointerException at the switch.
     */
    public static @NonNull EAudioOutput findByMediaInfo(EPhoneAudioOutput phoneAudioOutput) {
        switch (phoneAudioOutput) {
            case eBluetooth: return BLUETOOTH;
            case eHandsetEarpiece: return EARPIECE;
            case eWiredHeadset: return HEADSET;
            default: return SPEAKER;
        }
    }
}
