/*
 * Web link card: getContentData unwraps data.h5 into an AICardLinkItem that exposes the link title
 * and image URL, or returns null when data is absent.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import java.io.Serializable;

public class AICardLinkInfo extends AICardInfoBase{
    private static final long serialVersionUID = 4693417388474825055L;

    @Override
    public AICardLinkItem getContentData() {
        return data != null ? data.h5 : null;
    }

    private static class AICardLinkContainer implements Serializable {

        private static final long serialVersionUID = 1094439998135187901L;

        private AICardLinkItem h5;
    }

    /**
     * Holds the h5 wrapper that getContentData unwraps; it is null when the response has no link
     * payload.
     */
    private AICardLinkContainer data;

    public static class AICardLinkItem implements Serializable {
        private static final long serialVersionUID = -1631935349983369183L;

        private String title;

        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

        public String getTitle() {
            return title;
        }
    }
}
