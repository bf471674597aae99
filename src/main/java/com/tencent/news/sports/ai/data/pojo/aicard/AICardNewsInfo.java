/*
 * News card whose getContentData unwraps data.news and returns null when data is absent.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import java.io.Serializable;

public class AICardNewsInfo extends AICardInfoBase{
    private static final long serialVersionUID = 4693417388474825055L;

    @Override
    public NewsItem getContentData() {
        return data != null ? data.news : null;
    }

    private static class AICardNewsContainer implements Serializable {

        private static final long serialVersionUID = 1094439998135187901L;

        private NewsItem news;
    }

    /**
     * Wrapper level that mirrors the payload shape, with news nested inside it.
     */
    private AICardNewsContainer data;
}
