/*
 * Builds the rows of the topic list: a login prompt, an ad-slot circle list, a my-bars entry and a
 * single shared rotating banner header for types 1, 3, 4 and 8. Topic items come from the base
 * adapter's common wrappers and receive the action listener. The banner's shown flag is kept in
 * hasBanner and pushed to the header both when the header is built and when setHasBanner runs, so
 * those two calls may happen in either order. Backgrounds depend on whether a group title has
 * more, or otherwise on ViewTypeManager's clickable check.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewHolderEx;
import com.tencent.news.sports.bbs.pojo.BbsTopicDataPO;
import com.tencent.news.sports.bbs.view.BbsTopicActionListener;
import com.tencent.news.sports.bbs.view.BbsTopicItemWrapper;
import com.tencent.news.sports.bbs.view.LoginWrapper;
import com.tencent.news.sports.bbs.view.MyBbsEntryWrapper;
import com.tencent.news.sports.bbs.view.TopicBannerWrapper;
import com.tencent.news.sports.bbs.view.TopicCircleListWrapper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.ViewTypeManager;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;

/**
 * 话题列表adapter
 */
public class BbsTopicListAdapter extends BeanBaseRecyclerAdapter {

    private BbsTopicActionListener actionListener;

    private LoopPagerAdapter.ItemClickListener<BbsTopicDataPO.Banner> bannerClickListener;

    /**
     * Last value given to setHasBanner; it is copied to the header when the header is first built.
     */
    private boolean hasBanner;

    private TopicBannerWrapper headerWrapper;

    private TopicCircleListWrapper.CircleListener adListener;
    public BbsTopicListAdapter(Context context,
                               LoopPagerAdapter.ItemClickListener<BbsTopicDataPO.Banner> bannerClickListener) {
        super(context);
        this.bannerClickListener = bannerClickListener;
    }

    public void setActionListener(BbsTopicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    protected boolean shouldLimitHeaderMinHeight() {
        return false;
    }

    public void setAdListener(TopicCircleListWrapper.CircleListener adListener) {
        this.adListener = adListener;
    }

    @Override
    protected RecyclerViewHolderEx onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Adds nothing to the base behavior; it only delegates.
        return super.onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        switch (viewType) {
            case 1:// 登录提示
                wrapper = new LoginWrapper(mContext);
                break;

            case 3: // Store，广告位
                // Listeners are captured when the wrapper is built, so setAdListener and
                // setActionListener must run before these rows are created.
                wrapper = new TopicCircleListWrapper(mContext, adListener);
                break;

            case 4:        // 我的吧
                wrapper = new MyBbsEntryWrapper(mContext, actionListener);
                break;

            case 8:  // 轮播banner
                // The banner header is built once, and the same instance is returned for every
                // later type 8 request.
                if (headerWrapper == null) {
                    headerWrapper = new TopicBannerWrapper(mContext, bannerClickListener);
                    headerWrapper.setFrgShown2(this.hasBanner);
                }
                wrapper = headerWrapper;
                break;

        }
        return wrapper;
    }

    @Override
    protected ListViewBaseWrapper createCommonViewWrapper(int viewType) {
        ListViewBaseWrapper wrapper = super.createCommonViewWrapper(viewType);
        // 吧贴
        if (wrapper instanceof BbsTopicItemWrapper) {
            ((BbsTopicItemWrapper) wrapper).setListener(actionListener);
        }
        return wrapper;
    }

    /**
     * 分组标题只在有更多时需要背景，其他类型按是否可点击决定
     */
    @Override
    public boolean isNeedBackground(int position) {
        final int viewType = getViewType(position);
        // Example: a type 2004 row holding a GroupTitleBeanData whose isHasMore() is false gets no
        // background; a type 2004 row holding anything else falls through to the clickable check
        // below.
        if (viewType == 2004) {
            Object obj = getItem(position);
            if (obj instanceof GroupTitleBeanData) {
                GroupTitleBeanData groupData = (GroupTitleBeanData) obj;
                return groupData.isHasMore();
            }
        }

        return ViewTypeManager.isViewTypeClickable(viewType);
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
        if (headerWrapper != null) {
            headerWrapper.setFrgShown2(this.hasBanner);
        }
    }
}
