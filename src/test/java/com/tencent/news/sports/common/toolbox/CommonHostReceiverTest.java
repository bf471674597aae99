/*
 * Checks the receiver that is registered when the plug-in's Application starts. SPORT_BASE_URL is
 * first overwritten with a marker, and an unrelated broadcast must leave the marker alone. The
 * change_server broadcast, sent while the sports.serverType property is 2, must reset both the
 * base URL and the pay URL.
 */
package com.tencent.news.sports.common.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.URLConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start registers the server-switch receiver; its broadcast makes the URLs read again from
 * the host's server type (here switched to test, 2), and other actions leave them alone.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonHostReceiverTest {

    @Test
    public void changeServerBroadcastConfiguresTheHostsServerType() {
        String configured = URLConstants.SPORT_BASE_URL;
        assertNotEquals(null, configured);

        // The marker shows whether any reconfiguration ran.
        URLConstants.SPORT_BASE_URL = "http://stale/";
        Application.getInstance().sendBroadcast(new Intent("newsdl.extra.other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://stale/", URLConstants.SPORT_BASE_URL);

        // The property is cleared in finally, so later tests read the default server type even if
        // the broadcast throws.
        System.setProperty("sports.serverType", "2");
        try {
            Application.getInstance().sendBroadcast(new Intent("newsdl.extra.change_server")
                    .putExtra("newsdl.key.server_type", "2"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("sports.serverType");
        }
        assertEquals("https://prematchweb.sports.qq.com/", URLConstants.SPORT_BASE_URL);
        assertEquals("https://sports.qq.com/mviptest/open.htm", URLConstants.getH5PayUrl());
    }
}
