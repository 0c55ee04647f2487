/*
 * Log levels from fatal down to debug; Gson writes and reads each as its lowercase name, for
 * example WARNING as "warning".
 */
package com.valsafen.android.api.source.analytics;

import com.google.gson.annotations.SerializedName;

/**
 * How much the Agama analytics logs.
 */
public enum AgamaLogLevel {
    @SerializedName("fatal")
    FATAL,

    @SerializedName("error")
    ERROR,

    @SerializedName("warning")
    WARNING,

    @SerializedName("info")
    INFO,

    @SerializedName("debug")
    DEBUG
}
