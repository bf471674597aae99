/*
 * Static front for analytics reporting. Callers build a Properties bag, optionally through
 * obtainProperty and putKeValueToProperty, and pass it with an event id to the host's report
 * service. The service is looked up once from the plugin runtime when the class loads; if that
 * lookup returns null, events are only written to the debug log. trackPageUiBegin and
 * trackPageUiEnd send the begin and end halves of the same PageView event, and the end carries the
 * stay duration.
 */
package com.tencent.news.sports.boss;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.report.IReportService;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class WDKBossStat {

    // 场景
    public static final String SCENE_KEY = "scene";
    // 特指
    public static final String TARGET_KEY = "target";

    private static final String TAG = "WDKBossStatInSports";
    /**
     * Assigned only at class initialisation and never reassigned, so if the runtime cannot supply
     * the service then, reporting stays log-only for the life of the process.
     */
    private static IReportService service = RepluginRuntime.getRuntime().getRuntimeService(IReportService.class);

    /**
     * Only String keys are printed, in the bag's hash order, e.g. "Event: PageView, target=home".
     */
    private static String getReadableStringFromProperty(String eventName, Properties properties) {
        StringBuilder sb = new StringBuilder();
        sb.append("Event: ").append(eventName);
        if (properties != null) {
            for (Object key: properties.keySet()) {
                if (key instanceof String) {
                    String v = properties.getProperty((String) key);
                    sb.append(", ").append(key).append("=").append(v);
                }
            }
        }
        return sb.toString();
    }

    public static Properties obtainProperty() {
        return new PropertiesSafeWrapper();
    }

    /**
     * Skips the put when the bag is null or the key or value is empty, so a blank scene or target
     * never reaches the report.
     */
    public static void putKeValueToProperty(Properties properties, String key, String value) {
        if (properties != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            properties.put(key, value);
        }
    }

    /**
     * 事件和自定义参数上报
     * @param context 当前上下文
     * @param eventId Boss系统的事件Id
     * @param scene 场景
     * @param target 特指
     * @param properties 参数集合
     */
    public static void trackCustomEvent(Context context, String eventId, String scene, String target, Properties properties) {
        if(properties == null){
            properties = obtainProperty();
        }
        // Scene and target are added even to a caller-supplied bag, replacing any entries already
        // under those keys, unless the new value is empty.
        putKeValueToProperty(properties, SCENE_KEY, scene);
        putKeValueToProperty(properties, TARGET_KEY, target);
        if (properties != null) {
            Loger.d(TAG, "-->trackCustomEvent(), " + getReadableStringFromProperty(eventId, properties));
        }
        if (service != null) {
            service.report(eventId, properties);
        }
    }

    /**
     * 页面打开上报
     * @param target 特指
     * @param properties 参数集合
     */
    public static void trackPageUiBegin(Context context, String target, Properties properties) {
        // The target is added only to a bag created here; a caller-supplied bag is sent as given
        // and the target argument goes unused.
        if(properties == null){
            properties = obtainProperty();
            putKeValueToProperty(properties, TARGET_KEY, target);
        }
        String eventID = BossEventConstants.EVENT_PAGE_VIEW;
        Loger.d(TAG, "-->trackPageUiBegin(), " + getReadableStringFromProperty(eventID, properties));
        if (service != null) {
            service.begin(eventID, properties);
        }
    }

    /**
     * 页面关闭上报
     * @param target 特指
     * @param pageStayTime 页面停留时长
     * @param properties 参数集合
     */
    public static void trackPageUiEnd(Context context, String target, long pageStayTime, Properties properties) {
        // Same rule as trackPageUiBegin: target and stay duration are added only when the bag is
        // created here, so a caller passing its own bag must include both itself.
        if(properties == null){
            properties = obtainProperty();
            putKeValueToProperty(properties, TARGET_KEY, target);
            putKeValueToProperty(properties, BossParamKey.PAGE_STAY_DURATION, String.valueOf(pageStayTime));
        }
        String eventID = BossEventConstants.EVENT_PAGE_VIEW;
        Loger.d(TAG, "-->trackPageUiEnd(), " + getReadableStringFromProperty(eventID, properties));
        if (service != null) {
            service.end(eventID, properties);
        }
    }
}
