package com.valsafen.android.internal.cache;

import android.content.Context;

import com.valsafen.android.internal.util.JavaScriptExecutor;

/**
 * The page's valsafenNativeSegmentDownloader object. Nothing in this build calls into it.
 */
public class NativeSegmentDownloader {
    public NativeSegmentDownloader(JavaScriptExecutor javaScript, Context context) {
    }
}
