/*
 * Author row at the top of a topic detail page. It shows a round avatar, the name with VIP
 * styling, a relative post time, a crown for the leader, and either an audit-status label or a
 * follow button. fillDataToView stores the topic, and applyTheme, isVip and onClick all read that
 * stored topic. Tapping follow may swap the button for a spinner before handing the user to the
 * listener; the spinner is cleared only when updateAttendStatus runs again on a later bind.
 * Attaching and detaching the row tells the listener to hide and then show its bottom line.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsViewHelper;
import com.tencent.news.sports.bbs.IBbsTopicDetailListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class BbsTopicDetailAuthorWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    /**
     * Loads images into mUserAvatar with oval, center-crop rounding; fillDataToView passes it to
     * setImageProxyUrl.
     */
    private AsyncImageViewWrapper mUserAvatarProxy;

    private ImageView mUserAvatar;

    private TextView mUserName , mPostTime , mAttendView;

    private ImageView mCrownIcon;

    private TextView mAuditStatusTv;

    private View mAttendContainer;

    private ProgressBar mAttendLoadingView;

    /**
     * Topic from the most recent fillDataToView; it is null before the first bind.
     */
    private BbsTopicPO bbsTopicPO;

    /**
     * Receives follow taps and bottom-line visibility changes; it may be null, and every use
     * checks for that.
     */
    private IBbsTopicDetailListener mListener;

    public BbsTopicDetailAuthorWrapper(Context context, IBbsTopicDetailListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos, int childPos, boolean isExpanded,
                                   boolean isLastChild, ViewGroup parent) {
        // Inflates only once per wrapper; later calls return the cached view, so the view lookups
        // and click listeners are set up a single time.
        if (inflater != null && convertView == null) {
            convertView = inflater.inflate(R.layout.bbs_topic_detail_author_wrapper , parent, false);
            mUserAvatar = (ImageView) convertView.findViewById(R.id.user_avatar_inside);
            RoundingParams roundingParams = new RoundingParams.Builder().setOval(true).setScaleType(ImageView.ScaleType.CENTER_CROP).build();
            mUserAvatarProxy = new AsyncImageViewWrapper(mUserAvatar, roundingParams);
            mUserName = (TextView)convertView.findViewById(R.id.user_name);
            mPostTime = (TextView)convertView.findViewById(R.id.post_time);
            mCrownIcon = (ImageView) convertView.findViewById(R.id.admin_crown_icon);
            mAttendView = (TextView)convertView.findViewById(R.id.attend_button);
            mAttendContainer = convertView.findViewById(R.id.attend_view);
            mAttendLoadingView = (ProgressBar)convertView.findViewById(R.id.progress_loading);
            mAuditStatusTv = (TextView)convertView.findViewById(R.id.toic_audit_status);
            // Only the follow button and the avatar use this click listener; onClick tells them
            // apart by view id.
            mAttendView.setOnClickListener(this);
            mUserAvatar.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void applyTheme() {
        // The name turns golden only when isVip finds a stored topic with a user whose status
        // VipManager accepts.
        setTextColor(mUserName , isVip() ? R.color.std_golden : R.color.bbs_topic_title_text);
        setTextColor(mPostTime , R.color.bbs_topic_name_time_text);
        // For a topic under audit, the follow container is hidden, so its background and text are
        // not refreshed here.
        if (bbsTopicPO != null && !bbsTopicPO.isTopicAuditing()) {
            setAttendBtnBg(bbsTopicPO.getUser());
        }
    }

    @Override
    public void fillDataToView(Object groupData, Object assemblyData, int groupPos, int childPos,
                               boolean isExpanded, boolean isLastChild) {
        if ( assemblyData instanceof BbsTopicPO ) {
            bbsTopicPO = (BbsTopicPO)assemblyData;
            // Under audit, the follow area is hidden and the audit label is shown; otherwise the
            // label is hidden and the follow state comes from the user.
            if (bbsTopicPO.isTopicAuditing()) {
                mAttendContainer.setVisibility(View.GONE);
                mAuditStatusTv.setVisibility(View.VISIBLE);
            } else {
                mAuditStatusTv.setVisibility(View.GONE);
                // With no user, the follow container keeps whatever visibility the previous bind
                // gave it.
                if (bbsTopicPO.getUser() != null) {
                    updateAttendStatus(bbsTopicPO.getUser());
                }
            }

            if (bbsTopicPO.getUser() != null) {
                UserInfo user = bbsTopicPO.getUser();
                // The placeholder colour shows while the avatar loads.
                setImageProxyUrl(mUserAvatarProxy , user.avatar , R.color.bbs_circle_avatar_default_place_holder);
                BbsViewHelper.fillUserNameWithVipStatus(mUserName , user.name , user.getVipStatus() , R.color.bbs_topic_name_time_text);
            }
            long createTime = bbsTopicPO.getCreateTime();
            // The create time is in seconds and is scaled to milliseconds; for example, 1500000000
            // becomes 1500000000000.
            mPostTime.setText(DateUtil.getRelativeTimeStrFromLong(createTime * 1000L , true));
            //是不是圈主，圈主带皇冠
            if (bbsTopicPO.getIsLeader()) {
                mCrownIcon.setVisibility(View.VISIBLE);
            } else {
                // The crown visibility must be set before getTextViewWidth, which reads it when
                // the name width is capped just below.
                mCrownIcon.setVisibility(View.GONE);
            }
            //根据头像和皇冠的显示情况限制用户名的最大宽度
            mUserName.setMaxWidth(getTextViewWidth());
        }
    }

    private int getTextViewWidth() {
        // Fixed reserve of 106 dp. Example: a 1080 px screen with the avatar (32) and crown (17)
        // both VISIBLE reserves 155 dp, which is 465 px at density 3, leaving 615 px for the name.
        int spanWidth = 24 + 20 + 2 + 60;
        int screenWidth = SystemUtil.getScreenWidthIntPx();
        int avatarWidth = mUserAvatar.getVisibility() == View.VISIBLE ? 32 : 0;
        int crownIconWidth = mCrownIcon.getVisibility() == View.VISIBLE ? 17 : 0;
        spanWidth += avatarWidth +  crownIconWidth;
        int width = screenWidth - SystemUtil.dpToPx(spanWidth);
        return width;
    }

    /**
     * Returns false when there is no stored topic or user, which also covers calls to applyTheme
     * before the first bind.
     */
    private boolean isVip() {
        if(bbsTopicPO != null && bbsTopicPO.getUser() != null &&
                VipManager.getInstance().isVip(bbsTopicPO.getUser().getVipStatus())){
            return true;
        }
        return false;
    }

    /**
     * The followed state is checked before mutual, so a user with both flags gets the
     * attend_status text; a null user leaves the button unchanged.
     */
    private void setAttendBtnBg(UserInfo user) {

        if (user != null) {
            if (user.isAttend()) {
                setViewBackground(mAttendContainer, R.drawable.bbs_user_attended_btn_bg);
                mAttendView.setText(Application.getStringFromRes(R.string.attend_status));
            } else if (user.isAttendEachOther()) {
                setViewBackground(mAttendContainer, R.drawable.bbs_user_attended_btn_bg);
                mAttendView.setText(Application.getStringFromRes(R.string.attend_mutal_status));
            } else {
                setViewBackground(mAttendContainer, R.drawable.bbs_user_not_attend_btn_bg);
                mAttendView.setText(Application.getStringFromRes(R.string.attend));
            }
        }
    }

    private void updateAttendStatus(UserInfo user) {
        if (user != null) {
            // On the user's own topic, or with no topic, the follow area is hidden; otherwise the
            // spinner is hidden and the button shown, which undoes any loading state from an
            // earlier tap.
            if (bbsTopicPO == null || bbsTopicPO.isMy()) { //如果是自己的帖子则不显示关注栏
                mAttendContainer.setVisibility(View.GONE);
            } else {
                mAttendContainer.setVisibility(View.VISIBLE);
                mAttendLoadingView.setVisibility(View.GONE);
                mAttendView.setVisibility(View.VISIBLE);
                setAttendBtnBg(user);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before either branch runs.
        if (ViewUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.attend_button) {
            // When the network check returns false, the tap does nothing more.
            if (!SystemUtil.checkAndTipNetwork()) {
                return;
            }
            if (bbsTopicPO != null && bbsTopicPO.getUser() != null) {
                if (mListener != null) {
                    // The spinner replaces the button only for QQ or WeChat logins, but the
                    // listener is called either way.
                    if( LoginManager.getInstance().isQQOrWxLogined() ){
                        mAttendLoadingView.setVisibility(View.VISIBLE);
                        mAttendView.setVisibility(View.GONE);
                    }
                    mListener.onBbsAttendUserClick(bbsTopicPO.getUser());
                }
            }
        } else if (v.getId() == R.id.user_avatar_inside) {
            if (bbsTopicPO != null && bbsTopicPO.getUser() != null) {
                    // An avatar tap hands navigation to the user object with the wrapper's
                    // context.
                    UserInfo user =  bbsTopicPO.getUser();
                    if(user != null){
                        user.jump(mContext);
                    }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        // While the author row is on screen, the listener is told to hide the bottom line;
        // detaching shows it again.
        super.onViewAttachedToWindow();
        if (mListener != null) {
            mListener.onShowBottomLineVisible(false);
        }

    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (mListener != null) {
            mListener.onShowBottomLineVisible(true);
        }
    }
}
