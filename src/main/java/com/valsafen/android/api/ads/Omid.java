package com.valsafen.android.api.ads;

/**
 * Open Measurement (viewability) access of the ads API.
 */
public interface Omid {
}
