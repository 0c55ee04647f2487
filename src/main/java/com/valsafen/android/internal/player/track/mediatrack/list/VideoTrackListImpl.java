package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.player.track.quality.VideoQualityFactory;
import com.valsafen.android.internal.player.track.quality.list.QualityListImpl;

import org.json.JSONArray;

/**
 * Java side of the page's player.videoTracks.
 */
public class VideoTrackListImpl extends MediaTrackListImpl<VideoQuality> {
	public VideoTrackListImpl(EventDispatcher playerEventDispatcher) {
		super(playerEventDispatcher);
	}

	@Override
	public String getJsRef() {
		return "player.videoTracks";
	}

	@Override
	protected QualityListImpl<VideoQuality> parseQualities(JSONArray qualities) {
		return VideoQualityFactory.parseVideoQualities(null, qualities);
	}
}
