/*
 * Holds the fields shared by the preplay response types: the type, play URL, prefix, session id
 * and DRM block. Subclasses such as PreplayVodResponse reuse its equals and hashCode through
 * super, so the shared fields are compared the same way in every subclass.
 */
package com.valsafen.android.internal.verizonmedia.preplay;

import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayBaseResponse;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayResponseType;

import java.util.Objects;

public class PreplayBaseResponse implements VerizonMediaPreplayBaseResponse {
    private VerizonMediaPreplayResponseType type;
    private String playURL;
    private String prefix;
    private String sid;// the session id
    private Drm drm;// the DRM

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        // Using getClass() instead of a fixed class lets subclasses reuse this method, yet a live
        // and a VOD response with identical shared fields still differ because their runtime
        // classes do.
        if (object == null || getClass() != object.getClass())
            return false;
        PreplayBaseResponse that = (PreplayBaseResponse) object;
        // type is compared by reference with ==, and drm goes through Drm.equals, which compares
        // its three URLs.
        return type == that.type &&
                Objects.equals(this.playURL, that.playURL) &&
                Objects.equals(this.prefix, that.prefix) &&
                Objects.equals(this.sid, that.sid) &&
                Objects.equals(this.drm, that.drm);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, playURL, prefix, sid, drm);
    }

    @Override
    public String getPlayURL() {
        return playURL;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public String getSid() {
        return sid;
    }

    @Override
    public VerizonMediaPreplayResponseType getVerizonMediaPreplayResponseType() {
        return type;
    }

    @Override
    public Drm getVerizonMediaResponseDrm() {
        // Returns the held Drm object itself, or null if none was set.
        return drm;
    }
}
