/*
 * Holds extension parameters such as rank columns, ids, names, urls and an embedded jump
 * parameter, decoded from JSON by parse.
 */
package com.tencent.news.sports.common.pojo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;
import com.tencent.news.sports.jumpdata.JumpParam;

import java.io.Serializable;
import java.util.List;

/**
 * 扩展参数
 */
public class ExtParam implements Serializable {
    private static final long serialVersionUID = 4827090185800073742L;

    public List<ScheduleCustomData.RankColumn> rankColumn;
    public String id;
    public String name;
    public String title;
    public String desc;
    public String type;
    public String vipUrl;
    public String gameType;

    /* 业务数据 */

    public String columnId;

    // 内嵌类型
    public JumpParam param;

    public static ExtParam parse(String text) {
        ExtParam result = null;
        try {
            // Null or empty text and malformed JSON all yield null, so callers must check the
            // result. Gson fills the public fields by name, and a new Gson is created on each
            // call.
            if (!TextUtils.isEmpty(text)) {
                Gson gson = new Gson();
                result = gson.fromJson(text, ExtParam.class);
            }
        } catch (Exception ignore) {
            // do nothing
        }
        return result;
    }

}
