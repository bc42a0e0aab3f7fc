/*
 * Hides an EditText's real text behind a fixed run of bullets and tells observers about it. The
 * constructor installs a password transformation on the field and creates a tagged observable.
 * Each text change notifies observers with no argument. When the field loses focus holding real
 * text, observers first receive that text, and then the field is overwritten with the bullet
 * string. Observers are added or removed with attachObserver and detachObserver.
 */
package com.lanvino.common.mdm;

import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import java.util.Observable;
import java.util.Observer;

public class EditTextMasker
{
    /**
     * The focus handler compares against this exact value to tell whether the field already shows
     * the mask.
     */
    public static final String FAKE_PASSWORD_STRING = "\u2022\u2022\u2022\u2022\u2022";
    private MaskerObservable mObservable;

    public EditTextMasker(String aTag, EditText aEditText) {
        aEditText.setTransformationMethod(new FixedLengthPasswordTransformation());
        mObservable = new MaskerObservable(aTag);
    }

    public void attachObserver(Observer aObserver) {
        mObservable.addObserver(aObserver);

    }

    public void detachObserver(Observer aObserver) {
        mObservable.deleteObserver(aObserver);
    }

    /**
     * Inner class, so it fires events through the enclosing masker's observable.
     */
    class FixedLengthPasswordTransformation extends PasswordTransformationMethod {
        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
            super.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
            // For example, typing "secret12" and then leaving the field sends "secret12" to
            // observers and shows the bullets. Leaving again unchanged, or leaving an empty field,
            // sends nothing.
            if (!focused && view instanceof EditText) {
                EditText editText = (EditText) view;
                if (!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(FAKE_PASSWORD_STRING)) {
                    // The event fires before setText, because the real text is gone once the field
                    // is overwritten.
                    mObservable.fireTextMasked(editText.getText().toString());

                    //bullets imply 5 characters, always:
                    editText.setText(FAKE_PASSWORD_STRING);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence aSequence, int aStart, int aBefore, int aCount) {
            super.onTextChanged(aSequence, aStart, aBefore, aCount);

            mObservable.fireTextChanged();
        }
    }

    /**
     * Observers receive this object as the Observable argument, so getTag lets one observer tell
     * several masked fields apart.
     */
    public class MaskerObservable extends Observable {

        private String mTag;

        public MaskerObservable(String aTag) {
            super();
            mTag = aTag;

        }

        public void fireTextChanged() {
            // java.util.Observable only notifies observers after setChanged, so each fire method
            // must call it first.
            setChanged();
            this.notifyObservers();
        }

        public void fireTextMasked(String aTextMasked) {
            setChanged();
            this.notifyObservers(aTextMasked);
        }

        public String getTag() {
            return mTag;
        }
    }
}
