/*
 * Describes one option of a vote question, decoded from string fields. The getters turn percent
 * and result into numbers with fixed fallbacks, and turn isSelected into a boolean.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BbsVoteOptionItem implements Serializable {

    private static final long serialVersionUID = 4230215077610052238L;

    /**
     * Filled from the JSON field "id" through the SerializedName annotation.
     */
    @SerializedName("id")
    private String optionId;
    private String option;
    private String percent;
    private String result;
    private String isSelected;

    public String getOption() {
        return option;
    }

    /**
     * 选项id
     */
    public String getOptionId() {
        return optionId;
    }

    /**
     * 该选项投票百分比
     */
    public float getRatio() {
        // Example: percent "37.5" gives 37.5f, while null, empty or "abc" gives 0.0f. A parse
        // error is only printed.
        float retval = 0.0f;

        if (!TextUtils.isEmpty(percent)) {
            try {
                retval = Float.valueOf(percent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return retval;
    }

    /**
     * 解析result，为空或无法解析时返回1
     */
    public int getResult() {
        // The default of 1 survives a null, empty or unparseable result. For example, "x" gives 1,
        // while "4" gives 4.
        int retval = 1;

        try {
            if (!TextUtils.isEmpty(result)) {
                retval = Integer.valueOf(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retval;
    }

    public boolean isSelected() {
        // Only the exact string "1" counts as selected.
        return TextUtils.equals("1", isSelected);
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
