/*
 * Shows a badge text view with either a viewer count or a members-only label, built from a
 * schedule match item or a video info object. Both fill methods reuse one StringBuilder and build
 * the label into it. When the label is non-empty, they show the view and style its text color,
 * left icon and background by whether payment is needed; when it is empty, they hide the view with
 * GONE. fillData picks its text from the live state and the count, while fillVipDataOnly only ever
 * shows the members-only label with VIP styling.
 */
package com.tencent.news.sports.harddisk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.player.pojo.IVideoInfo;

/**
 * NumberOfViewerView
 * 人数/观看次数相关view
 */
public class NumberOfViewerView extends AppCompatTextView {

    /**
     * Reused across binds; each fill method empties it first so that text from an earlier bind
     * never carries into the next one.
     */
    private StringBuilder mStringBuilder;

    public NumberOfViewerView(Context context) {
        super(context);
    }

    public NumberOfViewerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberOfViewerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 装载数据
     *
     * @param data 数据：赛程直播场次数据或者视频详情数据
     */
    public void fillData(Object data) {
        // Created lazily on the first fill; later fills clear it with setLength(0) instead of
        // allocating a new builder.
        if (mStringBuilder == null) {
            mStringBuilder = new StringBuilder();
        } else {
            mStringBuilder.setLength(0);
        }

        // When data is neither supported type, these stay null and false, the label stays empty
        // and the view is hidden.
        Drawable leftDrawable = null;
        boolean isShowPay = false;
        if (data instanceof ScheduleMatchItem) {
            ScheduleMatchItem matchItem = (ScheduleMatchItem) data;
            String userNum = matchItem.getUserNum();
            isShowPay = matchItem.isPay();
            // Live states are tested in the order ongoing, pre-start, finished; a match in none of
            // them leaves the label empty and the view hidden.
            if (matchItem.isLiveOngoing()) {
                // An empty user count hides the badge even while the match is live.
                if (!TextUtils.isEmpty(userNum)) {
                    mStringBuilder.append(userNum).append("人正在看");
                    leftDrawable = isShowPay
                                   ? Application.getDrawableFromRes(R.drawable.live_player_logo)
                                   : Application.getDrawableFromRes(R.drawable.live_player_number);
                }
            } else if (matchItem.isLivePreStart()) {
                // Before the start, only paid matches get a label; free ones are hidden.
                if (isShowPay) {
                    mStringBuilder.append("会员专享");
                    leftDrawable = Application.getDrawableFromRes(R.drawable.live_player_logo);
                }
            } else if (matchItem.isLiveFinished()) {
                // For a finished match with replay video info, the pay flag follows the replay's
                // need to pay rather than the live's, so the color, icon and background follow the
                // replay.
                if (matchItem.hasVideoInfo()) {
                    isShowPay = matchItem.isVideoNeedPay();
                }

                if (!TextUtils.isEmpty(userNum)) {
                    mStringBuilder.append(userNum).append("人看过");
                    leftDrawable = isShowPay
                                   ? Application.getDrawableFromRes(R.drawable.live_player_logo)
                                   : Application.getDrawableFromRes(R.drawable.live_player_demand);
                }
            }
        } else if (data instanceof IVideoInfo) {
            IVideoInfo videoInfo = (IVideoInfo) data;
            int viewerNum = videoInfo.getViewCnt();
            isShowPay = videoInfo.isNeedPay();
            // The icon is picked before the count is checked; if the count is 0 and no payment is
            // needed, the label is empty and the icon is never applied.
            if (isShowPay) {
                leftDrawable = Application.getDrawableFromRes(R.drawable.live_player_logo);
            } else {
                leftDrawable = Application.getDrawableFromRes(R.drawable.live_player_demand);

            }

            // With a count of 0 and payment needed, the label falls back to the members-only text;
            // any positive count is formatted by NumberUtils.tenTh2wan2 and followed by the
            // watched suffix.
            if (viewerNum > 0) {
                mStringBuilder.append(NumberUtils.tenTh2wan2(viewerNum)).append("人看过");
            } else if (isShowPay) {
                mStringBuilder.append("会员专享");
            }
        }


        if (!TextUtils.isEmpty(mStringBuilder.toString())) {
            setVisibility(View.VISIBLE);
            int textColorRes = isShowPay
                               ? R.color.feed_vip_views_color
                               : R.color.white;
            int textColor = Application.getColorFromRes(textColorRes);
            // A color of 0 returned by the lookup is skipped, so the text keeps its previous
            // color.
            if (textColor != 0) {
                setTextColor(textColor);
            }

            // 设置图标
            if (leftDrawable != null) {
                // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size
                // is applied first. With no icon, whatever icon an earlier bind set stays in
                // place.
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                setCompoundDrawables(leftDrawable, null, null, null);
            }

            Drawable bgDrawable = isShowPay
                                  ? Application.getDrawableFromRes(R.drawable.feed_video_viewer_num_vip_bg)
                                  : Application.getDrawableFromRes(R.drawable.feed_video_viewer_num_bg);
            // Without a background drawable, the current background is kept.
            if (bgDrawable != null) {
                setBackground(bgDrawable);
            }
            setText(mStringBuilder);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 装载数据,只装载仅会员部分
     *
     * @param data 数据：赛程直播场次数据或者视频详情数据
     */
    public void fillVipDataOnly(Object data) {
        // The VIP icon is loaded up front on every call, including calls that end with the view
        // hidden.
        Drawable leftDrawable = Application.getDrawableFromRes(R.drawable.live_player_logo);
        if (mStringBuilder == null) {
            mStringBuilder = new StringBuilder();
        } else {
            mStringBuilder.setLength(0);
        }

        if (data instanceof ScheduleMatchItem) {
            ScheduleMatchItem matchItem = (ScheduleMatchItem) data;
            // Only paid matches that have not finished get the label; a finished paid match is
            // hidden.
            if (matchItem.isPay() && (matchItem.isLivePreStart() || matchItem.isLiveOngoing())) {
                mStringBuilder.append("会员专享");
            }
        } else if (data instanceof IVideoInfo) {
            IVideoInfo videoInfo = (IVideoInfo) data;
            if (videoInfo.isNeedPay()) {
                mStringBuilder.append("会员专享");
            }
        }


        if (!TextUtils.isEmpty(mStringBuilder.toString())) {
            setVisibility(View.VISIBLE);
            int textColorRes = R.color.feed_vip_views_color;
            // Unlike fillData, the color is applied without checking for 0.
            setTextColor(Application.getColorFromRes(textColorRes));

            // 设置图标
            if (leftDrawable != null) {
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                setCompoundDrawables(leftDrawable, null, null, null);
            }

            // Unlike fillData, the background is set even when the lookup returns null.
            Drawable bgDrawable = Application.getDrawableFromRes(R.drawable.feed_video_viewer_num_vip_bg);
            setBackground(bgDrawable);
            setText(mStringBuilder);
        } else {
            setVisibility(View.GONE);
        }
    }
}
