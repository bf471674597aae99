/*
 * Shows one circle in a list: logo, name, follower count and a join/select icon. It also handles
 * taps on the row and on that icon. inflateConvertView builds the views and sends both kinds of
 * click to onClick. fillDataToView keeps the bound BbsCirclePO for the click handlers. A
 * BbsCircleListener chosen through setCircleItemListener picks the mode. In join mode the icon
 * shows follow state and taps ask the listener to join or exit. Otherwise the icon shows selection
 * state and taps toggle it. Selection and joining both require a QQ or WeChat login.
 */
package com.tencent.news.sports.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsCircleDetailActivity;
import com.tencent.news.sports.bbs.BbsCircleListActivity;
import com.tencent.news.sports.bbs.BbsCircleListener;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class BbsCircleItemWrapper extends ListViewBaseWrapper implements View.OnClickListener {
    private AsyncImageViewWrapper mLogoViewProxy;
    private TextView nameView;
    private ImageView joinBtn;
    /**
     * The most recently bound circle; jumpTopCircle and selectCircle act on it.
     */
    private BbsCirclePO recmdPO;
    private TextView followCountView;
    /**
     * When null, the icon shows selection state and selectCircle does nothing.
     */
    private BbsCircleListener mCircleItemListener;
    private static final String TAG = "BbsCircleItemWrapper";

    public BbsCircleItemWrapper(Context context) {
        super(context);
    }

    /**
     * Row taps select instead of navigating only when the host is a BbsCircleListActivity that
     * reports select mode.
     */
    private boolean isSelectMode() {
        return mContext instanceof BbsCircleListActivity && ((BbsCircleListActivity) mContext).isSelectMode();
    }

    @Override
    public void fillDataToView(Object adapter, Object data, int groupPosition, int chapterPosition, boolean isLastGroup, boolean isLastChapter) {
        if (data != null && data instanceof BbsCirclePO) {
            recmdPO = (BbsCirclePO) data;
            // The count is formatted by NumberUtils.addComma and the fixed suffix "粉丝" is
            // appended.
            String followCountStr = NumberUtils.addComma(recmdPO.followCount) + "粉丝";
            followCountView.setText(followCountStr);
            nameView.setText(recmdPO.name);
            setImageProxyUrl(mLogoViewProxy, recmdPO.icon2, R.color.bbs_topic_detail_img_default_place_holder);
            // isJoinCircle picks which flag drives the icon: followed in join mode, isSelected
            // otherwise.
            if(mCircleItemListener != null && mCircleItemListener.isJoinCircle()){
                joinBtn.setImageResource(recmdPO.followed ? R.drawable.attention_icon_checked : R.drawable.attention_icon_uncheked);
            }else {
                joinBtn.setImageResource(recmdPO.isSelected ? R.drawable.sports_community_slected_icon : R.drawable.sports_community_slect_icon);
            }
            Loger.d(TAG, "BbsCircleItemWrapper fillDataToView chdPos: " + groupPosition + ", id: " + recmdPO.id + ", name: " + recmdPO.name);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int orientation, int position, boolean flag, boolean flag1, ViewGroup parent) {
        // A fresh view is inflated on every call, with no reuse check, so layoutInflater must be
        // non-null.
        convertView = layoutInflater.inflate(R.layout.bbs_circle_list_item, parent, false);
        ImageView logoView = convertView.findViewById(R.id.circle_item_logo);
        // The logo gets a 2dp corner radius and a 0.5dp border, converted to pixels. The border
        // color is applied later in applyTheme.
        RoundingParams params = new RoundingParams.Builder()
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCornerRadius(SystemUtil.dpToPx(2) * 1.0f)
                .setBorderWidth(SystemUtil.dpToPx(0.5f) * 1.0f)
                .build();
        mLogoViewProxy = new AsyncImageViewWrapper(logoView, params);
        nameView = (TextView) convertView.findViewById(R.id.circle_item_name);
        followCountView = (TextView) convertView.findViewById(R.id.circle_item_follow_count);
        joinBtn = (ImageView) convertView.findViewById(R.id.circle_item_join_btn);
        // Root and icon share this listener; onClick tells them apart by view identity.
        convertView.setOnClickListener(this);
        joinBtn.setOnClickListener(this);
        return convertView;
    }

    private void jumpTopCircle() {
        // Navigation is skipped when nothing is bound or the circle id is empty.
        if (recmdPO != null && !TextUtils.isEmpty(recmdPO.id)) {
            BbsCircleDetailActivity.startActivity(mContext, recmdPO.id);
        }
    }

    private void selectCircle() {
        if (mCircleItemListener == null) {
            return;
        }
        // Without a QQ/WeChat login, a login prompt is raised if the context is an Activity.
        // Otherwise the tap is dropped.
        if (LoginManager.getInstance().isQQOrWxLogined()) {
            if (mCircleItemListener.isJoinCircle()) {
                // The followed flag is only read here. The listener is asked to exit or join by
                // id, and the PO itself is not changed.
                if (recmdPO.followed) {
                    mCircleItemListener.exitBbsListener(recmdPO.id);
                } else {
                    mCircleItemListener.joinBbsListener(recmdPO.id);
                }
            } else {
                // The selection flag is flipped locally first, so the listener receives the PO
                // with its new state.
                recmdPO.isSelected = !recmdPO.isSelected;
                mCircleItemListener.onSelectedCircle(recmdPO);
            }
        } else if (mContext instanceof Activity) {
            LoginManager.getInstance().triggerLoginForWeixinOrQQ((Activity) mContext, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // A row tap selects in select mode and otherwise opens the circle detail. An icon tap
        // always goes to selectCircle.
        if (convertView == v) {
            if (isSelectMode()) {
                selectCircle();
            } else {
                jumpTopCircle();
            }
        } else if (v == joinBtn) {
            selectCircle();
        }
    }

    @Override
    public void applyTheme() {
        // The null checks let applyTheme run before inflateConvertView without failing.
        if (convertView != null) {
            convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_circle_item_bg_color)));
        }
        if (nameView != null) {
            nameView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_circle_name_text_color)));
        }
        if (followCountView != null) {
            followCountView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_circle_follow_text_color)));
        }
        if (mLogoViewProxy != null) {
            mLogoViewProxy.setBorderColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_circle_logo_solid_color)));
        }
    }

    /**
     * Set this before binding, because fillDataToView reads the listener to choose the icon.
     */
    public void setCircleItemListener(BbsCircleListener mCircleItemListener) {
        this.mCircleItemListener = mCircleItemListener;
    }
}
