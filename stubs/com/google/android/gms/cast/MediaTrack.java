// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// a track of loaded media, by id and type.
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaTrack {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private final long id;
    private final int type;

    public MediaTrack(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("trackId", id);
            json.put("type", type == TYPE_TEXT ? "TEXT" : type == TYPE_AUDIO ? "AUDIO" : "VIDEO");
        } catch (JSONException e) {
            // Not reached: the keys and values are plain.
        }
        return json;
    }
}
