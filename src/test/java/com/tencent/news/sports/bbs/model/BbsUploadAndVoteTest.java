/*
 * Drives the forum's picture-upload and vote models against one local data server, which is
 * started once for the whole class. Its address is published through the sports.server system
 * property, so the models send their requests there. Each test starts a model and hands it a
 * callback or listener that only writes into small arrays. It then pumps the main looper through
 * waitFor until those arrays are filled, because results are delivered through the main thread.
 * The upload test fetches the served picture back and compares its bytes with the file sent, the
 * failing-batch test counts reports, and the vote test sends the same vote twice.
 */
package com.tencent.news.sports.bbs.model;

import android.os.Looper;

import com.tencent.news.sports.bbs.pojo.BbsVoteResultRetPO;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubs.server.SportsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum's picture upload and vote, through their models, on the local data server. */
@RunWith(RobolectricTestRunner.class)
public class BbsUploadAndVoteTest {
    /**
     * One instance serves every test of the class: startServer starts it before the first test and
     * stopServer stops it after the last.
     */
    private static SportsServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Must run before any model sends a request, so that the models find the server address in the
     * property. stopServer clears the property again so that nothing later is pointed at the
     * stopped server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = SportsServer.start();
        System.setProperty("sports.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("sports.server");
    }

    /**
     * Polls the condition. Between checks it runs 50 ms of the main looper's queued work, where
     * the callbacks arrive, and sleeps 20 ms so that the request threads can progress. It fails
     * with "timed out" as soon as a check finds 10 s gone; this assertion sits inside the loop,
     * unlike the variant in CommonDataModelTest.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void anUploadedPictureComesBackWithItsServedUrlAndSize() throws Exception {
        // A real 30 by 20 PNG is written so that the width and height in the answer can be checked
        // against known numbers.
        File png = folder.newFile("court.png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // done[0] receives the urls string and done[1] the success flag as text. The arrays let
        // the lambda store results that the test thread reads after waiting.
        String[] done = new String[2];
        UploadPicModel model = new UploadPicModel();
        model.setParam(png.getPath());

        model.uploadPic(RuntimeEnvironment.getApplication(), (urls, isSuccess, msg) -> {
            done[0] = urls;
            done[1] = String.valueOf(isSuccess);
        });

        waitFor(() -> done[0] != null);
        // The urls string doubles as the failure message, so a failed upload shows what came back.
        assertEquals(done[0], "true", done[1]);
        // The urls string is a JSON array; its first object carries the served url and the
        // picture's width and height.
        JSONObject pic = new JSONArray(done[0]).getJSONObject(0);
        assertEquals(30, pic.getInt("width"));
        assertEquals(20, pic.getInt("height"));
        String url = pic.getString("url");
        // The url must point back at this server's /upload/picture/ path, so the picture can then
        // be fetched and compared byte for byte with the file sent.
        assertTrue(url, url.startsWith(server.url() + "/upload/picture/"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue("the served picture is the one sent", Arrays.equals(Files.readAllBytes(png.toPath()), readAll(in)));
        }
    }

    @Test
    public void aBatchWhoseUploadsBothFailIsReportedOnce() {
        // Only paths are made and neither file is ever created, so both uploads of the batch fail.
        File a = new File(folder.getRoot(), "gone-a.png");
        File b = new File(folder.getRoot(), "gone-b.png");
        int[] calls = new int[1];
        boolean[] success = new boolean[1];
        UploadPicModel model = new UploadPicModel();
        model.setParam(new ArrayList<>(Arrays.asList(a.getPath(), b.getPath())));

        model.uploadPic(RuntimeEnvironment.getApplication(), (urls, isSuccess, msg) -> {
            calls[0]++;
            success[0] = isSuccess;
        });

        // After the first report arrives, a further second of looper time passes before counting.
        // This gives a second report from the other failed upload time to show up, so the
        // assertion that there is exactly one report means something.
        waitFor(() -> calls[0] > 0);
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, calls[0]);
        assertFalse(success[0]);
    }

    /**
     * Copies the stream in 4 KB chunks and stops when read returns -1, the end of the stream.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends one vote for option o2 of topic 102's vote and waits for the answer. */
    private static BbsVoteResultRetPO vote() {
        // On cancel or error, answer stays null while done is set. A failed request therefore
        // shows up in the caller as a NullPointerException on the result, not as a timeout.
        BbsVoteResultRetPO[] answer = new BbsVoteResultRetPO[1];
        boolean[] done = new boolean[1];
        BbsVoteTopicModel model = new BbsVoteTopicModel(new IDataListener() {
            @Override
            public void onDataComplete(BaseDataModel baseDataModel, String dataType) {
                answer[0] = ((BbsVoteTopicModel) baseDataModel).getResponseData();
                done[0] = true;
            }

            @Override
            public void onDataCancel(BaseDataModel baseDataModel, String dataType) {
                done[0] = true;
            }

            @Override
            public void onDataError(BaseDataModel baseDataModel, int errCode, String errMsg, String dataType) {
                done[0] = true;
            }
        });
        // A single answer, question q1 with option o2. setParams pairs it with topic 102 and vote
        // v1, and refreshData sends it.
        HashMap<String, String> submit = new HashMap<>();
        submit.put("q1", "o2");
        model.setParams("102", "v1", submit);
        model.refreshData();
        waitFor(() -> done[0]);
        return answer[0];
    }

    @Test
    public void votingTwiceIsAnsweredAlreadyVoted() {
        // The first vote must succeed and mark isVoted as "1". This holds only if no earlier test
        // in the class has already voted on this topic on the shared server.
        BbsVoteResultRetPO first = vote();
        assertTrue(first.isSuccess());
        assertEquals("1", first.getData().getIsVoted());

        // The same vote again must be refused, with the has-voted flag set and the vote reported
        // as not finished.
        BbsVoteResultRetPO second = vote();

        assertFalse(second.isSuccess());
        assertTrue(second.isHasVoted());
        assertFalse(second.isHasFinished());
    }
}
