/*
 * Serializable chat reply with a title, untyped Object content and an optional emotion item.
 */
package com.tencent.news.sports.ai.data.pojo;

import java.io.Serializable;

public class AIChatRespPO implements Serializable{
    private static final long serialVersionUID = 25360625978096121L;

    public String title;
    public Object content;

    public AIEmotionItem emotion; //彩蛋
}
