/*
 * Groups a match's related news items for an expandable list. It exposes them either one item per
 * child row or paired two per row. Two-column mode applies when type is "1" and pure-text mode is
 * off; it then wraps consecutive items in TwoColumnRow objects and reports half as many rows,
 * rounded up. In single mode, getChild stamps each item with a view type chosen by subclasses
 * through the four abstract type getters. putCommentNumIntoItem copies counters and display fields
 * from the ids array onto matching items.
 */
package com.tencent.news.sports.data;

import com.tencent.news.model.pojo.Id;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;

import java.io.Serializable;

public abstract class MatchRelatedNewsGroup extends ExpandableDataItem implements Serializable {

    private static final long serialVersionUID = 8826992980633249900L;

    private static final String TAG = MatchRelatedNewsGroup.class.getSimpleName();

    /**
     * A two-column row. Its view type is fixed at construction, and its right cell can be null
     * when the list has an odd length.
     */
    public static class TwoColumnRow implements ListChild {

        private int childType;

        public TwoColumnRow(int type) {
            this.childType = type;
        }

        public Item leftItem, rightItem;

        @Override
        public int getType() {
            return childType;
        }

        @Override
        public boolean isSelectable() {
            // Rows are never selectable as a whole; taps presumably go to the individual cells.
            return false;
        }

    }

    private String type;

    private String section;

    private MatchRelatedNewsItem[] newslist;

    private Id[] ids;

    @Override
    public int getChildrenCount() {
        if (newslist == null || newslist.length == 0) {
            return 0;
        } else if (is2ColumnMode()) {
            // Adding one before halving rounds up: 5 items give 3 rows, the last with only a left
            // cell.
            return (newslist.length + 1) / 2;
        } else {
            return newslist.length;
        }
    }

    @Override
    public int getChildType(int groupPosition) {
        // In two-column mode every row has the same type, so no row is built. Otherwise getChild
        // runs, which also writes the item's type.
        if (is2ColumnMode()) {
            return getTextVideoNewsType();
        } else {
            ListChild child = getChild(groupPosition);
            return child == null ? 0 : child.getType();
        }
    }

    @Override
    public ListChild getChild(int positon) {
        if (is2ColumnMode()) {
            int length = newslist == null ? 0 : newslist.length;

            // Row p takes items 2p and 2p+1, with bounds checks against the length. For 5 items,
            // row 2 holds newslist[4] and null.
            MatchRelatedNewsItem leftItem = (positon * 2 >= length) ? null : newslist[positon * 2];
            MatchRelatedNewsItem rightItem = (positon * 2 + 1 >= length) ? null : newslist[positon * 2 + 1];

            // A new row object is created on every call; nothing is cached between calls.
            final TwoColumnRow row = new TwoColumnRow(getTextVideoNewsType());
            row.leftItem = leftItem;
            row.rightItem = rightItem;
            return row;
        } else {
            MatchRelatedNewsItem item = null;
            // Out-of-range positions and null entries return null rather than throwing.
            if (newslist == null || newslist.length <= positon || positon < 0) {
                return item;
            }
            item = newslist[positon];
            if (item == null) {
                return item;
            }

            // The item's stored type is overwritten each time it is fetched, so it follows the
            // current pure-text setting. Articletype "1" selects the group-image type; anything
            // else selects the text-image type.
            if (SportsUtils.isPureTextMode()) {
                item.setItemType(getPureTextNewsType());
            } else {
                if ("1".equals(item.getArticletype())) {
                    item.setItemType(getGroupImgNewsType());
                } else {
                    item.setItemType(getTextImgNewsType());
                }
            }

            return item;
        }
    }

    private boolean is2ColumnMode() {
        // Pure-text mode always forces single-column layout, even when type is "1".
        return "1".equals(type) && !SportsUtils.isPureTextMode();
    }

    public abstract int getPureTextNewsType();

    public abstract int getTextImgNewsType();

    public abstract int getGroupImgNewsType();

    public abstract int getTextVideoNewsType();

    @Override
    public String getGroupTitle() {
        return section;
    }

    public void putCommentNumIntoItem() {
        if (ids == null || newslist == null) {
            return;
        }
        // For each item, the first id with an equal id string wins and the scan stops. Items with
        // no matching id keep their existing values.
        for (Item item : newslist) {
            for (Id id : ids) {
                if (id.getId().equals(item.getId())) {
                    item.setCommentNum(id.getComments());
                    item.setVideo_hits(id.getVideo_hits());
                    item.setDay(id.getDay());
                    item.setNight(id.getNight());
                    item.setWidth(id.getWidth());
                    item.setSpecial(id.getSpecial());

                    SportsLogger.debug(TAG, "pubCommentNumIntoItem");
                    break;
                }
            }
        }
    }
}
