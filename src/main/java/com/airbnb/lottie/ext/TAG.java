/*
 * String tags that group the log lines sent through UploadLog.
 */
package com.airbnb.lottie.ext;

public class TAG {
    // url cache
    public static final String LOTTIE_URL_CACHE = "lottie_url_cache";
    public static final String LOTTIE_CONFIG = "lottie_config";
}
