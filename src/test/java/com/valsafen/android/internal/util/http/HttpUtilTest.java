/*
 * Covers two HTTP utilities. The first test runs a JDK HttpServer on a free loopback port that
 * answers 404 with no body; it checks that HttpRequest reports -1 when reading the body and that
 * its JSON response shows status 404 with an empty body. The second test stores a key store
 * through one SslContextHolder and checks trust through a fresh one, so the trust has to be read
 * back from storage.
 */
package com.valsafen.android.internal.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;

/**
 * The HTTP utilities: a request to a server on loopback, and the SDK's trust store kept in app
 * storage.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /** A self-signed certificate that no platform trust store holds. */
    private static final String CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
        + "MIIBTjCB9KADAgECAgkA8lk9ozmZwKEwCgYIKoZIzj0EAwIwGjEYMBYGA1UEAxMP\n"
        + "bGljZW5jZS5leGFtcGxlMCAXDTI2MTIxMzA3NTM0NFoYDzIxMjYxMTE5MDc1MzQ0\n"
        + "WjAaMRgwFgYDVQQDEw9saWNlbmNlLmV4YW1wbGUwWTATBgcqhkjOPQIBBggqhkjO\n"
        + "PQMBBwNCAAShQtkI01de0KdaXZDOYF9liB3YFwT7fi8TKV2+HD3/4Bci4nku8uGX\n"
        + "jTs7aCcE31ErsUJs+160YEcd/nFk8B8MoyEwHzAdBgNVHQ4EFgQUNmHI6FECR69m\n"
        + "ycEuVPg/asfJtp8wCgYIKoZIzj0EAwIDSQAwRgIhAJwYNCvHfx+VDYl0X/ia7C8q\n"
        + "Gej7SrlxnbSxX9SVNrS5AiEAsFrlX+uL4D3+sO3AwpII5DydE7Ejdo0vz9bDsm7F\n"
        + "5Pw=\n"
        + "-----END CERTIFICATE-----\n";

    @Test
    public void errorResponseWithoutBodyHasAnEmptyBody() throws Exception {
        // Port 0 lets the system choose a free port, which the request reads back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            HttpRequest request = new HttpRequest("GET", new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/gone"), new HashMap<>());
            request.connect();
            // readResponseBody returns -1 when the response has no body.
            assertEquals(-1, request.readResponseBody(new ByteArrayOutputStream()));
            String response = request.toResponse(null).toJson();
            assertTrue(response, response.contains("\"status\":404") && response.contains("\"body\":\"\""));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aStoredKeyStoreIsTrustedWhenTheAppStartsAgain() throws Exception {
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
            .generateCertificate(new ByteArrayInputStream(CERTIFICATE.getBytes()));
        // Creates an empty BKS key store; load with null stream and password starts it empty, then
        // the certificate is added under one alias.
        KeyStore keyStore = KeyStore.getInstance("BKS");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("licence", certificate);
        new SslContextHolder(RuntimeEnvironment.getApplication()).setKeyStore(keyStore);

        // checkServerTrusted throws when the chain is not trusted, so the test passes only if the
        // fresh holder trusts the certificate stored above.
        new SslContextHolder(RuntimeEnvironment.getApplication()).getTrustManager()
            .checkServerTrusted(new X509Certificate[]{certificate}, "EC");
    }
}
