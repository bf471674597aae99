/*
 * Abstract list group for the news related to a match, backed by an array of MatchRelatedNewsItem.
 * It has two row layouts. In two-column mode, when type is "1" and text mode is off, getChild
 * pairs consecutive items into an ItemPair per row. Otherwise each row is one item, and getChild
 * sets that item's view type before returning it. Subclasses supply the four view-type ints.
 * putCommentNumIntoItem copies counts from the ids array onto the items with matching ids.
 */
package com.tencent.news.sports.match.pojo;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.model.pojo.Id;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;
import com.tencent.news.sports.common.widget.listview.IListItem;

import java.io.Serializable;

/**
 * 比赛相关新闻分组
 */
public abstract class MatchRelatedNewsGroup extends ExpandableListGroupBase implements Serializable {
    
    private static final String TAG = MatchRelatedNewsGroup.class.getSimpleName();

    /**
     * serialVersion uid
     */
    private static final long serialVersionUID = 8826992980633249900L;
    private String section;
    /**
     * Only "1" enables two-column mode, and only while SystemUtil reports text mode off. The check
     * runs on every call, so a text-mode switch changes row counts immediately.
     */
    private String type;

    /**
     * Item order here fixes row order. ids holds per-id count data that putCommentNumIntoItem
     * merges into these items.
     */
    private MatchRelatedNewsItem[] newslist;
    private Id[] ids;

    /**
     * 取得类型
     * 
     */
    @Override
    public int getChildType(int childPosition) {
        // In two-column mode every row is a pair, so the type comes from the subclass. Otherwise
        // it reads the type that getChild just assigned to the item, and an out-of-range position
        // yields 0.
        if (is2ColumnMode()) {
            return getTextVideoNewsType();
        }

        IListItem iItem = getChild(childPosition);
        return iItem == null ? 0 : iItem.getType();
    }

    /**
     * 是否是2列模式
     * 
     * @return is 2 column mode
     */
    private boolean is2ColumnMode() {
        return "1".equals(type) && !SystemUtil.isTextMode();
    }

    /**
     * 取得总共数目
     * 
     */
    @Override
    public int getChildrenCount() {
        // Counts rows, not items. Five items give (5+1)/2 = 3 rows in two-column mode and 5 rows
        // otherwise, and a null or empty list gives 0.
        if (newslist == null || newslist.length == 0) {
            return 0;
        }

        // 2列模式下每行显示两条新闻
        return is2ColumnMode() ? (newslist.length + 1) / 2 : newslist.length;
    }

    /**
     * 取得栏目标题
     * 
     */
    @Override
    public String getGroupTitle() {
        return section;
    }

    /**
     * 将ids中的评论数等信息填入id相同的新闻条目
     */
    public void putCommentNumIntoItem() {
        // Each item takes the comment count, video hits, day, night, width and special values from
        // the first ids entry whose id equals its own. The break stops at that entry, and items
        // with no match keep their values.
        if (ids == null || newslist == null)
            return;
        int numItems = newslist.length;
        for (int i = 0; i < numItems; i++) {
            Item item = newslist[i];
            for (Id commentItem : ids) {
                if (commentItem.getId().equals(item.getId())) {
                    item.setCommentNum(commentItem.getComments());
                    item.setVideo_hits(commentItem.getVideo_hits());
                    item.setDay(commentItem.getDay());
                    item.setNight(commentItem.getNight());
                    item.setWidth(commentItem.getWidth());
                    item.setSpecial(commentItem.getSpecial());
                    Loger.d(TAG, "pubCommentNumIntoItem");
                    break;
                }
            }
        }
    }

    /**
     * 取得栏目下某条新闻类
     * 
     */
    @Override
    public IListItem getChild(int childPosition) {
        if (is2ColumnMode()) {

            MatchRelatedNewsItem itemList[] = newslist;
            Item leftItem = null;
            Item rightItem = null;

            int numItemList = itemList == null ? 0 : itemList.length;
            if (itemList != null) {
                // Row r pairs items 2r and 2r+1. With 5 items, row 2 gets index 4 on the left and
                // null on the right. A new ItemPair is created on each call.
                int index1 = childPosition * 2;
                leftItem = index1 < numItemList ? itemList[index1] : null;
                int index2 = index1 + 1;
                rightItem = index2 < numItemList ? itemList[index2] : null;
            }
            ItemPair itemPair = new ItemPair(getTextVideoNewsType());
            itemPair.leftItem = leftItem;
            itemPair.rightItem = rightItem;

            return itemPair;

        }

        // Writes the view type onto the shared item on every access: pure text in text mode, group
        // image when articletype is "1", and text-image otherwise. A negative or too-large
        // position falls through to null.
        if (newslist != null && newslist.length > childPosition && childPosition >= 0) {
            MatchRelatedNewsItem item = newslist[childPosition];

            if (item != null) {
                if (SystemUtil.isTextMode()) {
                    item.setItemType(getPureTextNewsType());
                } else {
                    if ("1".equals(item.getArticletype())) {

                        item.setItemType(getGroupImgNewsType());

                    } else {
                        item.setItemType(getTextImgNewsType());
                    }
                }

            }

            return item;
        }

        // invalid argument
        return null;
    }

    /**
     * Subclasses map each layout to its view-type int. These values reach the list through
     * getChildType and the items' own getType.
     */
    public abstract int getTextVideoNewsType();
    public abstract int getTextImgNewsType();
    public abstract int getGroupImgNewsType();
    public abstract int getPureTextNewsType();

    /**
     * Item pair used to show list now.
     */
    public static class ItemPair implements IListItem {

        /**
         * Either side can be null when the last row holds a single item.
         */
        public Item leftItem;

        public Item rightItem;

        private int itemType;

        public ItemPair(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getType() {
            return itemType;
        }

        @Override
        public boolean isSelectable() {
            // Pair rows are never selectable, while single MatchRelatedNewsItem rows report true.
            return false;
        }
    }
}
