// Stand-in for a browser engine that is not rebuilt; it runs no page.
package org.xwalk.core;

import android.content.Context;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain view that keeps what it is given: the loaded url or data, the settings, the clients
 * and the injected objects. No script runs, so evaluateJavascript answers null.
 */
public class XWalkView extends FrameLayout {
    private final XWalkSettings settings = new XWalkSettings();
    private final Map<String, Object> javascriptInterfaces = new HashMap<>();
    private XWalkUIClient uiClient;
    private XWalkResourceClient resourceClient;
    private String url;
    private String data;

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public XWalkUIClient getUIClient() {
        return uiClient;
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public XWalkResourceClient getResourceClient() {
        return resourceClient;
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    public Map<String, Object> getJavascriptInterfaces() {
        return javascriptInterfaces;
    }

    /**
     * The callback runs at once on the calling thread with null, whereas Crosswalk calls back
     * later with the script's result.
     */
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }

    public void loadUrl(String url) {
        this.url = url;
        this.data = null;
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        this.url = baseUrl;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public void resumeTimers() {
        // No page runs, so there are no timers to resume.
    }

    public void onDestroy() {
        javascriptInterfaces.clear();
        uiClient = null;
        resourceClient = null;
        url = null;
        data = null;
    }
}
