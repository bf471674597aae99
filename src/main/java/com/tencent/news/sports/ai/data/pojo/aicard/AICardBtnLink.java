/*
 * Serializable bottom button for an AI card: display text read through getBtnTxt, plus its
 * AppJumpParam jump data.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import com.tencent.news.sports.jumpdata.AppJumpParam;

import java.io.Serializable;

public class AICardBtnLink implements Serializable {
    private static final long serialVersionUID = 2202474802250437402L;

    private String text;
    public AppJumpParam jumpData;

    public String getBtnTxt() {
        return text;
    }
}
