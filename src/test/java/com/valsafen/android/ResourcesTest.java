/*
 * Checks that the theo_ id and string resolve through this package's R class to the expected entry
 * name and text.
 */
package com.valsafen.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void reExportedResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("theo_player_container", context.getResources().getResourceEntryName(R.id.theo_player_container));
        assertEquals("Theo pip placeholder", context.getString(R.string.theo_pip_placeholder));
    }
}
