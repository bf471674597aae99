/*
 * Builds typed list rows: each CommonBeanItem pairs a view type with a data object and is drawn
 * from BeanItemFactory's pool rather than constructed directly. The single-item factories wrap
 * extra arguments in TwoArgBeanData or GroupTitleBeanData. The list factories convert a List to an
 * array and run one loop that skips nulls, can choose each row's type through ViewTypeManager, and
 * inserts separator rows between elements. Items go back through BeanItemFactory.recycleBeanItems,
 * which nulls their data for reuse.
 */
package com.tencent.news.sports.common.widget.recyclerview.beanitem;

import com.tencent.news.sports.common.widget.recyclerview.ViewTypeManager;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

import java.util.ArrayList;
import java.util.List;

public class CommonBeanItem implements IBeanItem {

    private int type;
    private Object itemData;

    /**
     * Package-private, so code outside this package obtains items through the pooled factories.
     */
    CommonBeanItem() {
    }

    public static CommonBeanItem newInstance(final int type, final Object object) {
        // A pooled item may be a recycled one, so both fields are reset here before it is handed
        // out.
        CommonBeanItem commonBeanItem = BeanItemFactory.getInstance().obtainBeanItem();
        commonBeanItem.setItemType(type);
        commonBeanItem.setItemData(object);
        return commonBeanItem;
    }

    public static CommonBeanItem newInstance(int type, Object firObj, Object secondObj) {
        return newInstance(type,
                TwoArgBeanData.newInstance(firObj, secondObj));
    }

    public static List<CommonBeanItem> newInstances(final int type, final List<?> objList) {
        // A separator type of -1 means no separators. Padding of -1 and a colour of 0 mean a plain
        // separator when one is used.
        return newInstances(type, objList, false, -1, -1, -1, 0);
    }

    public static List<CommonBeanItem> newInstances(int type, List<?> dataList, int sepType) {
        return newInstances(type, dataList, false,
                sepType, -1, -1, 0);
    }

    public static List<CommonBeanItem> newInstances(int type, List<?> dataList, boolean isCommonViewType, int sepType) {
        return newInstances(type, dataList, isCommonViewType, sepType, -1, -1, 0);
    }

    public static List<CommonBeanItem> newInstances(final int type, final List<?> objList,
                                                    boolean isCommonViewType, int sepType,
                                                    int layoutPaddingLeft, int layoutPaddingRight,
                                                    int layoutLineColorRes) {
        List<CommonBeanItem> list = null;
        // Null or empty input skips the array conversion and falls through to the empty list.
        if (objList != null && objList.size() > 0) {
            list = newInstances(type, objList.toArray(), isCommonViewType, sepType,
                    layoutPaddingLeft, layoutPaddingRight, layoutLineColorRes);
        }
        // 不为空
        return list == null ? new ArrayList<CommonBeanItem>(1) : list;
    }

    public static CommonBeanItem newInstance(int type, String title, String moreTitle, boolean hasMore) {
        return newInstance(type, title, moreTitle, hasMore, null);
    }

    public static CommonBeanItem newInstance(int type, String title, String moreTitle, boolean hasMore, Object extraObj) {
        return newInstance(type, GroupTitleBeanData.newInstance(title, moreTitle, hasMore, extraObj));
    }

    public static List<CommonBeanItem> newInstances(int type, Object[] objArr) {
        return newInstances(type, objArr, -1, -1, -1, 0);
    }

    public static List<CommonBeanItem> newInstances(int type, Object[] objArr,
                                                    int sepType, int layoutPaddingLeft, int layoutPaddingRight,
                                                    int layoutLineColorRes) {
        return newInstances(type, objArr, false, sepType, layoutPaddingLeft, layoutPaddingRight,
                layoutLineColorRes);
    }

    public static List<CommonBeanItem> newInstances(int type, Object[] objArr, int sepType) {
        return newInstances(type, objArr, sepType, -1, -1, 0);
    }

    /**
     * Separators are added only when sepType is 0 or more, after each non-null element except the
     * one in the last array slot. Example: three elements a, b, c with sepType 5 give five rows:
     * a, sep, b, sep, c. Null slots are skipped and get no separator of their own.
     */
    public static List<CommonBeanItem> newInstances(final int type, final Object[] objArr,
                                                    boolean isCommonViewType, int sepType,
                                                    int layoutPaddingLeft, int layoutPaddingRight,
                                                    int layoutLineColorRes) {
        int length = objArr != null ? objArr.length : 0;
        List<CommonBeanItem> beanItemList = null;
        if (length > 0) {
            beanItemList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                // null 过滤
                Object obj = objArr[i];
                if (obj == null) {
                    continue;
                }
                // When isCommonViewType is set, the type parameter is ignored and each row's type
                // comes from its data.
                beanItemList.add(newInstance(isCommonViewType ? ViewTypeManager.getCommonViewType(obj) :
                        type, obj));
                if (sepType >= 0 && i < length - 1) {
                    // When no padding is positive and the colour is 0, the separator row carries
                    // the element itself as its data; otherwise it carries a new
                    // LayoutLineBeanData.
                    if (layoutPaddingLeft <= 0 && layoutPaddingRight <= 0 && layoutLineColorRes == 0) {
                        beanItemList.add(newInstance(sepType, obj));
                    } else {
                        // The given colour replaces the builder's divider default even when it is
                        // 0. For example, padding 16 with colour 0 gives a line whose colour
                        // resource is 0.
                        beanItemList.add(CommonBeanItem.newInstance(sepType,
                                new LayoutLineBeanData.Builder()
                                        .paddingHorizontal(layoutPaddingLeft, layoutPaddingRight)
                                        .colorRes(layoutLineColorRes)
                                        .build()));
                    }
                }
            }
        }
        // 不为空
        return beanItemList == null ? new ArrayList<CommonBeanItem>(1) : beanItemList;
    }

    /**
     * Only the data is dropped; the type stays until the next newInstance sets it.
     */
    void clearData() {
        itemData = null;
    }

    @Override
    public Object getItemData() {
        return itemData;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setItemData(Object itemData) {
        this.itemData = itemData;
    }

    public void setItemType(int type) {
        this.type = type;
    }

}
