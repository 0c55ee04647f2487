/*
 * Single-method callback taking no arguments, plus a shared instance that ignores calls.
 */
package com.valsafen.android.api.player;

public interface DoneCallback {
	DoneCallback NOOP_DONECALLBACK = new DoneCallback() {
		@Override
		public void handleResult() {

		}
	};

	void handleResult();
}
