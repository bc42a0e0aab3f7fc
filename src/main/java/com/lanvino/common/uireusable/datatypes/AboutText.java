/*
 * Holds one piece of text as either a plain String or a styled Spanned; each constructor fills one
 * field and leaves the other null.
 */
package com.lanvino.common.uireusable.datatypes;

import android.text.Spanned;

public class AboutText {
    public String text;
    public Spanned spanned;

    public AboutText(String text) {
        this.text = text;
    }

    public AboutText(Spanned spanned) {
        this.spanned = spanned;
    }

    public Spanned getSpanned() {
        return spanned;
    }
}
