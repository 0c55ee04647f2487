package com.valsafen.android.internal.cast.bridge;

/**
 * The Cast framework's state as the page reads it from chromecastClientBridge.getState().
 */
enum ChromecastState {
  /**
   * Ordered from no device being found up to an active connection.
   */
  UNAVAILABLE,
  AVAILABLE,
  CONNECTING,
  CONNECTED
}
