// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.android.xml;

/**
 * A received ad timeline document.
 */
public class VmapPayload {
}
