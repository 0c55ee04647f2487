package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;

/**
 * The URL the web view loads and {@link AssetWebInterceptor} answers with the player page. It
 * lies in the app's assets folder, so the page's relative paths (valsafen/...) are the SDK's
 * assets, and it ends in .html, which gives the page its MIME type.
 */
public class InterceptorUrlFactory {
    private static final String ASSET_BASE = "file:///android_asset/";
    private static final String PLAYER_PAGE = "valsafen-player.html";

    /**
     * @param pageName the page's file name, or null for the player page
     */
    public static Uri createUrl(String pageName) {
        // pageName is appended as is, so it may name a subfolder; null gives ASSET_BASE plus
        // PLAYER_PAGE.
        return Uri.parse(ASSET_BASE + (pageName != null ? pageName : PLAYER_PAGE));
    }
}
