/*
 * Java-side mirror of a page text track that keeps mode, ready state, cues and active cues in step
 * with events from JavaScript. Processors registered on the shared player dispatcher, keyed by
 * this track, rewrite that state as CHANGE, CUECHANGE, ADDCUE and REMOVECUE payloads arrive.
 * handleAddCueEvent is exposed to JavaScript and feeds add-cue JSON into that dispatcher. Writes
 * such as setMode go out as scripts, and the local fields change only when a matching event comes
 * back.
 */
package com.valsafen.android.internal.player.track.text;

import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.AddCueEvent;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.CueChangeEvent;
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.player.track.TextTrackBase;
import com.valsafen.android.internal.player.cue.BaseTextTrackCue;
import com.valsafen.android.internal.player.cue.TextTrackCueFactory;
import com.valsafen.android.internal.player.texttrack.cuelist.TextTrackCueListImpl;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.JsonUtils;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple class representing a TextTrack object.
 * <p>
 * It does provide a partial snapshot of the track state.
 */
public class MetadataTextTrack extends TextTrackBase<MetadataTextTrack> implements TextTrack {
	private final String inBandMetadataTrackDispatchType;
	/**
	 * Changed only through applyMode, as a CHANGE payload does; setMode leaves it alone.
	 */
	private TextTrackMode mode;
	private TextTrackReadyState readyState;
	private final TextTrackType type;
	/**
	 * Full cue list; the active list holds entries looked up in it through filterCues.
	 */
	private final TextTrackCueListImpl cues;
	private final TextTrackCueListImpl activeCues;
	/**
	 * Kept here as well as passed to the base class; every listener and processor this track adds
	 * is keyed by this track on it.
	 */
	private final EventDispatcher playerEventDispatcher;

	/**
	 * Package-private; TextTrackFactory builds instances from page JSON and returns an already
	 * known track by reference id instead.
	 */
	MetadataTextTrack(JavaScriptExecutor jsExecutor,
					  String refId,
					  EventDispatcher playerEventDispatcher,
					  String kind,
					  String id,
					  int uid,
					  String label,
					  String language,
					  String inBandMetadataTrackDispatchType,
					  TextTrackMode mode,
					  TextTrackReadyState readyState,
					  TextTrackType type,
					  TextTrackCueListImpl cues,
					  TextTrackCueListImpl activeCues) {
		super(jsExecutor,
				refId,
				playerEventDispatcher,
				kind,
				id,
				uid,
				label,
				language);

		this.playerEventDispatcher = playerEventDispatcher;
		this.inBandMetadataTrackDispatchType = inBandMetadataTrackDispatchType;
		this.mode = mode;
		this.readyState = readyState;
		this.type = type;
		this.cues = cues;
		this.activeCues = activeCues;
	}

	@Override
	public <E extends TextTrackEvent> void addEventListener(EventType<E> eventType, EventListener<? super E> eventListener) {
		// Keyed by this track on the player-wide dispatcher, so reset can remove all of this
		// track's listeners at once.
		playerEventDispatcher.addEventListener(this, eventType, eventListener);
	}

	@Override
	public <E extends TextTrackEvent> void removeEventListener(EventType<E> eventType, EventListener<? super E> eventListener) {
		playerEventDispatcher.removeEventListener(this, eventType, eventListener);
	}

	@Override
	public TextTrackCueListImpl getActiveCues() {
		return activeCues;
	}

	@Override
	public TextTrackCueListImpl getCues() {
		return cues;
	}

	@Override
	public String getInBandMetadataTrackDispatchType() {
		return inBandMetadataTrackDispatchType;
	}

	@Override
	public TextTrackMode getMode() {
		return mode;
	}

	@Override
	public TextTrackReadyState getReadyState() {
		return readyState;
	}

	@Override
	public TextTrackType getType() {
		return type;
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void handleAddCueEvent(String json){
		// The raw JSON is routed back through the dispatcher under this track's JS reference and
		// the ADDCUE name, where the ADDCUE processor below adds the cue to the list.
		playerEventDispatcher.handleEvent(getJsRef(), TextTrackEventTypes.ADDCUE.getName(), json);
	}

	@Override
	public void reset() {
		// Only the cue list is reset; activeCues keeps its entries until the next CHANGE or
		// CUECHANGE replaces them.
		playerEventDispatcher.removeAllEventListeners(this);
		getCues().reset();
	}

	/**
	 * Sets the mode to the given value
	 *
	 * @param mode The {@link TextTrackMode}
	 */
	@Override
	public void setMode(TextTrackMode mode) {
		// Only sends the change to the page: with a JS reference of t and a mode string of hidden,
		// the script is t.mode = 'hidden'. The mode field stays as it was until a CHANGE event
		// calls applyMode.
		String script = getJsRef() + ".mode = '" + mode.getMode() + "'";
		runScript(script);
	}

	@Override
	public String toString() {
		return "TextTrackImpl{" +
				"inBandMetadataTrackDispatchType='" + inBandMetadataTrackDispatchType + '\'' +
				", mode=" + mode +
				", readyState=" + readyState +
				", type=" + type +
				", cues=" + cues +
				", activeCues=" + activeCues +
				'}' +
				super.toString();
	}

	/**
	 * Cues parsed from JSON, typed like the track's cues, are only used to look up entries through
	 * filterCues on the full cue list. That lookup result, not the parsed objects, becomes the
	 * active set.
	 */
	private void updateActiveCues(JsonArrayWrapper activeCuesJSON) {
		List<TextTrackCue> activeCues = new ArrayList<>();
		// An empty array leaves the list empty, which empties the active set at the replace below.
		for (int i = 0; i < activeCuesJSON.length(); i++) {
			TextTrackCue textTrackCue = TextTrackCueFactory.createFromJson(activeCuesJSON.getJsonObjectAt(i), type);
			activeCues.add(textTrackCue);
		}

		getActiveCues().replaceCues(getCues().filterCues(activeCues));
	}

	/**
	 * Sets local state only and runs no script, unlike setMode; used when the page reports the
	 * mode.
	 */
	public void applyMode(TextTrackMode mode){
		this.mode = mode;
	}

	public void setReadyState(TextTrackReadyState readyState){
		this.readyState = readyState;
	}

	/**
	 * Every processor is registered with this track as owner, the same key that reset passes to
	 * removeAllEventListeners.
	 */
	@Override
	protected void registerEventProcessors() {
		// CHANGE carries the whole track: mode and ready state are applied first, then active cues
		// are rebuilt from the same track object.
		playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.CHANGE, new EventProcessor<ChangeEvent>() {
			@Override
			public void handle(ChangeEvent event, JsonObjectWrapper json) {
				//update the model updateActiveCues based on the raw json payload
				JsonObjectWrapper track = JsonUtils.getJsonObject(json, "track");
				updateFromJson(track);
				JsonArrayWrapper activeCuesJSON = new JsonArrayWrapper(track.getJsonArray("activeCues"));
				updateActiveCues(activeCuesJSON);
			}
		});

		// CUECHANGE carries activeCues at the top level only, so mode and ready state are left
		// unchanged.
		playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.CUECHANGE, new EventProcessor<CueChangeEvent>() {
			@Override
			public void handle(CueChangeEvent event, JsonObjectWrapper json) {
				//update the model updateActiveCues based on the raw json payload
				JsonArrayWrapper activeCuesJSON = JsonUtils.getJsonArray(json, "activeCues");
				updateActiveCues(activeCuesJSON);
			}
		});

		playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.ADDCUE, new EventProcessor<AddCueEvent>() {
			@Override
			public void handle(AddCueEvent event, JsonObjectWrapper json) {
				// The cue arrives already parsed on the event; the cast throws ClassCastException
				// if it is not a BaseTextTrackCue.
				BaseTextTrackCue cue = (BaseTextTrackCue) event.getCue();
				getCues().addCue(cue);
			}
		});

		playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.REMOVECUE, new EventProcessor<RemoveCueEvent>() {
			@Override
			public void handle(RemoveCueEvent event, JsonObjectWrapper json) {
				// Removes the stored cue equal to one rebuilt, typed like the track's cues, from the
				// payload's "cue" object.
				TextTrackCue cue = TextTrackCueFactory.createFromJson(JsonUtils.getJsonObject(json.getJsonObject(), "cue"), type);
				getCues().removeCue(cue);

				// Drop the mirrored cue from the JavaScript-side map.
				int mirrorCueRefId = json.getInt("jsObjectRefId");
				String script = "valsafenEventProcessors.cueMirroringMap.remove(" + mirrorCueRefId + ");";
				javaScript.execute(script);
			}
		});
	}

	private void updateFromJson(JsonObjectWrapper track) {
		// When from returns null the current mode is kept rather than cleared; the ready state
		// below follows the same rule.
		final TextTrackMode mode = TextTrackMode.from(track.getString("mode"));

		if (mode != null){
			applyMode(mode);
		}

		final TextTrackReadyState readyState = TextTrackReadyState.from(track.getInt("readyState"));

		if (readyState != null){
			setReadyState(readyState);
		}
	}

	@Override
	protected MetadataTextTrack self() {
		// Returns this track as the concrete type that TextTrackBase is parameterised with.
		return this;
	}
}
