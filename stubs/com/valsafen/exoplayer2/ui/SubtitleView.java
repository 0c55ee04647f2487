// Stand-in for the native media engine (not served by any registry): a view that keeps the cues it was given to show; decodes and renders nothing.
package com.valsafen.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.valsafen.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubtitleView extends View {

    private List<Cue> cues = Collections.emptyList();

    public SubtitleView(Context context) {
        super(context);
    }

    /** Replaces the cues shown; null clears them. */
    public void onCues(List<Cue> cues) {
        this.cues = cues == null ? Collections.<Cue>emptyList() : Collections.unmodifiableList(new ArrayList<>(cues));
    }

    /** The cues currently shown. */
    public List<Cue> getCues() {
        return cues;
    }
}
