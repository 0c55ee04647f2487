package com.valsafen.android.internal.pip;

import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.JavaScriptExecutor;

/**
 * Picture-in-picture of one view, built only with a PiP configuration on API 26 and later; the
 * page's side is pip-utils.js.
 */
public class PiPController implements PiPManager {
    private final PlayerImpl player;
    private final ValsaFenViewHolder valsaFenViewHolder;
    private final JavaScriptExecutor javaScript;

    /**
     * All three collaborators are kept exactly as given, and none is checked for null.
     */
    public PiPController(PlayerImpl player, ValsaFenViewHolder valsaFenViewHolder, JavaScriptExecutor javaScript) {
        this.player = player;
        this.valsaFenViewHolder = valsaFenViewHolder;
        this.javaScript = javaScript;
    }
}
