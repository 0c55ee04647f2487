package com.valsafen.android.internal.util.lifecycle;

/**
 * The lifecycle state the app last passed to a player view (onResume, onPause, onDestroy).
 */
public class LifeCycleManager {
    public enum State {
        RESUMED, PAUSED, DESTROYED
    }

    /**
     * One instance for the whole process, so every player view reads the same state.
     */
    private static final LifeCycleManager INSTANCE = new LifeCycleManager();

    /**
     * Stays RESUMED until the first callback. onResume after onDestroy sets RESUMED again.
     */
    private State state = State.RESUMED;

    public static LifeCycleManager getInstance() {
        return INSTANCE;
    }

    public State getState() {
        return state;
    }

    public void onResume() {
        state = State.RESUMED;
    }

    public void onPause() {
        state = State.PAUSED;
    }

    public void onDestroy() {
        state = State.DESTROYED;
    }
}
