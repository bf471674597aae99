/*
 * Serializable system prompt with a type, a text and a query word.
 */
package com.tencent.news.sports.ai.data.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class AISysPromptPO implements Serializable {

    public String type;
    public String text;
    public String queryWord;

    /**
     * True only when type is exactly "query"; TextUtils.equals makes a null type return false
     * instead of throwing.
     */
    public boolean isQuestionTips() {
        return TextUtils.equals(this.type, "query");
    }
}
