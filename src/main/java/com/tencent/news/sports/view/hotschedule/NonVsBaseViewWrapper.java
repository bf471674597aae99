/*
 * Holds the shared base for schedule items that have no home and away teams. It adds a competition
 * logo and a single title line to the views that ScheduleBaseViewWrapper sets up. bindData and
 * onMatchInfoChanged2 each call super first, then updateLogoAndTitle with the current match info.
 * The title comes from getTitleText, which subclasses override to put the time or a status word in
 * front of it. refreshColors adds the title color after the base theme pass.
 */
package com.tencent.news.sports.view.hotschedule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * 非VS显示的scheduleView的基类
 */
public abstract class NonVsBaseViewWrapper extends ScheduleBaseViewWrapper {
    private DLImageView logoView;
    private TextView titleTv;

    /**
     * Loads the logo URL into logoView asynchronously; it is created in createView, so that must
     * run before any bind or live update reaches updateLogoAndTitle.
     */
    private DLAsyncImageViewProxy logoProxy;

    public NonVsBaseViewWrapper(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, int type, boolean isFirstInSmallScreen, boolean isLastInSmallScreen, ViewGroup listView) {
        super.createView(inflater, position, type, isFirstInSmallScreen, isLastInSmallScreen, listView);

        logoView = (DLImageView) rootView.findViewById(R.id.competition_logo);
        logoProxy = new DLAsyncImageViewProxy(context, logoView, null);

        titleTv = (TextView) rootView.findViewById(R.id.non_vs_match_title);

        return rootView;
    }

    @Override
    public void bindData(Object parent, Object object, int position, int type, boolean isLastInSmallScreen, boolean isFirstInSmallScreen) {
        super.bindData(parent, object, position, type, isLastInSmallScreen, isFirstInSmallScreen);

        if (null != matchItem) {
            updateLogoAndTitle(matchItem.getMatchInfo());
        }
    }

    /**
     * 更新logo和标题
     */
    private void updateLogoAndTitle(MatchInfo matchInfo) {
        // Null match info leaves both the logo and the title as they were; an empty logo URL hides
        // the view rather than loading anything.
        if (null == matchInfo) {
            return;
        }

        // 没有logo时隐藏logoView
        if (TextUtils.isEmpty(matchInfo.getLogo())) {
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.VISIBLE);
            logoProxy.setUrl(matchInfo.getLogo(), ImageType.SMALL_IMAGE, R.drawable.default_app_small_img);
        }

        titleTv.setText(getTitleText(matchInfo));
    }

    @Override
    public void onMatchInfoChanged2(MatchInfo newMatchInfo) {
        super.onMatchInfoChanged2(newMatchInfo);

        // Live updates recompute the whole title, so a subclass's time or status prefix follows
        // period changes too.
        updateLogoAndTitle(newMatchInfo);
    }

    /**
     * Non-VS赛程的标题
     */
    protected String getTitleText(MatchInfo matchInfo) {
        // The base title is the plain match title; null info gives null.
        return null == matchInfo ? null : matchInfo.getTitle();
    }

    @Override
    public void refreshColors() {
        super.refreshColors();

        // primaryColor is valid only after super.refreshColors; because the base bindData also
        // calls refreshColors, titleTv must already exist from createView.
        titleTv.setTextColor(primaryColor);
    }
}
