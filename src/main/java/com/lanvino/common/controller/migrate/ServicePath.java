/*
 * Ties a service path string to a half-open range of build numbers so that a build can be tested
 * against it; the bounds and the path are fixed at construction.
 */
package com.lanvino.common.controller.migrate;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

public class ServicePath {
    /**
     * As an ending build, this leaves the range open: every build from the start up to
     * Integer.MAX_VALUE - 1 matches.
     */
    static final int CURRENT = Integer.MAX_VALUE;
    private final int mStartingBuildNumber;
    private final int mEndingBuildNumber;
    private final String mServicePath;

    public ServicePath(@IntRange(from = 162) int mStartingBuildNumber, int mEndingBuildNumber, @NonNull String mServicePath) {
        this.mStartingBuildNumber = mStartingBuildNumber;
        this.mEndingBuildNumber = mEndingBuildNumber;
        this.mServicePath = mServicePath;
    }

    public String getServicePath() {
        return mServicePath;
    }

    // Starting build is inclusive, ending build is exclusive
    public boolean isInRange(int buildNumber) {
        // Example: start 162 and end 200 accept builds 162 through 199 and reject 200.
        return buildNumber >= mStartingBuildNumber && buildNumber < mEndingBuildNumber;
    }
}
