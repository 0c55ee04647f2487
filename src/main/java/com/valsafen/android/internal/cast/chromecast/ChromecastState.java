/*
 * Process-wide entry point for starting and ending Cast sessions from any thread. getInstance
 * lazily creates one shared instance. startSession shows the media route chooser for the current
 * activity on the main thread, but only when no Cast session is active. stopSession ends the
 * current session through the CastContext remembered by the last dialog attempt. endSession
 * therefore works only after showCastDialog has run with an activity available.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.internal.activity.ActivityHolder;
import com.valsafen.android.internal.utils.ThreadUtil;

public class ChromecastState implements GlobalChromecast {
    private CastContext castContext;

    private static ChromecastState singleton;

    private ChromecastState() {

    }

    @Override
    public void startSession() {
        showCastDialog(null);
    }

    @Override
    public void stopSession() {
        endSession(true);
    }

    public static ChromecastState getInstance() {
        if (singleton == null) {
            singleton = new ChromecastState();
        }
        return singleton;
    }

    public void showCastDialog(final Runnable onCancel) {
        // The work runs inline when already on the main thread and is posted there otherwise. The
        // Cast framework's shared context and dialogs must be used on the main thread.
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                ActivityHolder activityHolder = ActivityHolder.getInstance();
                if (activityHolder == null) {
                    Log.e(ChromecastImpl.CHROMECAST_TAG, "Tried to call startSession(), but cannot start a session because GlobalCast was not initialized with an Activity");
                    return;
                }
                final Activity activity = activityHolder.getCurrentActivity();
                if (activity == null) {
                    Log.e(ChromecastImpl.CHROMECAST_TAG, "Tried to call startSession(), but cannot start a session because no Activity is currently active.");
                    return;
                }
                // The context is stored even when a session already exists. That lets stopSession
                // end sessions started elsewhere once this method has run.
                castContext = CastContext.getSharedInstance(activity);
                // When a session is already active, no dialog is shown and onCancel never runs.
                if (castContext.getSessionManager().getCurrentCastSession() == null) {
                    MediaRouter mediaRouter = MediaRouter.getInstance(activity);
                    MediaRouteSelector selector = castContext.getMergedSelector();

                    Dialog mediaRouteDialog = MediaRouteDialogFactory.createDialog(mediaRouter, selector, activity);

                    // The cancel listener is attached only when a callback is given; startSession
                    // passes null.
                    if (onCancel != null) {
                        mediaRouteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                onCancel.run();
                            }
                        });
                    }
                    mediaRouteDialog.show();
                }
            }
        });
    }

    public void endSession(final boolean leaveSession) {
        // castContext stays null until showCastDialog reaches an active activity, so calling this
        // earlier only logs.
        if (castContext != null) {
            ThreadUtil.runOrPostToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is passed as the framework's stopCasting argument; stopSession
                    // passes true.
                    castContext.getSessionManager().endCurrentSession(leaveSession);
                }
            });
        } else {
            Log.e(ChromecastImpl.CHROMECAST_TAG, "Tried to call stopSession(), but cannot stop casting because it was never started.");
        }
    }
}
