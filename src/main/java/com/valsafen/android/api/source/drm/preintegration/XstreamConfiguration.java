/*
 * Immutable holder of Xstream settings: the stream and session ids and the URL a ticket is fetched
 * from. They are set once in the constructor, beside the Widevine configuration the superclass
 * keeps under the XSTREAM id.
 */
package com.valsafen.android.api.source.drm.preintegration;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * Xstream: a ticket for the stream is acquired first, then the license with that ticket.
 */
public class XstreamConfiguration extends DRMPreIntegrationConfiguration {

    private final String streamId;
    private final String sessionId;
    private final String ticketAcquisitionUrl;

    /**
     * None of the three strings is checked, so nulls are stored as given.
     */
    public XstreamConfiguration(String streamId, String sessionId, String ticketAcquisitionUrl, KeySystemConfiguration widevine) {
        super(DRMIntegrationId.XSTREAM, widevine);
        this.streamId = streamId;
        this.sessionId = sessionId;
        this.ticketAcquisitionUrl = ticketAcquisitionUrl;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTicketAcquisitionUrl() {
        return ticketAcquisitionUrl;
    }
}
