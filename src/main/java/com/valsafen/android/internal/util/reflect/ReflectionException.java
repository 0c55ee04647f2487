/*
 * Checked error raised by the Reflection helpers, carrying a message and optionally the underlying
 * cause.
 */
package com.valsafen.android.internal.util.reflect;

public class ReflectionException extends Exception {

    public ReflectionException(String msg) {
        super(msg);
    }

    public ReflectionException(String msg, Throwable t) {
        super(msg, t);
    }

}
