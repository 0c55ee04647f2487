package com.valsafen.android.internal.player.cue;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.exoplayer.texttrack.TtmlType;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.text.ParseException;

import org.json.JSONObject;

public class TextTrackCueFactory {

	private static final String TAG = "c";

	/**
	 * A date-range cue whose date fails to parse falls back to a plain base cue instead of
	 * failing.
	 */
	public static BaseTextTrackCue create(EventDispatcher playerEventDispatcher, String jsRef, JSONObject cue, TextTrackType trackType) {
		JsonObjectWrapper wrapper = new JsonObjectWrapper(cue);

		switch (trackType) {
		case DATERANGE:
			try {
				return DateRangeParser.create(playerEventDispatcher, jsRef, wrapper, cue);
			} catch (ParseException ignored) {}
			break;
		case TTML:
			return new TtmlTextCue(playerEventDispatcher, jsRef, wrapper.getString("id"), wrapper.getLong("uid"), cue.optDouble("startTime"), cue.optDouble("endTime"), wrapper.pick(new String[]{"content"}), TtmlType.fromType(cue.optString("ttmlType")));
		default:
			break;
		}
		return new BaseTextTrackCue(playerEventDispatcher, jsRef, wrapper.getString("id"), wrapper.getLong("uid"), cue.optDouble("startTime"), cue.optDouble("endTime"), wrapper.pick(new String[]{"content"}));
	}

	public static TextTrackCue createFromJson(JSONObject cue, TextTrackType trackType) {
		// No dispatcher or reference is given, so cues from here must not call listener methods or
		// reset, which use the dispatcher. The track's type makes them equal to its stored cues.
		return create(null, null, cue, trackType);
	}
}
