/*
 * Builds a license callback from a DRMtoday pre-integration config. For each key request it
 * assembles the headers and posts the challenge through the base class's postRequest, returning
 * those bytes. create reads the license URL from the config's Widevine part.
 */
package com.valsafen.android.internal.drm;

import android.util.Base64;

import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Widevine license requests for DRMtoday: the challenge is posted with the merchant, user and
 * session as Base64 JSON in the x-dt-custom-data header, plus the auth token in x-dt-auth-token
 * when there is one; the response is the license.
 */
public class DrmTodayCallback extends BaseDrmCallback {

    private final String licenseUrl;
    private final String merchant;
    private final String userId;
    private final String sessionId;
    private final String authToken;

    public DrmTodayCallback(String licenseUrl, String merchant, String userId, String sessionId, String authToken) {
        this.licenseUrl = licenseUrl;
        this.merchant = merchant;
        this.userId = userId;
        this.sessionId = sessionId;
        this.authToken = authToken;
    }

    public static MediaDrmCallback create(DRMPreIntegrationConfiguration config) {
        // Any other pre-integration type fails this cast with a ClassCastException. A null
        // getWidevine() makes the chained call on the next line throw.
        DRMTodayConfiguration drmToday = (DRMTodayConfiguration) config;
        return new DrmTodayCallback(drmToday.getWidevine().getLicenseAcquisitionURL(), drmToday.getMerchant(),
                drmToday.getUserId(), drmToday.getSessionId(), drmToday.getAuthToken());
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        Map<String, String> headers = new HashMap<>();
        // The JSON is turned into UTF-8 bytes and then into Base64 with NO_WRAP, which keeps the
        // value on one line with no line breaks, as a header value needs.
        headers.put("x-dt-custom-data", Base64.encodeToString(buildCustomData().getBytes("UTF-8"), Base64.NO_WRAP));
        // A null token leaves this header out entirely rather than sending an empty value.
        if (authToken != null) {
            headers.put("x-dt-auth-token", authToken);
        }
        return postRequest(licenseUrl, request.getData(), headers);
    }

    /**
     * JSONObject.put with a null value removes the key, so a missing userId, sessionId or merchant
     * is simply absent from the JSON rather than sent as null.
     */
    private String buildCustomData() throws JSONException {
        JSONObject customData = new JSONObject();
        customData.put("userId", userId);
        customData.put("sessionId", sessionId);
        customData.put("merchant", merchant);
        return customData.toString();
    }
}
