package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAds;

/**
 * The ads part of the Verizon Media API.
 */
public class VerizonMediaAdsImpl implements VerizonMediaAds {
}
