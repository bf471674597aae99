/*
 * Plain-text card: getContentData returns data.content, or null when data is absent.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import java.io.Serializable;

public class AICardPureTextInfo extends AICardInfoBase implements Serializable {
    private static final long serialVersionUID = 3241084757617930415L;

    @Override
    public String getContentData() {
        return data != null ? data.content : null;
    }

    /**
     * Wrapper object whose only field is the text, so the payload nests one level deep.
     */
    private AICardPureTextInfoContainer data;

    private static class AICardPureTextInfoContainer implements  Serializable {
        private static final long serialVersionUID = -2988635110221169875L;

        private String content;
    }
}
