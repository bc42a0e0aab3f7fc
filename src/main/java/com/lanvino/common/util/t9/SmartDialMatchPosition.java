/*
 * Holds one matched range as two final bounds, with end exclusive, and compares and hashes ranges
 * by both bounds so that equal ranges from separate matches count as equal.
 */
package com.lanvino.common.util.t9;

/**
 * A matched range of a shown text: characters start (inclusive) to end (exclusive).
 */
public class SmartDialMatchPosition {
    public final int start;
    public final int end;

    public SmartDialMatchPosition(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SmartDialMatchPosition)) return false;
        SmartDialMatchPosition other = (SmartDialMatchPosition) o;
        return start == other.start && end == other.end;
    }

    @Override
    public int hashCode() {
        // Mixes in both bounds, so ranges that share a start still hash apart: [0,3) gives 31*0+3
        // = 3 and [0,4) gives 4.
        return 31 * start + end;
    }

    @Override
    public String toString() {
        return "[" + start + ", " + end + ")";
    }
}
