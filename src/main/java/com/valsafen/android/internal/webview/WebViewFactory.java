/*
 * Builds the player's system web view, wiring a fresh helper instance and the request interceptor
 * into it, and can make the web view pause when it leaves a window and resume when it rejoins one.
 * The helper is the object the page calls into: it checks a certificate the system refused against
 * the SDK's trust manager, and tells the page that URL loading is never overridden.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.net.http.SslCertificate;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valsafen.android.internal.util.http.SslContextHolder;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Creates the player's web view (the system web view) and helps it: certificate trust, link
 * handling. The page reaches it as valsafenWebViewHelper.
 */
public class WebViewFactory {
    private final Context context;
    private CustomWebView webView;

    private WebViewFactory(Context context) {
        // Keeps the application context rather than the passed one; this is the context later
        // handed to SslContextHolder.
        this.context = context.getApplicationContext();
    }

    public static CustomWebView createWebView(Context context, WebInterceptor interceptor, boolean shouldPauseWebViewOnDetach, boolean fullscreen) {
        final SystemWebView webView = new SystemWebView(context, new WebViewFactory(context), interceptor, false, false);
        if (shouldPauseWebViewOnDetach) {
            // Detaching, as when the view is moved into another parent such as a dialog, pauses
            // the web view, and reattaching resumes it.
            webView.getAsView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    ((WebView) view).onResume();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    ((WebView) view).onPause();
                }
            });
        }
        return webView;
    }

    public void registerWebView(CustomWebView webView) {
        this.webView = webView;
    }

    /**
     * @return whether the SDK's trust store accepts a certificate that the system refused.
     */
    public boolean isTrustedCertificate(SslCertificate certificate) {
        X509Certificate x509Certificate = certificate.getX509Certificate();
        if (x509Certificate == null) {
            return false;
        }
        try {
            // The certificate is checked as a chain of one, with its key algorithm, such as RSA,
            // as the auth type; any CertificateException means it is not trusted.
            SslContextHolder.getInstance(context).getTrustManager().checkServerTrusted(new X509Certificate[]{x509Certificate}, x509Certificate.getPublicKey().getAlgorithm());
            return true;
        } catch (CertificateException e) {
            return false;
        }
    }

    /**
     * @return false: the web view loads every URL itself.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }
}
