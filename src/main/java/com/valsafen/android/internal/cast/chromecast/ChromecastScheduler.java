package com.valsafen.android.internal.cast.chromecast;

import com.valsafen.android.internal.utils.ThreadUtil;

/**
 * Runs cast work later on the main thread, after the current call has returned.
 */
public class ChromecastScheduler {
    private static ChromecastScheduler instance;

    private final ThreadUtil mainThread = ThreadUtil.createMainThreadUtil();

    private ChromecastScheduler() {
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static ChromecastScheduler getInstance() {
        if (instance == null) {
            instance = new ChromecastScheduler();
        }
        return instance;
    }

    /**
     * Queued rather than run inline, so the runnable runs only after the caller has returned.
     */
    public void schedule(Runnable runnable) {
        mainThread.post(runnable);
    }
}
