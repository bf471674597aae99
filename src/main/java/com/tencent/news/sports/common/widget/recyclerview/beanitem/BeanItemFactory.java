/*
 * Pools CommonBeanItem objects so that list rebuilds can reuse them. obtainBeanItem takes an item
 * from an ObjectReuseCache or creates one, and recycleBeanItems clears items and hands them back
 * before emptying the list. One shared instance is created through the holder class on the first
 * getInstance call.
 */
package com.tencent.news.sports.common.widget.recyclerview.beanitem;

import com.tencent.news.sports.common.toolbox.ObjectReuseCache;

import java.util.ArrayList;
import java.util.List;

public class BeanItemFactory {

    private static final int INITIAL_SIZE = 40;

    private ObjectReuseCache<CommonBeanItem> beanItemObjectReuseCache;

    private BeanItemFactory() {
        beanItemObjectReuseCache = new ObjectReuseCache<>(INITIAL_SIZE);
    }

    public static BeanItemFactory getInstance() {
        return LazyHolder.INSTANCE;
    }

    CommonBeanItem obtainBeanItem() {
        // A null from the cache means it has nothing to hand out, so a new item is made.
        CommonBeanItem commonBeanItem = beanItemObjectReuseCache.obtainCachedObj();
        return commonBeanItem == null ? new CommonBeanItem() : commonBeanItem;
    }

    /**
     * 回收列表的数据 获取一个空的列表 用于引用
     *
     * @param list 目前的数组
     * @return 通常为同一个数组
     */
    public List<IBeanItem> recycleAndGetBeanItems(List<IBeanItem> list) {
        if (list == null) {
            list = new ArrayList<IBeanItem>();
        } else {
            // The same list object comes back, now empty, so anything else holding that list sees
            // the change.
            recycleBeanItems(list);
        }
        return list;
    }

    public void recycleBeanItems(List<?> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // Entries of other types are skipped here but are still removed by the final clear.
        for (Object item : list) {
            if (!(item instanceof CommonBeanItem)) {
                continue;
            }
            CommonBeanItem beanItem = (CommonBeanItem) item;
            // 清除数据
            beanItem.clearData();
            // When recycledObj returns false, the loop ends there; the remaining entries are not
            // visited, but the list is still emptied below.
            if (beanItemObjectReuseCache != null && !beanItemObjectReuseCache.recycledObj(beanItem)) {
                break;
            }
        }
        // 清除引用
        list.clear();
    }

    // 单例模式
    private static class LazyHolder {
        private static final BeanItemFactory INSTANCE = new BeanItemFactory();
    }
}
