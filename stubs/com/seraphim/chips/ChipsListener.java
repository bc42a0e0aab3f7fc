// Stand-in for the seraphim chips library (com.seraphim.chips), which no registry here serves: only the
// members this project calls. This interface: what a ChipsView reports: chips
// added and removed, the text typed after them, and the keyboard's action key (TextView's editor action).
package com.seraphim.chips;

import android.widget.TextView;

public interface ChipsListener<T> extends TextView.OnEditorActionListener {

    /** A chip was added (by the code or the user). */
    void onChipAdded(Chip<T> chip);

    /** A chip was removed (by the code or by the user touching it). */
    void onChipDeleted(Chip<T> chip);

    /** The typed text changed. */
    void onTextChanged(CharSequence text);
}
