// Stand-in for the X5 web view SDK (com.tencent.smtt), not served: a console message of a page, over android.webkit.ConsoleMessage.
package com.tencent.smtt.export.external.interfaces;

public class ConsoleMessage {

    private final android.webkit.ConsoleMessage message;

    public ConsoleMessage(android.webkit.ConsoleMessage message) {
        this.message = message;
    }

    public String message() {
        return message.message();
    }

    public String sourceId() {
        return message.sourceId();
    }

    public int lineNumber() {
        return message.lineNumber();
    }
}
