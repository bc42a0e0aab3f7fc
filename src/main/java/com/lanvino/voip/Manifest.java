/*
 * Holds the app's custom permission name as a constant.
 */
package com.lanvino.voip;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.rendator.bria.permission.C2D_MESSAGE";
    }
}
