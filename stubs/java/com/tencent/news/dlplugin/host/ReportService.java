/*
 * Stand-in for the news app's event reporting (IReportService): keeps every event in EVENTS,
 * as "kind event properties".
 */
package com.tencent.news.dlplugin.host;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ReportService extends HostService {
    public static final List<String> EVENTS = new ArrayList<>();

    private static void keep(String kind, Object event, Object properties) {
        synchronized (EVENTS) {
            EVENTS.add(kind + " " + event + " " + properties);
        }
    }

    public void report(String event, Properties properties) {
        keep("report", event, properties);
    }

    public void begin(String event, Properties properties) {
        keep("begin", event, properties);
    }

    public void end(String event, Properties properties) {
        keep("end", event, properties);
    }

    public void setDtPage(Object pageContent, String pageId, Map<String, Object> properties) {
        keep("page", pageId, properties);
    }

    public void setDtElement(Object elementContent, String eid, boolean reSet, boolean isModule, Map<String, Object> properties) {
        keep("element", eid, properties);
    }

    public void onDtElementClick(Object elementContent, Map<String, Object> properties) {
        keep("click", elementContent, properties);
    }

    public void reportStayTime(Map<String, String> properties) {
        keep("stay", "", properties);
    }

    public void forceDtTraversePage(View view) {
    }

    public Map<String, String> getGlobalParam() {
        return new HashMap<>();
    }

    /**
     * No device id is handed out here; the plug-in makes its own.
     */
    public String getDevId() {
        return null;
    }
}
