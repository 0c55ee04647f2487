/*
 * Fixes the integration to IRDETO through the superclass constructor and keeps five strings
 * exactly as passed, beside the widevine settings: CRM id, account id, content id, session id and
 * ticket. The constructor takes them in that order, before the key system, so swapping two of
 * these same-typed arguments compiles but stores the wrong values.
 */
package com.valsafen.android.api.source.drm.preintegration;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * Irdeto: the license URL gets these values as query parameters.
 */
public class IrdetoConfiguration extends DRMPreIntegrationConfiguration {

    private final String crmId;
    private final String accountId;
    private final String contentId;
    private final String sessionId;
    private final String ticket;

    public IrdetoConfiguration(String crmId, String accountId, String contentId, String sessionId, String ticket, KeySystemConfiguration widevine) {
        super(DRMIntegrationId.IRDETO, widevine);
        this.crmId = crmId;
        this.accountId = accountId;
        this.contentId = contentId;
        this.sessionId = sessionId;
        this.ticket = ticket;
    }

    public String getCrmId() {
        return crmId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTicket() {
        return ticket;
    }
}
