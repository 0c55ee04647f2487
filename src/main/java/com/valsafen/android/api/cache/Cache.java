package com.valsafen.android.api.cache;

/**
 * The offline cache of the player.
 */
public interface Cache {
}
