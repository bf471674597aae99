/*
 * Serializable base for the child rows of an expandable list; it carries only the row's display
 * text in subText.
 */
package com.tencent.news.sports.common.widget.listview;

import java.io.Serializable;

public abstract class ExpandableListSubGroupBase implements Serializable {
    private static final long serialVersionUID = -1337179927558969490L;

    public String subText;//子节点测章节名称

    public ExpandableListSubGroupBase() {

    }

}
