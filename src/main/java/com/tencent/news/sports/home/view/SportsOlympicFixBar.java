/*
 * Shows a row of equal-width entry buttons over a background image, built from the tab list of a
 * HomeMatchColumnInfo. fillDataToView hides the bar when its input is not column info or the tab
 * list is null or empty; otherwise it loads the background URL and rebuilds the buttons. Each
 * button stores its OlympicBtnPO as its view tag, and onClick reads that tag to record a tracking
 * event and open a web page, a schedule tab screen or a news detail page according to the button's
 * type. setChannelId should run before any clicks so that tracking and the news page receive the
 * channel.
 */
package com.tencent.news.sports.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.home.pojo.HomeMatchColumnInfo;
import com.tencent.news.sports.home.pojo.OlympicBtnPO;
import com.tencent.news.sports.olympics.OlympicScheduleTabActivity;

import java.util.List;
import java.util.Properties;

/**
 * 体育频道顶部的奥运栏目入口View
 */
public class SportsOlympicFixBar extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "SportsOlympicFixBar";
    private AsyncImageViewWrapper mBgImageProxy;
    private ImageView mBgImageView;
    private LinearLayout mBtnContainer;

    private HomeMatchColumnInfo mMatchColumnInfo;
    /**
     * Selects the tracking event name and is passed on to the news detail page; while null, clicks
     * are not tracked.
     */
    private String mChannelId;


    public SportsOlympicFixBar(Context context) {
        super(context);
        initView();
    }

    public SportsOlympicFixBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SportsOlympicFixBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * A null list keeps the existing buttons; otherwise every button is rebuilt. Null entries are
     * skipped, but the last-item flag still uses the full list size, so when the final entry is
     * null no button gets the flag.
     */
    private void fillBtns(List<OlympicBtnPO> originDatas) {
        if (originDatas != null) {
            mBtnContainer.removeAllViews();
            for (int i = 0; i < originDatas.size(); i++) {

                OlympicBtnPO data = originDatas.get(i);
                if (data == null) {
                    continue;
                }
                SportOlympicBtnView olympicBtnView = new SportOlympicBtnView(getContext());
                // Width 0 with weight 1 splits the container evenly, so with three buttons each
                // takes a third of the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0
                        , ViewGroup.LayoutParams.MATCH_PARENT, 1);
                mBtnContainer.addView(olympicBtnView, params);

                olympicBtnView.setBackgroundResource(R.drawable.olympic_btn_selector);
                olympicBtnView.fillData(data, i == originDatas.size() - 1);
                // The tag is the only way onClick gets this button's data back.
                olympicBtnView.setTag(data);
                olympicBtnView.setOnClickListener(this);

            }
        }
    }

    /**
     * 模块初始化
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sport_olympic_fixbar, this);
        mBgImageView = (ImageView) this.findViewById(R.id.bg_img);
        mBtnContainer = (LinearLayout) this.findViewById(R.id.btn_container);
        // Scales the background to fill the whole bar, cropping whatever overflows.
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBgImageProxy = new AsyncImageViewWrapper(mBgImageView);
        // The bar itself does not take clicks; each button has its own listener.
        setClickable(false);
    }

    /**
     * The channel picks the event name and the button type picks button_style. An event is sent
     * only when both are found; for example, a schedule button in "news_news_sports" sends the
     * function-winter click event with style "schedule".
     */
    private void trackClick(OlympicBtnPO data) {
        if (data != null) {
            String trackEvent = null;
            if (TextUtils.equals("news_news_sports", mChannelId)) {
                trackEvent = "boss_sports_home_functionwinter_click";
            } else if (TextUtils.equals("news_news_icesnow", mChannelId)) {
                trackEvent = "boss_winter_home_function_click";
            }
            if (trackEvent != null) {
                Properties proper = new PropertiesSafeWrapper();
                if (data.isH5Type()) {
                    proper.put("button_style", "medal");
                } else if (data.isScheduleType()) {
                    proper.put("button_style", "schedule");
                } else if (data.isNewsType()) {
                    proper.put("button_style", "topic");
                }
                if (proper.size() > 0) {
                    PBoss.trackCustomEvent(getContext(), trackEvent, proper);
                }
            }
        }
    }

    /**
     * 主题刷新
     */
    public void applyTheme() {
        // Only children that are SportOlympicBtnView are re-themed; the background image is left
        // as it is.
        if (mBtnContainer != null) {
            int childCount = mBtnContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mBtnContainer.getChildAt(i);
                if (child instanceof SportOlympicBtnView) {
                    ((SportOlympicBtnView) child).applyTheme();
                }
            }
        }
    }

    /**
     * 外部调用填充数据
     *
     * @param cellModel 数据对象
     */
    public void fillDataToView(Object cellModel) {
        if (cellModel instanceof HomeMatchColumnInfo) {
            mMatchColumnInfo = (HomeMatchColumnInfo) cellModel;
            // The bar is shown only when this list has at least one entry.
            List<OlympicBtnPO> btnPOList = mMatchColumnInfo.getOlyTabs();
            if (btnPOList != null && btnPOList.size() > 0) {
                setVisibility(VISIBLE);
                mBgImageProxy.setUrl(mMatchColumnInfo.getOlyTabsBg(), R.drawable.transparent);
                fillBtns(btnPOList);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Object tagObj = view.getTag();
        // Views without an OlympicBtnPO tag are ignored.
        if (tagObj instanceof OlympicBtnPO) {
            OlympicBtnPO data = (OlympicBtnPO) tagObj;
            trackClick(data);
            // Types are checked in the order H5, schedule, news, and the first match wins; a
            // button of any other type is neither tracked nor opened.
            if (data.isH5Type()) {
                //进入奖牌榜h5页面
                SportWebBrowserActivity.startActivity(getContext(), data.getUrl(), data.getName());
            } else if (data.isScheduleType()) {
                //进入赛程表tab页面
                OlympicScheduleTabActivity.startActivity(getContext(), data.getColumnId(), data.getName());
            } else if (data.isNewsType()) {
                //进入文章详情页面,调用DLHostCaller
                DLHostCaller.openNewsDetailPage(getContext(), data.getNewsId(), mChannelId);
            }
        }
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

}
