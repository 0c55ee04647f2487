/*
 * Gives the integration callbacks a shared HTTP POST helper and a common provisioning step.
 * Subclasses build a URL, body and headers and hand them to postRequest, which returns the whole
 * response body as bytes.
 */
package com.valsafen.android.internal.drm;

import com.valsafen.android.internal.util.http.HttpRequest;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseDrmCallback implements MediaDrmCallback {

    /**
     * A null header map becomes an empty one. The connection is opened before any body is written,
     * and a null body sends nothing. The request is disconnected in finally even when writing or
     * reading fails.
     */
    protected byte[] postRequest(String url, byte[] dataToPost, Map<String, String> propertiesMap) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        HttpRequest req = null;
        try {
            Map<String, String> properties = propertiesMap == null ? new HashMap<>() : propertiesMap;
            req = new HttpRequest("POST", new URL(url), properties);
            req.connect();

            if (dataToPost != null) {
                req.writeRequestBody(new ByteArrayInputStream(dataToPost));
            }

            req.readResponseBody(bOut);
            return bOut.toByteArray();
        } finally {
            if (req != null) {
                req.disconnect();
            }
        }
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws IOException {
        // The signed request bytes are appended as a query parameter, so the POST carries no body
        // and no headers.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return postRequest(url, null, null);
    }
}
