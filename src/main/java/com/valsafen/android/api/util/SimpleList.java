/*
 * Read-only sequence that can be walked by iteration or by index through length and getItem.
 */
package com.valsafen.android.api.util;

/**
 * A read-only list.
 */
public interface SimpleList<T> extends Iterable<T> {
    int length();

    T getItem(int index);
}
