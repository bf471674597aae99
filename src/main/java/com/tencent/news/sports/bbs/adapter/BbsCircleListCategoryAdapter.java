/*
 * Adapter for the circle category list, with one row type and a remembered selection. setSelected
 * records the index, sets the selected flag on each BbsGroupItem so that only the item at that
 * index is true, and then refreshes the whole list.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.pojo.BbsCircleListDataPO;
import com.tencent.news.sports.bbs.view.BbsCircleListCategoryWrapper;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;

public class BbsCircleListCategoryAdapter extends BeanBaseRecyclerAdapter {

    private static final String TAG = "BbsCircleListCategoryAdapter";

    public static final int TYPE_CATEGORY = 1;

    /**
     * The last position passed to setSelected, starting at 0. It is not range-checked, so an index
     * outside the data leaves every item unselected.
     */
    private int mSelectPos;

    public BbsCircleListCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        Loger.d(TAG, " createWrapper() viewType : " + viewType);
        ListViewBaseWrapper wrapper = null;
        switch (viewType) {
            case TYPE_CATEGORY:
                wrapper = new BbsCircleListCategoryWrapper(mContext);
                break;
        }
        return wrapper;
    }


    public int getSelectPos() {
        return mSelectPos;
    }

    public void setSelected(int position) {
        mSelectPos = position;

        // Example: with three group items and position 1, items 0 and 2 get false and item 1 gets
        // true. Entries that are not BbsGroupItem are skipped, but they still count toward the
        // index.
        for (int i = 0; i < getDataCount(); i++) {
            Object item = getBeanItemData(i);
            if (item instanceof BbsCircleListDataPO.BbsGroupItem) {
                ((BbsCircleListDataPO.BbsGroupItem) item).selected = i == position;
            }
        }
        // A full refresh repaints both the old and the new selected rows in one pass.
        notifyDataSetChanged();
    }

}
