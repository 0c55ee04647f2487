package com.valsafen.android.api.pip;

/**
 * Picture-in-picture of a view; the view offers one only when its config has a
 * {@link PipConfiguration} (API 26 and later).
 */
public interface PiPManager {
}
