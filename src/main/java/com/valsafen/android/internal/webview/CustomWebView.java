/*
 * Declares the operations the player performs on an embedded browser view, whatever engine backs
 * it: page and script loading, a script bridge, visibility, lifecycle hooks and access to the
 * factory that registered it. Only getAsView declares DestroyedException, so callers must handle a
 * destroyed view there.
 */
package com.valsafen.android.internal.webview;

import android.view.View;
import android.webkit.ValueCallback;

import com.valsafen.android.internal.DestroyedException;

public interface CustomWebView {

    void setChromeDebugEnabled(boolean enabled);

    View getAsView() throws DestroyedException;

    void hide();

    boolean isHidden();

    void show();

    boolean isDestroyed();

    String getUserAgentString();

    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void addJavascriptInterface(Object javascriptObject, String name);

    WebViewFactory getWebViewHelper();

    void onDestroy();

    void onResume();
}
