// Stand-in for the native media engine (not served by any registry): the decoder statistics type named by renderer events; decodes and renders nothing.
package com.valsafen.exoplayer2.decoder;

public final class DecoderCounters {
}
