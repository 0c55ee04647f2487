/*
 * Runs Runnables on the thread owning a given Looper: directly when the caller is already there,
 * otherwise by posting through a Handler bound to that Looper. Instances come only from the
 * factory methods, which fix the Looper and Handler for the object's lifetime, while the static
 * helpers handle main-thread checks and older main-thread posting.
 */
package com.valsafen.android.internal.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class ThreadUtil {

    private final Handler handler;
    private final Looper looper;

    /**
     * A thread without a Looper gets null from myLooper, so it counts as not main.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void assertMainThread() {
        assertMainThread("Not on main thread");
    }

    public static void assertMainThread(String message) {
        if (!isMainThread()) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * @deprecated use a {@link ThreadUtil} object for mainThread
     */
    @Deprecated
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @deprecated use a {@link ThreadUtil} object for mainThread
     */
    @Deprecated
    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * @deprecated use a {@link ThreadUtil} object for mainThread
     */
    @Deprecated
    public static void runOrPostToMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    public static ThreadUtil createMainThreadUtil() {
        return createThreadUtil(Looper.getMainLooper());
    }

    public static ThreadUtil createThreadUtil(Looper looper) {
        return new ThreadUtil(looper);
    }

    private ThreadUtil(Looper looper) {
        this.looper = looper;
        this.handler = new Handler(looper);
    }

    public boolean isSameThread() {
        return Looper.myLooper() == looper;
    }

    public void post(Runnable runnable) {
        post(runnable, null);
    }

    public void post(Runnable runnable, Object token) {
        // A token needs postAtTime at the current uptime, which queues the task to run as soon as
        // possible while tagging it for removal by that token.
        if (null == token) {
            handler.post(runnable);
        } else {
            handler.postAtTime(runnable, token, SystemClock.uptimeMillis());
        }
    }

    public void runOrPost(Runnable runnable) {
        runOrPost(runnable, null);
    }

    public void runOrPost(Runnable runnable, Object token) {
        if (isSameThread()) {
            runnable.run();
        } else {
            post(runnable, token);
        }
    }

    @SuppressWarnings("unused")
    public void runOrPostBlocking(Runnable runnable) {
        runOrPostBlocking(runnable, null);
    }

    public void runOrPostBlocking(final Runnable runnable, Object token) {
        if (isSameThread()) {
            runnable.run();
        } else {
            Runnable task = null;
            try {
                final boolean[] done = new boolean[1];
                // Inside the anonymous class this is the task itself, the same object the caller
                // waits on, so the flag and notify cannot slip between the caller's check and
                // wait.
                task = new Runnable() {
                    public void run() {
                        synchronized (this) {
                            runnable.run();
                            done[0] = true;
                            notify();
                        }
                    }
                };
                post(task, token);
                // Looping on the flag covers spurious wakeups and a task that finished before the
                // caller began waiting.
                synchronized (task) {
                    while (!done[0]) task.wait();
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and drops the task if still queued, so the caller
                // returns at once.
                Thread.currentThread().interrupt();
                if (null != task) {
                    handler.removeCallbacks(task, token);
                }
            }
        }
    }

    public void clearCallbacksAndMessages() {
        handler.removeCallbacksAndMessages(null);
    }

}
