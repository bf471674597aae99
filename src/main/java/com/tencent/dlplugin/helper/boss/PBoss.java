/*
 * Static facade that forwards page, element, stay-time and custom-event reporting to the host's
 * IReportService. The service is looked up once, when the class is initialized, and every method
 * checks it for null before forwarding. With no service, calls are dropped and getGlobalParam
 * returns an empty map. The custom-event helpers ignore their Context argument and map to the
 * service's begin, end and report calls.
 */
package com.tencent.dlplugin.helper.boss;

import android.content.Context;
import android.view.View;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.report.IReportService;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PBoss {

  /**
   * Initialized at class load and never reassigned, so if the service is not yet available at that
   * moment, every later call is skipped.
   */
  private static IReportService service = RepluginRuntime.getRuntime().getRuntimeService(IReportService.class);

  public static void forceDtTraversePage(View view) {
    if (service != null) {
      service.forceDtTraversePage(view);
    }
  }

  public static Map<String, String> getGlobalParam() {
    if (service != null) {
      return service.getGlobalParam();
    }
    // Each call builds a fresh empty map, so callers may modify the result without affecting
    // anyone else.
    return new HashMap<>();
  }

  public static void onDtElementClick(Object elementContent, Map<String, Object> properties) {
    if (service != null) {
      service.onDtElementClick(elementContent, properties);
    }
  }

  public static void reportStayTime(Map<String, String> properties) {
    if (service != null) {
      service.reportStayTime(properties);
    }
  }

  public static void setDtElement(Object elementContent, String eid, boolean reSet,
      boolean isModule, Map<String, Object> properties) {
    if (service != null) {
      service.setDtElement(elementContent, eid, reSet, isModule, properties);
    }
  }

  public static void setDtPage(Object pageContent, String pageId, Map<String, Object> properties) {
    if (service != null) {
      service.setDtPage(pageContent, pageId, properties);
    }
  }

  /**
   * The Context is not used. These three overloads pass null properties, for example
   * trackCustomEvent(ctx, "x") becomes report("x", null).
   */
  public static void trackCustomBeginKVEvent(Context context, String paramString) {
    if (service != null) {
      service.begin(paramString, null);
    }
  }

  public static void trackCustomEndKVEvent(Context context, String paramString) {
    if (service != null) {
      service.end(paramString, null);
    }
  }

  public static void trackCustomEvent(Context context, String paramString) {
    if (service != null) {
      service.report(paramString, null);
    }
  }

  /**
   * Same begin, end and report mapping as above, but carrying the caller's Properties. A begin/end
   * pair should use the same event string so the two calls match at the service.
   */
  public static void trackCustomBeginKVEvent(Context context, String paramString,
      Properties paramProperties) {
    if (service != null) {
      service.begin(paramString, paramProperties);
    }
  }

  public static void trackCustomEndKVEvent(Context context, String paramString,
      Properties paramProperties) {
    if (service != null) {
      service.end(paramString, paramProperties);
    }
  }

  public static void trackCustomEvent(Context context, String paramString,
      Properties paramProperties) {
    if (service != null) {
      service.report(paramString, paramProperties);
    }
  }

}
