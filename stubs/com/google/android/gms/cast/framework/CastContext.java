// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// the process-wide entry point. It takes the app's CastOptions from the OptionsProvider its manifest names,
// keeps the cast state and tells its listeners of each change, and holds the SessionManager.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaRouteSelector;

import java.util.ArrayList;
import java.util.List;

public class CastContext {
    /** The application meta-data key whose value is the class name of the app's OptionsProvider. */
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private int castState = CastState.NOT_CONNECTED;

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    /** @throws IllegalStateException when the manifest names no OptionsProvider that can be created */
    public static CastContext getSharedInstance(Context context) {
        // No main-thread check here; the library throws IllegalStateException off the main thread.
        if (sharedInstance == null) {
            Context appContext = context.getApplicationContext();
            sharedInstance = new CastContext(createOptionsProvider(appContext).getCastOptions(appContext));
        }
        return sharedInstance;
    }

    private static OptionsProvider createOptionsProvider(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData != null ? info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY) : null;
            if (className == null) {
                throw new IllegalStateException("The manifest has no " + OPTIONS_PROVIDER_CLASS_NAME_KEY + " meta-data");
            }
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | ClassCastException e) {
            throw new IllegalStateException("Cannot create the Cast OptionsProvider", e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    /** Selects the routes that can run the app's receiver application. */
    public MediaRouteSelector getMergedSelector() {
        // The category is "cast:" plus the app id, not the library's
        // CastMediaControlIntent.categoryForCast string, so the two never match.
        return new MediaRouteSelector.Builder()
                .addControlCategory("cast:" + castOptions.getReceiverApplicationId())
                .build();
    }

    void setCastState(int newState) {
        if (newState == castState) {
            return;
        }
        castState = newState;
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(newState);
        }
    }
}
