/*
 * Adds a floating ad bar over the schedule list from NScheduleBaseController. Whether the bar
 * exists, its icon and its link all come from the CompetitionMatchListPO returned by
 * getMatchListPO. With an ad present, the list gets a separator item as tall as the bar at index
 * 1, and the scroll offset grows by the same height, reserving room for the bar. The bar is made
 * visible in the content state and hidden for the loading, empty and error states.
 */
package com.tencent.news.sports.olympics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.schedule.NScheduleBaseController;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;

import java.util.HashMap;
import java.util.List;

public abstract class OlympicScheduleBaseController extends NScheduleBaseController {

    private View adContainer;
    private ImageView adIconIv;
    private AsyncImageViewWrapper adIconProxy;

    public OlympicScheduleBaseController(Context context, HashMap<String, Object> dataMap) {
        super(context, dataMap);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_olympic_schedule_base_layout;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // adContainer is assigned only in initViews, so this relies on initViews having run first.
        adContainer.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.olympic_game_ad_bg)));
    }

    @Override
    protected List<IBeanItem> getBeanItemList() {
        List<IBeanItem> dataList = super.getBeanItemList();
        String adDate = getFstDateStr();
        // The ad row is added only when the list has items, the ad flag is set and a first date
        // exists; that date is stored with the separator in GroupBeanData.
        if (!CollectionUtils.isEmpty(dataList) && isHasFloatingAd() && !TextUtils.isEmpty(adDate)) {
            // For [a, b, c] the result is [a, sep, b, c]. Any type-4 item left by an earlier call
            // is removed first, so repeated calls keep just one.
            dataList = removeFloatingAdPlaceHolder(dataList);
            dataList.add(1, CommonBeanItem.newInstance(4,
                    GroupBeanData.newInstance(new LayoutSepBeanData.Builder()
                            .colorRes(R.color.olympic_game_ad_bg)
                            .height(Application.getDimensionPixelSize(R.dimen.olympic_floating_ad_container_height))
                            .build(), adDate)));
        }
        return dataList;
    }

    @Override
    protected int getScrollOffset() {
        int offset = super.getScrollOffset();
        // With a base offset of 100 px and a bar height of 40 px the result is 140 px; without an
        // ad, the base offset is returned unchanged.
        return isHasFloatingAd() ? offset + Application.getDimensionPixelSize(R.dimen.olympic_floating_ad_container_height) : offset;
    }

    @Override
    protected void initStickyView() {
        super.initStickyView();
        if (isHasFloatingAd()) {
            // isHasFloatingAd has already confirmed that getMatchListPO is non-null here.
            adIconProxy.setUrl(getMatchListPO().getFloatingAdIconUrl(), R.drawable.transparent);
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        adContainer = rootView.findViewById(R.id.ad_container);
        adIconIv = rootView.findViewById(R.id.ad_icon_iv);
        // FIT_END aligns the icon to the end of its view.
        adIconIv.setScaleType(ImageView.ScaleType.FIT_END);
        adIconProxy = new AsyncImageViewWrapper(adIconIv);
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpUrl = getFloatingAdJumpUrl();
                // An empty URL, including the empty string returned when there is no match list,
                // makes the click do nothing.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    SportWebBrowserActivity.startActivity(OlympicScheduleBaseController.this.getActivity(), jumpUrl);
                }
            }
        });

    }

    @Override
    protected void showContentView() {
        super.showContentView();
        // The bar appears only with content and an ad; without an ad, its current visibility is
        // left as it is.
        if (adContainer != null && isHasFloatingAd()) {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        if (adContainer != null) {
            // Hidden here, as in the error and loading states.
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    private String getFstDateStr() {
        CompetitionMatchListPO po = this.getMatchListPO();
        if (null != po) {
            // Takes the first entry of the dates list, or null when the list is empty.
            return CollectionUtils.get(po.getDates(), 0, null);
        }
        return null;
    }

    private String getFloatingAdJumpUrl() {
        CompetitionMatchListPO po = this.getMatchListPO();
        return null == po ? "" : po.getAdUrl();
    }

    private boolean isHasFloatingAd() {
        CompetitionMatchListPO po = this.getMatchListPO();
        return null != po && po.isHasFloatingAd();
    }

    private List<IBeanItem> removeFloatingAdPlaceHolder(List<IBeanItem> dataList) {
        int size = CollectionUtils.sizeOf(dataList);
        // size is read once, so the loop has to stop right after the removal; only the first
        // type-4 item is removed.
        for (int i = 0; i < size; i++) {
            IBeanItem itemBean = dataList.get(i);
            if (itemBean.getItemType() == 4) {
                dataList.remove(itemBean);
                break;
            }
        }
        return dataList;
    }
}
