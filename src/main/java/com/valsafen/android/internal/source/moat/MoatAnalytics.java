package com.valsafen.android.internal.source.moat;

/**
 * Moat analytics of the player; the page reports to it. Nothing in this build creates it.
 */
public class MoatAnalytics {
}
