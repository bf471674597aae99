/*
 * Builds the rows of the bbs topic list: a login panel, the "my circles" title and list, and a
 * banner slider, on top of the base class's shared rows. createWrapper makes a fresh wrapper for
 * each login, circle-list and circle-title request, using the helper and listener set at that
 * moment. For the banner type it builds one BbsTopicListBannerWrapper and returns that same object
 * every time. setBannerFrgShown stores the shown flag and forwards it to the banner if it exists.
 * A banner built later starts from the stored flag, so the flag reaches the banner whichever of
 * the two runs first.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewHolderEx;
import com.tencent.news.sports.bbs.pojo.BbsTopicDataPO;
import com.tencent.news.sports.bbs.view.BbsNoneImgViewWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicListBannerWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicListCircleTitleWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicListCircleWrapper;
import com.tencent.news.sports.bbs.view.BbsTopicListLoginWrapper;
import com.tencent.news.sports.bbs.view.IBbsListHelper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.ViewTypeManager;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;

public class BbsListAdapter extends BeanBaseRecyclerAdapter {

    // 登陆panel
    public static final int TYPE_LOGIN = 1;
    // bbs 滑屏
    public static final int TYPE_BANNER = 8;
    // 我的圈子list
    public static final int TYPE_CIRCLE_LIST = 3;
    // 我的圈子标题
    public static final int TYPE_CIRCLE_TITLE = 4;

    /**
     * Handed to the banner wrapper when it is first built.
     */
    private LoopViewPagerAdapter.IHeaderPager<BbsTopicDataPO.Banner> iHeaderPager;

    /**
     * Given to circle-title rows and to BbsNoneImgViewWrapper rows at creation, so it must be set
     * before those rows are built.
     */
    private IBbsListHelper bbsListHelper;
    private BbsTopicListCircleWrapper.OnMyCircleClickListener onMyCircleClickListener;

    private BbsTopicListBannerWrapper mBannerWrapper;
    /**
     * Last value passed to setBannerFrgShown, used to seed a banner wrapper created after that
     * call.
     */
    private boolean isUiShown;

    public BbsListAdapter(Context context, LoopViewPagerAdapter.IHeaderPager<BbsTopicDataPO.Banner> pager) {
        super(context);
        this.iHeaderPager = pager;
    }

    public void setBbsTopicItemHelper(IBbsListHelper helper) {
        this.bbsListHelper = helper;
    }

    public void setOnMyCircleClickListener(BbsTopicListCircleWrapper.OnMyCircleClickListener listener) {
        this.onMyCircleClickListener = listener;
    }

    public void setBannerFrgShown(boolean uiShown) {
        this.isUiShown = uiShown;
        // Before any banner row exists this is null, and the flag is applied later, in
        // createWrapper.
        if (mBannerWrapper != null) {
            mBannerWrapper.setFrgShown(uiShown);
        }
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        // Login is type 1, circle list 3, circle title 4 and banner 8. Any other type returns null
        // from here.
        switch (viewType) {
            case TYPE_LOGIN:
                wrapper = new BbsTopicListLoginWrapper(mContext);
                break;
            case TYPE_CIRCLE_LIST:
                wrapper = new BbsTopicListCircleWrapper(mContext, onMyCircleClickListener);
                break;
            case TYPE_CIRCLE_TITLE:
                wrapper = new BbsTopicListCircleTitleWrapper(mContext, bbsListHelper);
                break;

            case TYPE_BANNER:
                // Only the first banner request builds a wrapper, and later requests for type 8
                // get the same instance, so one banner wrapper object backs every banner row.
                if (mBannerWrapper == null) {
                    mBannerWrapper = new BbsTopicListBannerWrapper(mContext, iHeaderPager);
                    mBannerWrapper.setFrgShown(isUiShown);
                }
                wrapper = mBannerWrapper;
                break;
        }
        return wrapper;
    }

    @Override
    protected ListViewBaseWrapper createCommonViewWrapper(int viewType) {
        // The base class builds the shared row, and only a BbsNoneImgViewWrapper is given the list
        // helper.
        ListViewBaseWrapper wrapper = super.createCommonViewWrapper(viewType);
        if (wrapper instanceof BbsNoneImgViewWrapper) {
            final BbsNoneImgViewWrapper imgViewWrapper = (BbsNoneImgViewWrapper) wrapper;
            imgViewWrapper.setBbsTopicItemHelper(bbsListHelper);
        }

        return wrapper;
    }

    @Override
    protected boolean shouldLimitHeaderMinHeight() {
        // Answers false so the base class does not limit the header's minimum height here.
        return false;
    }


    @Override
    protected RecyclerViewHolderEx onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolderEx holder = super.onCreateNormalViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public boolean isNeedBackground(int position) {
        // 圈子列表"更多"需要背景
        int viewType = getViewType(position);
        // For view type 2004 the background follows the item's has-more flag. If that item is not
        // a GroupTitleBeanData, the code falls through to the clickable check.
        if (viewType == 2004) {
            // 分组标题：验证是否有"更多"按钮
            Object object = getItem(position);
            if (object instanceof GroupTitleBeanData) {
                GroupTitleBeanData data = (GroupTitleBeanData) object;
                // Returns at once, so a group title without "more" gets no background even when
                // its type counts as clickable.
                return data.isHasMore();
            }
        }

        return ViewTypeManager.isViewTypeClickable(viewType);
    }

}
