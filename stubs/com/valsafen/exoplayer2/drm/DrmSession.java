// Stand-in for the native media engine (not served by any registry): one DRM session: opening, opened with keys (the license bytes kept) or failed; decrypts, decodes and renders nothing.
package com.valsafen.exoplayer2.drm;

public final class DrmSession {

    public static final int STATE_ERROR = 1;
    public static final int STATE_OPENING = 2;
    public static final int STATE_OPENED_WITH_KEYS = 3;

    private volatile byte[] license;
    private volatile Exception error;
    private volatile int state = STATE_OPENING;

    DrmSession() {
    }

    public int getState() {
        return state;
    }

    /** The error that failed the session, or null. */
    public Exception getError() {
        return error;
    }

    /** The key response the session was opened with (the key set id when restored offline), or null. */
    public byte[] getLicense() {
        return license;
    }

    void setLicense(byte[] license) {
        this.license = license;
        this.state = STATE_OPENED_WITH_KEYS;
    }

    void setError(Exception error) {
        this.error = error;
        this.state = STATE_ERROR;
    }
}
