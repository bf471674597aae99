package com.tencent.news.sports.boss;

/**
 * boss上报事件名定义
 */
public class BossEventConstants {

    // 页面浏览
    public static final String EVENT_PAGE_VIEW = "PageView";
}
