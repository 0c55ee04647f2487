// Stand-in for a browser engine that is not rebuilt; it runs no page.
package org.xwalk.core;

public class XWalkUIClient {
    public enum ConsoleMessageType {
        DEBUG, ERROR, LOG, INFO, WARNING
    }

    private final XWalkView view;

    public XWalkUIClient(XWalkView view) {
        this.view = view;
    }

    public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
        return false;
    }
}
