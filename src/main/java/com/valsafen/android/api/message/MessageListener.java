package com.valsafen.android.api.message;

/**
 * Receives a single message as a string.
 */
public interface MessageListener {
	void handleMessage(String message);
}
