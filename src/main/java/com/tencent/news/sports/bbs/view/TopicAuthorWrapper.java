/*
 * Builds the author bar at the top of a topic: avatar, name with VIP tag, relative post time,
 * leader crown, and either a follow button or a pending-review label. fillDataToView stores the
 * BbsTopicPO and decides which of those parts show. applyTheme then colours the name and redraws
 * the follow button from the stored topic, and onClick passes on follow and avatar taps. Attaching
 * the row to the window and detaching it from the window are reported to the TopicActionListener
 * through onFollowChanged.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsTagTextHelper;
import com.tencent.news.sports.bbs.TopicActionListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 帖子作者栏。 头像等信息 + 关注按钮
 */

public class TopicAuthorWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    //业务相关
    private TopicActionListener listener;
    private BbsTopicPO topic;

    //UI控件
    private TextView userNameText;
    private TextView timeText;
    private ImageView crownIcon;
    private DLImageView avatarImage;
    private DLRoundedAsyncImageViewProxy avatarProxy;

    private ProgressBar loadingBar;

    //关注相关
    private View attendView;
    private TextView attendButton;

    /**
     * 待审核状态
     */
    private TextView auditStatusText;

    public TopicAuthorWrapper(Context context, TopicActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int pos, int section, boolean arg3, boolean isLast, ViewGroup parent) {
        // Views are inflated and bound only once per instance, and later calls return the same
        // convertView. A null inflater on the first call returns null.
        if (layoutInflater != null && convertView == null) {
            convertView = layoutInflater.inflate(R.layout.bbs_topic_detail_author_wrapper, parent, false);
            //bind views
            avatarImage = (DLImageView) convertView.findViewById(R.id.user_avatar_inside);
            avatarProxy = new DLRoundedAsyncImageViewProxy(mContext, avatarImage, ImageView.ScaleType.CENTER_CROP);
            // Clips the avatar to an oval.
            avatarProxy.setOval(true); //圆形片显示
            avatarProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);

            userNameText = (TextView) convertView.findViewById(R.id.user_name);
            timeText = (TextView) convertView.findViewById(R.id.post_time);
            crownIcon = (ImageView) convertView.findViewById(R.id.admin_crown_icon);
            attendButton = (TextView) convertView.findViewById(R.id.attend_button);
            attendView = convertView.findViewById(R.id.attend_view);
            loadingBar = (ProgressBar) convertView.findViewById(R.id.progress_loading);
            auditStatusText = (TextView) convertView.findViewById(R.id.toic_audit_status);


            attendButton.setOnClickListener(this);
            avatarImage.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object extraData, int pos, int section, boolean arg3, boolean isLast) {
        if (extraData instanceof BbsTopicPO) {
            topic = (BbsTopicPO) extraData;

            //是否未审核
            if (topic.isTopicAuditing()) {
                //隐藏关注按钮,显示待审核状态
                attendView.setVisibility(View.GONE);
                auditStatusText.setVisibility(View.VISIBLE);
            } else {
                // Once the topic is approved the review label is hidden and the follow area is
                // recomputed. If the topic has no user, the follow area keeps whatever visibility
                // it had before.
                auditStatusText.setVisibility(View.GONE);
                //审核通过的，更新关注按钮
                if (topic.getUser() != null) {
                    updateAttendVisibility(topic.getUser());
                }
            }

            //头像和名称
            if (topic.getUser() != null) {
                UserInfo topicHost = topic.getUser();
                setImageProxyUrl(avatarProxy, topicHost.avatar, ImageType.SMALL_IMAGE, R.color.bbs_circle_avatar_default_place_holder);
                BbsTagTextHelper.setUserName(userNameText, topicHost.name, topicHost.getVipStatus(), R.color.bbs_topic_name_time_text);
            }

            //发布时间 topic.getCreateTime()
            long createTime = 1000L * topic.getCreateTime();
            // The create time is multiplied by 1000 before formatting, treating it as seconds and
            // passing milliseconds on; for example, 90 becomes 90000.
            timeText.setText(DateUtil.getRelativeTimeStrFromLong(createTime, true));

            //楼主标识
            if (topic.getIsLeader()) {
                // The crown's visibility has to be set before the name width is capped below,
                // because computeNameMaxWidth counts the crown only when it is visible.
                crownIcon.setVisibility(View.VISIBLE);
            } else {
                crownIcon.setVisibility(View.GONE);
            }

            //消除名字和关注按钮的挤占
            userNameText.setMaxWidth(computeNameMaxWidth());

        }
    }

    @Override
    public void applyTheme() {
        // The name is gold for a VIP author and uses the normal title colour otherwise, including
        // before any topic has been filled.
        boolean isVipUser = isVipAuthor();
        setTextColor(userNameText, isVipUser ? R.color.std_golden : R.color.bbs_topic_title_text);
        setTextColor(timeText, R.color.bbs_topic_name_time_text);

        //apply attend button state
        if (topic != null && !topic.isTopicAuditing()) {
            // Skipped while the topic is under review, when the follow area is hidden.
            updateAttendButton(topic.getUser());
        }
    }

    //作者是否是VIP用户
    private boolean isVipAuthor() {
        return topic != null && topic.getUser() != null && VipManager.getInstance().isVip(topic.getUser().getVipStatus());
    }

    /***
     * 更新关注区域
     *
     * @param topicHost 话题主
     */
    private void updateAttendButton(UserInfo topicHost) {
        // The attend state is checked before mutual attend, so a user flagged as both shows the
        // attended text. Only a user flagged as neither gets the not-attended background and the
        // follow prompt. A null topicHost changes nothing.
        if (topicHost != null) {
            //关注按钮
            if (topicHost.isAttend()) {
                setViewBackground(attendView, R.drawable.bbs_user_attended_btn_bg);
                attendButton.setText(Application.getStringFromRes(R.string.attend_status));
            } else if (topicHost.isAttendEachOther()) {
                setViewBackground(attendView, R.drawable.bbs_user_attended_btn_bg);
                attendButton.setText(Application.getStringFromRes(R.string.attend_mutal_status));
            } else {
                setViewBackground(attendView, R.drawable.bbs_user_not_attend_btn_bg);
                attendButton.setText(Application.getStringFromRes(R.string.attend));
            }
        }

    }

    //关注区域显示与否
    private void updateAttendVisibility(UserInfo topicHost) {
        // Own topics never show the follow area. Otherwise the spinner is hidden and the button is
        // shown again, which undoes the loading state that onClick sets. A null topicHost leaves
        // everything untouched.
        if (topicHost != null) {
            if (topic != null && !topic.isMy()) {
                attendView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                attendButton.setVisibility(View.VISIBLE);
                updateAttendButton(topicHost);
            } else {
                //自己的帖子，取消关注按钮
                attendView.setVisibility(View.GONE);
            }
        }
    }

    //名字以外占用的宽度(dp)
    private int computeNameMaxWidth() {
        // Returns the name's maximum width in pixels: the screen width minus a dp band. The band
        // holds the avatar (32 when visible), the crown (17 when visible), a 2dp crown gap, and
        // fixed spaces of 24, 20 and 60dp. With both avatar and crown shown the band is
        // 32+24+20+17+2+60 = 155dp, which is 465px at density 3. That leaves 615px on a
        // 1080px-wide screen.
        int avatarW = avatarImage.getVisibility() == View.VISIBLE ? 32 : 0;
        int crownWidth = crownIcon.getVisibility() == View.VISIBLE ? 17 : 0;
        int crownShowPadding = 2;
        int bandW = avatarW + 24 + 20 + crownWidth + crownShowPadding + 60;
        return SystemUtil.getScreenWidthIntPx() - SystemUtil.dpToPx(bandW);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (listener != null) {
            // Attaching reports false to onFollowChanged, and detaching reports true.
            listener.onFollowChanged(false);

        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (listener != null) {
            listener.onFollowChanged(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps inside the fast-double-click window are dropped, for both the follow button and the
        // avatar.
        if (ViewUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.attend_button) {

            // When checkAndTipNetwork returns false, the tap ends here and the listener is not
            // called.
            if (!SystemUtil.checkAndTipNetwork()) {
                return;
            }

            //关注 or 取消关注
            if (topic != null && topic.getUser() != null && listener != null) {
                // Only when LoginManager reports isQQOrWxLogined is the button swapped for the
                // spinner. onUserClick is called either way. The button comes back only when
                // updateAttendVisibility runs again.
                if (LoginManager.getInstance().isQQOrWxLogined()) {
                    loadingBar.setVisibility(View.VISIBLE);
                    attendButton.setVisibility(View.GONE);
                }

                listener.onUserClick(topic.getUser());
            }
        } else if (v.getId() == R.id.user_avatar_inside) {
            if (topic != null && topic.getUser() != null) {
                UserInfo user = topic.getUser();
                if (user != null) {
                    // Avatar taps hand navigation to UserInfo.jump with this wrapper's context.
                    user.jump(mContext);
                }
            }
        }
    }
}
