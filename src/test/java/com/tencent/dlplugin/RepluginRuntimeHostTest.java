package com.tencent.dlplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.dlplugin.helper.network.request.TnBody;
import com.tencent.dlplugin.helper.network.request.TnRequest;
import com.tencent.dlplugin.helper.network.response.Parser;
import com.tencent.dlplugin.helper.network.response.TnResponse;
import com.tencent.dlplugin.helper.router.RegisterHelper;
import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.news.dlplugin.plugin_interface.theme.IThemeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepluginRuntimeHostTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        RepluginRuntime.getRuntime().init(context);
    }

    @After
    public void tearDown() {
        System.clearProperty("sports.server");
    }

    @Test
    public void serviceAnswersThroughHost() {
        IThemeService theme = RepluginRuntime.getRuntime().getRuntimeService(IThemeService.class);
        // a no-op proxy would answer null
        assertEquals("http://a/b", theme.getThemeModeUrl("http://a/b"));
        assertFalse(PThemeService.getInstance().isNightTheme());
    }

    @Test
    public void requestReachesServerAndParsedResponseComesBack() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream os = exchange.getResponseBody();
            os.write(answer);
            os.close();
        });
        server.start();
        try {
            System.setProperty("sports.server", "http://127.0.0.1:" + server.getAddress().getPort());
            final AtomicReference<String> result = new AtomicReference<>();
            TnBody.TnFromBody form = TnBody.formBody();
            form.addParam("mid", "100:1");
            TnRequest request = TnRequest.post("https://sports.example.com/match/detail?x=1");
            request.setBody(form);
            request.response(new TnResponse<String>() {
                @Override
                public Parser<String> getParser() {
                    return is -> new String(readAll(is), StandardCharsets.UTF_8).toUpperCase();
                }

                @Override
                public boolean responseMain() {
                    return true;
                }

                @Override
                public void onResponse(String response, int responseCode) {
                    result.set(response + " " + responseCode);
                }

                @Override
                public void onFailImpl(Throwable throwable, String message, int errorCode) {
                    result.set("fail " + message);
                }

                @Override
                public void onCancelImpl() {
                    result.set("cancel");
                }
            }).request();
            for (int i = 0; i < 200 && result.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("POST /MATCH/DETAIL?X=1 MID=100%3A1 200", result.get());
        } finally {
            server.stop(0);
        }
    }

    private static byte[] readAll(InputStream is) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = is.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void registeredTargetIsOpenedByRouter() {
        final AtomicReference<String> applied = new AtomicReference<>();
        RegisterHelper.register("open_test_page", new RegisterHelper.SimpleResolver() {
            @Override
            public boolean apply(Context ctx, int requestCode, Intent intent) {
                applied.set(intent.getStringExtra("id"));
                return true;
            }
        });
        final AtomicReference<String> outcome = new AtomicReference<>();
        IRouterService.PluginRouterCallback callback = new IRouterService.PluginRouterCallback() {
            @Override
            public void onFound(Intent intent) {
                outcome.set("found");
            }

            @Override
            public void onMiss(Intent intent) {
                outcome.set("miss");
            }

            @Override
            public void onRawResponse(String response) {
            }
        };
        IRouterService router = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);
        router.navigate(context, "", "open_test_page", -1, new Intent().putExtra("id", "42"), callback);
        assertEquals("42", applied.get());
        assertEquals("found", outcome.get());

        router.navigate(context, "", "news_detail", -1, new Intent(), callback);
        assertEquals("miss", outcome.get());
    }
}
