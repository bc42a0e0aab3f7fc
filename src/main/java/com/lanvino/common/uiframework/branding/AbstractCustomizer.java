package com.lanvino.common.uiframework.branding;

import android.view.View;

import com.lanvino.common.controller.settings.ESetting;

/**
 * Holds styling inputs for one target view. The setters only store values and applyChanges reads
 * them, so any value not set again keeps its previous setting.
 */
public abstract class AbstractCustomizer {

    protected View mTarget;
    protected ESetting mBackgroundColor;
    protected ESetting mForegroundColor;
    protected boolean mIsInverse;
    protected int mTag;

    protected AbstractCustomizer() {
    }

    /**
     * Invoke this method to apply changes. It will be invoked by AnnotationParser
     *
     */
    public abstract void applyChanges();

    /**
     * Invoke this function to set background color.
     *
     * @param bg background color to set
     */
    public void setBackgroundColor(ESetting bg) {
        mBackgroundColor = bg;
    }

    /**
     * Invoke this function to set foreground color.
     *
     * @param fg      foreground color to set
     * @param inverse whether to use inverse calculation
     */
    public void setForegroundColor(ESetting fg, boolean inverse) {
        mForegroundColor = fg;
        mIsInverse = inverse;
    }

    /**
     * Invoke this function to set chosen button type
     *
     * @param tag tag of the button from constants described in {@link AbstractCustomizer.Tag}
     */
    public void setTag(int tag) {
        mTag = tag;
    }

    /**
     * Call this function to set target view
     *
     * @param view a view that you would like to style
     */
    public void setTarget(View view) {
        mTarget = view;
    }

    /**
     * Plain int constants, since ColorView.tag() yields an int that is passed straight to setTag.
     */
    public static class Tag {
        public static final int URIS = 0;
        public static final int IBC = 4;
        public static final int OSO = 5;
        public static final int DBC = 6;
        public static final int DNCF = 7;
        public static final int DNCB = 8;
        public static final int FCS = 9;
        public static final int PDBC = 10;
        public static final int PDEBC = 11;
        public static final int PDDB = 12;
        public static final int PNFC = 13;
        public static final int BB = 16;
        public static final int LBC = 17;
        public static final int CIB = 18;
        public static final int NS = -1;
    }
}
