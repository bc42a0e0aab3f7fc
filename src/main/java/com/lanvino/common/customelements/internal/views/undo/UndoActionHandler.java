/*
 * Wraps one UndoActionView and forwards calls to it, returning itself from most methods so calls
 * can be chained. Colours come from app settings, read as strings and decoded by Coloring. Methods
 * that change text or colours push the stored values into the child views with updateContents and
 * then redraw, because the view's setters only store values. The constructor starts the bar hidden
 * and coloured.
 */
package com.lanvino.common.customelements.internal.views.undo;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.coloring.Coloring;

public class UndoActionHandler {

    /**
     * The wrapped view. onDestroy sets it to null, so no other method may be called after
     * onDestroy.
     */
    private UndoActionView mView;

    public UndoActionHandler(UndoActionView view) {
        this.mView = view;
        // Hides instantly so the bar starts off-screen and no slide animation plays before the
        // first show.
        hide(true);
        recolor();
    }

    @ColorInt
    private int readColor(ESetting key) {
        // Reads the setting as a string and turns it into an ARGB int.
        return Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(key));
    }

    public UndoActionHandler bringToFront() {
        mView.bringToFront();
        return this;
    }

    public UndoActionHandler hide(boolean instantly) {
        mView.hide(instantly);
        return this;
    }

    public boolean isAnimating() {
        return mView.isAnimating();
    }

    public boolean isHidden() {
        return mView.isHidden();
    }

    public void onDestroy() {
        mView = null;
    }

    public UndoActionHandler recolor() {
        mView.setBackgroundColor(
                readColor(ESetting.ColorNavBar));
        mView.setButtonHoverColor(
                readColor(ESetting.ColorBrandDefault));
        // This must come after setting the background colour, because getBackgroundColor returns
        // the stored field that the earlier call has just written.
        mView.setButtonTextColor(
                Coloring.getContrastColor(mView.getBackgroundColor()));
        mView.setMessageTextColor(
                readColor(ESetting.ColorSegControl));
        // The setters above only store values, so this call pushes them into the button and
        // message.
        mView.updateContents();
        mView.invalidate();
        return this;
    }

    public UndoActionHandler setButtonText(@StringRes int id) {
        mView.setButtonText(id);
        mView.updateContents();
        mView.invalidate();
        return this;
    }

    public UndoActionHandler setButtonText(@NonNull String text) {
        mView.setButtonText(text);
        mView.updateContents();
        mView.invalidate();
        return this;
    }

    public UndoActionHandler setDuration(int duration) {
        mView.setDuration(duration);
        return this;
    }

    public UndoActionHandler setListener(UndoActionView.UndoActionListener listener) {
        mView.setListener(listener);
        return this;
    }

    public UndoActionHandler setMessageText(@StringRes int id) {
        mView.setMessageText(id);
        mView.updateContents();
        mView.invalidate();
        return this;
    }

    public UndoActionHandler setMessageText(@NonNull String text) {
        mView.setMessageText(text);
        mView.updateContents();
        mView.invalidate();
        return this;
    }

    public UndoActionHandler show(@UndoActionView.Positions int position) {
        mView.show(position);
        return this;
    }
}
