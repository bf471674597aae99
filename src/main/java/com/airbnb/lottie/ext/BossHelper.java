/*
 * Packs a URL and a failure reason into Properties tagged as an analysis failure and hands them to
 * Lottie.reportBossEvent, which drops them before a config is set.
 */
package com.airbnb.lottie.ext;

import java.util.Properties;

public class BossHelper {

    public static void reportAnalysisFailed(String url, String reason) {
        Properties properties = new Properties();
        properties.setProperty("url", url);
        properties.setProperty("analysis_failed_reason", reason);
        properties.setProperty("type", "type_analysis_failed");
        Lottie.reportBossEvent("boss_tn_lottie", properties);
    }

}
