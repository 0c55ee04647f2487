// Stand-in for a browser engine that is not rebuilt; it runs no page.
package org.xwalk.core;

/**
 * Keeps the settings it is given; nothing reads them since no page is run.
 */
public class XWalkSettings {
    private boolean loadWithOverviewMode;
    private boolean supportZoom;
    private int cacheMode;
    private boolean domStorageEnabled;
    private boolean allowContentAccess;
    private boolean allowFileAccess;
    private boolean allowUniversalAccessFromFileURLs;
    /**
     * Starts from http.agent; Crosswalk reports its own browser user agent instead.
     */
    private String userAgentString = System.getProperty("http.agent", "");

    public void setLoadWithOverviewMode(boolean enabled) {
        loadWithOverviewMode = enabled;
    }

    public void setSupportZoom(boolean support) {
        supportZoom = support;
    }

    public void setCacheMode(int mode) {
        cacheMode = mode;
    }

    public void setDomStorageEnabled(boolean enabled) {
        domStorageEnabled = enabled;
    }

    public void setAllowContentAccess(boolean allow) {
        allowContentAccess = allow;
    }

    public void setAllowFileAccess(boolean allow) {
        allowFileAccess = allow;
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        allowUniversalAccessFromFileURLs = allow;
    }

    public String getUserAgentString() {
        return userAgentString;
    }
}
