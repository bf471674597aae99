/*
 * One entry of a horizontal program row: jump data from JumpingItem plus a hot flag, description,
 * column id, list position and a read-only icon.
 */
package com.tencent.news.sports.data.olympic;

import com.tencent.news.sports.data.JumpingItem;

import java.io.Serializable;

public class HorizontalProgramItem extends JumpingItem implements Serializable {

    private static final long serialVersionUID = 273608629897349096L;

    public String isHot;
    public String desc;
    public String columnId;
    public int indexInList;
    private String icon;

    public String getIcon() {
        return icon;
    }

}
