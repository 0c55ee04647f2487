package com.valsafen.android.api.verizonmedia.ads;

/**
 * An ad placeholder offset of a VOD preplay response.
 */
public interface VerizonMediaResponseVodAdPlaceholder {
}
