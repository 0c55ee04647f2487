/*
 * Shows the player view from the activity_main layout, logs the player's play, pause and error
 * events, and gives it one stream URL as its source. The activity's pause, resume and destroy are
 * passed on to the view.
 */
package com.example.theotest;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.dist.R;

/**
 * The example app: a player view from the layout that plays one source.
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    static final String SOURCE_URL = "https://cdn.example.com/video/stream.m3u8";

    private ValsaFenView valsaFenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Works only after setContentView has inflated activity_main; before that the lookup finds
        // no view, and the getPlayer call below would fail on null.
        valsaFenView = findViewById(R.id.valsafen_view);

        Player player = valsaFenView.getPlayer();
        player.addEventListener(PlayerEventTypes.PLAY, event -> Log.i(TAG, "play"));
        player.addEventListener(PlayerEventTypes.PAUSE, event -> Log.i(TAG, "pause"));
        player.addEventListener(PlayerEventTypes.ERROR, event -> Log.e(TAG, "error: " + event.getError()));
        // The listeners are added before setSource, so they are in place when the source starts
        // loading.
        player.setSource(SourceDescription.Builder.sourceDescription(TypedSource.Builder.typedSource(SOURCE_URL).build()).build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view is set in onCreate, which runs before any of these lifecycle callbacks, so it
        // is not null here.
        valsaFenView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        valsaFenView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view asks its player to destroy itself, and the view is torn down once the player
        // reports it.
        valsaFenView.onDestroy();
    }
}
