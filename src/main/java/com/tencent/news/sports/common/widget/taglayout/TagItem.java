/*
 * Serializable tag entry with an id, display text and a free payload; newInstance sets only the id
 * and text and leaves data null.
 */
package com.tencent.news.sports.common.widget.taglayout;

import java.io.Serializable;

public class TagItem implements Serializable {
    private static final long serialVersionUID = 6805781033575748004L;

    public String tagId;
    public String text;
    public Object data;

    public static TagItem newInstance(String tagId, String title) {
        TagItem tagItem = new TagItem();
        tagItem.tagId = tagId;
        tagItem.text = title;
        return tagItem;
    }
}
