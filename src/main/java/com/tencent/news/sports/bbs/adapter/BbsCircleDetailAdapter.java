/*
 * Builds the row views for the circle detail list on top of BeanBaseRecyclerAdapter. createWrapper
 * covers the two local view types, the bulletin slider and the circle head.
 * createCommonViewWrapper lets the base class build the shared row types, then gives any
 * BbsNoneImgViewWrapper the item helper. The helper is read only when a wrapper is created, so
 * setItemHelper has to be called before rows are built; the adapter never pushes a later helper to
 * wrappers it already made. isNeedBackground decides, per position, whether a row needs a
 * background.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.view.BbsCircleDetailTopWrapper;
import com.tencent.news.sports.bbs.view.BbsCircleHeadWrapper;
import com.tencent.news.sports.bbs.view.BbsNoneImgViewWrapper;
import com.tencent.news.sports.bbs.view.IBbsTopicItemHelper;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.ViewTypeManager;

public class BbsCircleDetailAdapter extends BeanBaseRecyclerAdapter {

    private static final String TAG = "BbsCircleDetailAdapter";

    // bbs 公告 滑屏
    public static final int TYPE_BULLETIN = 2;
    // bbs 圈子head
    public static final int TYPE_HEAD = 3;

    /**
     * Handed to BbsNoneImgViewWrapper rows in createCommonViewWrapper, and null until
     * setItemHelper runs.
     */
    private IBbsTopicItemHelper mItemHelper;

    public BbsCircleDetailAdapter(Context context) {
        super(context);
    }

    public void setItemHelper(IBbsTopicItemHelper itemHelper) {
        this.mItemHelper = itemHelper;
    }

    @Override
    protected boolean shouldLimitHeaderMinHeight() {
        // Answers false so the base class does not limit the header's minimum height in this list.
        return false;
    }

    @Override
    protected ListViewBaseWrapper createCommonViewWrapper(int viewType) {
        // The base class builds the shared row first, and only a BbsNoneImgViewWrapper gets the
        // helper. Every other wrapper type is returned untouched.
        ListViewBaseWrapper wrapper = super.createCommonViewWrapper(viewType);
        if (wrapper instanceof BbsNoneImgViewWrapper) {
            final BbsNoneImgViewWrapper imgViewWrapper = (BbsNoneImgViewWrapper)wrapper;
            imgViewWrapper.setBbsTopicItemHelper(mItemHelper);
        }
        return wrapper;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        Loger.d(TAG, " createWrapper() viewType : " + viewType);
        ListViewBaseWrapper wrapper = null;
        // Any view type other than TYPE_BULLETIN (2) or TYPE_HEAD (3) leaves wrapper null, and
        // null is returned.
        switch (viewType) {
            case TYPE_BULLETIN:
                wrapper = new BbsCircleDetailTopWrapper(mContext);
                break;
            case TYPE_HEAD:
                wrapper = new BbsCircleHeadWrapper(mContext);
                break;
        }
        return wrapper;
    }


    @Override
    public boolean isNeedBackground(int position) {
        // 有点击事件的需要背景
        int viewType = getViewType(position);
        // Bulletin rows get a background whether or not ViewTypeManager counts type 2 as
        // clickable. Every other type follows the clickable check alone.
        return viewType == TYPE_BULLETIN || ViewTypeManager.isViewTypeClickable(viewType);
    }
}
