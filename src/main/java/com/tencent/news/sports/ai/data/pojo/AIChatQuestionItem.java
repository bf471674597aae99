/*
 * Entry in the AI chat question list: a display name, a remote icon or a local drawable id, and a
 * send status taken from the QUESTION_STATUS constants.
 */
package com.tencent.news.sports.ai.data.pojo;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class AIChatQuestionItem implements Serializable {

    private static final long serialVersionUID = 5161440273794348815L;

    // 问题状态-发送中
    public static final int QUESTION_STATUS_SENDING = 1;

    // 问题状态-发送送成功
    public static final int QUESTION_STATUS_SEND_SUCCESS = 0;

    // 问题状态-发送失败
    public static final int QUESTION_STATUS_SEND_ERROR = -1;

    // 问题状态-断电
    public static final int QUESTION_STATUS_POWER_OFF = 2;

    public String name;
    public String icon;
    public int localResId;

    public int sendStatus; // QUESTION_STATUS_XX

    /**
     * Leaves icon null and sendStatus at its default 0, which equals QUESTION_STATUS_SEND_SUCCESS,
     * so a new item reads as already sent until its status is changed.
     */
    public static AIChatQuestionItem newInstance(String name, @DrawableRes int localResId) {
        AIChatQuestionItem item = new AIChatQuestionItem();
        item.name = name;
        item.localResId = localResId;
        return item;
    }
}
