/*
 * Supplies ViewPager pages for a categorised prop ranking, with one PropCategoryRankFragment
 * controller per category in the current PropCategoryRankPO. Each page controller is registered
 * with the host SportsViewControllerManager under a tag built from its position, and that tag is
 * how pages are later found, refreshed and removed. setRankData swaps the data and calls
 * notifyDataSetChanged. getItemPosition then keeps a page only while its rank item sits at an
 * index whose tag maps to that same controller. When new data replaces earlier data, a delayed
 * refreshRankItems pushes the item at each index into the pages that survived.
 */
package com.tencent.news.sports.prop.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.ui.SportsViewControllerManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.prop.PropCategoryRankFragment;
import com.tencent.news.sports.prop.pojo.PropCategoryRankItemPO;
import com.tencent.news.sports.prop.pojo.PropCategoryRankPO;

/**
 * @Desc: Pager adapter to manage that which tab should show.
 */
public class PropRankPagerAdapter extends PagerAdapter {
    private Context context;
    /* Host controller manager. */
    private SportsViewControllerManager controllerManager;
    /* Data to show in view pager. */
    private PropCategoryRankPO rankData;
    /* Match info. */
    private MatchInfo matchInfo;


    public PropRankPagerAdapter(SportsViewControllerManager controllerManager, MatchInfo matchInfo) {
        context = null;
        this.controllerManager = controllerManager;
        // The manager must be non-null at construction, because its context is read here.
        context = this.controllerManager.getContext();
        this.matchInfo = matchInfo;
    }


    /**
     * 构造一个子项的Tag。
     *
     * @param position 子项所处的位置。
     */
    private String buildTag(int position) {
        // For example, position 2 gives "PROP_RANK_CATEGORY_2", and creating, finding, refreshing
        // and destroying pages all use this same mapping.
        return "PROP_RANK_CATEGORY_" + position;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Loger.d("PropRankFragmentPagerAdapter", "instantiateItem, position : " + position);
        PropCategoryRankFragment controller = null;
        // With no manager or no data, no page is made and null is returned; getCount is 0 when
        // there is no data.
        if (controllerManager != null && rankData != null) {
            controller = PropCategoryRankFragment.newInstance(context, rankData.getPropRankItemAtIdx(position), matchInfo);
            // The controller is attached into the pager container by the container's id, under the
            // position tag.
            controllerManager.addSubController(container.getId(), controller, buildTag(position));
        }
        return controller;
    }


    @Override
    public int getCount() {
        return rankData != null ? rankData.getPropCategoryRankSize() : 0;
    }


    /**
     * 获取Object的位置，根据控制器持有的积分榜项在数据中的索引确定其位置。
     */
    @Override
    public int getItemPosition(Object object) {
        PropCategoryRankFragment fragment = object instanceof PropCategoryRankFragment
                ? (PropCategoryRankFragment) object : null;
        PropCategoryRankItemPO rankItem = fragment != null ? fragment.getRankItem() : null;
        /* 如果从控制器获取不到，那么意味着已被销毁，返回NONE值。*/
        int position = -2;
        if (rankItem != null && rankData != null) {
            // Positions follow the item's index in the current data; pages whose item moved are
            // recreated so that their tag matches the new index.
            position = rankData.getIdxOfRankItemPo(rankItem);
            // For example, if an item moves from index 1 to 0, the tag for index 0 still names the
            // old page-0 controller rather than this one. NONE is returned and the page is rebuilt
            // at its new index.
            if (position < 0 || (controllerManager != null
                    && controllerManager.findControllerByTag(buildTag(position)) != fragment)) {
                /* 删除，那么直接返回NONE就行了 */
                position = POSITION_NONE;
            }
        }
        Loger.i("PropRankFragmentPagerAdapter", "getItemPosition: "
                + position + ", object: " + object);
        return position;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is matched to its object by the root view of its controller.
        return object instanceof SportsViewController && view == ((SportsViewController) object).getView();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Loger.d("PropRankFragmentPagerAdapter", "destroyItem, position = " + position);
        if (controllerManager != null && object instanceof SportsViewController) {
            // Removal looks up the tag of the position being destroyed, so the page must still be
            // registered under that tag.
            controllerManager.removeSubController(buildTag(position));
        }
    }


    /**
     * 设置积分榜数据。
     */
    public void setRankData(PropCategoryRankPO rankData) {
        if (rankData != null) {
            // Null data is ignored, so the adapter cannot be emptied through this method.
            boolean wasHasData = this.rankData != null;
            Loger.d("PropRankFragmentPagerAdapter", "setPropCategoryRank, wasHasData: " + wasHasData);
            this.rankData = rankData;
            notifyDataSetChanged();

            /* 如果曾有数据，那么需要延时200ms通知进行各自的刷新 */
            if (wasHasData) {
                // The delay lets the pager finish the pass started by notifyDataSetChanged before
                // surviving pages get their new items. On the first data set this step is skipped,
                // because pages are created with their items already.
                UiThreadUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        refreshRankItems();
                    }
                }, 200);
            }
        }
    }


    /**
     * 通知积分榜有所变化
     */
    public void refreshRankItems() {
        Loger.d("PropRankFragmentPagerAdapter", "notifyPropCategoryRankChange");
        /* 由于Pager可以左右滑动，因此并不知道哪一个发生了变化，则需要全部通知。 */
        if (controllerManager != null && rankData != null) {
            for (int i = 0; i < getCount(); ++i) {
                // Positions with no registered controller, such as pages not yet created, are
                // skipped.
                SportsViewController controller = controllerManager.findControllerByTag(buildTag(i));

                if (controller instanceof PropCategoryRankFragment) {
                    PropCategoryRankItemPO rankItem = rankData.getPropRankItemAtIdx(i);
                    ((PropCategoryRankFragment) controller).setRankItem(rankItem);
                }
            }
        }
    }

}
