package com.tencent.news.replugin.plugin_interface;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131492896;

        private string() {
        }
    }
}
