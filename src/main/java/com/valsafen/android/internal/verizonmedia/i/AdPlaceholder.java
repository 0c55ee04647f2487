package com.valsafen.android.internal.verizonmedia.i;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdPlaceholder;

/**
 * An ad placeholder offset of a VOD preplay response.
 */
public class AdPlaceholder implements VerizonMediaResponseVodAdPlaceholder {
}
