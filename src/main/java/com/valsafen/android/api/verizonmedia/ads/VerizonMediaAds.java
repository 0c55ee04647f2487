package com.valsafen.android.api.verizonmedia.ads;

/**
 * Ad-related control and data of the Verizon Media integration.
 */
public interface VerizonMediaAds {
}
