// Stand-in for the seraphim chips library (com.seraphim.chips), which no registry here serves: only the
// members this project calls. This class: one chip of a ChipsView: the entry
// it stands for and the text shown on it.
package com.seraphim.chips;

import android.support.annotation.Nullable;

public class Chip<T> {

    @Nullable
    private final CharSequence label;
    @Nullable
    private final T entry;

    /** label: the text shown; null shows the entry's display name. */
    public Chip(@Nullable CharSequence label, @Nullable T entry) {
        this.label = label;
        this.entry = entry;
    }

    /** The entry the chip stands for. */
    @Nullable
    public T getEntry() {
        return entry;
    }

    /** The text shown on the chip. */
    CharSequence getLabel() {
        if (label != null) {
            return label;
        }
        if (entry instanceof ChipEntry) {
            String name = ((ChipEntry) entry).getDisplayName();
            return name != null ? name : "";
        }
        return entry != null ? entry.toString() : "";
    }

    @Override
    public String toString() {
        return "Chip{label=" + getLabel() + ", entry=" + entry + "}";
    }
}
