package com.valsafen.android.internal.fullscreen;

import com.valsafen.android.internal.ValsaFenViewHolder;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The process-wide set of the live views that can go fullscreen; a view leaves it when its player
 * is destroyed.
 */
public class FullScreenSharedContext {
    private static final FullScreenSharedContext INSTANCE = new FullScreenSharedContext();

    /**
     * LinkedHashSet keeps registration order and ignores a second register of the same holder.
     */
    private final Set<ValsaFenViewHolder> holders = new LinkedHashSet<>();

    public static FullScreenSharedContext getInstance() {
        return INSTANCE;
    }

    /**
     * All access to the set goes through the instance's lock.
     */
    public synchronized void register(ValsaFenViewHolder holder) {
        holders.add(holder);
    }

    public synchronized void unregister(ValsaFenViewHolder holder) {
        holders.remove(holder);
    }
}
