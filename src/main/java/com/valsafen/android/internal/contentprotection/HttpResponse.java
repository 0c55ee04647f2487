/*
 * Holds one content protection response in final fields set by the constructor. Each getter
 * returns its field as passed, including the request this response answers.
 */
package com.valsafen.android.internal.contentprotection;

import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;

import java.util.Map;

/**
 * The response to a content protection request, as handed to an integration.
 */
public class HttpResponse implements Response {

  private final Request request;
  private final String url;
  private final int status;
  private final String statusText;
  /**
   * The map and the body array are stored as given, so later changes to them by whoever holds them
   * show through the getters.
   */
  private final Map<String, String> headers;
  private final byte[] body;

  public HttpResponse(Request request, String url, int status, String statusText, Map<String, String> headers, byte[] body) {
    this.request = request;
    this.url = url;
    this.status = status;
    this.statusText = statusText;
    this.headers = headers;
    this.body = body;
  }

  @Override
  public Request getRequest() {
    return request;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public int getStatus() {
    return status;
  }

  @Override
  public String getStatusText() {
    return statusText;
  }

  @Override
  public Map<String, String> getHeaders() {
    return headers;
  }

  @Override
  public byte[] getBody() {
    return body;
  }
}
