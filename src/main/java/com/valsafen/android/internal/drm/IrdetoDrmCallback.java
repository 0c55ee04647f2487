/*
 * Fetches Widevine licenses from an Irdeto backend. The key request bytes are posted as the body
 * to the backend URL, with the CRM, account, content, session and ticket values passed as query
 * parameters. The constructor rejects a null or empty backend URL, account id, content id or CRM
 * id, while ticket and session id are not checked. Request failures are logged and rethrown as
 * IOException, so callers see one exception type with a fixed message.
 */
package com.valsafen.android.internal.drm;

import android.net.Uri;
import android.util.Log;

import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.IrdetoConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IrdetoDrmCallback extends BaseDrmCallback {
    private static final String TAG = "DrmCallback";

    /**
     * Taken from the Widevine license acquisition URL of the config; see createFromConfig.
     */
    private final String irdetoUrl;
    private final String ticket;
    private final String accountId;
    private final String sessionId;
    private final String contentId;
    private final String crmId;

    public IrdetoDrmCallback(String backend, String ticket, String accountId, String sessionId, String contentId, String crmId) {
        this.irdetoUrl = backend;
        this.ticket = ticket;
        this.accountId = accountId;
        this.sessionId = sessionId;
        this.contentId = contentId;
        this.crmId = crmId;

        if (this.irdetoUrl == null || this.irdetoUrl.isEmpty()) {
            throw new IllegalArgumentException("No valid Irdeto backend URL specified!");
        }

        if (this.accountId == null || this.accountId.isEmpty()) {
            throw new IllegalArgumentException("No valid accountId specified!");
        }

        if (this.contentId == null || this.contentId.isEmpty()) {
            throw new IllegalArgumentException("No valid contentId specified!");
        }

        if (this.crmId == null || this.crmId.isEmpty()) {
            throw new IllegalArgumentException("No valid crmId specified!");
        }
    }

    public static IrdetoDrmCallback create(DRMPreIntegrationConfiguration config) {
        return createFromConfig((IrdetoConfiguration) config);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
        // Parameters are added after any query the backend URL already has, in the order written
        // here. Uri.Builder encodes each value, so an account id of "a b" is sent as a%20b.
        Uri.Builder uriBuilder = Uri.parse(this.irdetoUrl).buildUpon();
        uriBuilder.appendQueryParameter("CrmId", this.crmId);
        uriBuilder.appendQueryParameter("AccountId", this.accountId);
        uriBuilder.appendQueryParameter("ContentId", this.contentId);
        uriBuilder.appendQueryParameter("SessionId", this.sessionId);
        uriBuilder.appendQueryParameter("Ticket", this.ticket);

        Map<String, String> propertiesMap = new HashMap<>();
        // The body is the raw key request, labelled as XML.
        propertiesMap.put("Content-Type", "text/xml");

        Uri uri = uriBuilder.build();
        // FileNotFoundException must be caught before IOException because it is a subclass. It is
        // reported as a missing license with only its message kept. Other I/O errors keep the
        // original exception as the cause.
        try {
            return postRequest(uri.toString(), request.getData(), propertiesMap);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Error during license acquisition", e);
            throw new IOException("License not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "Error during license acquisition", e);
            throw new IOException("Error during license acquisition", e);
        }
    }

    private static IrdetoDrmCallback createFromConfig(IrdetoConfiguration config) {
        // Throws NullPointerException if the config has no Widevine settings, before the
        // constructor checks run.
        return new IrdetoDrmCallback(config.getWidevine().getLicenseAcquisitionURL(), config.getTicket(), config.getAccountId(), config.getSessionId(), config.getContentId(), config.getCrmId());
    }
}
