/*
 * Plugin-side Application that publishes itself through static fields, so the resource and service
 * helpers can be called without a Context. The constructor stores the instance before onCreate
 * runs, which makes the helpers usable from then on; any call made earlier throws
 * NullPointerException. onCreate sets up the plugin runtime first, because the sliding controller,
 * the quit hook and the router are all fetched from it. It then wires swipe-back handling, routes,
 * services and Lottie, registers the server-switch receiver, and finally loads and applies the
 * server configuration.
 */
package com.tencent.news.sports.common;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.dlplugin.helper.video.PVSlidingCloneVideoHandler;
import com.tencent.news.Sliding;
import com.tencent.news.dlplugin.plugin_interface.internal.IActivityStack;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.news.dlplugin.plugin_interface.sliding.ISlidingActivityController;
import com.tencent.news.sports.DLRoute;
import com.tencent.news.sports.DLService;
import com.tencent.news.sports.common.toolbox.HostReceiver;

public class Application extends android.app.Application {

    private static final String TAG = "Application";
    private static Application instance;
    public static Application mPluginIns;

    public Application() {
        mPluginIns = this;
        instance = this;
    }

    public static synchronized Application getInstance() {
        return instance;
    }

    public static String getStringFromRes(int resId) {
        return getInstance().getResources().getString(resId);
    }

    public static String getStringFromRes(Context activity, int resId) {
        return getInstance().getResources().getString(resId);
    }

    public static String getStringFromRes(int resId, Object... args) {
        return getInstance().getResources().getString(resId, args);
    }

    public static int getColorFromRes(int colorId) {
        // ContextCompat picks the right colour lookup for the running API level.
        return ContextCompat.getColor(getInstance(), colorId);
    }

    public static Drawable getDrawableFromRes(int resId){
        // Loads without a theme, so theme attributes referenced inside the drawable are not
        // resolved.
        return getInstance().getResources().getDrawable(resId);
    }

    public static Object getSysService(String name) {
        return getInstance().getSystemService(name);
    }

    public static Resources getRes() {
        return getInstance().getResources();
    }

    public static int getDimensionPixelSize(int id) {
        return getInstance().getResources().getDimensionPixelSize(id);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that the getRuntimeService lookups below, including the one in the
        // controller's field initialiser, see an initialised runtime.
        RepluginRuntime.getRuntime().init(this);

        Sliding.init(this, new ISlidingActivityController() {
            // Looked up once when the controller is built; if the lookup gives null,
            // getPreActivity answers null for every activity.
            private IActivityStack stack = RepluginRuntime.getRuntime().getRuntimeService(IActivityStack.class);
            @Override
            public Activity getPreActivity(Activity activity) {
                IActivityStack t = stack;
                if (t != null) {
                    return t.getPreActivity(activity);
                } else {
                    return null;
                }
            }
        }, new Sliding.IQuitActivity() {
            // Before swipe-back quits, navigates to the host's main screen through the router
            // service, with the application as context and -1 as the request code.
            @Override
            public void beforeQuit() {
                // 退出前跳转回主界面
                RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class)
                        .navigate(instance, "", "back_main_activity", -1, null, null);

            }
        }, new Sliding.IHandlerFactory() {
            @Override
            public Sliding.ISlidingCloneVideoHandler create() {
                // Each create call wraps a fresh PVSlidingCloneVideoHandler and forwards all three
                // calls to it unchanged.
                return new Sliding.ISlidingCloneVideoHandler() {
                    PVSlidingCloneVideoHandler handler = new PVSlidingCloneVideoHandler();

                    @Override
                    public boolean isSafe() {
                        return handler.isSafe();
                    }

                    @Override
                    public boolean stopVideos(Activity activity) {
                        return handler.stopVideos(activity);
                    }

                    @Override
                    public void resumeVideos() {
                        handler.resumeVideos();
                    }
                };
            }
        });

        DLRoute.init();
        DLService.init();

        // Configures Lottie for the whole process with this application as context.
        LottieInitializer.setup(this);

        // The filter carries only the server-switch action, so this registration delivers no other
        // broadcasts to HostReceiver.
        IntentFilter filter = new IntentFilter();
        //注册后台切换环境广播
        filter.addAction("newsdl.extra.change_server");
        // An app-internal broadcast: API 33+ asks for the export flag, API 34+ refuses a receiver without it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new HostReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new HostReceiver(), filter);
        }

        //读取服务器配置
        URLConstants.readServerConfig();
        //按配置设定接口地址
        URLConstants.configServer();
    }
}
