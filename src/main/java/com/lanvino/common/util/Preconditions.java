package com.lanvino.common.util;

/**
 * Argument and state checks that throw at once with the given message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** @throws NullPointerException with the message when the reference is null. */
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** @throws IllegalArgumentException with the message when the expression is false. */
    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** @throws IllegalStateException with the message when the expression is false. */
    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * @return the value when lower <= value <= upper (bounds included)
     * @throws IllegalArgumentException naming the value otherwise
     */
    public static int checkArgumentInRange(int value, int lower, int upper, String valueName) {
        if (value < lower || value > upper) {
            throw new IllegalArgumentException(String.format(java.util.Locale.US,
                    "%s is out of range of [%d, %d] (value: %d)", valueName, lower, upper, value));
        }
        return value;
    }

    public static float checkArgumentInRange(float value, float lower, float upper, String valueName) {
        if (Float.isNaN(value) || value < lower || value > upper) {
            throw new IllegalArgumentException(String.format(java.util.Locale.US,
                    "%s is out of range of [%f, %f] (value: %f)", valueName, lower, upper, value));
        }
        return value;
    }
}
