/*
 * Serializable state behind one TagLayout: the tag list, plus the selected index and scroll offset
 * that the layout writes back while it is shown.
 */
package com.tencent.news.sports.common.widget.taglayout;

import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagListDataPO implements Serializable {
    private static final long serialVersionUID = 1053459615857445815L;
    public int type;
    public List<TagItem> tagItemList = new ArrayList<>(2);
    public int selectedIdx = 0;
    public int scrollX;

    public void add(TagItem tagItem) {
        if (tagItemList == null) {
            return;
        }
        // TagItem does not override equals, so duplicates are judged by identity.
        if (!tagItemList.contains(tagItem)) {
            tagItemList.add(tagItem);
        }
    }

    public TagItem get(int idx) {
        int count = CollectionUtils.sizeOf(tagItemList);
        // Out-of-range indexes, including a negative selectedIdx, give null.
        if (idx >= 0 && idx < count) {
            return tagItemList.get(idx);
        } else {
            return null;
        }
    }

    public TagItem getSelectedTagItem() {
        return get(selectedIdx);
    }

}
