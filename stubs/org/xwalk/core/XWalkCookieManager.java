// Stand-in for a browser engine that is not rebuilt; it runs no page.
package org.xwalk.core;

public class XWalkCookieManager {
    private boolean acceptCookie;
    private boolean acceptFileSchemeCookies;

    public void setAcceptCookie(boolean accept) {
        acceptCookie = accept;
    }

    public void setAcceptFileSchemeCookies(boolean accept) {
        acceptFileSchemeCookies = accept;
    }
}
