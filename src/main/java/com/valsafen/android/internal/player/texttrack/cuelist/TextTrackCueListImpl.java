/*
 * Holds an ordered, mutable list of cue objects for a text track and exposes it through the
 * TextTrackCueList and Resettable interfaces. The constructor stores the given list itself, so
 * addCue, removeCue and replaceCues change that same list instance, and replaceCues needs that
 * list to support clear and addAll. A reset of the whole list, and the removal of a single cue,
 * both call reset on the affected cues.
 */
package com.valsafen.android.internal.player.texttrack.cuelist;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;
import com.valsafen.android.internal.player.Resettable;
import com.valsafen.android.internal.player.cue.BaseTextTrackCue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextTrackCueListImpl implements TextTrackCueList, Resettable {

    private List<BaseTextTrackCue> textTrackCueList;

    public TextTrackCueListImpl(List<BaseTextTrackCue> textTrackCueList) {
        this.textTrackCueList = textTrackCueList;
    }

    @Override
    public BaseTextTrackCue getItem(int index) {
        return textTrackCueList.get(index);
    }

    public void replaceCues(List<BaseTextTrackCue> textTrackCueList) {
        this.textTrackCueList.clear();
        this.textTrackCueList.addAll(textTrackCueList);
    }

    @Override
    public Iterator<TextTrackCue> iterator() {
        // Iterating over a copy means changes made to this list during iteration do not disturb
        // the returned iterator, and removals through it do not reach this list.
        return new ArrayList<TextTrackCue>(textTrackCueList).iterator();
    }

    @Override
    public int length() {
        return textTrackCueList.size();
    }

    @Override
    public void reset() {
        for (BaseTextTrackCue cue : textTrackCueList) {
            cue.reset();
        }
    }

    @Override
    public String toString() {
        return "TextTrackCueListImpl{" +
                "textTrackCueList=" + textTrackCueList +
                '}';
    }

    public void addCue(BaseTextTrackCue textTrackCue) {
        textTrackCueList.add(textTrackCue);
    }

    public void removeCue(TextTrackCue textTrackCue) {
        // indexOf matches by equals and returns -1 when the cue is absent. remove(-1) then throws
        // IndexOutOfBoundsException, which is caught, so removing an unknown cue does nothing.
        // Only the first equal entry is removed and reset.
        int index = textTrackCueList.indexOf(textTrackCue);
        try {
            BaseTextTrackCue cue = textTrackCueList.remove(index);
            cue.reset();
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Keeps the stored cues that equal some entry of activeCues, in this list's order, and returns
     * the stored objects rather than those in activeCues. This list itself is not changed.
     */
    public List<BaseTextTrackCue> filterCues(List<TextTrackCue> activeCues) {
        List<BaseTextTrackCue> textTrackCues = new ArrayList<>();
        for (BaseTextTrackCue cue : textTrackCueList) {
            if (activeCues.contains(cue)) {
                textTrackCues.add(cue);
            }
        }
        return textTrackCues;
    }
}
