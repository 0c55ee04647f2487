/*
 * Converts a mediaFiles JSON array into MediaFileImpl objects, one per element, in order.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.List;

class MediaFileParser {

    public static List<MediaFile> parse(JsonArrayWrapper mediaFiles) {
        List<MediaFile> parsedMediaFiles = new ArrayList<>();

        for (int i = 0; i < mediaFiles.length(); i++) {
            JsonObjectWrapper mediaFile = new JsonObjectWrapper(mediaFiles.getJsonObjectAt(i));
            // Every field is read through the wrapper's getString and getInt and passed in the
            // constructor's order of delivery, resourceURI, type, height and width.
            parsedMediaFiles.add(new MediaFileImpl(mediaFile.getString("delivery"), mediaFile.getString("resourceURI"), mediaFile.getString("type"), mediaFile.getInt("height"), mediaFile.getInt("width")));
        }

        return parsedMediaFiles;
    }
}
