package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.player.track.quality.list.AudioQualityListFactory;
import com.valsafen.android.internal.player.track.quality.list.QualityListImpl;

import org.json.JSONArray;

/**
 * Java side of the page's player.audioTracks.
 */
public class AudioTrackListImpl extends MediaTrackListImpl<AudioQuality> {
	public AudioTrackListImpl(EventDispatcher playerEventDispatcher) {
		super(playerEventDispatcher);
	}

	@Override
	public String getJsRef() {
		return "player.audioTracks";
	}

	@Override
	protected QualityListImpl<AudioQuality> parseQualities(JSONArray qualities) {
		return AudioQualityListFactory.parseAudioQualityList(qualities);
	}
}
