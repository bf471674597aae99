// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): constants the host shares with
// the plug-in.
package com.tencent.news.dynamicload.bridge;

import java.io.File;

public class ConstantsCopy {

    /** Folder for the plug-in's cache files, ending in a separator. */
    public static final String CACHE_PATH =
            new File(System.getProperty("java.io.tmpdir"), "sports_cache").getAbsolutePath() + File.separator;

    /** Appended to the web views' user agent. */
    public static final String WEB_USERAGENT = " newshost/sports";
}
