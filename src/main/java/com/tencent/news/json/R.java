package com.tencent.news.json;

public final class R {
    private R() {

    }
}
