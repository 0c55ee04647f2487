/*
 * Builds video quality objects from track JSON. It makes either one object from the current track
 * or a list from an array of active qualities, and returns null when both inputs are null.
 */
package com.valsafen.android.internal.player.track.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoQualityFactory {
	/**
	 * Tries to parse a quality object from the actual track defined as JSON object.
	 *
	 * @param currentTrack The track as json
	 * @return Returns the parsed quality object
	 */
	public static VideoQuality parseVideoQuality(JSONObject currentTrack) {
		if (currentTrack == null) {
			return null;
		}
		return createVideoQuality(currentTrack);
	}

	public static VideoQuality createVideoQuality(JSONObject track) {
		final JsonObjectWrapper wrapper = new JsonObjectWrapper(track);
		// Absent fields read with optLong, optString, optInt and optDouble fall back to 0, the
		// empty string, 0 and NaN. So a track without frameRate yields a quality whose frame rate
		// is NaN rather than failing.
		return new VideoQualityImpl(track.optLong("bandwidth"),
				track.optString("codecs"),
				wrapper.getString("id"),
				wrapper.getInt("uid"),
				track.optString("name"),
				track.optInt("height"),
				track.optInt("width"),
				track.optDouble("frameRate")
		);
	}

	public static QualityListImpl<VideoQuality> parseVideoQualities(JSONObject track, JSONArray activeQualities) {
		// The single track wins: when it is non-null the array is ignored and the list holds
		// exactly one entry.
		if (track != null) {
			return new QualityListImpl(Collections.singletonList(createVideoQuality(track)));
		} else if (activeQualities != null) {
			// Entries that are not JSON objects are skipped.
			List<VideoQuality> qualities = new ArrayList<>();
			// An empty array gives an empty list, not null.
			for (int i = 0; i < activeQualities.length(); i++) {
				try {
					JSONObject quality = activeQualities.getJSONObject(i);
					qualities.add(createVideoQuality(quality));
				} catch (JSONException ignore) {
				}
			}
			return new QualityListImpl(qualities);
		}
		return null;
	}
}
