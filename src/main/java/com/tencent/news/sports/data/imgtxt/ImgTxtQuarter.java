/*
 * Holds the heading row of a picture-and-text live tab: the match stage text, whether it is the
 * current stage, and the total score. It serves as a list item whose identity is its stage text.
 */
package com.tencent.news.sports.data.imgtxt;

import com.tencent.news.sports.common.recyclerview.beanitem.IBaseItem;
import com.tencent.news.sports.common.utils.ObjectEx;

import java.io.Serializable;

/**
 * Comment: 图文直播tab下面的title的Bean
 */

public class ImgTxtQuarter extends ObjectEx implements IBaseItem, Serializable {

    private static final long serialVersionUID = 6172376397833937897L;

    public String quarter;//比赛进程
    public boolean currentQuarter;//当前比赛
    public String score; //总比分

    public ImgTxtQuarter(String quarter, boolean currentQuarter, String score) {
        this.quarter = quarter;
        this.currentQuarter = currentQuarter;
        this.score = score;
    }

    @Override
    public String getUniqueId() {
        // The stage text is the identity, so two headings with the same quarter share an id, and a
        // null quarter gives a null id.
        return quarter;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public Object getChangePayloads(Object another) {
        // Always reports no change payload.
        return null;
    }
}
