/*
 * Builds a vertical header for a home cell from an OlympicHomeInfoPO, stacking up to four sections
 * in a fixed order: banner ad, medal entrance, live-room entrance and program list. Each update
 * removes all children. Each add method then either re-adds a cached view and rebinds its helper,
 * or, when its data is absent, drops the cached view and helper so they are rebuilt next time.
 * refreshTheme and setPluginBackgroud work through the medal, live-room and program helpers, so
 * they reach only the sections shown after the last update.
 */
package com.tencent.news.sports.view.olympic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.news.dynamicload.Lib.Interface.DLBackgroundInterface;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.data.olympic.AdBanner;
import com.tencent.news.sports.data.olympic.HorizontalProgramInfo;
import com.tencent.news.sports.data.olympic.MedalEntranceInfo;
import com.tencent.news.sports.data.olympic.OlympicHomeInfoPO;
import com.tencent.news.sports.data.olympic.OlympicLiveRoomEntranceInfo;
import com.tencent.news.sports.data.olympic.OlympicScheduleEntranceInfo;
import com.tencent.news.sports.utils.SportLog;
import com.tencent.news.sports.view.home.HomeCellUpdatable;

public class OlympicHeaderView extends LinearLayout implements DLBackgroundInterface, HomeCellUpdatable {
    private DLImageView bannerView;
    /**
     * Set only when a banner is shown; an update without a banner leaves the earlier value in
     * place.
     */
    AdBanner adBanner;
    private MedalEntranceHelper medalHelper;
    private DLAsyncImageViewProxy bannerImageProxy;
    private LiveRoomEntranceHelper liveRoomHelper;
    private LayoutInflater inflater;
    private View medalView;
    private View programListView;
    private ProgramListViewHelper programListHelper;
    private OnClickListener bannerClickListener;
    private View liveRoomView;

    public OlympicHeaderView(Context context) {
        this(context, null);
    }

    public OlympicHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OlympicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built once and attached to each banner view when addBannerAdView first creates that
        // view.
        this.bannerClickListener = new BannerClickListener(this);
        init();
    }

    private void init() {
        this.inflater = LayoutInflater.from(getContext());
        // Orientation 1 is LinearLayout.VERTICAL, so sections stack top to bottom in the order
        // they are added.
        setOrientation(1);
    }

    /**
     * Returns true when at least one section was added. Any other data type, or a PO whose data is
     * null, returns false and leaves the current children in place.
     */
    @Override
    public boolean updateHomeCellView2(Object homeCellData) {
        boolean isCellViewShown = false;
        if ((homeCellData instanceof OlympicHomeInfoPO)) {
            OlympicHomeInfoPO.OlympicHomeInfo headerData = ((OlympicHomeInfoPO) homeCellData).data;
            if (headerData != null) {
                // Clearing first is required: the cached section views are re-added below, and
                // adding a view that still has this parent would throw.
                removeAllViews();
                isCellViewShown |= addBannerAdView(headerData.img);
                isCellViewShown |= addMedalEntranceView(headerData.medal, headerData.matches);
                isCellViewShown |= addLiveRoomEntranceView(headerData.livingRoom);
                isCellViewShown |= addProgramListView(headerData.adGroup);
                // Runs even when no section was added, so the height is still reset and the theme
                // refreshed.
                showCellView();
            }
        }
        SportLog.logDebug("OlympicHeaderView", "-->updateHomeCellView(), homeCellData=" + homeCellData + ", isCellViewShown=" + isCellViewShown);
        return isCellViewShown;
    }

    /**
     * If the layout params carry a fixed height, for example 0, it is replaced with WRAP_CONTENT
     * so the cell grows to fit the new sections; the theme is then reapplied to the helpers just
     * bound.
     */
    private void showCellView() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if ((params != null) && (ViewGroup.LayoutParams.WRAP_CONTENT != params.height)) {
            SportLog.logDebug("OlympicHeaderView", "-->showCellView(), old height=" + params.height + ", targetHeight=" + ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        refreshTheme();
    }

    private boolean addBannerAdView(AdBanner bannerAd) {
        boolean isShow = false;
        // A missing banner or empty URL discards the cached view and proxy, so the next banner
        // gets a fresh view.
        if ((bannerAd == null) || (TextUtils.isEmpty(bannerAd.url))) {
            this.bannerView = null;
            this.bannerImageProxy = null;
        } else {
            this.adBanner = bannerAd;
            if (this.bannerView == null) {
                this.bannerView = new DLImageView(getContext());
                this.bannerView.setOnClickListener(this.bannerClickListener);
            }
            if (this.bannerImageProxy == null) {
                this.bannerImageProxy = new DLAsyncImageViewProxy(getContext(), this.bannerView, ImageView.ScaleType.FIT_CENTER);
            }
            LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float bannerWHRatio = bannerAd.getWhRatio();
            int horizontalMargin = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
            // The height keeps the banner's width-to-height ratio across the screen width minus
            // both margins: a 1080 px screen, 30 px margins and ratio 2.0 give (1080 - 60) / 2 =
            // 510 px. A ratio of zero or less leaves WRAP_CONTENT.
            if (bannerWHRatio > 0.0F) {
                bannerParams.height = ((int) ((SystemUtil.getScreenWidthIntPx() - 2 * horizontalMargin) / bannerWHRatio));
            }
            bannerParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
            addView(this.bannerView, bannerParams);
            // The load starts after the view has been added, with a default large image resource
            // passed alongside the URL.
            this.bannerImageProxy.setUrl(bannerAd.url, com.tencent.news.model.pojo.ImageType.LARGE_IMAGE, R.drawable.default_app_large_img);
            isShow = true;
            SportLog.logDebug("OlympicHeaderView", "-->addBannerAdView(), url=" + bannerAd.url + ", whRatio=" + bannerAd.whRatio);
        }
        return isShow;
    }

    private boolean addMedalEntranceView(MedalEntranceInfo medalListInfo, OlympicScheduleEntranceInfo scheduleInfo) {
        boolean isShow = false;
        // The medal section needs both medal and schedule data; if either is null the section is
        // skipped and its helper and view are dropped.
        if ((medalListInfo == null) || (scheduleInfo == null)) {
            this.medalHelper = null;
            this.medalView = null;
        } else {
            if (this.medalHelper == null) {
                this.medalHelper = new MedalEntranceHelper(getContext());
            }
            if (this.medalView == null) {
                // The view is created once per helper and reused on later updates; bindData then
                // fills it with the current data.
                this.medalView = this.medalHelper.createView(this.inflater, 0, 0, false, false, this);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(this.medalView, params);
            SportLog.logDebug("OlympicHeaderView", "-->addMedalEntranceView()");
            this.medalHelper.bindData(medalListInfo, scheduleInfo, 0, 0, false, false);
            isShow = true;
        }
        return isShow;
    }

    private boolean addLiveRoomEntranceView(OlympicLiveRoomEntranceInfo roomInfo) {
        boolean isShow = false;
        // A live-room section appears only when there is at least one room; a count of zero or
        // less drops its helper and view.
        if ((roomInfo == null) || (roomInfo.getRoomCnt() <= 0)) {
            this.liveRoomHelper = null;
            this.liveRoomView = null;
        } else {
            if (this.liveRoomHelper == null) {
                this.liveRoomHelper = new LiveRoomEntranceHelper(getContext());
            }
            if (this.liveRoomView == null) {
                this.liveRoomView = this.liveRoomHelper.createView(this.inflater, 0, 0, false, false, this);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(this.liveRoomView, params);
            SportLog.logDebug("OlympicHeaderView", "-->addLiveRoomEntranceView()");
            // Only roomInfo carries data here; the first data argument is null for this helper.
            this.liveRoomHelper.bindData(null, roomInfo, 0, 0, false, false);
            isShow = true;
        }
        return isShow;
    }

    private boolean addProgramListView(HorizontalProgramInfo programInfo) {
        boolean isShow = false;
        // Any non-null program info shows the section; no further content check is made here.
        if (programInfo == null) {
            this.programListHelper = null;
            this.programListView = null;
        } else {
            if (this.programListHelper == null) {
                this.programListHelper = new ProgramListViewHelper(getContext());
            }
            if (this.programListView == null) {
                this.programListView = this.programListHelper.createView(this.inflater, 0, 0, false, false, this);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(this.programListView, params);
            SportLog.logDebug("OlympicHeaderView", "-->addProgramListView()");
            this.programListHelper.bindData(null, programInfo, 0, 0, false, false);
            isShow = true;
        }
        return isShow;
    }

    /**
     * Only helpers of sections present after the last update are recolored; the banner has no
     * theme step.
     */
    @Override
    public void refreshTheme() {
        if (this.medalHelper != null) {
            this.medalHelper.updateTheme();
        }
        if (this.liveRoomHelper != null) {
            this.liveRoomHelper.updateTheme();
        }
        if (this.programListHelper != null) {
            this.programListHelper.updateTheme();
        }
    }

    /**
     * Forwards the drawable to the helpers that exist at call time; a helper created by a later
     * update does not receive it from here.
     */
    public void setPluginBackgroud(Drawable pluginDrawable) {
        if (this.medalHelper != null) {
            this.medalHelper.setPluginBackground(pluginDrawable);
        }
        if (this.liveRoomHelper != null) {
            this.liveRoomHelper.setPluginBackground(pluginDrawable);
        }
        if (this.programListHelper != null) {
            this.programListHelper.setPluginBackground(pluginDrawable);
        }
    }
}
