/*
 * Converts Yospace ID3 cues on metadata text tracks into Yospace TimedMetadata and pushes it to
 * the event source given at construction. Once addTrackListeners runs, each added metadata track
 * gets its own EXITCUE listener, and removing the track drops that listener again. When a cue
 * exits, the cue and the later cues on the same track that end at the same time are parsed into a
 * map keyed by Yospace key, and emitMetadata builds metadata from that map. Cues that fed an
 * emission are marked, so that their own exits are swallowed once instead of emitting the same
 * metadata again.
 */
package com.valsafen.android.internal.ads.yospace.session;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackKind;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.util.SimpleList;
import com.valsafen.android.internal.adintegration.yospace.YospaceCueContent;
import com.valsafen.android.internal.adintegration.yospace.YospaceCueContent.YospaceCueKey;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.player.texttrack.list.TextTrackListInternal;
import com.valsafen.android.internal.player.track.text.MetadataTextTrack;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;
import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.EventSourceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Turns the Yospace ID3 cues of the metadata text tracks into timed metadata
 * when those cues are exited.
 */
public class Id3MetadataHandler {
	private String TAG = Id3MetadataHandler.class.getSimpleName();
	/**
	 * Cues already used in emitted metadata. Because this is a List, contains and remove go by
	 * equals, and remove drops only one occurrence.
	 */
	private List<TextTrackCue> markedCues = new ArrayList<>();
	private final TextTrackListInternal textTrackList;
	private final EventSourceImpl<TimedMetadata> metadataSource;
	/**
	 * EXITCUE processors keyed by the track's JS reference, so the remove-track handler can
	 * unregister the exact instance that was added.
	 */
	private Map<String, EventProcessor<ExitCueEvent>> exitEventEventProcessors = new HashMap<>();

	public Id3MetadataHandler(TextTrackListInternal textTrackList, EventSourceImpl<TimedMetadata> metadataSource) {
		this.textTrackList = textTrackList;
		this.metadataSource = metadataSource;
	}

	private void removeTrackListeners() {
		// The same processor field instances used in addTrackListeners are passed here, which is
		// what lets the dispatcher find and remove them.
		textTrackList.getPlayerEventDispatcher().removeEventListener(textTrackList, TextTrackListEventTypes.ADDTRACK, addTrackEventEventProcessor);
		textTrackList.getPlayerEventDispatcher().removeEventListener(textTrackList, TextTrackListEventTypes.REMOVETRACK, removeTrackEventEventProcessor);
	}

	private void unmarkCue(TextTrackCue cue) {
		if (cue != null) {
			markedCues.remove(cue);
		}
	}

	/**
	 * Collects the parsed content of the given cue and of the cues after it that end at the same time,
	 * keyed by their Yospace key. Stops at a cue whose key equals the one of the given cue.
	 *
	 * @return built timed metadata content map
	 */
	protected Map<YospaceCueKey, Pair<YospaceCueContent, TextTrackCue>> buildCueMap(TextTrackCue cue, TextTrack metaTrack) {
		Map<YospaceCueKey, Pair<YospaceCueContent, TextTrackCue>> builtYospaceContent = new HashMap<>();
		if (cue == null || metaTrack == null || metaTrack.getCues() == null) {
			return builtYospaceContent;
		}
		// Only cues whose end time is within 0.0001 of this one join the map. Example: an exit cue
		// YMID ends at 12.5 and is followed by YSEQ, YTYP and YDUR ending at 12.5 and a YPRG
		// ending at 14.0; the map gets only the first four keys.
		double cueEndTime = cue.getEndTime();
		SimpleList<TextTrackCue> cues = metaTrack.getCues();
		boolean cueFound = false;
		YospaceCueContent exitCueContent = parseCueContent(cue);
		// Cues before the exited one, matched by id, are skipped. The exited cue's own content
		// goes into the map first, and scanning then continues after it.
		for (int cueIndex = 0; cueIndex < cues.length(); cueIndex++) {
			TextTrackCue currentCue = cues.getItem(cueIndex);
			if (!cueFound) {
				if (cues.getItem(cueIndex).getId().equals(cue.getId())) {
					cueFound = true;
					if (exitCueContent != null) {
						builtYospaceContent.put(exitCueContent.getKey(), new Pair<>(exitCueContent, currentCue));
					}
				}
				continue;
			}
			YospaceCueContent cueContent = parseCueContent(currentCue);
			if ((Math.abs(currentCue.getEndTime() - cueEndTime) < 0.0001) && cueContent != null) {
				// A later cue with the exit cue's key marks the start of the next group, so
				// scanning ends there. A later cue repeating any other key overwrites the earlier
				// map entry.
				if (exitCueContent != null && exitCueContent.getKey() == cueContent.getKey()) {
					break;
				}
				builtYospaceContent.put(cueContent.getKey(), new Pair<>(cueContent, currentCue));
			}
		}

		return builtYospaceContent;
	}

	private void markCue(TextTrackCue cue) {
		if (cue != null) {
			markedCues.add(cue);
		}
	}

	private void handleExitCue(TextTrack track, TextTrackCue exitCue) {
		// A marked cue was already part of an earlier emission, so its exit only clears the mark.
		if (!isMarked(exitCue)) {
			processCue(exitCue, track);
		} else {
			unmarkCue(exitCue);
		}
	}

	private void processCue(TextTrackCue exitCue, TextTrack metadataTrack) {
		Map<YospaceCueKey, Pair<YospaceCueContent, TextTrackCue>> builtCuePairs = buildCueMap(exitCue, metadataTrack);
		emitMetadata(builtCuePairs);
		// after the emission of the new Yospace content, storing Yospace related cues so we can filter them out in the next cue events
		// The exited cue has had its exit, so it stays unmarked: its next exit is processed again.
		unmarkCue(exitCue);
	}

	private void storeMarkedCues(Map<YospaceCueKey, Pair<YospaceCueContent, TextTrackCue>> builtCuePairs) {
		for (Map.Entry<YospaceCueKey, Pair<YospaceCueContent, TextTrackCue>> cueEntry : builtCuePairs.entrySet()) {
			markCue(cueEntry.getValue().second);
		}
	}

	private YospaceCueContent parseCueContent(TextTrackCue cue) {
		// Returns null when the cue has no content, its "content" field is missing or the JSON
		// does not parse; callers then treat the cue as carrying no Yospace key.
		Gson gson = new Gson();

		YospaceCueContent cueContent;

		if (cue.getContent() != null) {
			try {
				cueContent = gson.fromJson(cue.getContent().get("content").toString(), YospaceCueContent.class);
			} catch (JsonSyntaxException | JSONException e) {
				return null;
			}

			return cueContent;
		}
		return null;
	}

	private YospaceCueContent getCueByKey(YospaceCueKey key, Map<YospaceCueKey, Pair<YospaceCueContent, TextTrackCue>> builtCuePairs) {
		Pair<YospaceCueContent, TextTrackCue> pair = builtCuePairs.get(key);
		if (pair == null) {
			return null;
		} else {
			return pair.first;
		}
	}

	/**
	 * Keeps the track so the EXITCUE handler knows which track's cue list to scan.
	 */
	abstract class ExitCueProcessor implements EventProcessor<ExitCueEvent> {
		protected final TextTrack track;

		ExitCueProcessor(TextTrack track) {
			this.track = track;
		}
	}

	private EventProcessor<AddTrackEvent> addTrackEventEventProcessor = new EventProcessor<AddTrackEvent>() {
		@Override
		public void handle(AddTrackEvent addTrackEvent, JsonObjectWrapper eventObject) {
			if (!addTrackEvent.getTrack().getKind().equals(TextTrackKind.METADATA.getType())) {
				return;
			}

			if (addTrackEvent.getTrack() == null) {
				return;
			}

			// The track is cast to MetadataTextTrack to get its JS reference and its dispatcher.
			MetadataTextTrack metadataTrack = (MetadataTextTrack) addTrackEvent.getTrack();
			// One processor is kept per track, so each track's listener is removed with it.
			EventProcessor<ExitCueEvent> exitEventEventProcessor = new ExitCueProcessor(metadataTrack) {
				@Override
				public void handle(ExitCueEvent event, JsonObjectWrapper eventObject) {
					handleExitCue(track, event.getCue());
				}
			};
			exitEventEventProcessors.put(metadataTrack.getJsRef(), exitEventEventProcessor);
			metadataTrack.getPlayerEventDispatcher().addEventListener(metadataTrack, TextTrackEventTypes.EXITCUE, exitEventEventProcessor);

		}
	};

	/**
	 * Starts listening for tracks being added to or removed from the text track list.
	 */
	void addTrackListeners() {
		textTrackList.getPlayerEventDispatcher().addEventListener(textTrackList, TextTrackListEventTypes.ADDTRACK, addTrackEventEventProcessor);
		textTrackList.getPlayerEventDispatcher().addEventListener(textTrackList, TextTrackListEventTypes.REMOVETRACK, removeTrackEventEventProcessor);
	}

	private void emitMetadata(Map<YospaceCueKey, Pair<YospaceCueContent, TextTrackCue>> builtCuePairs) {
		TimedMetadata metadata = null;
		YospaceCueContent cueIdentifier, cueSequenceNumber, cueTypeContent, cueDurationContent, cueProgramContent;
		cueIdentifier = getCueByKey(YospaceCueKey.YMID, builtCuePairs);
		cueSequenceNumber = getCueByKey(YospaceCueKey.YSEQ, builtCuePairs);
		cueTypeContent = getCueByKey(YospaceCueKey.YTYP, builtCuePairs);
		cueDurationContent = getCueByKey(YospaceCueKey.YDUR, builtCuePairs);
		cueProgramContent = getCueByKey(YospaceCueKey.YPRG, builtCuePairs);

		// A complete YMID, YSEQ, YTYP and YDUR set takes priority. A YPRG cue alone yields
		// metadata with 0.0 as the second argument. Anything else emits nothing and marks nothing.
		if (cueIdentifier != null && cueSequenceNumber != null && cueTypeContent != null && cueDurationContent != null) {
			metadata = TimedMetadata.createFromId3Tags(cueIdentifier.getValue(), cueSequenceNumber.getValue(), cueTypeContent.getValue(), cueDurationContent.getValue());
		} else if (cueProgramContent != null) {
			metadata = TimedMetadata.createFromId3Tags(cueProgramContent.getValue(), 0.0F);
		}
		if (metadata != null) {
			metadataSource.notify(metadata);
			// Marking happens only after a notify, so cues from an incomplete group stay unmarked
			// and are processed again on their own exits.
			storeMarkedCues(builtCuePairs);
		}
	}

	private boolean isMarked(TextTrackCue cue) {
		if (cue == null) {
			return false;
		}

		return markedCues.contains(cue);
	}

	private EventProcessor<RemoveTrackEvent> removeTrackEventEventProcessor = new EventProcessor<RemoveTrackEvent>() {
		@Override
		public void handle(RemoveTrackEvent removeTrackEvent, JsonObjectWrapper eventObject) {
			if (!removeTrackEvent.getTrack().getKind().equals(TextTrackKind.METADATA.getType())) {
				return;
			}

			if (removeTrackEvent.getTrack() == null) {
				return;
			}

			MetadataTextTrack track = (MetadataTextTrack) removeTrackEvent.getTrack();
			// remove both fetches and forgets the processor; null means no listener was added for
			// this track.
			EventProcessor<ExitCueEvent> exitEventEventProcessor = exitEventEventProcessors.remove(track.getJsRef());
			if (exitEventEventProcessor != null) {
				track.getPlayerEventDispatcher().removeEventListener(track, TextTrackEventTypes.EXITCUE, exitEventEventProcessor);
			}
		}
	};

	/**
	 * Clears the marks and stops listening for added and removed tracks; addTrackListeners must be
	 * called again to resume.
	 */
	void reset() {
		markedCues.clear();
		removeTrackListeners();
	}

}
