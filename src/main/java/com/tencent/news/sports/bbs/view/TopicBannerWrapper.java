/*
 * Builds the banner pager shown at the top of the topic list. The inherited pager logic gets its
 * pages from a BannerPagerAdapter. This subclass sizes the row to a fixed aspect ratio and makes
 * the title strip half that height. It keeps the title text and the dot indicator in step with the
 * selected page, and shows the indicator only when there is more than one banner.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BannerPagerAdapter;
import com.tencent.news.sports.bbs.adapter.LoopPagerAdapter;
import com.tencent.news.sports.bbs.pojo.BbsTopicDataPO;
import com.tencent.news.sports.common.widget.NormalPagerIndicator;

/**
 * 主题列表顶部广告位
 */
public class TopicBannerWrapper extends TopicPagerWrapper<BbsTopicDataPO.Banner> {
    private TextView titleView;    //标题
    private NormalPagerIndicator indicator;    //指示器
    public TopicBannerWrapper(Context context, LoopPagerAdapter.ItemClickListener<BbsTopicDataPO.Banner> listener) {
        super(context, listener);
    }

    @Override
    public LoopPagerAdapter<BbsTopicDataPO.Banner> createAdapter() {
        return new BannerPagerAdapter(mContext, listener);
    }

    @Override
    protected void applyLayoutHeight() {
        if (convertView != null) {
            // 宽高比 750:340
            layoutHeight = screenWidth * 340 / 750;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
            convertView.setLayoutParams(params);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bbs_topic_list_pager_hot;
    }

    @Override
    protected void initHeaderViews() {
        titleView = (TextView) convertView.findViewById(R.id.bbs_topic_list_header_pager_title);
        View container = convertView.findViewById(R.id.title_container);
        indicator = (NormalPagerIndicator) convertView.findViewById(R.id.dot_indicator);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // The title strip takes half the banner height, e.g. 244 px for a 489 px banner, and uses
        // whatever value layoutHeight holds when this runs.
        params.height = layoutHeight / 2;
        container.setLayoutParams(params);
    }

    @Override
    protected void onItemSelected(BbsTopicDataPO.Banner item, int pos) {
        // Selection updates are dropped until the header views exist, and also when the item or
        // position is invalid.
        if (item == null || pos < 0 || titleView == null || indicator == null) {
            return;
        }
        titleView.setText(item.title);
        indicator.setCurrent(pos);
    }

    @Override
    protected void onCountChanged(int size) {
        if (indicator != null) {
            // A single banner or none hides the indicator, and its count is then left as it was.
            if (size > 1) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setCount(size);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void applyTheme() {
    }
}
