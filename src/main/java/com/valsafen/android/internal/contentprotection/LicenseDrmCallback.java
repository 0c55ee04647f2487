/*
 * Serves DRM key and provisioning requests for the media player by sending HTTP requests, with a
 * ContentProtectionIntegration able to step in. executeKeyRequest builds a Request for the
 * device's default URL or the configured license URL and routes it to either the certificate flow
 * or the license flow. Each flow lets the integration answer directly, fail, or hand back a
 * request that sendRequest performs; the integration then turns the HTTP response into the
 * returned bytes. Provisioning bypasses the integration and returns the raw response body.
 */
package com.valsafen.android.internal.contentprotection;

import com.valsafen.android.api.contentprotection.CertificateRequestCallback;
import com.valsafen.android.api.contentprotection.CertificateResponseCallback;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration;
import com.valsafen.android.api.contentprotection.LicenseRequestCallback;
import com.valsafen.android.api.contentprotection.LicenseResponseCallback;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;
import com.valsafen.android.internal.util.ResultHolder;
import com.valsafen.android.internal.util.http.HttpRequest;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.UUID;

/**
 * Communicates with the actual license server.
 */
public class LicenseDrmCallback implements MediaDrmCallback {

  private final ContentProtectionIntegration contentProtectionIntegration;
  private final String licenseUrl;

  public LicenseDrmCallback(ContentProtectionIntegration contentProtectionIntegration, String licenseUrl) {
    this.contentProtectionIntegration = contentProtectionIntegration;
    this.licenseUrl = licenseUrl;
  }

  /**
   * The integration's callbacks store either bytes or an error in the ResultHolder, whose
   * getResult() provides the return value; a failed sendRequest is stored as the error.
   */
  private byte[] requestCertificate(Request request) throws Exception {
    final ResultHolder<byte[]> resultHolder = new ResultHolder<>();
    contentProtectionIntegration.onCertificateRequest(request, new CertificateRequestCallback() {
      @Override
      public void request(Request request) {
        try {
          // The request handed back by the integration, not the original one, is the one sent.
          Response response = sendRequest(request);
          contentProtectionIntegration.onCertificateResponse(response, new CertificateResponseCallback() {
            @Override
            public void respond(byte[] response) {
              resultHolder.setResult(response);
            }

            @Override
            public void error(Throwable error) {
              resultHolder.setError(error);
            }
          });
        } catch (IOException e) {
          resultHolder.setError(e);
        }
      }

      @Override
      public void respond(byte[] response) {
        resultHolder.setResult(response);
      }

      @Override
      public void error(Throwable error) {
        resultHolder.setError(error);
      }
    });
    return resultHolder.getResult();
  }

  /**
   * Same flow as requestCertificate, but through the integration's license hooks.
   */
  private byte[] requestLicense(Request request) throws Exception {
    final ResultHolder<byte[]> resultHolder = new ResultHolder<>();
    contentProtectionIntegration.onLicenseRequest(request, new LicenseRequestCallback() {
      @Override
      public void request(Request request) {
        try {
          Response response = sendRequest(request);
          contentProtectionIntegration.onLicenseResponse(response, new LicenseResponseCallback() {
            @Override
            public void respond(byte[] response) {
              resultHolder.setResult(response);
            }

            @Override
            public void error(Throwable error) {
              resultHolder.setError(error);
            }
          });
        } catch (IOException e) {
          resultHolder.setError(e);
        }
      }

      @Override
      public void respond(byte[] response) {
        resultHolder.setResult(response);
      }

      @Override
      public void error(Throwable error) {
        resultHolder.setError(error);
      }
    });
    return resultHolder.getResult();
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws Exception {
    // Without a URL from the device, the request goes to the configuration's license URL.
    String url = keyRequest.getDefaultUrl();
    Request request = new Request(url == null || url.isEmpty() ? licenseUrl : url);
    // The device's key request data becomes the body for either flow.
    request.setBody(keyRequest.getData());

    // Only data equal to exactly these two bytes is handled as a certificate request; any other
    // data goes to the license flow.
    if (Arrays.equals(keyRequest.getData(), CERTIFICATE_REQUEST_BODY)) {
      return requestCertificate(request);
    }
    return requestLicense(request);
  }

  @Override
  public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) throws Exception {
    // The provisioning data is decoded with the platform default charset and appended after an
    // ampersand as a signedRequest parameter; no integration hooks run here.
    Request request = new Request(provisionRequest.getDefaultUrl() + "&signedRequest=" + new String(provisionRequest.getData()));
    Response response = sendRequest(request);
    return response.getBody();
  }

  /**
   * Any HTTP status is returned as a response, a non-2xx one with an empty body; only I/O failures
   * throw. The connection is always disconnected, even on failure.
   */
  private Response sendRequest(Request request) throws IOException {
    HttpRequest connection = null;
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      connection = new HttpRequest(request.getMethod().toString(), new URL(request.getUrl()), request.getHeaders());
      // The connection is opened before the body is written, and the body is only written when
      // present, so a request without one sends none.
      connection.connect();
      if (request.getBody() != null) {
        connection.writeRequestBody(new ByteArrayInputStream(request.getBody()));
      }
      connection.readResponseBody(out);

      // Status, message and headers are read here, before the finally block disconnects.
      return new HttpResponse(request, request.getUrl(), connection.getStatusCode(), connection.getResponseMessage(), connection.getResponseHeaders(), out.toByteArray());
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /**
   * Compared by content with Arrays.equals, never by reference.
   */
  private final static byte[] CERTIFICATE_REQUEST_BODY = new byte[]{0x08, 0x04};
}
