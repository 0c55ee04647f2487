package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.list.MediaTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.player.track.WebTextTracks;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackBase;
import com.valsafen.android.internal.player.track.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.JsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * @param <Q> The type quality which belongs to this media track.
 */
public abstract class MediaTrackListImpl<Q extends Quality> extends WebTextTracks<MediaTrackBase<Q>> implements MediaTrackList<Q> {
	public MediaTrackListImpl(EventDispatcher playerEventDispatcher) {
		super(playerEventDispatcher);
	}

	@Override
	public Iterator<MediaTrack<Q>> iterator() {
		// Iterates over a copy of trackList, so tracks added or removed during iteration are not
		// seen and do not disturb the loop.
		return (Iterator) new ArrayList<>(trackList).iterator();
	}

	@Override
	public void updateTrack(MediaTrackBase<Q> currentTrack, JsonObjectWrapper updateTrack) {
		// A null track or null update does nothing. Only "enabled" is applied; any other key in
		// the update is ignored.
		if (currentTrack != null && updateTrack != null) {
			final JsonObjectWrapper wrapper = JsonUtils.wrap(updateTrack);

			if (wrapper.has("enabled")) {
				currentTrack.setEnabled(wrapper.getBoolean("enabled"));
			}
		}
	}

	@Override
	protected EventType<? extends TrackListEvent<?, ?>> getAddTrackEventType() {
		return MediaTrackListEventTypes.ADDTRACK;
	}

	@Override
	protected EventType<? extends TrackListEvent<?, ?>> getRemoveTrackEventType() {
		return MediaTrackListEventTypes.REMOVETRACK;
	}

	@Override
	protected EventType<? extends TrackListEvent<?, ?>> getTrackListChangeEventType() {
		return MediaTrackListEventTypes.TRACKLISTCHANGE;
	}

	/**
	 * Returns the listed track of the add event's "jsObjectRefId", or builds it from the event's
	 * "track" object.
	 */
	MediaTrackBase<Q> createTrack(JavaScriptExecutor javaScript, JsonObjectWrapper json) {
		final String refId = JsonUtils.getRefId(json);
		final MediaTrackBase<Q> existingTrack = findTrack(refId);
		if (existingTrack != null) {
			return existingTrack;
		}
		final JsonObjectWrapper track = new JsonObjectWrapper(json.getJsonObject("track"));
		return new MediaTrackBase<>(javaScript,
				refId,
				getPlayerEventDispatcher(),
				track.getString("kind"),
				track.getString("id"),
				track.getInt("uid"),
				track.getString("label"),
				track.getJsonObject().optString("language"),
				track.getBoolean("enabled"),
				parseQualities(track.getJsonArray("qualities")));
	}

	protected abstract QualityListImpl<Q> parseQualities(JSONArray qualities);
}
