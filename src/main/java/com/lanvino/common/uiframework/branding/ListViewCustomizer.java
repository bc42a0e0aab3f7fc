/*
 * Replaces a ListView's selector with a ripple drawable from the list_selector resource, tinted
 * with the color named by the background setting. When no background setting was given, the ripple
 * color is transparent.
 */
package com.lanvino.common.uiframework.branding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class ListViewCustomizer extends AbstractCustomizer {
    private final String LOG_TAG = "ListViewCustomizer";
    private ISettingsReader<ESetting> mSettings;
    private Context mContext;


    public ListViewCustomizer(@NonNull Context context, ISettingsReader<ESetting> s) {
        this.mContext = context;
        mSettings = s;
    }

    private Drawable createListViewRipple(int clr) {
        // The cast requires list_selector to be a ripple drawable, and passing a null theme loads
        // it without theme attributes.
        RippleDrawable d =  (RippleDrawable) mContext.getResources().getDrawable(R.drawable.list_selector, null);
        if(d != null){
            d.setColor(ColorStateList.valueOf(clr));
        }

        return d;
    }

    @Override
    public void applyChanges() {
        if (mTarget == null) {
            Log.e(LOG_TAG, "Target should be set prior to this call");
            return;
        }
        // Example: a null mBackgroundColor skips the settings read entirely and yields
        // Color.TRANSPARENT.
        int bgColor = mBackgroundColor == null ? Color.TRANSPARENT : Coloring.decodeColor(mSettings.getStr(mBackgroundColor));
        Drawable ripple = createListViewRipple(bgColor);
        ((ListView)mTarget).setSelector(ripple);
    }
}
