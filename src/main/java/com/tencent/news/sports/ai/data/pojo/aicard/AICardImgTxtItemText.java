/*
 * Text item of an image-and-text post, holding its text content.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

public class AICardImgTxtItemText extends AICardImgTxtItemBase {
    private static final long serialVersionUID = 2929295752856826993L;

    private String content;

    public String getContent() {
        return content;
    }

}
