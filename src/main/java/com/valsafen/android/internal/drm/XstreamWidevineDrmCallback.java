/*
 * Gets a Widevine license in two POST requests. The first sends the stream ID and license
 * persistence as JSON to the ticket acquisition URL and gets back a ticket and a license server
 * URL. The second sends that ticket with the Base64 DRM challenge to the license server and
 * decodes the Base64 license it returns. Both requests share one header set, and each JSON body is
 * built or read by Gson from the private classes below.
 */
package com.valsafen.android.internal.drm;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.Gson;
import com.valsafen.android.api.source.drm.LicenseType;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XstreamWidevineDrmCallback extends BaseDrmCallback {
    private static final String TAG = "XstrWvDrmCallback";
    private final String ticketAcquisitionUrl;
    private final String streamId;
    private final String sessionId;

    private final LicenseType licenseType;
    private final String licenseAcquisitionURL;

    private String licenseServerUrl;

    /**
     * Session ID, license type and license URL may be null. Only the stream ID and ticket URL are
     * required, and an empty string counts as missing.
     */
    public XstreamWidevineDrmCallback(String sessionId, String ticketAcquisitionUrl, String streamId, LicenseType licenseType, String licenseAcquisitionURL) {
        this.sessionId = sessionId;
        this.streamId = streamId;
        this.ticketAcquisitionUrl = ticketAcquisitionUrl;

        this.licenseType = licenseType;
        this.licenseAcquisitionURL = licenseAcquisitionURL;

        if (streamId == null || streamId.isEmpty())
            throw new IllegalArgumentException("No valid streamId specified!");

        if (this.ticketAcquisitionUrl == null || this.ticketAcquisitionUrl.isEmpty())
            throw new IllegalArgumentException("No valid ticketAcquisitionUrl specified!");
    }

    /**
     * Casts the configuration, so any configuration that is not an XstreamConfiguration fails with
     * ClassCastException.
     */
    public static XstreamWidevineDrmCallback create(DRMPreIntegrationConfiguration configuration) {
        return createFromConfiguration((XstreamConfiguration) configuration);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws IOException {
        Gson gson = new Gson();
        byte[] drmChallenge = keyRequest.getData();
        String drmChallengeEncoded = Base64.encodeToString(drmChallenge, Base64.NO_WRAP);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Cache-Control", "no-cache");
        // The session header is added only when a session ID was configured, and both requests
        // carry the same headers.
        if (sessionId != null) headers.put("XSSESSION", sessionId);

        // Any license type other than PERSISTENT, including null, is requested as non-persistent.
        String type = "non-persistent";
        if (licenseType != null && licenseType == LicenseType.PERSISTENT) {
            type = "persistent";
        }
        LicenseRequest licenseRequest = new LicenseRequest("widevine_modular", type, streamId);
        // String.getBytes uses the platform default charset, as does new String when the responses
        // are read.
        byte[] ticketRequestJson = gson.toJson(licenseRequest).getBytes();

        Uri ticketRequestUrl = Uri.parse(ticketAcquisitionUrl);
        ticketRequestUrl = ticketRequestUrl.buildUpon().build();

        byte[] ticket = this.postRequest(ticketRequestUrl.toString(), ticketRequestJson, headers);

        TicketResponse ticketResponse = gson.fromJson(new String(ticket), TicketResponse.class);

        // A configured license URL overrides the one returned with the ticket. The chosen URL is
        // kept in a field and overwritten on every request.
        if (licenseAcquisitionURL != null && !licenseAcquisitionURL.isEmpty()) {
            licenseServerUrl = licenseAcquisitionURL;
        } else {
            licenseServerUrl = ticketResponse.licenseServerUrl;
        }

        TicketRequest ticketRequest = new TicketRequest(ticketResponse.ticket, drmChallengeEncoded);
        String ticketRequestPayload = gson.toJson(ticketRequest);

        byte[] licenseResponseByteArray = this.postRequest(licenseServerUrl, ticketRequestPayload.getBytes(), headers);
        LicenseResponse licenseResponse = gson.fromJson(new String(licenseResponseByteArray), LicenseResponse.class);

        // Only the license field of the response is read, and it is decoded from Base64 into the
        // bytes returned to the caller.
        return Base64.decode(licenseResponse.license, Base64.NO_WRAP);
    }

    /**
     * Widevine settings are optional. Without them, license type and license URL stay null, which
     * means non-persistent licenses and a server URL taken from the ticket response.
     */
    private static XstreamWidevineDrmCallback createFromConfiguration(XstreamConfiguration configuration) {
        LicenseType licenseType = null;
        String licenseAcquisitionURL = null;
        if (configuration.getWidevine() != null) {
            licenseType = configuration.getWidevine().getLicenseType();
            licenseAcquisitionURL = configuration.getWidevine().getLicenseAcquisitionURL();
        }
        return new XstreamWidevineDrmCallback(
                configuration.getSessionId(),
                configuration.getTicketAcquisitionUrl(),
                configuration.getStreamId(),
                licenseType,
                licenseAcquisitionURL
        );
    }

    /**
     * Serialized by Gson, so its field names become the JSON keys of the first request.
     */
    private class LicenseRequest {
        private final String drmType;
        private final String licenseType;
        private final String streamId;

        LicenseRequest(String drmType, String licenseType, String streamId) {
            this.drmType = drmType;
            this.licenseType = licenseType;
            this.streamId = streamId;
        }
    }

    /**
     * Body of the second request, carrying the ticket and the encoded challenge under the keys
     * ticket and payload.
     */
    private class TicketRequest {
        private final String ticket;
        private final String payload;

        TicketRequest(String ticket, String payload) {
            this.ticket = ticket;
            this.payload = payload;
        }
    }

    /**
     * Parsed from the first response. Any key missing from the JSON leaves the matching field
     * null.
     */
    private class TicketResponse {
        private String licenseServerUrl;
        private String ticket;
    }

    private class LicenseResponse {
        private String status;
        private String license;
    }
}
