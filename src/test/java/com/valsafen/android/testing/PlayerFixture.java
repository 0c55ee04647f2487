package com.valsafen.android.testing;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valsafen.android.R;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.internal.player.PlayerImpl;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

/**
 * A player view as an app builds it, with the page's side played by the test: the scripts the
 * SDK sends are in {@link #page}, events go in through {@link #event}. Needs
 * {@code @Config(shadows = RecordingWebViewShadow.class)}.
 */
public class PlayerFixture {
    public final Activity activity;
    public final ValsaFenView view;
    public final PlayerImpl player;
    public final WebView webView;
    public final RecordingWebViewShadow page;

    public PlayerFixture(ValsaFenConfig config) {
        // setup() runs the activity through create, start and resume, so the view is attached to a
        // live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ValsaFenView(activity, config);
        activity.setContentView(view);
        player = (PlayerImpl) view.getPlayer();
        // Assumes the WebView is the first child of the player container; anything else there
        // breaks the cast.
        webView = (WebView) ((ViewGroup) view.findViewById(R.id.theo_player_container)).getChildAt(0);
        // This gives a RecordingWebViewShadow only when the test's @Config names it; otherwise the
        // assignment throws ClassCastException.
        page = Shadow.extract(webView);
    }

    public PlayerFixture() {
        this(null);
    }

    /**
     * The page dispatches an event of the object jsRef.
     */
    public void event(String jsRef, String name, String json) {
        player.getPlayerEventDispatcher().handleEvent(jsRef, name, json);
    }

    public String lastScript() {
        // Throws IndexOutOfBoundsException while no script has been sent.
        return page.scripts.get(page.scripts.size() - 1);
    }
}
