package com.valsafen.android.internal.verizonmedia.preplay.ads;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdPlaceholder;

/**
 * An ad placeholder offset of a VOD preplay response.
 */
public class AdPlaceholder implements VerizonMediaResponseVodAdPlaceholder {
}
