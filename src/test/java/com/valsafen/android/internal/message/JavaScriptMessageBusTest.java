package com.valsafen.android.internal.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class JavaScriptMessageBusTest {

    @Test
    public void messageReachesOnlyTheListenersOfItsName() {
        JavaScriptMessageBus bus = new JavaScriptMessageBus();
        List<String> received = new ArrayList<>();
        bus.addMessageListener("ads", message -> received.add("ads " + message));
        bus.addMessageListener("cast", message -> received.add("cast " + message));

        bus.postMessage("ads", "{\"skip\":true}");
        assertEquals(1, received.size());
        assertEquals("ads {\"skip\":true}", received.get(0));
    }
}
