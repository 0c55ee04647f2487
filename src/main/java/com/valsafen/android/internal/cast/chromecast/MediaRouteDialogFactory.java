package com.valsafen.android.internal.cast.chromecast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Builds the dialog in which the user chooses to cast. Confirming starts the Cast framework's
 * session with its receiver; cancelling (back, or a touch outside) starts nothing.
 */
class MediaRouteDialogFactory {

    /**
     * Only the positive button starts anything. There is no negative button, so leaving without
     * casting means going back or touching outside the dialog.
     */
    static Dialog createDialog(MediaRouter mediaRouter, MediaRouteSelector selector, final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("Cast to a device")
                .setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The shared CastContext is looked up when the button is pressed, not when
                        // the dialog is built.
                        CastContext.getSharedInstance(activity).getSessionManager().startSession();
                    }
                })
                .create();
    }
}
