package com.valsafen.android.internal.util;

import android.app.Activity;
import android.content.Context;

import com.valsafen.android.internal.activity.ActivityHolder;
import com.valsafen.android.internal.util.http.SslContextHolder;

/**
 * Process-wide setup, run each time a player view is built: the SDK's SSL context (HTTP requests
 * later reach it without a context) and the activity holder.
 */
public class GlobalSetup {

    public static void initialize(Context context) {
        SslContextHolder.getInstance(context.getApplicationContext());
        if (context instanceof Activity) {
            ActivityHolder.initialize((Activity) context);
        }
    }
}
