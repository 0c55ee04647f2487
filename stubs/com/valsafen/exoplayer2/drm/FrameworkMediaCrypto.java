// Stand-in for the native media engine (not served by any registry): the crypto type a DRM session manager is typed with; decrypts, decodes and renders nothing.
package com.valsafen.exoplayer2.drm;

public final class FrameworkMediaCrypto {

    private FrameworkMediaCrypto() {
    }
}
