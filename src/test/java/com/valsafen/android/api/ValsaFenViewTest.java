/*
 * Exercises the player view under Robolectric with a shadow that records scripts, loaded URLs and
 * the web view's clients, then checks what the page sees: the HTML served for the player URL, the
 * configuration written into it, permission grants, lifecycle and fullscreen handling, teardown
 * and the interceptor chain for IMA requests. No real web view runs: requests go straight into the
 * recorded client's shouldInterceptRequest, and page events and answers come from PlayerFixture.
 * LifeCycleManager is a process-wide singleton, so its state can carry from one test to the next.
 */
package com.valsafen.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.valsafen.android.R;
import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.ads.GoogleImaConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.source.analytics.YouboraOptions;
import com.valsafen.android.internal.ValsaFenWebViewImpl;
import com.valsafen.android.internal.util.PlayerConfigResolver;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.util.lifecycle.LifeCycleManager;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class ValsaFenViewTest {

    /**
     * Sent as the Origin header in the IMA test; the interceptor's responses are expected to echo
     * it back in Access-Control-Allow-Origin.
     */
    private static final String IMA_ORIGIN = "http://imasdk.googleapis.com";
    /**
     * Collects granted resources, denies, evaluated results and listener hits; JUnit makes a new
     * instance for each test, so it starts empty every time.
     */
    private final List<Object> calls = new ArrayList<>();

    /** The page's request for url, through the web view's client as the web view makes it. */
    private static WebResourceResponse request(WebView webView, final String method, final String url, final Map<String, String> headers) {
        // A null return means the client left the request to the web view; the IMA test relies on
        // this for a request without an Origin header.
        return Shadow.<RecordingWebViewShadow>extract(webView).getWebViewClient().shouldInterceptRequest(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return headers; }
        });
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops as soon as read returns a count that is not positive, which at end of stream is
        // -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String page(WebView webView) throws Exception {
        String url = Shadow.<RecordingWebViewShadow>extract(webView).getLastLoadedUrl();
        WebResourceResponse response = request(webView, "GET", url, Collections.<String, String>emptyMap());
        // Every test that reads the page this way also checks the 200 status and the
        // Feature-Policy header allowing encrypted media.
        assertEquals(200, response.getStatusCode());
        assertEquals("encrypted-media *", response.getResponseHeaders().get("Feature-Policy"));
        return read(response.getData());
    }

    private static String script(String src) {
        // Quoting and attribute order must match exactly, since the tests find these tags with
        // contains.
        return "<script type=\"text/javascript\" src=\"" + src + "\"></script>";
    }

    @Test
    public void viewBuildsTheContainerWhoseWebViewLoadsThePlayerPage() throws Exception {
        // Native IMA is requested, which shows below as useNativeIma true while the IMA browser
        // script stays unloaded.
        PlayerFixture fixture = new PlayerFixture(new ValsaFenConfig.Builder()
                .ads(new AdsConfiguration.Builder().googleImaConfiguration(new GoogleImaConfiguration(true)).build()).build());
        ViewGroup container = (ViewGroup) fixture.view.getChildAt(0);
        assertEquals(R.id.theo_player_container, container.getId());
        assertEquals(Color.BLACK, ((ColorDrawable) container.getBackground()).getColor());
        assertSame(fixture.webView, container.getChildAt(0));
        // The URL that InterceptorUrlFactory gives for the default player page.
        assertEquals("file:///android_asset/valsafen-player.html", fixture.page.getLastLoadedUrl());

        String html = page(fixture.webView);
        assertTrue(html.contains("<title>ValsaFen WebView</title>"));
        assertTrue(html.contains("var chromeless = false;"));
        assertTrue(html.contains(script("valsafen/ValsaFen.js")));
        assertTrue(html.contains("<!-- GOOGLE_IMA_NOT_LOADED -->"));
        assertTrue(html.contains("<!-- YOUBORA_NOT_LOADED -->"));
        assertTrue(html.contains("<!-- PIP_JS_NOT_LOADED -->"));
        // Besides the IMA setting given above, the JSON carries values the test never set:
        // countdown shown, preload of midroll and postroll, empty analytics and hlsDateRange
        // false.
        assertTrue(html.contains("var configuration = {\"ads\":{\"showCountdown\":true,\"preload\":\"midroll-and-postroll\","
                + "\"googleImaConfiguration\":{\"useNativeIma\":true}},\"analytics\":[],\"hlsDateRange\":false};"));
        // Without a PiP configuration the view creates no PiP manager.
        assertNull(fixture.view.getPiPManager());
    }

    @Test
    public void aPageAskingForProtectedMediaAndTheCameraIsGrantedProtectedMediaOnly() {
        WebView webView = new PlayerFixture().webView;
        Shadow.<RecordingWebViewShadow>extract(webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("file:///android_asset/"); }
            // Asks for protected media and the camera at once; the expected grant list holds
            // protected media only, and a deny would also show up in calls.
            public String[] getResources() { return new String[]{RESOURCE_PROTECTED_MEDIA_ID, RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { calls.addAll(Arrays.asList(resources)); }
            public void deny() { calls.add("deny"); }
        });
        assertEquals("[" + PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID + "]", calls.toString());
    }

    @Test
    public void aFullscreenInstanceHasNoPlayerAndOutlivesPauseAndDestroy() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        // This is the fullscreen instance of the test's name: it is built without a player view,
        // and its page is the core page rather than the player page.
        ValsaFenWebViewImpl core = new ValsaFenWebViewImpl(null, host, activity, null, null, true);
        assertTrue(page((WebView) ((ViewGroup) host.getChildAt(0)).getChildAt(0)).contains("<title>ValsaFen Core</title>"));
        assertNull(core.getPlayer());
        core.onPause();
        core.onDestroy();
        // Neither pause nor destroy marks this instance destroyed; a normal view becomes destroyed
        // only once its page reports destroy.
        assertFalse(core.isDestroyed());
    }

    @Test
    public void xmlAttributesReachThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.chromeless, "true")
                .addAttribute(R.attr.googleIma, "true")
                .addAttribute(R.attr.youboraAccountCode, "acc$1\\")
                .addAttribute(R.attr.pip, "true")
                .addAttribute(R.attr.jsPaths, "a.js, b.js")
                .build();
        ValsaFenView view = new ValsaFenView(activity, attrs);
        String html = page((WebView) ((ViewGroup) view.getChildAt(0)).getChildAt(0));
        assertTrue(html.contains("var chromeless = true;"));
        assertTrue(html.contains(script("valsafen/ValsaFen.chromeless.js")));
        // googleIma alone loads the IMA browser script and writes useNativeIma false.
        assertTrue(html.contains(script("https://imasdk.googleapis.com/js/sdkloader/ima3.js")));
        assertTrue(html.contains(script("https://smartplugin.youbora.com/v6/js/adapters/valsafen2/6.7.7/sp.min.js")));
        assertTrue(html.contains(script("valsafen/pip-utils.js")));
        assertTrue(html.contains(script("a.js") + "\n" + script("b.js")));
        assertTrue(html.contains("\"googleImaConfiguration\":{\"useNativeIma\":false}},\"analytics\":[{\"accountCode\":\"acc$1\\\\\",\"integration\":\"youbora\"}]"));
        assertNotNull(view.getPiPManager());
    }

    @Test
    public void xmlAttributesOverrideTheConfigAsTheResolverRules() {
        ValsaFenConfig base = new ValsaFenConfig.Builder().uiLanguage("nl").analytics(new YouboraOptions("old"))
                .pipConfiguration(new PipConfiguration.Builder().build()).build();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.youboraAccountCode, "new")
                .addAttribute(R.attr.pip, "false")
                .addAttribute(R.attr.adGoogleImaNative, "true")
                .addAttribute(R.attr.castStrategy, "manual")
                .build();
        // Each attribute given replaces the matching base setting, while uiLanguage, which is
        // absent from the attributes, keeps the base value nl.
        ValsaFenConfig config = PlayerConfigResolver.resolve(Robolectric.buildActivity(Activity.class).get(), base, attrs);
        assertEquals("nl", config.getUiLanguage());
        assertEquals("[{\"accountCode\":\"new\",\"integration\":\"youbora\"}]", GsonUtils.toJson2(config.getAnalytics()));
        // pip set to false removes the PiP configuration the base had.
        assertNull(config.getPipConfiguration());
        // adGoogleImaNative without googleIma yields no IMA configuration at all.
        assertNull(config.getAds().googleImaConfiguration());
        assertEquals(CastStrategy.MANUAL, config.getCastStrategy());
    }

    @Test
    public void onPausePausesUnlessAFullscreenToggleIsInProgressAndOnResumeResumes() {
        PlayerFixture fixture = new PlayerFixture();
        // With fullscreen coupled to orientation, the landscape change below starts a fullscreen
        // toggle that completes only after the main looper runs.
        fixture.view.getSettings().setFullScreenOrientationCoupled(true);
        assertTrue(fixture.view.getSettings().isFullScreenOrientationCoupled());
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        fixture.view.dispatchConfigurationChanged(landscape);
        assertTrue(fixture.view.getFullscreenManager().isFullScreenToggleInProgress());

        int start = fixture.page.scripts.size();
        // While the toggle is in progress, onPause sends no script to the page but still records
        // PAUSED in the shared LifeCycleManager.
        fixture.view.onPause();
        assertEquals(start, fixture.page.scripts.size());
        assertEquals(LifeCycleManager.State.PAUSED, LifeCycleManager.getInstance().getState());
        // Running the posted main-looper tasks completes the toggle, which tells the page to
        // switch to fullscreen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fixture.view.getFullscreenManager().isFullScreen());
        assertEquals("player.presentationMode = 'fullscreen'", fixture.lastScript());
        // The web view is paused when the move into the dialog detaches it, and resumed when attached.
        assertTrue(fixture.page.wasOnPauseCalled() && fixture.page.wasOnResumeCalled());

        // With no toggle in progress, onPause now pauses the player on the page.
        fixture.view.onPause();
        assertEquals("player.pause()", fixture.lastScript());
        fixture.view.onResume();
        assertEquals(LifeCycleManager.State.RESUMED, LifeCycleManager.getInstance().getState());
        // onResume also resumes the web view's timers, as the shadow records.
        assertTrue(fixture.page.timersResumed);
    }

    @Test
    public void thePagesDestroyTearsTheViewDownAndLaterCallsAreIgnored() {
        PlayerFixture fixture = new PlayerFixture();
        fixture.player.addEventListener(PlayerEventTypes.PLAY, event -> calls.add("play"));
        // The callback fires only when the page answers; answer feeds the result 2 back as the
        // page would.
        fixture.view.evaluateJavaScript("1 + 1", calls::add);
        fixture.page.answer("1 + 1", "2");
        assertEquals("[2]", calls.toString());

        // onDestroy only asks the page to destroy the player; the view counts as destroyed once
        // the page's destroy event arrives.
        fixture.view.onDestroy();
        assertEquals("player.destroy()", fixture.lastScript());
        assertFalse(fixture.view.isDestroyed());
        fixture.event("player", "destroy", "{}");
        assertTrue(fixture.view.isDestroyed());
        // The teardown itself is posted to the main looper: after idling, the view has no children
        // and the web view has been destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fixture.view.getChildCount());
        assertTrue(fixture.page.wasDestroyCalled());

        int sent = fixture.page.scripts.size();
        ShadowLog.clear();
        // Five calls on the destroyed view follow: a page event, pause, resume, an evaluation and
        // another destroy. None of them sends a script or reaches a callback, and exactly three of
        // them log the warning counted below.
        fixture.event("player", "play", "{\"currentTime\":1}");
        fixture.view.onPause();
        fixture.view.onResume();
        fixture.view.evaluateJavaScript("1 + 1", calls::add);
        fixture.view.onDestroy();
        assertEquals("[2]", calls.toString());
        assertEquals(sent, fixture.page.scripts.size());
        int warnings = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VALSAFEN_WEB_VIEW")) {
            warnings += item.msg.equals("Trying to use a destroyed ValsaFenWebView") ? 1 : 0;
        }
        // The count covers only messages logged after the ShadowLog.clear above, so earlier
        // warnings do not affect it.
        assertEquals(3, warnings);
    }

    @Test
    public void imaRequestsAreAnsweredThroughTheWebViewsInterceptorChain() throws Exception {
        WebView webView = new PlayerFixture().webView;
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            byte[] body = "<VAST/>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";
            Map<String, String> headers = new HashMap<>();
            headers.put("Origin", IMA_ORIGIN);
            // An OPTIONS preflight carrying the IMA origin has to come back allowed for that
            // origin, or a cross-origin request from the IMA script would be refused.
            WebResourceResponse preflight = request(webView, "OPTIONS", url, headers);
            assertEquals(200, preflight.getStatusCode());
            assertEquals(IMA_ORIGIN, preflight.getResponseHeaders().get("Access-Control-Allow-Origin"));

            WebResourceResponse get = request(webView, "GET", url, headers);
            // The GET body is the local server's, so the chain fetched the URL over HTTP and added
            // the CORS headers, credentials allowed included.
            assertEquals("<VAST/>", read(get.getData()));
            assertEquals(IMA_ORIGIN, get.getResponseHeaders().get("Access-Control-Allow-Origin"));
            assertEquals("true", get.getResponseHeaders().get("Access-Control-Allow-Credentials"));

            // Without an Origin header the chain does not intercept, and the web view would load
            // the URL itself.
            assertNull(request(webView, "GET", url, Collections.<String, String>emptyMap()));
        } finally {
            // Stopping with delay 0 closes the server at once, even when an assert above has
            // failed.
            server.stop(0);
        }
    }
}
