package com.valsafen.android.internal.omid;

import com.valsafen.android.api.ads.Omid;

/**
 * The Omid of an Ads object; the SDK offers no Open Measurement calls of its own yet.
 */
public class OmidController implements Omid {
}
