// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// the description of loaded media: its type, images, strings and dates by key.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;

    private final int mediaType;
    private final List<WebImage> images = new ArrayList<>();
    private final Map<String, String> strings = new HashMap<>();
    private final Map<String, Date> dates = new HashMap<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }

    public void putString(String key, String value) {
        // Takes any key; the library throws for an empty key or a well-known key of another type.
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    /** Dates are kept apart from strings, so a key can hold both. */
    public void putDate(String key, Date value) {
        dates.put(key, value);
    }

    public Date getDate(String key) {
        return dates.get(key);
    }
}
