/*
 * Checks the named message channel between the page and the player view. Messages the page posts
 * through the bridge object go only to listeners registered under that same name. Once a listener
 * is removed, it gets nothing more.
 */
package com.valsafen.android.internal.message;

import static org.junit.Assert.assertEquals;

import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class JavaScriptMessageBusTest {

    @Test
    public void messagePostedOnValsafenAndroidReachesOnlyTheListenersOfItsName() {
        PlayerFixture fixture = new PlayerFixture();
        List<String> received = new ArrayList<>();
        MessageListener ads = message -> received.add("ads " + message);
        fixture.view.addJavaScriptMessageListener("ads", ads);
        fixture.view.addJavaScriptMessageListener("cast", message -> received.add("cast " + message));
        // The bus is fetched from the fixture's page by the interface name the page's script
        // calls, so each postMessage below enters the way a page message would.
        JavaScriptMessageBus page = (JavaScriptMessageBus) fixture.page.getJavascriptInterface("valsafenAndroid");

        page.postMessage("ads", "{\"skip\":true}");
        // No listener is registered for this name, so nothing is recorded and no error is raised.
        page.postMessage("other", "{}");
        assertEquals("[ads {\"skip\":true}]", received.toString());

        fixture.view.removeJavaScriptMessageListener("ads", ads);
        page.postMessage("ads", "{}");
        // The count stays at one: the removed "ads" listener is no longer called, and the "cast"
        // listener never matches.
        assertEquals(1, received.size());
    }
}
