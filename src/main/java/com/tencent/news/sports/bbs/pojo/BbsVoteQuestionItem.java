/*
 * Describes one vote question with its options and selection limits, all kept as strings.
 * isEffectResult checks a count of chosen options against the type and the limits. Type "1" needs
 * exactly one choice, and any other type falls back to the min/max range read through
 * NumberUtils.optInt. isNeedSelected reports whether the minimum, read the same way, is at least
 * one.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

public class BbsVoteQuestionItem implements Serializable {

    private final static String MUTI_CHOICE_TYPE = "2";
    private final static String SINGLE_CHOICE_TYPE = "1";
    private static final long serialVersionUID = -6271205841317004496L;

    private List<BbsVoteOptionItem> options;
    @SerializedName("id")
    private String questionId;
    /**
     * 至少选几项
     */
    private String minselect;
    /**
     * 最多选几项
     */
    private String maxselect;
    /**
     * 问题，例如：您最喜欢哪本书
     */
    private String question;

    /**
     * 单选还是多选：1/单选，2/多选
     */
    private String type;

    private String votedTotal;

    /**
     * Returned as an int through optInt, while getMinselect hands back the raw string.
     */
    public int getMaxselect() {
        return NumberUtils.optInt(maxselect);
    }

    public String getMinselect() {
        return minselect;
    }

    public List<BbsVoteOptionItem> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    /**
     * 选择了几项是不是有效
     * 
     * @param selectItemSize 已选择的项数
     */
    public boolean isEffectResult(int selectItemSize) {
        // Example with type "2" and limits that optInt reads as 1 and 3: 2 selected gives true and
        // 4 gives false. With type "1", only a count of 1 passes, whatever the limits are.
        boolean retval = false;

        try {
            if (isSingleSelected()) {
                if (selectItemSize == 1) {
                    retval = true;
                }

            } else {
                // Both bounds are inclusive.
                if (selectItemSize >= NumberUtils.optInt(minselect)
                        && selectItemSize <= NumberUtils.optInt(maxselect)) {
                    retval = true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retval;
    }

    public boolean isNeedSelected() {
        // A minimum read as 0 makes this false.
        return NumberUtils.optInt(minselect) >= 1;
    }

    public boolean isSingleSelected() {
        // A null type and "2" both count as not single.
        return TextUtils.equals(type, SINGLE_CHOICE_TYPE);
    }

    public void setMaxselect(String maxselect) {
        this.maxselect = maxselect;
    }

    public void setMinselect(String minselect) {
        this.minselect = minselect;
    }

    public void setOptions(List<BbsVoteOptionItem> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
