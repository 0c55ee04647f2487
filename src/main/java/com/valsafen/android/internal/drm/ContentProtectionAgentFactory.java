package com.valsafen.android.internal.drm;

import android.content.Context;

import com.valsafen.android.internal.contentprotection.provider.InitProvider;

/**
 * Holds the one InitProvider of the process, so integrations an app registers reach every player.
 */
public class ContentProtectionAgentFactory {

    /**
     * The instance is never cleared, so registrations last as long as the process.
     */
    private static ContentProtectionAgentFactory instance;

    private final InitProvider initProvider = new InitProvider();

    private ContentProtectionAgentFactory() {
    }

    /**
     * The context is not needed: every context gets the same instance.
     */
    public static synchronized ContentProtectionAgentFactory getInstance(Context context) {
        if (instance == null) {
            instance = new ContentProtectionAgentFactory();
        }
        return instance;
    }

    public InitProvider getInitProvider() {
        return initProvider;
    }
}
