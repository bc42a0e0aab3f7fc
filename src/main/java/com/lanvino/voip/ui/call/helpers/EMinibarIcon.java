/*
 * Describes the IM and participants buttons of the call minibar by their view ids, drawable
 * resources and color settings, and builds tinted state drawables for them. Each prepare method
 * reads colors from the BriaGraph.INSTANCE settings, tints a resource through the shared coloring
 * helper and caches the result in a field of the constant. The matching getter throws
 * IllegalStateException until its prepare method has run. Because an enum constant is a single
 * shared instance, a prepared drawable is returned to every caller, and preparing again replaces
 * it.
 */
package com.lanvino.voip.ui.call.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

/**
 *  ENUM of specific call minibar icons.
 *
 *  (1) IM minibar icon:            {@link EMinibarIcon#PANEL_IM}
 *  (2) Participants minibar icon:  {@link EMinibarIcon#PANEL_PARTICIPANTS}
 */
public enum EMinibarIcon {

    /**
     * Both constants tint idle and active icons with ColorCallNavBar and the selector with
     * ColorPhoneSelection.
     */
    PANEL_IM(R.id.call_activity_minibar_im_container, R.id.call_activity_minibar_im_selection, R.id.call_activity_minibar_im_icon, R.drawable.ic_conference_chat, R.drawable.ic_conference_chat_selected, ESetting.ColorCallNavBar, ESetting.ColorCallNavBar, ESetting.ColorPhoneSelection),
    PANEL_PARTICIPANTS(R.id.activity_vccs_minibar_part_container, R.id.activity_vccs_minibar_part_selection, R.id.activity_vccs_minibar_part_icon, R.drawable.tab_icon_participants, R.drawable.ic_participants_selected, ESetting.ColorCallNavBar, ESetting.ColorCallNavBar, ESetting.ColorPhoneSelection);

    /**
     * Alpha set on the whole selector drawable after tinting; 150 of 255 is about 59 percent
     * opacity.
     */
    private static final int ALPHA_REDUCED = 150;
    /**
     * Alpha forced into the selector color before tinting.
     */
    private static final int ALPHA_FULL = 255;

    // View IDs
    private final @IdRes int mContainerId;
    private final @IdRes int mSelectorViewId;
    private final @IdRes int mIconViewId;

    // Drawables
    private final @DrawableRes int mIdleDrawableId;
    private final @DrawableRes int mActiveDrawableId;
    /**
     * Cached drawables, null until the matching prepare method runs on this constant; they are not
     * final because they are filled in after construction.
     */
    private @Nullable Drawable mSelectorDrawable;
    private @Nullable Drawable mIdleDrawable;
    private @Nullable Drawable mActiveDrawable;

    // Colors
    private final @NonNull ESetting mIdleColor;
    private final @NonNull ESetting mActiveColor;
    private final @NonNull ESetting mSelectorColor;


    EMinibarIcon(@IdRes int containerId, @DrawableRes int selectorViewId, @DrawableRes int iconViewId, @NonNull int idleDrawableId, @NonNull int activeDrawableId, @NonNull ESetting idleColor, ESetting activeColor, ESetting selectorColor) {
        mContainerId = containerId;
        mSelectorViewId = selectorViewId;
        mIconViewId = iconViewId;
        mIdleDrawableId = idleDrawableId;
        mActiveDrawableId = activeDrawableId;
        mIdleColor = idleColor;
        mActiveColor = activeColor;
        mSelectorColor = selectorColor;
    }


    /**
     * Creates a multi-state drawable based on the given drawables.<br>
     * Important note: states are not set on the drawables, instead they will be handled by the state drawable.
     *
     * @param idle             Drawable used for the default state
     * @param active           Drawable used for the pressed state (and the activated state without animation)
     * @param selected         Drawable used for the selected and checked states (without animation)
     * @param activeChangeAnim if true, only the pressed and default states are set, with an exit fade
     * @return the state drawable, or null if one of the drawables is null
     */
    private static Drawable createMultiStateDrawable(@NonNull Drawable idle, @NonNull Drawable active, @NonNull Drawable selected, boolean activeChangeAnim) {
        // A null result leaves the prepare method's field null, so the matching getter then
        // throws.
        if (idle == null || active == null || selected == null) {
            Log.i("EMinibarIcon", "One of the drawables is null, returning null");
            return null;
        }

        Drawable primaryDrawable;
        Drawable secondaryDrawable;
        Drawable selectedDrawable;

        // first extract the current drawables of state lists
        if (idle instanceof StateListDrawable) {
            // For a StateListDrawable, getCurrent() yields only the child picked for its present
            // state, so the new list holds that single frame instead of nesting the whole list.
            primaryDrawable = idle.getCurrent();
        } else {
            primaryDrawable = idle;
        }
        if (active instanceof StateListDrawable) {
            secondaryDrawable = active.getCurrent();
        } else {
            secondaryDrawable = active;
        }
        if (selected instanceof StateListDrawable) {
            selectedDrawable = selected.getCurrent();
        } else {
            selectedDrawable = selected;
        }

        int[] selectedState = new int[]{android.R.attr.state_selected};
        int[] pressedState = new int[]{android.R.attr.state_pressed};
        int[] checkedState = new int[]{android.R.attr.state_checked};
        int[] activatedState = new int[]{android.R.attr.state_activated};


        // A StateListDrawable shows the first added state set that matches the view state. Pressed
        // is added first so it wins over selected, checked and activated. The empty set, which
        // matches any state, must come last, or it would hide every entry added after it.
        StateListDrawable stateDrawable = new StateListDrawable();

        stateDrawable.addState(pressedState, secondaryDrawable);

        // With activeChangeAnim true the selected drawable is never added, so only the pressed and
        // default entries exist.
        if (!activeChangeAnim) {
            stateDrawable.addState(selectedState, selectedDrawable);
            stateDrawable.addState(checkedState, selectedDrawable);
        }
        // With an enter fade of 0 the pressed frame appears at once; the 200 ms exit fade blends
        // it out when the press ends.
        if (activeChangeAnim) {
            // default state
            stateDrawable.addState(new int[]{}, primaryDrawable);
            // no enter fade
            stateDrawable.setEnterFadeDuration(0);
            // exit fade duration
            stateDrawable.setExitFadeDuration(200);
        } else {
            // differentiating active and idle
            stateDrawable.addState(activatedState, secondaryDrawable);
            stateDrawable.addState(new int[]{}, primaryDrawable);
        }
        return stateDrawable;
    }


    final public @IdRes int getContainerViewId() {
        return mContainerId;
    }

    public @IdRes int getSelectorViewId() {
        return mSelectorViewId;
    }

    final public @IdRes int getIconViewId() {
        return mIconViewId;
    }


    /**
     * Throws until prepareSelectorDrawable has been called on this constant.
     */
    public @NonNull Drawable getSelectorDrawable() {
        if (mSelectorDrawable == null) throw new IllegalStateException("You forgot to call #prepareSelectorDrawable()");
        return mSelectorDrawable;
    }

    public @NonNull Drawable getIdleDrawable() {
        if (mIdleDrawable == null) throw new IllegalStateException("You forgot to call #prepareIdleDrawable()");
        return mIdleDrawable;
    }

    public @NonNull Drawable getActiveDrawable() {
        if (mActiveDrawable == null) throw new IllegalStateException("You forgot to call #prepareActiveDrawable()");
        return mActiveDrawable;
    }


    public void prepareSelectorDrawable(@NonNull Context context) {
        Drawable selector = context.getResources().getDrawable(R.drawable.circle);
        int colorInt = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(mSelectorColor));
        // Keeps the setting's RGB and forces alpha to 255; for example, a decoded 0x80FF0000
        // becomes 0xFFFF0000, so any transparency comes only from setAlpha below.
        colorInt = Color.argb(ALPHA_FULL, Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
        mSelectorDrawable = BriaGraph.INSTANCE.getColoring().colorDrawable(selector, colorInt);
        mSelectorDrawable.setAlpha(ALPHA_REDUCED);
    }

    public void prepareIdleDrawable(@NonNull Context context) {
        Drawable idleSource = context.getResources().getDrawable(mIdleDrawableId);
        // The default frame uses this constant's own idle color setting, while the pressed frame
        // uses the contrast of ColorBrandDefault.
        int idleColor = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(mIdleColor));
        int idleContrastColor = Coloring.getContrastColor(Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorBrandDefault)));
        Drawable idleDefaultState = BriaGraph.INSTANCE.getColoring().colorDrawable(idleSource, idleColor);
        Drawable idleActiveState = BriaGraph.INSTANCE.getColoring().colorDrawable(idleSource, idleContrastColor);
        // The contrast tint is passed as both active and selected. With activeChangeAnim true, the
        // result shows the idle color by default and the contrast tint while pressed.
        mIdleDrawable = createMultiStateDrawable(idleDefaultState, idleActiveState, idleActiveState, true);
    }

    public void prepareActiveDrawable(@NonNull Context context) {
        // Same steps as prepareIdleDrawable, but using the active resource and the active color
        // setting.
        Drawable activeSource = context.getResources().getDrawable(mActiveDrawableId);
        int activeColor = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(mActiveColor));
        int activeContrastColor = Coloring.getContrastColor(Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorBrandDefault)));
        Drawable activeDefaultState = BriaGraph.INSTANCE.getColoring().colorDrawable(activeSource, activeColor);
        Drawable activeActiveState = BriaGraph.INSTANCE.getColoring().colorDrawable(activeSource, activeContrastColor);
        // As with the idle drawable, the selected argument is unused because activeChangeAnim is
        // true.
        mActiveDrawable = createMultiStateDrawable(activeDefaultState, activeActiveState, activeActiveState, true);
    }

}
