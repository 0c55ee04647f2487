/*
 * Launches the example activity under Robolectric, fetches the player page through the web view's
 * own request interceptor, then runs the activity through pause, resume, pause, stop and destroy,
 * printing the URL, the served page and every script the recording shadow caught. The asserts
 * check that the page loads the player script, that the activity's source was set on the page, and
 * that teardown ends with player.destroy().
 */
package com.example.theotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valsafen.android.R;
import com.valsafen.android.testing.RecordingWebViewShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * The start: launches the example app's activity under Robolectric and prints what the player
 * did: the page served for the player's URL and the scripts the SDK sent to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class MainActivityStart {

    static WebResourceResponse request(WebView webView, final String url) {
        // Calls the client the shadow recorded, so the response is whatever the SDK's interceptor
        // returns for a plain main-frame GET with no headers.
        return Shadow.<RecordingWebViewShadow>extract(webView).getWebViewClient().shouldInterceptRequest(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops as soon as read returns a count that is not positive, which at end of stream is
        // -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void launch() throws Exception {
        // setup drives create, start and resume, so the player view and its web view exist before
        // the container is looked up.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FrameLayout container = controller.get().findViewById(R.id.theo_player_container);
        WebView webView = (WebView) container.getChildAt(0);
        RecordingWebViewShadow shadow = Shadow.extract(webView);
        String url = shadow.getLastLoadedUrl();
        String page = read(request(webView, url).getData());
        System.out.println("== Player URL: " + url);
        System.out.println("== Page served:\n" + page);
        // The scripts printed below include the ones these lifecycle calls sent, and the last
        // assert expects player.destroy() to be the final one.
        controller.pause().resume().pause().stop().destroy();
        System.out.println("== Scripts sent to the page:");
        for (String script : shadow.scripts) {
            System.out.println(script);
        }
        assertTrue(page.contains("valsafen/ValsaFen.js"));
        assertTrue(shadow.scripts.contains("valsafenSdkUtils.setSource({\"sources\":[{\"src\":\"" + MainActivity.SOURCE_URL + "\",\"hlsDateRange\":false,\"nativeUiRendering\":true}]})"));
        assertEquals("player.destroy()", shadow.scripts.get(shadow.scripts.size() - 1));
    }
}
