package com.valsafen.android.api.verizonmedia.ads;

/**
 * The type of an ad break in a VOD preplay response. The values the backend sends are not known
 * in this build, so Gson leaves the field null.
 */
public enum VerizonMediaResponseVodAdBreakType {
}
