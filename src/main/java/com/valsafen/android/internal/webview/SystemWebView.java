/*
 * Wraps the platform WebView behind CustomWebView and configures it once in the constructor for
 * player use. JavaScript and DOM storage are on; zoom, scroll bars, focus and caching are off; the
 * background is transparent on a hardware layer; cookies are accepted. Request interception is
 * delegated to the WebInterceptor, while URL overrides and certificate trust go to the
 * WebViewFactory that the instance registers itself with. Methods that touch the view check the
 * destroyed flag first. Most of them do nothing after onDestroy, getUserAgentString then returns
 * an empty string, isHidden returns true and getAsView throws.
 */
package com.valsafen.android.internal.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import com.valsafen.android.internal.DestroyedException;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemWebView implements CustomWebView {

    private static final String TAG = "CustomStdWebView";

    /**
     * Set to null by onDestroy. Later access goes through getWebView or getAsView, which check the
     * destroyed flag first.
     */
    private WebView webview;

    private final WebViewFactory webViewHelper;

    private final WebInterceptor interceptor;

    /**
     * Becomes true once, in onDestroy, and is never reset, so the instance cannot be reused.
     */
    private boolean destroyed;

    public SystemWebView(Context context, WebViewFactory webViewHelper, WebInterceptor interceptor, boolean allowMixedContent, boolean willNotDraw) {
        // Uses the application context instead of the caller's context, and loads a blank page
        // before any client is attached.
        loadBlankPage(webview = new WebView(context.getApplicationContext()));
        this.interceptor = interceptor;
        // Absolute layout params that fill the parent, placed at origin 0,0.
        webview.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0
        ));
        this.webViewHelper = webViewHelper;
        // Registers with the factory, which later decides URL overrides and certificate trust for
        // this view.
        this.webViewHelper.registerWebView(this);

        webview.setWebChromeClient(new ChromeClient());

        // Support shouldInterceptRequest.
        webview.setWebViewClient(new WebClient());

        // Enable JavaScript
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets script start media playback without a user gesture.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);

        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

        // LOAD_NO_CACHE makes every load skip the HTTP cache and go to the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.getSettings().setDomStorageEnabled(true);
        // Pages loaded from file URLs may read any origin, and file access is allowed. Together
        // these let locally loaded content reach remote resources.
        webview.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webview.getSettings().setAllowFileAccess(true);

        if (allowMixedContent) {
            // allow for instance loading of plain http content inside https pages
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Make sure the webview doesn't try to focus a different element than
        // the main view of the player.
        webview.setFocusable(false);
        webview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        webview.setBackgroundColor(Color.TRANSPARENT);

        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The caller's willNotDraw sets only the initial state; hide and show later overwrite it.
        webview.setWillNotDraw(willNotDraw);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Third-party cookies are enabled per WebView instance, unlike the two global cookie
        // settings above.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
    }

    @Override
    public void addJavascriptInterface(Object javascriptObject, String name) {
        // A bridge registered after destruction is silently dropped.
        try {
            getWebView().addJavascriptInterface(javascriptObject, name);
        } catch (DestroyedException e) {
            // ignore
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        try {
            getWebView().evaluateJavascript(script, callback);
        } catch (DestroyedException e) {
            // ignore
        }
    }

    @Override
    public View getAsView() throws DestroyedException {
        if (isDestroyed()) {
            throw new DestroyedException();
        }
        return webview;
    }

    @Override
    public String getUserAgentString() {
        try {
            return getWebView().getSettings().getUserAgentString();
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
            // Visibility and willNotDraw change together, so a hidden view also skips drawing;
            // show reverses both.
            getWebView().setVisibility(View.GONE);
            getWebView().setWillNotDraw(true);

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
            return getWebView().getVisibility() != View.VISIBLE;
        } catch (DestroyedException e) {
            return true;
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data) {
        try {
            // Null MIME type, encoding and history URL leave those to the WebView's defaults.
            getWebView().loadDataWithBaseURL(baseUrl, data, null, null, null);
        } catch (DestroyedException e) {
            // ignore
        }
    }

    @Override
    public void loadUrl(String url) {
        try {
            getWebView().loadUrl(url);
        } catch (DestroyedException e) {
            // ignore
        }
    }

    @Override
    public void onDestroy() {
        // The guard makes repeated calls destroy the view only once. Dropping the reference lets
        // the view be collected.
        if (!destroyed) {
            webview.destroy();
            webview = null;
            destroyed = true;
        }
    }

    @Override
    public void onResume() {
        try {
            // WebView timers are process-wide, so this resumes JavaScript timers for every WebView
            // in the app, not only this one.
            getWebView().resumeTimers();
        } catch (DestroyedException e) {
            // ignore
        }
    }

    @Override
    public void setChromeDebugEnabled(boolean enabled) {
        // setWebContentsDebuggingEnabled is static and needs API 19. It therefore affects every
        // WebView in the app and is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    @Override
    public void show() {
        try {
            getWebView().setVisibility(View.VISIBLE);
            getWebView().setWillNotDraw(false);

        } catch (DestroyedException e) {
            // ignore
        }
    }

    /**
     * Sends each resource request to the interceptor and each navigation decision to the factory.
     */
    class WebClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError err) {
            // Only an untrusted-issuer error can be overridden, and only if the factory accepts
            // the certificate. Any other primary error, such as expiry or a host mismatch, cancels
            // the load even for a trusted certificate.
            boolean ignoreError = err.getPrimaryError() == SslError.SSL_UNTRUSTED &&
                    webViewHelper.isTrustedCertificate(err.getCertificate());
            if (ignoreError) {
                // the helper accepts this certificate, so the error is ignored
                handler.proceed();
            } else {
                handler.cancel();
            }
        }

        /**
         * Copies URL, method and headers into the interceptor's request type. A non-null response
         * becomes a WebResourceResponse built with the six-argument constructor, which carries
         * status and headers and needs API 21. A null response lets the WebView fetch the resource
         * itself.
         */
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest rawRequest) {
            WebInterceptor.Request request = new WebInterceptor.Request(rawRequest.getUrl(), rawRequest.getMethod(), rawRequest.getRequestHeaders());
            WebInterceptor.Response response = interceptor.shouldInterceptRequest(request);
            if (response != null) {
                return new WebResourceResponse(
                        response.getMimeType(),
                        response.getEncoding(),
                        response.getStatusCode(),
                        response.getReasonPhrase(),
                        response.getResponseHeaders(),
                        response.getInputStream()
                );
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Unwraps the Uri so both overloads reach the same factory check. Returning true stops
            // the WebView from navigating.
            return getWebViewHelper().shouldOverrideUrlLoading(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The deprecated string overload, which older platform versions still call.
            return getWebViewHelper().shouldOverrideUrlLoading(url);
        }
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A fully transparent 10x10 bitmap replaces the default poster that WebView draws
            // before video starts.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            String msg = cm.message();
            ConsoleMessage.MessageLevel level = cm.messageLevel();
            // Maps each console level to a logcat priority, with TIP going to verbose and LOG to
            // info. Returning true marks the message as handled.
            switch (level) {
                case TIP:
                    Log.v("ValsaFenView", msg);
                    break;
                case LOG:
                    Log.i("ValsaFenView", msg);
                    break;
                case WARNING:
                    Log.w("ValsaFenView", msg);
                    break;
                case ERROR:
                    Log.e("ValsaFenView", msg);
                    break;
                case DEBUG:
                    Log.d("ValsaFenView", msg);
                    break;
            }
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // The loggable check runs once per request, so detailed permission logging is
            // controlled by the PERMISSION tag's log level.
            final boolean log = Log.isLoggable("PERMISSION", Log.DEBUG);
            if (log) {
                Log.d("PERMISSION", "onPermissionRequest" + request + "RESOURCES:");
                for (String res : request.getResources()) Log.d("PERMISSION", "RES: " + res);
            }
            // Grants only protected-media (DRM) access, and only that resource even if others were
            // requested. Any other request goes to the default handler, which denies it.
            if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
                request.grant(new String[]{PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID});
                if (log) Log.d("PERMISSION", "PERMISSION Granted");
            } else {
                if (log) Log.d("PERMISSION", "PERMISSION request passed on");
                super.onPermissionRequest(request);
            }
        }
    }

    // loads an empty page into a freshly created view
    private static void loadBlankPage(WebView view) {
        view.loadUrl("");
    }

    /**
     * Central access guard: after onDestroy it throws DestroyedException instead of returning the
     * nulled field.
     */
    private WebView getWebView() throws DestroyedException {
        if (isDestroyed()) {
            throw new DestroyedException();
        }
        return webview;
    }

    // major Chrome version from the default user agent, or Integer.MAX_VALUE if none is found
    static int getChromeMajorVersion(Context context) {
        String ver = WebSettings.getDefaultUserAgent(context);
        // For a user agent containing Chrome/96.0.4664.45 the group is "96", so the method returns
        // 96.
        Matcher m = Pattern.compile("Chrome/([0-9]*)").matcher(ver);
        return m.find() && m.groupCount() >= 1 ? Integer.parseInt(m.group(1)) : Integer.MAX_VALUE;
    }

}
