/*
 * Checks that each DRM integration named in the page's configuration shapes the licence request
 * that the engine's DRM callback sends. A loopback HttpServer records every request into sent,
 * then answers by path: /ticket gives a licence-server URL and ticket, /xs and /ti give JSON that
 * wraps the licence in base64, and every other path gives the raw licence bytes. licenceRequest
 * calls the engine's callback directly. playProtected instead plays Widevine-tagged media so that
 * the sessions send their own requests. Both helpers depend on setUp having reached the engine
 * through the bridge's player field.
 */
package com.valsafen.android.internal.drm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.valsafen.android.internal.exoplayer.ExoPlayerWrapper;
import com.valsafen.android.internal.exoplayer.bridge.MediaSourceBridge;
import com.valsafen.android.internal.exoplayer.bridge.SourceBufferBridge;
import com.valsafen.android.internal.exoplayer.bridge.WebPlayerIntegration;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The page's DRM configuration picks the licence request the native engine's DRM sessions send, to
 * licence servers on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class DrmCallbacksTest {

    /**
     * Key-request body sent by licenceRequest. The server stores bodies with new String, so the
     * expected strings show it as "challenge".
     */
    private static final byte[] CHALLENGE = "challenge".getBytes();
    /**
     * Bytes that every callback must return, whether a server path replies with them raw or
     * wrapped in base64 JSON.
     */
    private static final byte[] LICENSE = "licence".getBytes();
    /**
     * NO_WRAP keeps the base64 on one line, so it can sit inside the JSON replies as a single
     * string value.
     */
    private static final String B64_LICENSE = Base64.encodeToString(LICENSE, Base64.NO_WRAP);
    /**
     * Used both as the pssh in playProtected and as the expected base64 payload in the titanium
     * and xstream bodies.
     */
    private static final String B64_CHALLENGE = Base64.encodeToString(CHALLENGE, Base64.NO_WRAP);

    /** Each request the servers got: "uri", "body" and the lower-cased header names. */
    private final List<Map<String, String>> sent = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String url;
    private WebPlayerIntegration bridge;
    private ExoPlayerWrapper engine;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        // Each test gets a fresh server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Base URL built from the port actually bound; the configurations and the /ticket reply
        // point back at it.
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            Map<String, String> request = new HashMap<>();
            // Header names are lower-cased so assertions can use keys such as "x-axdrm-message"
            // whatever casing was sent. Only the first value of each header is kept.
            exchange.getRequestHeaders().forEach((name, values) -> request.put(name.toLowerCase(), values.get(0)));
            // Holds the method and the raw URI with its query, for example "POST
            // /prov?v=1&signedRequest=signed".
            request.put("uri", exchange.getRequestMethod() + " " + exchange.getRequestURI());
            request.put("body", new String(readAll(exchange.getRequestBody())));
            // The request is recorded before the reply is written, so it is already in sent when
            // the client reads the response. Handlers run off the test thread, which is why sent
            // is a CopyOnWriteArrayList.
            sent.add(request);
            String path = exchange.getRequestURI().getPath();
            // /ticket sends the xstream flow on to /xs with ticket T1. /xs and /ti return the
            // licence in base64 inside JSON, which the callback must unwrap.
            byte[] reply = path.equals("/ticket") ? ("{\"licenseServerUrl\":\"" + url + "/xs\",\"ticket\":\"T1\"}").getBytes()
                : path.equals("/xs") ? ("{\"status\":\"ok\",\"license\":\"" + B64_LICENSE + "\"}").getBytes()
                : path.equals("/ti") ? ("{\"license\":\"" + B64_LICENSE + "\"}").getBytes() : LICENSE;
            // The length is known up front, so the response is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        // Started before the fixture, so the server can take requests as soon as the engine
        // exists.
        server.start();
        PlayerFixture fixture = new PlayerFixture();
        bridge = (WebPlayerIntegration) fixture.page.getJavascriptInterface("valsafenExoPlayerBridge");
        // The engine is not exposed by the bridge, so it is read from the field named player
        // through reflection.
        Field player = WebPlayerIntegration.class.getDeclaredField("player");
        player.setAccessible(true);
        engine = (ExoPlayerWrapper) player.get(bridge);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then returns every byte.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Configures DRM online, lets the engine's session ask for a licence, and returns the request. */
    private Map<String, String> licenceRequest(String drmConfiguration) throws Exception {
        // Clearing first makes index 0 and the last entry refer only to this configuration's
        // requests.
        sent.clear();
        bridge.setDrmOnline(drmConfiguration);
        // The assertion proves the callback unwrapped each server's reply into the exact licence
        // bytes.
        assertArrayEquals(LICENSE, engine.getDrmCallbackHolder().executeKeyRequest(C.WIDEVINE_UUID,
            new ExoMediaDrm.KeyRequest(CHALLENGE, "")));
        // The licence request is the last one sent. Earlier steps, such as the xstream ticket,
        // stay at lower indices.
        return sent.get(sent.size() - 1);
    }

    private void playProtected() throws Exception {
        // The schemeId is the Widevine system ID, so playback makes the session ask for keys
        // through whatever callback was configured.
        String format = "{\"mimeType\":\"video/mp4\",\"codecs\":\"avc1.4d401f\",\"width\":640,\"height\":360,\"drmInitData\":"
            + "[{\"schemeId\":\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\",\"pssh\":\"" + B64_CHALLENGE + "\"}]}";
        MediaSourceBridge source = bridge.prepareMediaSource();
        SourceBufferBridge video = source.addVideoSourceBuffer("v", "[" + format + "]");
        // 4_000_000 µs is a 4 s duration, and 1 is the callback id.
        source.prepare(4_000_000, 1);
        video.setActiveFormat(format);
        video.appendInitializer("AAAA");
        video.append("AAAA", 0, 4_000_000, false);
        bridge.play();
        // Polls up to 500 times, 10 ms apart (about 5 s). Each pass idles the main looper, because
        // engine work is posted there while HTTP runs on other threads.
        for (int i = 0; i < 500 && !bridge.isPlaying(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
        }
        assertTrue(bridge.isPlaying());
    }

    @Test
    public void eachPreIntegrationSendsItsVendorsLicenceRequest() throws Exception {
        Map<String, String> axinom = licenceRequest("{\"integration\":\"axinom\",\"token\":\"AX\",\"widevine\":{\"licenseAcquisitionURL\":\"" + url + "/ax\"}}");
        assertEquals("POST /ax challenge AX", axinom.get("uri") + " " + axinom.get("body") + " " + axinom.get("x-axdrm-message"));

        // certificateURL is configured, but only the last request, the licence POST to /az, is
        // checked.
        Map<String, String> azure = licenceRequest("{\"integration\":\"azure\",\"token\":\"AZ\",\"certificateURL\":\"" + url + "/cert\","
            + "\"widevine\":{\"licenseAcquisitionURL\":\"" + url + "/az\"}}");
        assertEquals("POST /az challenge Bearer=AZ", azure.get("uri") + " " + azure.get("body") + " " + azure.get("authorization"));

        Map<String, String> irdeto = licenceRequest("{\"integration\":\"irdeto\",\"crmId\":\"c\",\"accountId\":\"a\",\"contentId\":\"k\","
            + "\"sessionId\":\"s\",\"ticket\":\"t\",\"widevine\":{\"licenseAcquisitionURL\":\"" + url + "/ir\"}}");
        assertEquals("POST /ir?CrmId=c&AccountId=a&ContentId=k&SessionId=s&Ticket=t challenge text/xml",
            irdeto.get("uri") + " " + irdeto.get("body") + " " + irdeto.get("content-type"));

        // The titanium body is itself base64 JSON holding the base64 challenge as Payload and the
        // token as AuthToken.
        Map<String, String> titanium = licenceRequest("{\"integration\":\"titanium\",\"accountName\":\"acc\",\"customerName\":\"cus\","
            + "\"portalId\":\"p\",\"authToken\":\"tok\",\"widevine\":{\"licenseAcquisitionURL\":\"" + url + "/ti\"}}");
        JSONObject payload = new JSONObject(new String(Base64.decode(titanium.get("body"), Base64.DEFAULT)));
        assertEquals("text/plain;charset=UTF-8 " + B64_CHALLENGE + " tok", titanium.get("content-type") + " "
            + payload.getString("Payload") + " " + payload.getString("AuthToken"));

        // xstream makes two requests: a ticket POST to /ticket, then a licence POST to the URL the
        // ticket reply names.
        Map<String, String> xstream = licenceRequest("{\"integration\":\"xstream\",\"streamId\":\"st\",\"sessionId\":\"xs\","
            + "\"ticketAcquisitionUrl\":\"" + url + "/ticket\"}");
        // Because sent was cleared, index 0 is the ticket request, with its JSON body and
        // xssession header.
        assertEquals("POST /ticket {\"drmType\":\"widevine_modular\",\"licenseType\":\"non-persistent\",\"streamId\":\"st\"} xs",
            sent.get(0).get("uri") + " " + sent.get(0).get("body") + " " + sent.get(0).get("xssession"));
        assertEquals("POST /xs {\"ticket\":\"T1\",\"payload\":\"" + B64_CHALLENGE + "\"}", xstream.get("uri") + " " + xstream.get("body"));

        Map<String, String> drmToday = licenceRequest("{\"integration\":\"drmtoday\",\"merchant\":\"m\",\"userId\":\"u\",\"sessionId\":\"s\","
            + "\"authToken\":\"at\",\"widevine\":{\"licenseAcquisitionURL\":\"" + url + "/dt\"}}");
        // drmtoday sends merchant, user and session as base64 JSON in the x-dt-custom-data header,
        // next to x-dt-auth-token.
        JSONObject customData = new JSONObject(new String(Base64.decode(drmToday.get("x-dt-custom-data"), Base64.DEFAULT)));
        assertEquals("POST /dt challenge at m u s", drmToday.get("uri") + " " + drmToday.get("body") + " " + drmToday.get("x-dt-auth-token")
            + " " + customData.getString("merchant") + " " + customData.getString("userId") + " " + customData.getString("sessionId"));
    }

    @Test
    public void plainWidevineProvisionsThenLicensesOnlineAndRestoresOfflineKeys() throws Exception {
        // The configured headers are copied onto the licence request, and the base64 certificate
        // is decoded into the session manager's service certificate.
        String widevine = "{\"widevine\":{\"licenseAcquisitionURL\":\"" + url + "/wv\",\"headers\":{\"X-Key\":\"v\"},\"certificate\":\"Y2VydA==\"}}";
        bridge.setDrmOnline(widevine);
        assertEquals("cert", new String(engine.getDrmSessionManager().getServiceCertificate()));
        engine.getDrmSessionManager().requestProvisioning(new ExoMediaDrm.ProvisionRequest("signed".getBytes(), url + "/prov?v=1"));
        playProtected();
        // sent is not cleared in this test, so two means exactly one provisioning request and one
        // licence request since setUp.
        assertEquals(2, sent.size());
        assertEquals("POST /prov?v=1&signedRequest=signed", sent.get(0).get("uri"));
        assertEquals("POST /wv challenge v", sent.get(1).get("uri") + " " + sent.get(1).get("body") + " " + sent.get(1).get("x-key"));

        // In offline mode with a stored keyset id, the second playback sends no request, so the
        // count stays at 2.
        bridge.setDrmOffline(widevine, Base64.encodeToString("keyset".getBytes(), Base64.NO_WRAP));
        playProtected();
        assertEquals(2, sent.size());
    }
}
