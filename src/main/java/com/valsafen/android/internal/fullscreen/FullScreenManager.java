/*
 * Moves the player container between the host view and a fullscreen dialog and tells the page's
 * player its new presentationMode. Both public requests go through toggle, which posts the move to
 * the main thread; toggleInProgress is set on the caller's thread and cleared in the posted
 * runnable. A non-null dialog marks fullscreen, and cancelling the dialog runs exitFullScreen, the
 * same path as an explicit exit.
 */
package com.valsafen.android.internal.fullscreen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.valsafen.android.R;
import com.valsafen.android.api.player.PresentationMode;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.utils.ThreadUtil;

/**
 * Fullscreen of one view: the player container moves from the host view into a fullscreen
 * dialog and back, and the page's player is told its presentation mode. A toggle is in progress
 * from the request until the move has run on the main thread.
 */
public class FullScreenManager {
    private final ValsaFenViewHolder valsaFenViewHolder;
    private final JavaScriptExecutor javaScript;
    private Dialog dialog;
    private boolean toggleInProgress;

    public FullScreenManager(ValsaFenViewHolder valsaFenViewHolder, JavaScriptExecutor javaScript) {
        this.valsaFenViewHolder = valsaFenViewHolder;
        this.javaScript = javaScript;
    }

    public void requestFullScreen() {
        toggle(true);
    }

    public void exitFullScreen() {
        toggle(false);
    }

    public boolean isFullScreen() {
        return dialog != null;
    }

    public boolean isFullScreenToggleInProgress() {
        return toggleInProgress;
    }

    private void toggle(final boolean fullScreen) {
        // Drops the request while a move is pending or when the mode already holds: a second
        // requestFullScreen before the first runnable runs returns here, as does exitFullScreen
        // while inline (false == false).
        if (toggleInProgress || fullScreen == isFullScreen()) {
            return;
        }
        toggleInProgress = true;
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup hostView = (ViewGroup) valsaFenViewHolder.getHostView();
                // The holder is released when the player is destroyed.
                if (hostView != null) {
                    if (fullScreen) {
                        View playerContainer = hostView.findViewById(R.id.theo_player_container);
                        // Detached first because a view can have only one parent; setContentView
                        // then adds it to the dialog.
                        hostView.removeView(playerContainer);
                        dialog = new Dialog(hostView.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        dialog.setContentView(playerContainer);
                        // Back closes the dialog: that leaves fullscreen.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface d) {
                                exitFullScreen();
                            }
                        });
                        dialog.show();
                    } else {
                        // Its parent here is the dialog's content frame, so it is detached from
                        // that parent before the host view adds it.
                        View playerContainer = dialog.findViewById(R.id.theo_player_container);
                        ((ViewGroup) playerContainer.getParent()).removeView(playerContainer);
                        hostView.addView(playerContainer);
                        dialog.dismiss();
                        // Nulling the dialog is what makes isFullScreen report inline again.
                        dialog = null;
                    }
                    PresentationMode mode = fullScreen ? PresentationMode.FULLSCREEN : PresentationMode.INLINE;
                    javaScript.execute("player.presentationMode = '" + mode.getMode() + "'");
                }
                // Cleared even when the host view is gone, so the flag never stays set and later
                // requests still run.
                toggleInProgress = false;
            }
        });
    }
}
