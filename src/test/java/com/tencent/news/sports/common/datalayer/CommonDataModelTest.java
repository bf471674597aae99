/*
 * Exercises BaseDataModel through a small subclass, ScoreModel, against a JDK HttpServer. Each
 * test starts the server on a free port and puts its address into the sports.server property. The
 * server answers every request with whatever string is in answer at that moment, and records the
 * path and raw query of score requests in lastQuery. A Recorder logs each listener callback as a
 * text event, and the tests wait on those events while running the main looper. The first test
 * loads twice to see the cached copy delivered before the fresh answer; the second checks the
 * errors for a non-zero code and for a body that isn't JSON.
 */
package com.tencent.news.sports.common.datalayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * BaseDataModel over the network stand-in: the answer's data is parsed, kept in the disk cache and
 * shown from there first next time; a non-zero code comes back as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDataModelTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread swaps it between
     * loads.
     */
    private volatile String answer;
    /**
     * Written on the server thread and read by the test thread in its assertions.
     */
    private volatile String lastQuery;

    /**
     * The data object of the answer is parsed into this type; its fields match the JSON keys team
     * and points.
     */
    public static class Score extends BaseDataPojo {
        String team;
        int points;
    }

    /**
     * Supplies only what the subclass is asked for: a URL, the query parameters and the class to
     * parse data into. The request still reaches the local server, as lastQuery shows.
     */
    static class ScoreModel extends BaseDataModel<Score> {
        ScoreModel(IDataListener listener) {
            super(listener);
        }

        @Override
        protected String getUrl(String dataLoadMode) {
            return "https://sports.example/newsVertical/score";
        }

        @Override
        protected Map<String, String> getReqMapParams(String dataLoadMode) {
            // The colon in 1:2 goes out percent-encoded as 1%3A2, which the first test checks in
            // the raw query.
            return java.util.Collections.singletonMap("mid", "1:2");
        }

        @Override
        protected Class<?> getClazz() {
            return Score.class;
        }
    }

    /**
     * Events are kept as strings such as "complete 1" or "error -2 no match", so tests compare
     * them directly. In the first test the cached delivery arrives as "complete 0" and the network
     * one as "complete 1".
     */
    static class Recorder implements IDataListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onDataComplete(BaseDataModel model, String dataType) {
            events.add("complete " + dataType);
        }

        @Override
        public void onDataCancel(BaseDataModel model, String dataType) {
            events.add("cancel " + dataType);
        }

        @Override
        public void onDataError(BaseDataModel model, int errCode, String errMsg, String dataType) {
            events.add("error " + errCode + " " + errMsg);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // timers of screens from earlier tests may still poll their own paths here
            if (exchange.getRequestURI().getPath().startsWith("/newsVertical/score")) {
                // The query is kept raw so the test sees the encoding exactly as it was sent.
                lastQuery = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery();
            }
            // Every request gets the current answer with status 200, whatever its path, so answer
            // must be set before the first request arrives.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        System.setProperty("sports.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("sports.server");
        server.stop(0);
    }

    /**
     * Runs the main looper in 50 ms steps with 20 ms sleeps until the condition holds or 10 s
     * pass. It then asserts the condition once more, so running out of time fails with "timed
     * out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void loadsFromServerThenFromCacheBeforeRefreshing() throws Exception {
        // Code 0 means success, so data is parsed into a Score holding 102 points.
        answer = "{\"code\":0,\"msg\":\"\",\"data\":{\"team\":\"Lakers\",\"points\":102}}";
        Recorder first = new Recorder();
        ScoreModel model = new ScoreModel(first);
        model.loadData();
        waitFor(() -> first.events.contains("complete 1"));
        assertEquals("Lakers", model.getResponseData().team);
        assertEquals(102, model.getResponseData().points);
        // The query starts with the subclass's mid parameter and also carries from=newsApp, which
        // the model adds on its own.
        assertTrue(lastQuery, lastQuery.startsWith("/newsVertical/score?mid=1%3A2&"));
        assertTrue(lastQuery, lastQuery.contains("from=newsApp"));

        // the cache is written in the background after the answer
        Thread.sleep(300);
        // The new answer has 110 points, so the fresh value can be told apart from the cached 102.
        answer = "{\"code\":0,\"msg\":\"\",\"data\":{\"team\":\"Lakers\",\"points\":110}}";
        Recorder second = new Recorder();
        ScoreModel again = new ScoreModel(second);
        again.loadData();
        waitFor(() -> second.events.contains("complete 1"));
        // The cached copy must come first as "complete 0", before the network's "complete 1".
        // After both have arrived the model holds the network data, 110.
        assertEquals("complete 0", second.events.get(0));
        assertEquals(110, again.getResponseData().points);
    }

    @Test
    public void nonZeroCodeIsAnErrorAndUnparsableBodyIsParseError() throws Exception {
        // A non-zero code is reported through onDataError with that code and the body's msg,
        // giving "error -2 no match".
        answer = "{\"code\":-2,\"msg\":\"no match\"}";
        Recorder recorder = new Recorder();
        ScoreModel model = new ScoreModel(recorder);
        model.refreshData();
        waitFor(() -> !recorder.events.isEmpty());
        assertEquals("error -2 no match", recorder.events.get(0));

        // A body that isn't JSON yields error code 1000012; its message is not checked.
        answer = "<html>";
        model.refreshData();
        waitFor(() -> recorder.events.size() > 1);
        assertTrue(recorder.events.get(1), recorder.events.get(1).startsWith("error 1000012 "));
    }
}
