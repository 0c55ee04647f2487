package com.valsafen.android.internal.player.track.base;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.event.EventDispatcher2;
import com.valsafen.android.internal.player.track.WebTextTracks;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackBase;
import com.valsafen.android.internal.util.JsonUtils;
import com.valsafen.android.internal.util.json2.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @param <Q> The type quality which belongs to this media track.
 * @param <T> The type of the media track presented in this list.
 */
abstract class AbstractMediaTrackList<Q extends Quality, T extends MediaTrackBase<Q>> extends WebTextTracks<T> implements MediaTrackList<Q> {
	public AbstractMediaTrackList(EventDispatcher2 playerEventDispatcher) {
		super(playerEventDispatcher);
	}

	@Override
	public Iterator<MediaTrack<Q>> iterator() {
		// Iterates over a copy of trackList, so tracks added or removed during iteration are not
		// seen and do not disturb the loop.
		return (Iterator) new ArrayList<>(trackList).iterator();
	}

	@Override
	public void updateTrack(T currentTrack, JsonObjectWrapper updateTrack) {
		// A null track or null update does nothing. Only "enabled" is applied; any other key in
		// the update is ignored.
		if (currentTrack != null && updateTrack != null) {
			final JsonObjectWrapper wrapper = JsonUtils.wrap(updateTrack);

			if (wrapper.has("enabled")) {
				currentTrack.setEnabled(wrapper.getBoolean("enabled"));
			}
		}
	}
}
