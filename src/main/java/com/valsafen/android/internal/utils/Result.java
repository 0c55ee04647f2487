/*
 * Contract for an outcome carrying a value and an error message.
 */
package com.valsafen.android.internal.utils;

public interface Result<T> {
    T getValue();
    String getError();
}
