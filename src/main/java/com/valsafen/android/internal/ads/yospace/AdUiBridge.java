/*
 * Links a web page's ad UI with a Yospace analytics session in both directions. Click reports from
 * the page arrive through reportAdClick, which is exposed to both WebView flavours, and are
 * forwarded to the session given by setSession. showUi and removeAllAds push calls into the page's
 * yoSpaceUiBridge object through the executor.
 */
package com.valsafen.android.internal.ads.yospace;

import android.webkit.JavascriptInterface;

import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.yospace.android.hls.analytic.Session;

import java.util.ArrayList;

public class AdUiBridge {
    private JavaScriptExecutor javaScript;
    private Session session;

    public AdUiBridge(JavaScriptExecutor javaScript) {
        this.javaScript = javaScript;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void reportAdClick(String type, String url) {
        // Clicks that arrive before a session is set are dropped.
        if (session == null) {
            return;
        }

        // type must not be null. Any value other than "nonlinear" is reported as a linear
        // click-through, and in that case url is unused.
        if (type.equals("nonlinear")) {
            session.onNonlinearClickThrough(url);
        } else {
            session.onLinearClickThrough();
        }
    }

    public void showUi(ArrayList<AdInfo> adInfoList) {
        // The list is serialised to a JSON array literal and spliced directly into the script as
        // the call's argument.
        String json = GsonUtils.toJson2(adInfoList);
        javaScript.execute("yoSpaceUiBridge.showUiFor(" + json + ")");
    }

    public void removeAllAds() {
        javaScript.execute("yoSpaceUiBridge.removeAllAds();");
    }
}
