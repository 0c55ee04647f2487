// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.android.hls.analytic.advert;

/**
 * A group of adverts played back to back.
 */
public class AdBreak {
}
