// Stand-in for the media router (androidx.mediarouter), which no registry here serves: the process-wide
// router and its callback type.
package androidx.mediarouter.media;

import android.content.Context;

public final class MediaRouter {
    private static MediaRouter instance;

    private MediaRouter() {
    }

    public static MediaRouter getInstance(Context context) {
        // Any thread works here; the library throws off the main thread.
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public abstract static class Callback {
    }
}
