package com.valsafen.android.api.contentprotection;

import java.util.Map;

/**
 * The answer to a certificate or license request.
 */
public interface Response {

    /**
     * The request that was sent.
     */
    Request getRequest();

    String getUrl();

    int getStatus();

    String getStatusText();

    /**
     * A plain map holds only one value per header name.
     */
    Map<String, String> getHeaders();

    byte[] getBody();
}
