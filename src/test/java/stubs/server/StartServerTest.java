package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartServerTest {

    private static JsonObject get(SportsServer server, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + pathAndQuery).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    @Test
    public void matchListAnswersTheRequestedColumnAndDates() throws Exception {
        SportsServer server = SportsServer.start();
        try {
            JsonObject nba = get(server, "newsVertical/matchList?columnId=100000&from=newsApp").getAsJsonObject("data");
            JsonObject football = get(server, "newsVertical/matchList?columnId=8").getAsJsonObject("data");
            assertTrue(nba.get("matches").toString().contains("\"mid\":\"100000:"));
            assertTrue(!nba.get("matches").toString().contains("\"mid\":\"8:"));
            assertTrue(football.get("matches").toString().contains("\"mid\":\"8:"));
            String first = nba.getAsJsonArray("dates").get(0).getAsString();
            JsonObject earlier = get(server, "newsVertical/matchList?columnId=100000&date=" + first + "&flag=1").getAsJsonObject("data");
            assertTrue(earlier.getAsJsonArray("dates").size() > 0);
            earlier.getAsJsonArray("dates").forEach(d -> assertTrue(d.getAsString().compareTo(first) < 0));
        } finally {
            server.stop();
        }
    }
}
