/*
 * Turns a JSON array of audio qualities into a quality list, with one AudioQualityFactory entry
 * per index, in array order.
 */
package com.valsafen.android.internal.player.track.quality.list;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.player.track.quality.AudioQualityFactory;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AudioQualityListFactory {

    public static QualityListImpl<AudioQuality> parseAudioQualityList(JSONArray array) {
        List<AudioQuality> audioQualities = new ArrayList<>();

        // The array must be non-null, since length() is called on it. An empty array gives an
        // empty list, and unlike parseAudioQualities this loop has no catch that skips entries.
        for (int i = 0; i < array.length(); i++) {
            AudioQuality audioQuality = AudioQualityFactory.createAudioQuality(new JsonArrayWrapper(array).getJsonObjectAt(i));
            audioQualities.add(audioQuality);
        }

        return new QualityListImpl<>(audioQualities);
    }
}
