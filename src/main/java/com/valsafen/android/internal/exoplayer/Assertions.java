/*
 * Throws AssertionError whenever the checked condition is false, independent of JVM assertion
 * flags.
 */
package com.valsafen.android.internal.exoplayer;

public class Assertions {

    public static void check(boolean argument) {
        if (!argument)
            throw new AssertionError();
    }
}
