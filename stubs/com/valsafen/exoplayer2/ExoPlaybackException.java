// Stand-in for the native media engine (not served by any registry): an error that stops playback (unsupported format, DRM failure); decodes and renders nothing.
package com.valsafen.exoplayer2;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
