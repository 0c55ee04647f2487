package com.valsafen.android.internal.drm;

/**
 * The key system of protected media; native playback supports Widevine only.
 */
public enum KeySystem {
    WIDEVINE
}
