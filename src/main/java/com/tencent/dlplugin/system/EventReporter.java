/*
 * pushEvent accepts three strings and a throwable and does nothing with them.
 */
package com.tencent.dlplugin.system;

public class EventReporter {

    public static void pushEvent(final String s, final String s1, final String s2, final Throwable throwable) {
    }


}
