/*
 * Checks that the buffered, played and seekable requests each evaluate the serializer over the
 * matching player property. The returned array of start/end objects becomes TimeRanges for that
 * request's callback.
 */
package com.valsafen.android.internal.player;

import static org.junit.Assert.assertEquals;

import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class PlayerTimeRangesTest {

    /**
     * Renders the ranges as space-separated start-end pairs; trim drops the trailing space, so
     * empty ranges give "".
     */
    private static String text(TimeRanges ranges) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ranges.length(); i++) {
            out.append(ranges.getStart(i)).append('-').append(ranges.getEnd(i)).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void pageAnswersBecomeTimeRanges() {
        PlayerFixture fixture = new PlayerFixture();
        List<String> answers = new ArrayList<>();
        fixture.player.requestBuffered(ranges -> answers.add(text(ranges)));
        fixture.player.requestPlayed(ranges -> answers.add(text(ranges)));
        fixture.player.requestSeekable(ranges -> answers.add(text(ranges)));

        // All three requests are pending at once, and each answer, keyed by its own script text,
        // reaches only its own callback.
        fixture.page.answer("AndroidSdkSerializer.timeRangesToArray(player.buffered)", "[{\"start\":0,\"end\":12.5},{\"start\":20,\"end\":31.25}]");
        fixture.page.answer("AndroidSdkSerializer.timeRangesToArray(player.played)", "[]");
        fixture.page.answer("AndroidSdkSerializer.timeRangesToArray(player.seekable)", "[{\"start\":3,\"end\":600}]");
        // The empty played array gives length 0, shown as an empty entry between the other two.
        assertEquals("[0.0-12.5 20.0-31.25, , 3.0-600.0]", answers.toString());
    }
}
