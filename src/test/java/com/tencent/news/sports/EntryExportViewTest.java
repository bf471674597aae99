/*
 * Exercises the view export service that ExportViewBuilder.build() returns, in the host's call
 * order. getViewHolder answers a holder through a callback, and init, getView and named lifecycle
 * requests then act on that holder. holder() stores the callback's data and error in a two-slot
 * array that the tests read right after the call, so the builder must answer synchronously.
 * Several view types share one holder class, and an unknown type answers an IllegalStateException
 * instead of a holder.
 */
package com.tencent.news.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.home.MatchFloatViewController;
import com.tencent.news.sports.home.SportsChannelContentView;
import com.tencent.news.sports.imgtxt.ImgTxtLiveFragment;
import com.tencent.news.sports.livecomment.LiveCommentFragment;
import com.tencent.news.sports.vip.VipReminderLayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * ExportViewBuilder.build() as the host uses it: a holder by view type, then init, its view and
 * the lifecycle requests.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryExportViewTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * build() is cast to the service interface; a result of any other type fails every test with
     * ClassCastException.
     */
    private final IPluginExportViewService builder = (IPluginExportViewService) ExportViewBuilder.build();

    /** The holder, or the error, that the builder answers for viewType. */
    private Object[] holder(String viewType) {
        // Slot 0 holds the holder and slot 1 the Throwable; both stay null if result is never
        // called.
        final Object[] result = new Object[2];
        HashMap<String, Object> params = new HashMap<>();
        // sportmid is the only parameter that any view type receives here.
        params.put("sportmid", "100000:1001");
        builder.getViewHolder(host, viewType, params, new IPluginExportViewService.IPluginExportViewResponse() {
            @Override
            public void result(Object data, HashMap<String, Object> p, Throwable error) {
                result[0] = data;
                result[1] = error;
            }

            @Override
            public void onRawResponse(String response) {
            }
        });
        return result;
    }

    @Test
    public void eachViewTypeGivesItsViewAndTakesLifecycleRequests() {
        // Each row pairs a view type with the holder class it must produce; the new_channel
        // variants share the classes of the plain ones.
        Object[][] types = {
                {"sports_channel_popup", MatchFloatViewController.class},
                {"rose_sports_plugin_channel", ImgTxtLiveFragment.class},
                {"rose_sports_plugin_new_channel", ImgTxtLiveFragment.class},
                {"pre_live_play_popup", VipReminderLayerController.class},
                {"rose_sports_comment_channel", LiveCommentFragment.class},
                {"rose_sports_comment_new_channel", LiveCommentFragment.class},
        };
        for (Object[] type : types) {
            Object holder = holder((String) type[0])[0];
            assertEquals(type[1], holder.getClass());
            // init runs before getView, which must then return a non-null view.
            builder.init(holder);
            assertNotNull((String) type[0], builder.getView(holder));
            // Requests go in lifecycle order and end with onDestroy; empty params and a null
            // response are accepted for all of them.
            for (String request : new String[]{"onAttach", "onShow", "applyTheme", "onHide", "onDetach", "onDestroy"}) {
                builder.request(holder, request, new HashMap<String, Object>(), null);
            }
        }
    }

    @Test
    public void channelViewShowsOnceAttachedToItsChannel() {
        Object view = holder("sports_channel_view")[0];
        assertEquals(SportsChannelContentView.class, view.getClass());
        HashMap<String, Object> channel = new HashMap<>();
        channel.put("channel", "news_news_sports");
        channel.put("channelName", "体育");
        // attachToChannel is sent before init, carrying the channel id and its display name.
        // Afterwards, isAttachedToChannel answers Boolean.TRUE as request's return value.
        builder.request(view, "attachToChannel", channel, null);
        builder.init(view);
        assertNotNull(builder.getView(view));
        assertEquals(Boolean.TRUE, builder.request(view, "isAttachedToChannel", null, null));
    }

    @Test
    public void lifecycleRequestsReachTheController() {
        // The cast to SportsViewController lets the test read isUiVisible directly: onShow must
        // set it and onHide must clear it.
        SportsViewController controller = (SportsViewController) holder("pre_live_play_popup")[0];
        builder.init(controller);
        builder.request(controller, "onAttach", null, null);
        builder.request(controller, "onShow", null, null);
        assertTrue(controller.isUiVisible());
        builder.request(controller, "onHide", null, null);
        assertTrue(!controller.isUiVisible());
    }

    @Test
    public void unknownViewTypeAnswersAnError() {
        Object[] result = holder("sports_unknown_view");
        assertNull(result[0]);
        assertTrue(result[1] instanceof IllegalStateException);
        // The message is the fixed prefix followed by the requested view type.
        assertEquals("target not found sports_unknown_view", ((Throwable) result[1]).getMessage());
    }
}
