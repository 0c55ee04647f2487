package com.valsafen.android.internal.player.track.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.player.track.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioQualityFactory {
	/**
	 * Tries to parse a quality object from the actual track defined as JSON object.
	 *
	 * @param currentTrack The track as json
	 * @return Returns the parsed quality object
	 */
	public static AudioQuality parseAudioQuality(JSONObject currentTrack) {
		// Null in, null out; no quality is built.
		if (currentTrack == null) {
			return null;
		}
		return createAudioQuality(currentTrack);
	}

	/**
	 * Missing bandwidth, codecs, name or audioSamplingRate fall back to 0 or the empty string
	 * through the opt getters; id and uid are read through the wrapper instead.
	 */
	public static AudioQuality createAudioQuality(JSONObject track) {
		final JsonObjectWrapper wrapper = new JsonObjectWrapper(track);
		return new AudioQualityImpl(track.optLong("bandwidth"),
				track.optString("codecs"),
				wrapper.getString("id"),
				wrapper.getInt("uid"),
				track.optString("name"),
				track.optLong("audioSamplingRate"));
	}

	/**
	 * A single track wins over activeQualities, giving a one-item list. An empty array gives an
	 * empty list; when both are null the result is null, not an empty list.
	 */
	public static QualityListImpl<AudioQuality> parseAudioQualities(JSONObject track, JSONArray activeQualities) {
		if (track != null) {
			return new QualityListImpl(Collections.singletonList(createAudioQuality(track)));
		} else if (activeQualities != null) {
			// Entries that are not JSON objects are skipped.
			List<AudioQuality> qualities = new ArrayList<>();
			for (int i = 0; i < activeQualities.length(); i++) {
				try {
					JSONObject quality = activeQualities.getJSONObject(i);
					qualities.add(createAudioQuality(quality));
				} catch (JSONException ignore) {
				}
			}
			return new QualityListImpl(qualities);
		}
		return null;
	}
}
