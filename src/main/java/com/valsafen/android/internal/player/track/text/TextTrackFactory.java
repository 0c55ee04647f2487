package com.valsafen.android.internal.player.track.text;

import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.player.track.WebTextTracks;
import com.valsafen.android.internal.player.texttrack.cuelist.TextTrackCueListFactory;
import com.valsafen.android.internal.player.texttrack.cuelist.TextTrackCueListImpl;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.JsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

/**
 * Holds the executor, dispatcher and track list so that getTrack can call createTextTrack without
 * them being passed each time.
 */
public class TextTrackFactory {
	/**
	 * Key of the track's unique id in its JSON form.
	 */
	public static final String UID = "uid";

	private final JavaScriptExecutor javaScript;
	private final EventDispatcher playerEventDispatcher;
	private final WebTextTracks<MetadataTextTrack> trackList;

	private TextTrackFactory(JavaScriptExecutor javaScript, EventDispatcher playerEventDispatcher, WebTextTracks<MetadataTextTrack> trackList) {
		this.javaScript = javaScript;
		this.playerEventDispatcher = playerEventDispatcher;
		this.trackList = trackList;
	}


	/**
	 * Creates a text track class object, or returns the already known one.
	 *
	 * @param textTrackWrapper The json holding the track
	 * @return Returns the parsed "TextTrackImpl" object
	 */
	public static MetadataTextTrack createTextTrack(JavaScriptExecutor javaScript,
												  EventDispatcher playerEventDispatcher,
												  WebTextTracks<MetadataTextTrack> trackList,
												  JsonObjectWrapper textTrackWrapper) {
		// The track's own fields sit under "track"; the ref id is read from the outer wrapper.
		final JsonObjectWrapper textTrack = new JsonObjectWrapper(textTrackWrapper.getJsonObject("track"));
		final String refId = JsonUtils.getRefId(textTrackWrapper);

		// The lookup by ref id runs before any parsing. A known track is returned unchanged, and
		// its fields are not refreshed from this JSON.
		MetadataTextTrack existingTrack = trackList.findTrack(refId);

		if (existingTrack != null){
			// Reuse the known track rather than creating a duplicate.
			return existingTrack;
		}

		// Parsed before the cues because the cue list factory needs the type.
		TextTrackType type = TextTrackType.from(textTrack.getString("type"));

		// The ref id mappings come from the outer object and the cues from the inner track.
		// optJSONArray yields null when either is absent.
		TextTrackCueListImpl cues = TextTrackCueListFactory.create(
				textTrackWrapper.getJsonObject().optJSONArray("cueObjectRefIdMappings"),
				textTrack.getJsonObject().optJSONArray("cues"),
				playerEventDispatcher,
				refId,
				type);

		// Only language and inBandMetadataTrackDispatchType are optional here. Active cues are
		// built from "activeCues" against the cue list just made. This method returns the new
		// track and does not add it to trackList.
		return new MetadataTextTrack(javaScript,
				refId,
				playerEventDispatcher,
				textTrack.getString("kind"),
				textTrack.getString("id"),
				textTrack.getInt(UID),
				textTrack.getString("label"),
				textTrack.getJsonObject().optString("language"),
				textTrack.getJsonObject().optString("inBandMetadataTrackDispatchType"),
				TextTrackMode.from(textTrack.getString("mode")),
				TextTrackReadyState.from(textTrack.getInt("readyState")),
				type,
				cues,
				TextTrackCueListFactory.createFiltered(textTrack.getJsonObject().optJSONArray("activeCues"), cues, type));
	}

	public static TextTrackFactory create(JavaScriptExecutor javaScript, EventDispatcher playerEventDispatcher, WebTextTracks<MetadataTextTrack> trackList) {
		return new TextTrackFactory(javaScript, playerEventDispatcher, trackList);
	}

	/**
	 * Takes the page's JSON of the track; goes through createTextTrack, so a track already in
	 * trackList is returned as is.
	 */
	public MetadataTextTrack getTrack(String trackJson) {
		return TextTrackFactory.createTextTrack(javaScript, playerEventDispatcher, trackList, new JsonObjectWrapper(trackJson));
	}
}
