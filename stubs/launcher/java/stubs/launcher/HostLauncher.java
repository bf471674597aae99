/*
 * Stand-in for the host app's start of the plug-in (the host is not here; Robolectric plays Android).
 * Run by stubs/start through Surefire (-Dtest=HostLauncher -Dlaunch=...); its name keeps it out of the
 * normal test run. Robolectric creates common.Application from the manifest; this class starts the
 * local data server (stubs/server), points the network stand-in at it (system property sports.server),
 * does the one host action named in -Dlaunch (arguments separated by \u001f), follows the activities
 * that it starts, and prints the resumed screen, its texts, any answer, and a PNG of it. A route TARGET
 * goes through the host router's registered targets; a route given as a link (scheme://…?pageType=N)
 * is a cold start through DLRoute.build(). tap=A;B;… then taps the shown screen as a user would, in
 * order: a visible text (its clickable view or list row), @name (a view id; @name#N the Nth such view;
 * @name=TEXT types TEXT into it), or "scroll" (a finger drags each list to its end); a screen that finishes gives way to
 * the one under it (with its result, when it was started for one), the system's permission dialog is
 * allowed, toasts, shares and the host pages asked for are printed, and a tap that signs the user in
 * has the host show its page again (onShow; a re-auth asked then shows the layer anew).
 * A tap touches as a finger does, once the view is scrolled into view (a view that no touch reaches is
 * clicked); a showing popup window is searched first. A view's onPopupShow has the host show the
 * plug-in's sports_channel_popup over its page; open_sports_guess_float_page, its rose_sports_guess_float (hide_self takes it away). comment=TEXT: the host sends TEXT from its comment box
 * to the shown view (publish_comment).
 * gallery=FILE,… are the pictures the host's photo picker offers. The plug-in's entry classes are
 * reached by reflection so that this compiles while parts are still out of the build.
 */
package stubs.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.tencent.news.dlplugin.host.ImageSelectService;
import com.tencent.news.dlplugin.host.LoginService;
import com.tencent.news.dlplugin.host.RouterService;
import com.tencent.news.dlplugin.host.ServiceRegisterService;
import com.tencent.news.dlplugin.host.ShareDialogService;
import com.tencent.news.dlplugin.plugin_interface.account.ILoginService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.news.dynamicload.view.DLBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubs.server.SportsServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostLauncher {

    private final List<String> answers = new ArrayList<>();
    private int toastsShown;
    /** The shown view's controller, which the host's requests go to. */
    private Object hosted;
    private Show onShow;

    @Test
    public void launch() throws Throwable {
        List<String> args = Arrays.asList(System.getProperty("launch", "").split("\u001f"));
        if (args.size() < 2) {
            throw new IllegalArgumentException("usage: bash stubs/start ACTION NAME [key=value ...], ACTION one of route, service,"
                    + " view, entry-view, entry-request, entry-invoke, jump, server");
        }
        String action = args.get(0);
        String name = args.get(1);
        Map<String, String> extras = new LinkedHashMap<>();
        for (String kv : args.subList(2, args.size())) {
            int eq = kv.indexOf('=');
            extras.put(eq < 0 ? kv : kv.substring(0, eq), eq < 0 ? "" : kv.substring(eq + 1));
        }
        String taps = extras.remove("tap");
        String gallery = extras.remove("gallery");
        String comment = extras.remove("comment");
        if (gallery != null) {
            // the pictures the host's photo picker offers
            ImageSelectService.setFiles(Arrays.asList(gallery.split(",")));
        }
        SportsServer server = SportsServer.start();
        System.setProperty("sports.server", server.url());
        try {
            // The host's page is a bare AppCompatActivity brought up with setup(), with no content
            // of its own, so whatever the plug-in hands over becomes its whole content.
            Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            View shown = perform(action, name, extras, host);
            settle();
            if (comment != null && hosted != null) {
                // the host's comment box: the user signs in and sends, then the host hands the comment to the view
                new LoginService().triggerWxOrQqOnly((ILoginService.ILoginCallback) proxy(ILoginService.ILoginCallback.class, null), "comment");
                shadowOf(Looper.getMainLooper()).idle();
                String uin = new LoginService.UserInfo().getMainUin();
                HashMap<String, Object> sent = new HashMap<>();
                sent.put("content", comment);
                sent.put("uid", uin);
                sent.put("uin", uin);
                call(hosted.getClass(), hosted, "request", "publish_comment", sent, null);
                settle();
            }
            Activity screen = followStartedActivities(host);
            if (taps != null) {
                // under the first screen is the host's page
                List<Activity> back = new ArrayList<>(Arrays.asList(host));
                boolean signedIn = new LoginService.UserInfo().isMainAvailable();
                for (String target : taps.split(";")) {
                    tap(top(screen), target);
                    settle();
                    printToasts();
                    Activity next = followStartedActivities(screen);
                    if (next != screen) {
                        back.add(screen);
                        screen = next;
                    }
                    // a screen that finished itself gives way to the one under it
                    while (screen.isFinishing() && !back.isEmpty()) {
                        Activity done = screen;
                        screen = back.remove(back.size() - 1);
                        if (done.getCallingActivity() != null) {
                            // it was started for a result: the system hands its result back to the screen that started it
                            shadowOf(screen).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                            settle();
                            printToasts();
                        }
                    }
                    if (onShow != null && !signedIn && (signedIn = new LoginService.UserInfo().isMainAvailable())) {
                        // the tap signed the user in: the host's sign-in page closed, its page shows again and it calls onShow
                        int asked = answers.size();
                        onShow.run();
                        settle();
                        if (answers.subList(asked, answers.size()).toString().contains(", sports_live_reauth, ")) {
                            // the view asked the host to re-auth: it asks sports_live_auth again and shows the layer with that answer
                            shown = perform(action, name, extras, host);
                            settle();
                        }
                    }
                }
            }
            View root = top(screen);
            System.out.println("screen: " + (screen == host && shown != null ? shown.getClass().getName() : screen.getClass().getName()));
            printTexts(root);
            for (View popup : popups()) {
                printTexts(popup);
            }
            for (String answer : answers) {
                System.out.println("result: " + answer);
            }
            for (String navigation : RouterService.NAVIGATIONS) {
                System.out.println("result: host asked to open " + navigation);
            }
            for (String channel : com.tencent.news.dlplugin.host.ChannelService.VISITS) {
                System.out.println("result: host opened channel " + channel);
            }
            for (ShareDialogService.Share share : ShareDialogService.SHARED) {
                System.out.println("result: shared " + share.title + " | " + share.content + " | " + share.url + " | " + share.thumbnailUrl);
            }
            System.out.println("png: " + writePng(root, name));
        } finally {
            server.stop();
        }
    }

    /** Does what the host does for ACTION; returns a view it shows in the host activity, if any. */
    private View perform(String action, String name, Map<String, String> extras, Activity host) throws Throwable {
        switch (action) {
            case "route": {
                Intent intent = new Intent();
                intent.putExtra("target", name);
                for (Map.Entry<String, String> e : extras.entrySet()) {
                    if ("true".equals(e.getValue()) || "false".equals(e.getValue())) {
                        intent.putExtra(e.getKey(), Boolean.parseBoolean(e.getValue()));
                    } else {
                        intent.putExtra(e.getKey(), e.getValue());
                    }
                }
                if (name.contains("://")) {
                    // a cold start from a link: the plug-in's cold-start resolver reads the intent's data
                    intent.removeExtra("target");
                    intent.setData(Uri.parse(name));
                    Object resolver = call(entry("com.tencent.news.sports.DLRoute"), null, "build");
                    answers.add(String.valueOf(call(resolver.getClass(), resolver, "apply", host, 0, intent)));
                    return null;
                }
                // the host's router opens a target that the plug-in registered (DLRoute.init)
                new RouterService().navigate(host, "", name, -1, intent,
                        (IRouterService.PluginRouterCallback) proxy(IRouterService.PluginRouterCallback.class, null));
                return null;
            }
            case "service": {
                if (!ServiceRegisterService.request(name, bundle(extras), (IPluginRuntimeService.IReflectPluginRuntimeResponse)
                        proxy(IPluginRuntimeService.IReflectPluginRuntimeResponse.class, null))) {
                    throw new AssertionError("no service registered under " + name);
                }
                return null;
            }
            case "view": {
                Object builder = call(entry("com.tencent.news.sports.ExportViewBuilder"), null, "build");
                Object[] holder = new Object[1];
                HashMap<String, Object> params = new HashMap<>(extras);
                Bundle auth = prePlayAuth(name, extras);
                for (String key : auth.keySet()) {
                    params.put(key, auth.get(key));
                }
                call(builder.getClass(), builder, "getViewHolder", host, name, params, (Recorder) (m, a) -> {
                    if ("result".equals(m)) {
                        holder[0] = a[0];
                        if (a.length > 2 && a[2] != null) {
                            answers.add("error " + a[2]);
                        }
                    }
                });
                settle();
                if (holder[0] == null) {
                    return null;
                }
                hosted = holder[0];
                if (extras.containsKey("channel")) {
                    // a channel view is attached to its channel (channel=, channelName=) before init
                    call(builder.getClass(), builder, "request", holder[0], "attachToChannel", new HashMap<String, Object>(extras), null);
                    // and gets the host's data before init (setData, sports_ext): its matches from the channel list, or, with
                    // isWorldCup=1, the world cup index as the data server answers it
                    boolean worldCup = "1".equals(extras.get("isWorldCup"));
                    String body = new String(new URL(System.getProperty("sports.server") + (worldCup ? "/newsvertical/wc2018index"
                            : "/news/channelmatches?channel=" + extras.get("channel"))).openStream().readAllBytes(), StandardCharsets.UTF_8);
                    Bundle ext = new Bundle();
                    ext.putInt("isWorldCup", worldCup ? 1 : 0);
                    ext.putString(worldCup ? "worldCupExt" : "matchlist", worldCup ? body : JsonParser.parseString(body).getAsJsonObject().get("data").toString());
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("target", "sports_ext");
                    data.put("bundle", ext);
                    call(builder.getClass(), builder, "request", holder[0], "setData", data, null);
                }
                Object[] popup = new Object[1];
                call(builder.getClass(), builder, "communicator", holder[0], (Recorder) (m, a) -> {
                    if ("accept".equals(m) && "onPopupShow".equals(a[1])) {
                        // the host builds the plug-in's popup view with the view's Bundle and shows it over its page
                        call(builder.getClass(), builder, "getViewHolder", host, "sports_channel_popup", a[2], (Recorder) (r, b) -> popup[0] = "result".equals(r) ? b[0] : popup[0]);
                        call(builder.getClass(), builder, "init", popup[0]);
                        host.addContentView((View) call(builder.getClass(), builder, "getView", popup[0]), new ViewGroup.LayoutParams(-1, -1));
                        call(builder.getClass(), builder, "request", popup[0], "onAttach", new HashMap<String, Object>(), null);
                    } else if ("accept".equals(m) && "onPopupHide".equals(a[1]) && popup[0] != null) {
                        // and takes it away once it is hidden
                        View shownPopup = (View) call(builder.getClass(), builder, "getView", popup[0]);
                        ((ViewGroup) shownPopup.getParent()).removeView(shownPopup);
                        call(builder.getClass(), builder, "request", popup[0], "onDetach", new HashMap<String, Object>(), null);
                        popup[0] = null;
                    }
                });
                call(builder.getClass(), builder, "init", holder[0]);
                View view = (View) call(builder.getClass(), builder, "getView", holder[0]);
                if (view == null) {
                    // the plug-in draws no view for it (a channel in neither of its lists): the host shows nothing in its place
                    answers.add("the plug-in gave no view for " + name);
                    return null;
                }
                host.setContentView(view);
                for (String event : new String[]{"onAttach", "onShow"}) {
                    call(builder.getClass(), builder, "request", holder[0], event, new HashMap<String, Object>(), null);
                }
                onShow = () -> call(builder.getClass(), builder, "request", holder[0], "onShow", new HashMap<String, Object>(), null);
                return view;
            }
            case "entry-view":
            case "entry-request":
            case "entry-invoke": {
                Class<?> cls = entry("com.tencent.news.sports.DLEntry");
                Object dlEntry = cls.getConstructor().newInstance();
                if (action.equals("entry-invoke")) {
                    answers.add(String.valueOf(call(cls, dlEntry, "pluginInvoke", host, name, bundle(extras))));
                    return null;
                }
                if (action.equals("entry-request")) {
                    answers.add("returned " + call(cls, dlEntry, "pluginRequest", host, name, bundle(extras), null));
                    return null;
                }
                Bundle args = bundle(extras);
                if (extras.containsKey("sub_tag")) {
                    // the guess float page's sub_tag is an int, as the plug-in's own call hands it
                    args.putInt("sub_tag", Integer.parseInt(extras.get("sub_tag")));
                }
                args.putAll(prePlayAuth(name, extras));
                Object dlView = call(cls, dlEntry, "getDLView", host, name, args);
                if (dlView == null) {
                    throw new AssertionError("DLEntry.getDLView gave no view for " + name);
                }
                DLBaseView dl = (DLBaseView) dlView;
                call(DLBaseView.class, dl, "setCommunicator", (Recorder) (m, a) -> {
                    if ("accept".equals(m) && "open_sports_guess_float_page".equals(a[1])) {
                        // the host builds the plug-in's guess float view with the page's Bundle and shows it over its page
                        Bundle page = new Bundle();
                        ((Map<String, Object>) a[2]).forEach((k, v) -> page.putSerializable(k, (Serializable) v));
                        DLBaseView floatPage = (DLBaseView) call(cls, dlEntry, "getDLView", host, "rose_sports_guess_float", page);
                        call(DLBaseView.class, floatPage, "setCommunicator", (Recorder) (m2, b) -> {
                            if ("accept".equals(m2) && "hide_self".equals(b[1])) {
                                takeAway(host, floatPage);
                            }
                        });
                        floatPage.initView();
                        host.addContentView(floatPage.getView(), new ViewGroup.LayoutParams(-1, -1));
                        floatPage.attach();
                        floatPage.onShow();
                    } else if ("accept".equals(m) && "hide_self".equals(a[1])) {
                        takeAway(host, dl);
                    }
                });
                dl.initView();
                View view = dl.getView();
                host.setContentView(view);
                dl.attach();
                dl.onShow();
                onShow = dl::onShow;
                return view;
            }
            case "jump": {
                StringBuilder ext = new StringBuilder("{\"type\":" + Integer.parseInt(name) + ",\"param\":{");
                String sep = "";
                for (Map.Entry<String, String> e : extras.entrySet()) {
                    ext.append(sep).append('"').append(e.getKey()).append("\":\"").append(e.getValue().replace("\"", "\\\"")).append('"');
                    sep = ",";
                }
                Bundle b = bundle(extras);
                b.putString("sports_ext", ext.append("}}").toString());
                Class<?> manager = entry("com.tencent.news.sports.jumpdata.JumpDataManager");
                Object instance = call(manager, null, "getInstance");
                call(manager, instance, "jump", host, b);
                return null;
            }
            case "server": {
                // the host's server switch: its server type becomes NAME, then it tells the plug-in
                System.setProperty("sports.serverType", name);
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent("newsdl.extra.change_server")
                        .putExtra("newsdl.key.server_type", name));
                settle();
                Class<?> urls = entry("com.tencent.news.sports.common.URLConstants");
                for (String getter : new String[]{"getUrl", "getBBSUrl", "getAppUrl", "getH5PayUrl", "getH5UpgradeUrl",
                        "getH5TeamSelectUrl", "isReleaseEnv"}) {
                    answers.add(getter + " " + call(urls, null, getter));
                }
                return null;
            }
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    /**
     * Before the pre-play layer the host asks the plug-in's live auth service about the match (mid=)
     * and hands its answer (net_video …) to the layer; other views get nothing here.
     */
    private Bundle prePlayAuth(String view, Map<String, String> extras) throws InterruptedException {
        Bundle answer = new Bundle();
        if ("pre_live_play_popup".equals(view)) {
            ServiceRegisterService.request("sports_live_auth", bundle(extras), (IPluginRuntimeService.IReflectPluginRuntimeResponse)
                    proxy(IPluginRuntimeService.IReflectPluginRuntimeResponse.class, (m, a) -> {
                        if ("onSuccess".equals(m) && a[0] != null) {
                            answer.putAll((Bundle) a[0]);
                        }
                    }));
            settle();
        }
        return answer;
    }

    /** What the host calls on the view it hosts (view, entry-view) when its page shows again. */
    interface Show {
        void run() throws Throwable;
    }

    /** Callbacks the plug-in answers through: each call is recorded as a result line. */
    interface Recorder {
        void on(String method, Object[] args) throws Throwable;
    }

    /** The key=values as a Bundle, true/false as booleans. */
    private static Bundle bundle(Map<String, String> extras) {
        Bundle b = new Bundle();
        extras.forEach((k, v) -> {
            if ("true".equals(v) || "false".equals(v)) {
                b.putBoolean(k, Boolean.parseBoolean(v));
            } else {
                b.putString(k, v);
            }
        });
        return b;
    }

    private static Class<?> entry(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            throw new AssertionError("not built yet: " + className + " (" + e + ")");
        }
    }

    /**
     * Calls the public method of that name and arity; a Recorder or null argument for an interface
     * parameter becomes a proxy that records each callback.
     */
    private Object call(Class<?> cls, Object target, String name, Object... args) throws Throwable {
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.length || !fits(m, args)) {
                continue;
            }
            Object[] real = args.clone();
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < real.length; i++) {
                if ((real[i] == null || real[i] instanceof Recorder) && types[i].isInterface()) {
                    real[i] = proxy(types[i], real[i] == null ? null : (Recorder) real[i]);
                }
            }
            m.setAccessible(true);
            try {
                return m.invoke(target, real);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        throw new AssertionError("not built yet: " + cls.getName() + "." + name + " with " + args.length + " arguments");
    }

    private static boolean fits(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (args[i] != null && !(args[i] instanceof Recorder) && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private Object proxy(Class<?> type, Recorder recorder) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // Object's own methods are answered here without being recorded, so printing a
                // proxy or comparing it adds no result line.
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getName();
            }
            Object[] given = a == null ? new Object[0] : a;
            answers.add(m.getName() + " " + Arrays.deepToString(given));
            if (recorder != null) {
                recorder.on(m.getName(), given);
            }
            Class<?> r = m.getReturnType();
            // Every callback answers false, 0 or null, whatever the plug-in expects back; a method
            // that returns an object type always gets null here.
            return r == boolean.class ? Boolean.FALSE : r.isPrimitive() && r != void.class ? 0 : null;
        });
    }

    /** Runs the main looper while the network stand-in's threads answer, for at most launch.wait ms. */
    private static void settle() throws InterruptedException {
        // Time moves only inside settle: each call spends the whole launch.wait span (4000 ms by
        // default, in 100 ms looper steps with 50 ms real sleeps), even when nothing is pending.
        long end = System.currentTimeMillis() + Long.getLong("launch.wait", 4000L);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
                finishPageLoads(window);
            }
        }
    }

    /** The host takes a view it shows away when the view asks hide_self, once the plug-in's call has returned. */
    private static void takeAway(Activity host, DLBaseView shown) {
        host.getWindow().getDecorView().post(() -> {
            shown.onHide();
            shown.dettach();
            ((ViewGroup) shown.getView().getParent()).removeView(shown.getView());
        });
    }

    private static final Map<View, String> loadedPages = new java.util.WeakHashMap<>();

    /** The system's web engine: no engine runs here, so each page a web view loads is taken as loaded, empty. */
    private static void finishPageLoads(View v) {
        if (v instanceof android.webkit.WebView) {
            String url = shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
            android.webkit.WebViewClient client = shadowOf((android.webkit.WebView) v).getWebViewClient();
            // loadedPages keeps the last URL each view was told about, so a load seen again in a
            // later settle round is not reported twice; javascript: loads do not count as pages.
            if (url != null && client != null && !url.startsWith("javascript:") && !url.equals(loadedPages.put(v, url))) {
                client.onPageStarted((android.webkit.WebView) v, url, null);
                client.onPageFinished((android.webkit.WebView) v, url);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            finishPageLoads(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Creates each activity the plug-in started, as the system would, and returns the last one resumed. */
    private static Activity followStartedActivities(Activity current) throws Throwable {
        // At most five started activities are followed per call; any further starts in the same
        // chain stay unstarted, unlike the system, which would start them all.
        for (int hop = 0; hop < 5; hop++) {
            ShadowActivity.IntentForResult started = shadowOf(current).getNextStartedActivityForResult();
            Intent next = started == null ? null : started.intent;
            if (next == null) {
                break;
            }
            // Every permission request is granted, whereas a real user could refuse it.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // the system's permission dialog: the user allows
                ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                // A fresh int array holds only zeros, which is PackageManager.PERMISSION_GRANTED,
                // so each requested permission is reported as granted.
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                System.out.println("allowed: " + Arrays.toString(asked.requestedPermissions));
                settle();
                continue;
            }
            // An intent that names no component is never resolved to an activity here, whereas the
            // system would look for one that handles it; it is only printed.
            if (next.getComponent() == null) {
                System.out.println("intent: " + next + " (left to the host)");
                continue;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity caller = current;
            current = Robolectric.buildActivity(cls, next).setup().get();
            // startActivity without a result gives a request code of -1. Only a screen started for
            // a result gets a calling activity, and launch's back loop uses that to hand its
            // result back.
            if (started.requestCode >= 0) {
                shadowOf(current).setCallingActivity(caller.getComponentName());
            }
            settle();
        }
        return current;
    }

    /** The window a user sees on top: a showing dialog's, else the screen's. */
    private static View top(Activity screen) {
        // Dialogs are searched newest first. Popup windows are not counted here: tap searches them
        // separately, and launch prints them.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return screen.getWindow().getDecorView();
    }

    /** Taps the view that a user would for target; fails when the screen shows none. */
    private static void tap(View root, String target) {
        if ("scroll".equals(target)) {
            scrollLists(root);
            System.out.println("tapped: scroll");
            return;
        }
        // @name, @name#N (the Nth view of that id) or @name=TEXT (types TEXT into it)
        int eq = target.startsWith("@") ? target.indexOf('=') : -1;
        String ref = eq < 0 ? target : target.substring(0, eq);
        int hash = target.startsWith("@") ? ref.indexOf('#') : -1;
        int[] nth = {hash < 0 ? 1 : Integer.parseInt(ref.substring(hash + 1))};
        // For @send#2 this looks up the id send in the app's package and matches the second view
        // with that id in depth-first order, among visible views only. An unknown name gives id 0,
        // which matches nothing.
        int id = target.startsWith("@") ? root.getResources().getIdentifier(ref.substring(1, hash < 0 ? ref.length() : hash), "id", root.getContext().getPackageName()) : 0;
        Predicate<View> match = target.startsWith("@") ? c -> id != 0 && c.getId() == id && --nth[0] == 0
                : c -> c instanceof TextView && target.contentEquals(((TextView) c).getText());
        View v = null;
        for (View window : popups()) {
            v = v == null ? find(window, match) : v;
        }
        v = v == null ? find(root, match) : v;
        if (v == null) {
            throw new AssertionError("nothing to tap on screen: " + target);
        }
        if (eq > 0) {
            ((TextView) v).setText(target.substring(eq + 1));
            System.out.println("typed: " + target);
            return;
        }
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            // the user first scrolls it into view; then a finger's touch-down and up on the view's middle, through
            // its window as the system delivers it; a middle still outside the window, or a touch-down that nothing
            // takes, reaches nothing, and the view is clicked as one not laid out
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            View window = v.getRootView();
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            boolean reached = x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight() && window.dispatchTouchEvent(down);
            down.recycle();
            if (reached) {
                MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
                window.dispatchTouchEvent(up);
                up.recycle();
                System.out.println("tapped: " + target);
                return;
            }
        }
        // Walking up from the matched view, the nearest list row is item-clicked or the nearest
        // clickable ancestor is clicked. This can reach a view that no finger could. When neither
        // is found nothing is clicked, yet tapped is still printed.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                break;
            }
            if (c.isClickable()) {
                c.performClick();
                break;
            }
        }
        System.out.println("tapped: " + target);
    }

    /** The popup windows showing (PopupWindow's panels), last shown first. */
    private static List<View> popups() {
        List<View> shown = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isShown() && ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                shown.add(0, window);
            }
        }
        return shown;
    }

    private static View find(View v, Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void scrollLists(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null || v instanceof AbsListView) {
            dragToEnd(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Drags the list toward its end with a finger, as long as it can go further: touch-down on its middle, moves
     * a frame apart across most of it, touch-up (the list flings and settles, its scroll listeners told as for a
     * finger); a list whose middle no touch reaches stays.
     */
    private static void dragToEnd(View list) {
        boolean across = list instanceof RecyclerView && ((RecyclerView) list).getLayoutManager() != null
                && ((RecyclerView) list).getLayoutManager().canScrollHorizontally();
        // At most 30 drags, each followed by two seconds of looper time for the fling to settle. A
        // list that still has more to show after that is left short of its end.
        for (int drag = 0; drag < 30 && (across ? list.canScrollHorizontally(1) : list.canScrollVertically(1)); drag++) {
            int[] at = new int[2];
            list.getLocationInWindow(at);
            float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f;
            float reach = 0.4f * (across ? list.getWidth() : list.getHeight());
            View window = list.getRootView();
            long down = SystemClock.uptimeMillis();
            for (int step = 0; step <= 10; step++) {
                // along runs from +reach at step 0, through 0 at step 5, to -reach at step 10. On
                // a 1000 px tall list the finger moves from 400 px below the middle to 400 px
                // above it, which pulls the content toward its end.
                float along = reach * (1 - step / 5f);
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, across ? x + along : x, across ? y : y + along, 0);
                boolean taken = window.dispatchTouchEvent(e);
                e.recycle();
                if (step == 0 && !taken) {
                    return;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    /** Prints the toasts shown since the last call, as toast: lines. */
    private void printToasts() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            View v = toasts.get(toastsShown).getView();
            View text = v == null ? null : find(v, c -> c instanceof TextView);
            System.out.println("toast: " + (text == null ? ShadowToast.getTextOfLatestToast() : ((TextView) text).getText()));
        }
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("text: " + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static String writePng(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            // A root that was never laid out is measured and laid out at 1080 by 1920 pixels so
            // that it can be drawn. That size is fixed here and does not come from the device
            // config.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View popup : popups()) {
            // a popup window over the screen, at its window's place
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getLayoutParams();
            canvas.translate(at.x, at.y);
            popup.draw(canvas);
            canvas.translate(-at.x, -at.y);
        }
        File file = new File(System.getProperty("screens", "target/screens"), name.replaceAll("[^A-Za-z0-9_.-]", "_") + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
