/*
 * One quarter row for a recycler list, holding the quarter label, whether it is the quarter now
 * being played, and its score; the label also serves as the item's unique id.
 */
package com.tencent.news.sports.imgtxt.pojo;

import com.tencent.news.sports.common.toolbox.ObjectEx;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBaseItem;

import java.io.Serializable;

public class ImgTxtQuarter extends ObjectEx implements Serializable, IBaseItem {
    private static final long serialVersionUID = 6172376397833937897L;

    public String quarter;

    public boolean currentQuarter; // is current quarter or not

    public String score;

    public ImgTxtQuarter(String quarter, boolean currentQuarter, String score) {
        this.quarter = quarter;
        this.currentQuarter = currentQuarter;
        this.score = score;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Two rows with the same quarter label count as the same item, and a null label gives a null
     * id.
     */
    @Override
    public String getUniqueId() {
        return quarter;
    }

    /**
     * No change payload is produced for any new item.
     */
    @Override
    public Object getChangePayloads(Object newItem) {
        return null;
    }
}
