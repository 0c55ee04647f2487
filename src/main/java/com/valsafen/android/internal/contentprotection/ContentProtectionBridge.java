/*
 * Exposes one ContentProtectionIntegration to the page's JavaScript, which calls these four
 * methods with a JSON-serialized Request or Response and a callbackId. Each method deserializes
 * the payload with GsonUtils and hands it to the integration together with a callback. That
 * callback settles the pending JS call through the shared BridgeSource: a request to forward
 * resolves as a serialized "request" property, raw bytes resolve Base64-encoded, and an error
 * rejects with ErrorCode.UNKNOWN and the error's message.
 */
package com.valsafen.android.internal.contentprotection;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.contentprotection.CertificateRequestCallback;
import com.valsafen.android.api.contentprotection.CertificateResponseCallback;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration;
import com.valsafen.android.api.contentprotection.LicenseRequestCallback;
import com.valsafen.android.api.contentprotection.LicenseResponseCallback;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;
import com.valsafen.android.internal.bridge.BridgeSource;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.util.json.GsonUtils;

public class ContentProtectionBridge {

  /**
   * Shared with every bridge built by the same registry; the callbackId passed in by JS tells it
   * which pending call to settle.
   */
  private final BridgeSource callbackHandler;

  private final ContentProtectionIntegration integration;

  public ContentProtectionBridge(ContentProtectionIntegration integration, BridgeSource callbackHandler) {
    this.integration = integration;
    this.callbackHandler = callbackHandler;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void onCertificateRequest(String serializedRequest, int callbackId) {
    Request request = GsonUtils.fromJson2(serializedRequest, Request.class);
    // The integration answers through one of three callbacks: ask JS to perform a request,
    // possibly modified, answer directly with certificate bytes, or fail.
    integration.onCertificateRequest(request, new CertificateRequestCallback() {
      @Override
      public void request(Request request) {
        callbackHandler.resolveWithProperty(callbackId, "request", GsonUtils.toJson2(request));
      }

      @Override
      public void respond(byte[] res) {
        // Base64.DEFAULT wraps lines and ends with a newline, so the JS side receives line-broken
        // text.
        callbackHandler.resolveWithProperty(callbackId, "certificate", Base64.encodeToString(res, Base64.DEFAULT));
      }

      @Override
      public void error(Throwable error) {
        callbackHandler.reject(callbackId, ErrorCode.UNKNOWN, error.getMessage());
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void onCertificateResponse(String serializedResponse, int callbackId) {
    Response response = GsonUtils.fromJson2(serializedResponse, Response.class);
    integration.onCertificateResponse(response, new CertificateResponseCallback() {

      @Override
      public void respond(byte[] res) {
        // Responses resolve with a one-element array holding the Base64 bytes, unlike the request
        // paths above, which resolve with a named property.
        callbackHandler.resolve(callbackId, new String[]{Base64.encodeToString(res, Base64.DEFAULT)});
      }

      @Override
      public void error(Throwable error) {
        callbackHandler.reject(callbackId, ErrorCode.UNKNOWN, error.getMessage());
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void onLicenseRequest(String serializedRequest, int callbackId) {
    Request request = GsonUtils.fromJson2(serializedRequest, Request.class);
    integration.onLicenseRequest(request, new LicenseRequestCallback() {
      @Override
      public void request(Request request) {
        callbackHandler.resolveWithProperty(callbackId, "request", GsonUtils.toJson2(request));
      }

      @Override
      public void respond(byte[] res) {
        callbackHandler.resolveWithProperty(callbackId, "license", Base64.encodeToString(res, Base64.DEFAULT));
      }

      @Override
      public void error(Throwable error) {
        // getMessage() may be null, and it is passed on unchanged.
        callbackHandler.reject(callbackId, ErrorCode.UNKNOWN, error.getMessage());
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void onLicenseResponse(String serializedResponse, int callbackId) {
    Response response = GsonUtils.fromJson2(serializedResponse, Response.class);
    integration.onLicenseResponse(response, new LicenseResponseCallback() {

      @Override
      public void respond(byte[] res) {
        callbackHandler.resolve(callbackId, new String[]{Base64.encodeToString(res, Base64.DEFAULT)});
      }

      @Override
      public void error(Throwable error) {
        callbackHandler.reject(callbackId, ErrorCode.UNKNOWN, error.getMessage());
      }
    });
  }
}
