package com.valsafen.android.api.message;

/**
 * Receives a single message as a string; the shown code places no rule on its content.
 */
public interface MessageListener {
	void handleMessage(String message);
}
