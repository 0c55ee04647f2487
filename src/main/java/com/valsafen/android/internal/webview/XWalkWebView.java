/*
 * Implements CustomWebView over an XWalkView, much like the platform wrapper. The constructor
 * applies similar player settings: DOM storage and file access on; zoom, scroll bars, focus and
 * caching off; a transparent background; cookies accepted. It installs a UI client that forwards
 * console messages to logcat and a resource client that handles SSL errors, request interception
 * and URL overrides. Interception goes through the WebInterceptor, and trust and override
 * decisions go through the registered WebViewFactory. View access passes through getXWalkView,
 * which throws once onDestroy has nulled the view. Callers swallow that exception or return an
 * empty string or true.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.valsafen.android.internal.DestroyedException;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceRequest;
import org.xwalk.core.XWalkWebResourceResponse;

public class XWalkWebView implements CustomWebView {
    public static Boolean XWALK_IN_BUILD = true;

    private XWalkView xWalkView;

    private final WebViewFactory webViewHelper;

    private final XWalkResourceClient xWalkResourceClient;

    /**
     * Set to true in onDestroy and never reset.
     */
    private boolean destroyed;

    public XWalkWebView(Context context, WebViewFactory webViewHelper, WebInterceptor interceptor, boolean willNotDraw) {
        // A process-wide XWalk preference, set before the view is constructed, that turns off the
        // animatable view mode.
        XWalkPreferences.setValue(XWalkPreferences.ANIMATABLE_XWALK_VIEW, false);
        // Built from the application context, like the platform wrapper.
        xWalkView = new XWalkView(context.getApplicationContext());
        this.webViewHelper = webViewHelper;
        // Registers with the factory, which later decides URL overrides and certificate trust.
        this.getWebViewHelper().registerWebView(this);

        xWalkView.getSettings().setLoadWithOverviewMode(true);
        xWalkView.getSettings().setSupportZoom(false);

        xWalkView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        xWalkView.getSettings().setDomStorageEnabled(true);
        // Unlike the platform wrapper, content URL access is also enabled here.
        xWalkView.getSettings().setAllowContentAccess(true);
        xWalkView.getSettings().setAllowFileAccess(true);
        xWalkView.getSettings().setAllowUniversalAccessFromFileURLs(true);

        xWalkView.setHorizontalScrollBarEnabled(false);
        xWalkView.setVerticalScrollBarEnabled(false);

        xWalkView.setBackgroundColor(Color.TRANSPARENT);

        xWalkView.setFocusable(false);
        xWalkView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        xWalkView.setWillNotDraw(willNotDraw);

        // A cookie manager is created here only to turn on cookie and file-scheme cookie
        // acceptance.
        XWalkCookieManager mCookieManager = new XWalkCookieManager();
        mCookieManager.setAcceptCookie(true);
        mCookieManager.setAcceptFileSchemeCookies(true);

        XWalkUIClient xWalkUIClient = new XWalkUIClient(xWalkView) {
            @Override
            public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {

                // Maps XWalk console levels to logcat, with INFO going to verbose and LOG to info.
                // Returning true marks the message as handled.
                switch (messageType) {
                    case ERROR:
                        Log.e("ValsaFenView", message);
                        break;
                    case LOG:
                        Log.i("ValsaFenView", message);
                        break;
                    case INFO:
                        Log.v("ValsaFenView", message);
                        break;
                    case DEBUG:
                        Log.d("ValsaFenView", message);
                        break;
                    case WARNING:
                        Log.w("ValsaFenView", message);
                        break;
                }

                return true;
            }

        };

        xWalkResourceClient = new XWalkResourceClient(xWalkView) {
            @Override
            public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error) {
                // Unlike the platform wrapper, any SSL error type is accepted when the factory
                // trusts the certificate. A null error or a rejected certificate gives false.
                boolean proceed = error != null
                        && webViewHelper.isTrustedCertificate(error.getCertificate());

                Log.d("ValsaFenView", "SSL ERROR: error loading url: " + error.getUrl() + " ignore: " + proceed + " error: " + error);

                // true continues the load and false cancels it.
                callback.onReceiveValue(proceed);
            }

            @Override
            public XWalkWebResourceResponse shouldInterceptLoadRequest(XWalkView view, XWalkWebResourceRequest webResourceRequest) {
                // Follows the same interception path as the platform wrapper, but the XWalk
                // response takes the stream before status, reason and headers. A null response
                // lets XWalk fetch the resource itself.
                WebInterceptor.Request request = new WebInterceptor.Request(webResourceRequest.getUrl(), webResourceRequest.getMethod(), webResourceRequest.getRequestHeaders());
                WebInterceptor.Response response = interceptor.shouldInterceptRequest(request);
                if (response != null) {
                    return createXWalkWebResourceResponse(
                            response.getMimeType(),
                            response.getEncoding(),
                            response.getInputStream(),
                            response.getStatusCode(),
                            response.getReasonPhrase(),
                            response.getResponseHeaders()
                    );
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                // Returning true prevents XWalk from navigating to the URL.
                return getWebViewHelper().shouldOverrideUrlLoading(url);
            }
        };

        // The clients take effect only from here; no load is started in this constructor.
        xWalkView.setUIClient(xWalkUIClient);
        xWalkView.setResourceClient(xWalkResourceClient);
    }

    /**
     * Central access guard: after onDestroy it throws DestroyedException instead of returning the
     * nulled field.
     */
    private XWalkView getXWalkView() throws DestroyedException {
        if (isDestroyed()) {
            throw new DestroyedException();
        }
        return xWalkView;
    }

    @Override
    public void addJavascriptInterface(Object javascriptObject, String name) {
        try {
            getXWalkView().addJavascriptInterface(javascriptObject, name);
        } catch (DestroyedException e) {
            // ignore
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        try {
            getXWalkView().evaluateJavascript(script, callback);
        } catch (DestroyedException e) {
            // ignore
        }
    }

    @Override
    public View getAsView() throws DestroyedException {
        // Goes through the guard, so a destroyed view throws DestroyedException, as the interface
        // declares.
        return getXWalkView();
    }

    @Override
    public String getUserAgentString() {
        try {
            return getXWalkView().getSettings().getUserAgentString();
        } catch (DestroyedException ignored) {
            // A destroyed view yields an empty string.
            return "";
        }
    }

    @Override
    public WebViewFactory getWebViewHelper() {
        return webViewHelper;
    }

    @Override
    public void hide() {
        try {
            // Visibility and willNotDraw change together; show reverses both.
            getXWalkView().setVisibility(View.GONE);
            getXWalkView().setWillNotDraw(true);
        } catch (DestroyedException e) {
            // ignore
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isHidden() {
        try {
            // INVISIBLE counts as hidden as well as GONE, and a destroyed view also reports
            // hidden.
            return getXWalkView().getVisibility() != View.VISIBLE;
        } catch (DestroyedException e) {
            return true;
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data) {
        try {
            // Null MIME type, encoding and history URL leave those to XWalk's defaults.
            getXWalkView().loadDataWithBaseURL(baseUrl, data, null, null, null);
        } catch (DestroyedException ignore) {
            // ignore
        }
    }

    @Override
    public void loadUrl(String url) {
        try {
            getXWalkView().loadUrl(url);
        } catch (DestroyedException e) {
            // ignore
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the XWalk view and drops the reference; after this, every guarded call does
        // nothing or returns its fallback value.
        xWalkView.onDestroy();
        xWalkView = null;
        destroyed = true;
    }

    @Override
    public void onResume() {
        try {
            // Resumes JavaScript timers after they were paused.
            getXWalkView().resumeTimers();
        } catch (DestroyedException e) {
            // ignore
        }
    }

    @Override
    public void setChromeDebugEnabled(boolean enabled) {
        // A global XWalk preference, so remote debugging changes for every XWalk view; unlike the
        // platform wrapper, there is no API-level check.
        XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, enabled);
    }

    @Override
    public void show() {
        try {
            getXWalkView().setVisibility(View.VISIBLE);
            getXWalkView().setWillNotDraw(false);
        } catch (DestroyedException e) {
            // ignore
        }
    }
}
