/*
 * Registers an app-side Widevine integration and checks that both the native engine's DRM callback
 * and the page use it. The native test reads the engine from the page bridge's private player
 * field, points its DRM at a local HTTP server and runs key requests through it. The page test
 * reads the integration id from the registration script, builds the integration through the
 * downward bridge, and reads each result from the callback-handler script that comes back.
 * lastResponse is static, so it holds whatever response the integration saw last in any test.
 */
package com.valsafen.android.internal.drm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.contentprotection.CertificateRequestCallback;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration;
import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.api.contentprotection.LicenseRequestCallback;
import com.valsafen.android.api.contentprotection.LicenseResponseCallback;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;
import com.valsafen.android.internal.contentprotection.ContentProtectionBridge;
import com.valsafen.android.internal.contentprotection.ContentProtectionRegistry;
import com.valsafen.android.internal.exoplayer.ExoPlayerWrapper;
import com.valsafen.android.internal.exoplayer.bridge.WebPlayerIntegration;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * An app's own integration, registered through ValsaFenView, handles the licence and certificate
 * exchange of the native engine and of the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class ContentProtectionIntegrationTest {

    /** The licence server's response as the integration last saw it. */
    private static Response lastResponse;

    /** Answers certificate requests itself; adds a token to licence requests and unwraps licences. */
    private static void register(String integrationId) {
        // Registration goes through a static method, so each test uses its own id to find its own
        // configuration.
        ValsaFenView.registerContentProtectionIntegration(integrationId, KeySystemId.WIDEVINE, configuration -> new ContentProtectionIntegration() {
            @Override
            public void onCertificateRequest(Request request, CertificateRequestCallback callback) {
                // Answers every certificate request locally, so no certificate request reaches the
                // network.
                callback.respond("cert".getBytes());
            }

            @Override
            public void onLicenseRequest(Request request, LicenseRequestCallback callback) {
                // Points the licence request at the configured Widevine licence URL and adds the
                // X-Token header before letting it proceed.
                request.setUrl(configuration.getWidevine().getLicenseAcquisitionURL());
                request.getHeaders().put("X-Token", "t");
                callback.request(request);
            }

            @Override
            public void onLicenseResponse(Response response, LicenseResponseCallback callback) {
                lastResponse = response;
                // Prefixes the server's body with "unwrapped " so the tests can tell that the
                // integration handled the response.
                callback.respond(("unwrapped " + new String(response.getBody())).getBytes());
            }
        });
    }

    private static String config(String integrationId, String licenseUrl) {
        // A custom integration config naming the registered id and a Widevine licence URL.
        return "{\"integration\":\"custom\",\"customIntegrationId\":\"" + integrationId + "\",\"widevine\":{\"licenseAcquisitionURL\":\"" + licenseUrl + "\"}}";
    }

    @Test
    public void nativeLicenceAndCertificateRequestsGoThroughTheAppsIntegration() throws Exception {
        register("native-cpi");
        List<String> sent = new ArrayList<>();
        // Port 0 lets the system choose a free port, which getAddress reads back when the licence
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads the whole request body, so the recorded line holds path, token and body.
            for (int n; (n = exchange.getRequestBody().read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            sent.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("X-Token") + " " + body);
            exchange.getResponseHeaders().add("X-licence-expiry", "3600");
            // The content length of 7 matches the seven bytes of "licence".
            exchange.sendResponseHeaders(200, 7);
            exchange.getResponseBody().write("licence".getBytes());
            exchange.close();
        });
        server.start();
        try {
            PlayerFixture fixture = new PlayerFixture();
            WebPlayerIntegration bridge = (WebPlayerIntegration) fixture.page.getJavascriptInterface("valsafenExoPlayerBridge");
            // The bridge does not expose its engine, so the engine is read from the private player
            // field by reflection.
            Field player = WebPlayerIntegration.class.getDeclaredField("player");
            player.setAccessible(true);
            ExoPlayerWrapper engine = (ExoPlayerWrapper) player.get(bridge);
            // The custom config sends the engine's DRM exchange through the integration registered
            // under native-cpi.
            bridge.setDrmOnline(config("native-cpi", "http://127.0.0.1:" + server.getAddress().getPort() + "/lic"));

            ExoPlayerWrapper.DrmCallbackHolder drm = engine.getDrmCallbackHolder();
            // This request comes back as the integration's certificate bytes, and the server
            // receives nothing.
            assertArrayEquals("cert".getBytes(), drm.executeKeyRequest(C.WIDEVINE_UUID, new ExoMediaDrm.KeyRequest(new byte[]{8, 4}, "")));
            assertTrue(sent.isEmpty());
            // The challenge goes to the server at /lic with token t and the challenge body, and
            // the server's "licence" comes back as "unwrapped licence".
            assertEquals("unwrapped licence", new String(drm.executeKeyRequest(C.WIDEVINE_UUID,
                new ExoMediaDrm.KeyRequest("challenge".getBytes(), ""))));
            assertEquals("[/lic t challenge]", sent.toString());
            // Response headers reach the integration, so the expiry header can be read from
            // lastResponse.
            assertEquals("3600", lastResponse.getHeaders().get("X-licence-expiry"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void thePageIsToldOfTheIntegrationAndBuildsIt() throws Exception {
        PlayerFixture fixture = new PlayerFixture();
        // Registering after the fixture exists sends the registration to the page as a script.
        register("page-cpi");
        String told = fixture.lastScript();
        String prefix = "ValsaFen.registerContentProtectionIntegration(\"page-cpi\",\"widevine\",contentProtectionIntegrationUpwardBridge.createContentProtectionIntegration(";
        assertTrue(told, told.startsWith(prefix) && told.endsWith("));"));
        // The number between the prefix and the closing "));" identifies the integration the page
        // asks to build.
        int id = Integer.parseInt(told.substring(prefix.length(), told.length() - 3));

        ContentProtectionRegistry registry = (ContentProtectionRegistry) fixture.page.getJavascriptInterface("contentProtectionIntegrationDownwardBridge");
        // Building with this config makes onLicenseRequest use its licence URL instead of the
        // request's own.
        ContentProtectionBridge integration = registry.buildContentProtectionIntegration(id, config("page-cpi", "https://licence.example/wv"));
        String request = "{\"url\":\"https://cdn.example/wv\",\"method\":\"POST\",\"headers\":{},\"body\":\"Y2hhbGxlbmdl\"}";
        // The trailing 4 names the page promise to settle. The reply resolves it with property
        // request, carrying the new URL, the token and the body re-encoded with a trailing line
        // break.
        integration.onLicenseRequest(request, 4);
        assertEquals("[4,\"request\",{\"url\":\"https://licence.example/wv\",\"method\":\"POST\",\"headers\":{\"X-Token\":\"t\"},"
            + "\"body\":\"Y2hhbGxlbmdl\\n\"}]", settled(fixture, "resolveWithProperty"));
        integration.onLicenseResponse("{\"request\":" + JSONObject.quote(request) + ",\"url\":\"https://licence.example/wv\","
            + "\"status\":200,\"statusText\":\"OK\",\"headers\":{},\"body\":\"bGljZW5jZQ==\"}", 5);
        // The response body goes through onLicenseResponse, and the result resolves promise 5 as
        // an encoded string inside an array.
        assertEquals("[5,[\"dW53cmFwcGVkIGxpY2VuY2U=\\n\"]]", settled(fixture, "resolve"));
        integration.onCertificateRequest(request, 6);
        // The certificate answer resolves promise 6 with property certificate and the encoded
        // certificate bytes.
        assertEquals("[6,\"certificate\",\"Y2VydA==\\n\"]", settled(fixture, "resolveWithProperty"));
    }

    /** The arguments with which the last script settled a page promise, the request JSON unquoted. */
    private static String settled(PlayerFixture fixture, String method) throws Exception {
        String script = fixture.lastScript();
        String prefix = "contentProtectionIntegrationCallbackHandler." + method + "(";
        assertTrue(script, script.startsWith(prefix));
        // Drops the prefix and the trailing ");" and parses the remaining arguments as a JSON
        // array.
        JSONArray args = new JSONArray("[" + script.substring(prefix.length(), script.length() - 2) + "]");
        // For a request result the third argument is a JSON string, which is parsed so its fields
        // compare directly.
        if ("request".equals(args.opt(1))) {
            args.put(2, new JSONObject(args.getString(2)));
        }
        // Unescapes slashes so URLs compare as written.
        return args.toString().replace("\\/", "/");
    }
}
