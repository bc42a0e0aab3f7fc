// Stand-in for the seraphim chips library (com.seraphim.chips), which no registry here serves: only the
// members this project calls. This interface: what an entry offers for its chip:
// the text shown on it. ChipsView shows any other entry by its toString().
package com.seraphim.chips;

public interface ChipEntry {

    /** The text shown on the entry's chip. */
    String getDisplayName();
}
