package com.tencent.dlplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.dlplugin.plugin_interface.theme.IThemeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
