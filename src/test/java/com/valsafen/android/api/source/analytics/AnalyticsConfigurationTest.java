/*
 * Checks that two analytics player configurations built with a null config and the same
 * application compare equal, and that one built with a config value does not.
 */
package com.valsafen.android.api.source.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AnalyticsConfigurationTest {

    @Test
    public void agamaConfigurationsWithoutConfigCompare() {
        AgamaPlayerConfiguration configuration = AgamaPlayerConfiguration.Builder.agamaPlayerConfiguration(null).application("app").build();
        assertEquals(configuration, AgamaPlayerConfiguration.Builder.agamaPlayerConfiguration(null).application("app").build());
        assertNotEquals(configuration, AgamaPlayerConfiguration.Builder.agamaPlayerConfiguration("cfg").application("app").build());
    }
}
