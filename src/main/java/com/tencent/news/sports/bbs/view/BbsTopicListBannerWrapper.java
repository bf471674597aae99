/*
 * Shows a looping header banner of BbsTopicDataPO.Banner items at the top of a post list, built on
 * BbsTopicListPagerBaseWrapper. The base class supplies the pager size fields, the adapter hook
 * and the onBannerInit and onBannerSelected callbacks. initLayoutParam derives the pager height
 * from its width, and initViews then sizes the title strip from that height. The callbacks keep
 * the title text and the dot indicator in step with the current page.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BbsTopicListPagerAdapter;
import com.tencent.news.sports.bbs.adapter.LoopViewPagerAdapter;
import com.tencent.news.sports.bbs.pojo.BbsTopicDataPO;
import com.tencent.news.sports.common.widget.NormalPagerIndicator;

/**
 * banner
 */

public class BbsTopicListBannerWrapper extends BbsTopicListPagerBaseWrapper<BbsTopicDataPO.Banner> {
    private TextView titleView;
    private NormalPagerIndicator indicator;

    /**
     * Height and width units of the banner ratio, 340:750.
     */
    private static final int DEFAULT_PAGER_HOME_HEIGHT_UNIT = 340;
    private static final int DEFAULT_PAGER_HOT_WIDTH_UNIT = 750;


    public BbsTopicListBannerWrapper(Context context, LoopViewPagerAdapter.IHeaderPager<BbsTopicDataPO.Banner> iHeaderPager) {
        super(context, iHeaderPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_topic_list_pager_hot;
    }

    @Override
    public LoopViewPagerAdapter<BbsTopicDataPO.Banner> getAdapter() {
        // Builds a new adapter on every call and hands it the header pager callback given to the
        // constructor.
        return new BbsTopicListPagerAdapter(mContext, iHeaderPager);
    }

    @Override
    protected void initLayoutParam() {
        if (convertView != null) {
            //计算宽高  全宽 高宽比为 340:750
            mPagerHeight = mPagerWidth * DEFAULT_PAGER_HOME_HEIGHT_UNIT / DEFAULT_PAGER_HOT_WIDTH_UNIT;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPagerHeight);
            convertView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initViews() {
        titleView = (TextView) convertView.findViewById(R.id.bbs_topic_list_header_pager_title);
        View title = convertView.findViewById(R.id.title_container);
        indicator = (NormalPagerIndicator) convertView.findViewById(R.id.dot_indicator);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        // Relies on mPagerHeight already being set by initLayoutParam; with a height of 489 the
        // title area is 244 pixels tall. The cast assumes the title container sits in a
        // RelativeLayout.
        layoutParams.height = mPagerHeight / 2;
        title.setLayoutParams(layoutParams);
    }

    @Override
    public void applyTheme() {

    }

    @Override
    protected void onBannerInit(int size) {
        if (indicator != null) {
            // With one banner or none the dots are hidden, since there is nothing to page between.
            if (size > 1) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setCount(size);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onBannerSelected(BbsTopicDataPO.Banner item, int pos) {
        // A null item or a negative position leaves both the title and the dots unchanged.
        if (item != null && pos >= 0) {
            if (titleView != null && indicator != null) {
                titleView.setText(item.title);
                indicator.setCurrent(pos);
            }
        }

    }
}
