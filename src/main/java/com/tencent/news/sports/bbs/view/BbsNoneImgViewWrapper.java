/*
 * Renders one forum topic as a list row that shows the header, the title, an image slot and a
 * bottom bar, and handles taps on that row. fillDataToView stores the topic in mTopicInfo and then
 * calls fillData. fillData picks one of two header layouts and then fills the title, the image
 * part and the bottom bar; the image part is empty here and is left to subclasses. Liked state,
 * reply count and read state come from BbsDataSyncHelper and BbsIdReadHelper, keyed by topic id.
 * The row registers for their change callbacks on attach and unregisters on detach, so those
 * counts stay current while the row is on screen.
 */
package com.tencent.news.sports.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsViewHelper;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.ImgInfo;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.common.manager.BbsDataSyncHelper;
import com.tencent.news.sports.common.manager.BbsIdReadHelper;
import com.tencent.news.sports.common.manager.DataSyncMgr;
import com.tencent.news.sports.common.manager.IdReadManager;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * bbs 帖子视图部分，抽出处理
 */
public class BbsNoneImgViewWrapper extends ListViewBaseWrapper implements View.OnClickListener,DataSyncMgr.OnDataChangedListener,IdReadManager.IIdReadListener {
    protected TextView mTitleView;
    private AsyncImageViewWrapper mCircleViewProxy;
    private ImageView mCircleIcon;
    private AsyncImageViewWrapper mPublishIconProxy;
    private ImageView mPublishIcon;
    private TextView mCircleName;
    private TextView mPublishName;
    private View mBottomViewGroup;
    private TextView mPublishTime;
    /**
     * Topic currently bound to this row; getTopicId, isVip, the update methods and onClick all
     * read it rather than their own arguments.
     */
    BbsTopicPO mTopicInfo;
    private View mReplyContainer;

    private ImageView mImgReply;
    private TextView mTvReplyNum;

    private RelativeLayout mSupportContainer;
    private ImageView mImgSupport;
    private TextView mTvSupportNum;


    private TextView mAuditStatusTv;
    /**
     * Receives like, reply, circle and user actions; onClick ignores every tap until this is set.
     */
    IBbsTopicItemHelper mBbsTopicItemHelper;
    private View getTopDivider;
    private View mBbsTopicTopView;
    private View mCircleTopicCommonView;

    private TextView mCirclePublishName;
    /**
     * Image size in pixels; subclasses set these in their constructors, and they stay 0 here.
     */
    int imgWidth = 0; //图片宽度
    int imgHeight = 0; //图片高度

    public BbsNoneImgViewWrapper(Context context) {
        super(context);
    }

    protected int getLayoutId() {
        return R.layout.bbs_none_img_layout;
    }

    /**
     * Looks up all child views by id; any layout returned by a subclass's getLayoutId must contain
     * these ids, or the casts and later calls will fail.
     */
    protected void inflateViews(View convertView) {
        mTitleView = (TextView) convertView.findViewById(R.id.title_tv);
        getTopDivider = convertView.findViewById(R.id.cicle_divider);
        mCircleIcon = (ImageView) convertView.findViewById(R.id.circle_icon);
        mCircleViewProxy = new AsyncImageViewWrapper(mCircleIcon);

        //居中裁剪
        mCircleIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCircleName = (TextView) convertView.findViewById(R.id.circle_name);
        mPublishName = (TextView) convertView.findViewById(R.id.publish_name);
        mBottomViewGroup = convertView.findViewById(R.id.bottom_bar_group);
        mPublishTime = (TextView) convertView.findViewById(R.id.publish_time);
        mSupportContainer = (RelativeLayout) convertView.findViewById(R.id.support_container);
        mImgSupport = (ImageView) convertView.findViewById(R.id.img_support);
        mTvSupportNum = (TextView) convertView.findViewById(R.id.tv_support_num);

        mReplyContainer = convertView.findViewById(R.id.reply_container);
        mImgReply = (ImageView) convertView.findViewById(R.id.img_reply);
        mTvReplyNum = (TextView) convertView.findViewById(R.id.tv_reply_num);

        mAuditStatusTv = (TextView) convertView.findViewById(R.id.toic_audit_status);
        mPublishIcon = (ImageView) convertView.findViewById(R.id.publish_icon);
        // The publisher avatar is loaded with oval rounding, while the circle icon proxy above
        // uses no rounding.
        mPublishIconProxy = new AsyncImageViewWrapper(mPublishIcon, new RoundingParams.Builder()
            .setOval(true)
            .build());
        //居中裁剪
        mPublishIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBbsTopicTopView = convertView.findViewById(R.id.bbs_topic_top_view);
        mCircleTopicCommonView = convertView.findViewById(R.id.circle_topic_top_view);
        mCirclePublishName = (TextView) convertView.findViewById(R.id.circle_publish_name);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isGroupExpand,
                                   boolean isAfterExpand, ViewGroup parent) {
        // Always inflates a fresh row from getLayoutId, so a subclass only needs to override the
        // layout id and inflateViews.
        convertView = inflater.inflate(getLayoutId(), parent, false);
        inflateViews(convertView);
        return convertView;
    }

    /**
     * A null item changes nothing and leaves the previous topic's content on screen. The helpers
     * called here read mTopicInfo for the id and VIP state, so mTopicInfo must already hold this
     * item, as fillDataToView ensures.
     */
    protected void fillData(BbsTopicPO item) {
        if (null != item) {
            // Topics shown inside a circle get the avatar-and-name header; elsewhere the header
            // shows the circle icon and name, and only the header that is used gets filled.
            if (item.isLocationInCircle) {
                mBbsTopicTopView.setVisibility(View.GONE);
                mCircleTopicCommonView.setVisibility(View.VISIBLE);
                fillCircleTopicCommonTop(item);
            } else {
                mCircleTopicCommonView.setVisibility(View.GONE);
                mBbsTopicTopView.setVisibility(View.VISIBLE);
                fillTopPart(item);
            }

            //标题部分
            fillTitlePart(item);
            //图片部分
            fillImgPart(item);
            //底部信息部分
            fillBottomPart(item);
        }
    }
    /**
     * 填充中部title部分
     */
    private void fillTitlePart(BbsTopicPO item) {
        //判断title是否为空，使用标题还是摘要
        if (!TextUtils.isEmpty(item.title)) {
            mTitleView.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
        } else {
            // With an empty title the row falls back to the topic's general content text.
            mTitleView.setText(item.getGeneralContent());
        }
        // The colour is set before BbsViewHelper.fillTopicHeadLine runs, so the read state applies
        // to whatever text that helper produces.
        updateTitleViewReadStatus();
        /*
         * 对标题进行头条标签处理
         */
        BbsViewHelper.fillTopicHeadLine(mContext,mTitleView,  item);

    }
    /**
     * 填充底部信息部分：发表时间 等信息
     */
    private void fillBottomPart(BbsTopicPO item) {
        if (!item.isHideBotBar()) {
            mBottomViewGroup.setVisibility(View.VISIBLE);
            String timeStr = "";
            // Prefers the last reply time, prefixed with a static label, over the creation time.
            // Both values are multiplied by 1000 to get milliseconds, so a stored 60 becomes
            // 60000.
            if (item.getLastReplyTime() > 0) {
                String relativeTime = DateUtil.getRelativeTimeStrFromLong(item.getLastReplyTime() * 1000, true);
                timeStr = Application.getStringFromRes(R.string.circle_last_reply_static) +
                    relativeTime;

            } else {
                timeStr = DateUtil.getRelativeTimeStrFromLong(item.getCreateTime() * 1000, true);
            }
            if (!TextUtils.isEmpty(timeStr)) {
                mPublishTime.setText(timeStr);
                mPublishTime.setVisibility(View.VISIBLE);
            } else
                mPublishTime.setVisibility(View.GONE);
            // A deleted topic is checked before an auditing one. Either state replaces likes and
            // replies with a status text and removes their click handling.
            if (item.isTopicDeleted()) {
                mAuditStatusTv.setVisibility(View.VISIBLE);
                mAuditStatusTv.setText(Application.getStringFromRes(R.string.topic_deleted));
                hideSupportAndReply();
            } else if (item.isTopicAuditing()) {
                mAuditStatusTv.setVisibility(View.VISIBLE);
                mAuditStatusTv.setText(Application.getStringFromRes(R.string.topic_audt));
                hideSupportAndReply();
            } else {
                mAuditStatusTv.setVisibility(View.GONE);
                mSupportContainer.setVisibility(View.VISIBLE);
                mReplyContainer.setVisibility(View.VISIBLE);
                // Only topics in neither state reach this point, where likes and replies are shown
                // and made clickable.
                updateSupportedState();
                mImgReply.setVisibility(View.VISIBLE);
                mReplyContainer.setOnClickListener(this);
                updateReplyNum();
            }
        } else
            mBottomViewGroup.setVisibility(View.GONE);
    }

    private void hideSupportAndReply() {
        mReplyContainer.setOnClickListener(null);
        mSupportContainer.setOnClickListener(null);
        mSupportContainer.setVisibility(View.GONE);
        mReplyContainer.setVisibility(View.GONE);
    }


    @Override
    public void fillDataToView(Object groupData, Object childData, int childPositon, int groupPositon, boolean isGroupExpand, boolean isAfterExpand) {
        if (childData instanceof BbsTopicPO) {
            mTopicInfo = (BbsTopicPO) childData;
            fillData(mTopicInfo);
        }
    }

    /**
     * Returns an empty string when no topic is bound, so registration and lookups always get a
     * non-null key.
     */
    private String getTopicId() {
        String topicId = "";
        if (mTopicInfo != null) {
            topicId = mTopicInfo.getId();
        }
        return topicId;
    }

    /**
     * True only when a topic and its user exist and VipManager accepts the user's VIP status.
     */
    private boolean isVip() {
        if (mTopicInfo != null) {
            if (mTopicInfo.getUser() != null)
                if (VipManager.getInstance().isVip(mTopicInfo.getUser().getVipStatus()))
                    return true;
        }
        return false;
    }

    private void updateTitleViewReadStatus() {
        if (mTitleView != null) {
            // A topic already marked read gets the secondary colour, and an unread one gets the
            // normal colour.
            setTextColor(mTitleView, BbsIdReadHelper.isHasRead(getTopicId()) ? R.color.black_secondary :
                R.color.bbs_login_static_color);
        }
    }

    private void updateSupportedState() {
        String topicId = getTopicId();
        // Combines the topic's own flag and count with values synced for this topic id, checking
        // the liked state against the logged-in user id. The sync helper's result wins, so a like
        // made elsewhere shows here too.
        boolean isHavesupport = BbsDataSyncHelper.isSupported(topicId, mTopicInfo != null ? mTopicInfo.isSupported() : false, LoginManager.getInstance().getUserId());
        long supportNum = BbsDataSyncHelper.getSupportedNum(getTopicId(), mTopicInfo != null ? mTopicInfo.getSupportNum() : 0);
        mImgSupport.setVisibility(View.VISIBLE);
        // Once liked, the container drops its click listener, so the row cannot send a second
        // like.
        mSupportContainer.setOnClickListener(isHavesupport ? null : this);
        mImgSupport.setImageResource(isHavesupport ? R.drawable.icon_liked : R.drawable.icon_like_normal);
        mTvSupportNum.setTextColor(Application.getColorFromRes(
            isHavesupport ? R.color.std_blue1 : R.color.std_grey1));
        // A count of 0 or below hides the number and leaves only the icon.
        if (supportNum > 0) {
            mTvSupportNum.setVisibility(View.VISIBLE);
            mTvSupportNum.setText(NumberUtils.tenTh2wan(supportNum));
        } else
            mTvSupportNum.setVisibility(View.GONE);
    }

    public void setBbsTopicItemHelper(IBbsTopicItemHelper bbsTopicItemHelper) {
        this.mBbsTopicItemHelper = bbsTopicItemHelper;
    }

    private void updateReplyNum() {
        String topicId = getTopicId();
        // The reply count is resolved the same way as the like count, through the sync helper with
        // the topic's own count as fallback.
        long replyNum = BbsDataSyncHelper.getReplyNum(topicId, mTopicInfo != null ? mTopicInfo.getReplyNum() : 0);
        if (replyNum > 0) {
            mTvReplyNum.setVisibility(View.VISIBLE);
            mTvReplyNum.setText(NumberUtils.tenTh2wan(replyNum));
        } else
            mTvReplyNum.setVisibility(View.GONE);
    }

    /**
     * Repeats the colour choices of the fill methods: read state for the title and VIP status for
     * both name views. The colours are resolved again through setTextColor whenever the theme is
     * applied.
     */
    @Override
    public void applyTheme() {
        boolean isNight = false;
        if (mTopicInfo != null)
            isNight = BbsIdReadHelper.isHasRead(mTopicInfo.getId());
        setTextColor(mTitleView, isNight ? R.color.black_secondary
            : R.color.bbs_login_static_color);
        boolean isVip = isVip();
        setTextColor(mPublishName, isVip ? R.color.std_golden : R.color.bbs_topic_item_name_time_text_color);
        setTextColor(mCirclePublishName, isVip ? R.color.std_golden : R.color.bbs_topic_item_name_time_text_color);
        setTextColor(mCircleName, R.color.bbs_topic_item_circle_name_text_color);
        setTextColor(mPublishTime, R.color.bbs_topic_item_name_time_text_color);
        setViewBackground(getTopDivider, R.color.bbs_list_circle_and_user_divider);
    }

    /**
     * 填充图片部分，留给了给子场景扩展，当然这是处理子类自己独有的布局元素，一些共用的也在此处理
     * 设置 wrapper 图片部分是否可见
     */
    protected void fillImgPart(BbsTopicPO item) {

    }

    @Override
    public void onClick(View v) {
        // Taps before a topic and helper are bound are ignored.
        if (mTopicInfo == null || v == null || mBbsTopicItemHelper == null)
            return;

        if (v == mSupportContainer) {
            // A like needs the network check to pass and the topic to be not yet liked. The state
            // is then refreshed right away so the icon and count change, and the floating +1
            // animation is played.
            if (SystemUtil.checkAndTipNetwork()) {
                if(!BbsDataSyncHelper.isSupported(getTopicId(), mTopicInfo.isSupported() ,LoginManager.getInstance().getUserId())){
                    //进行点赞操作
                    mBbsTopicItemHelper.doSupportTopic(mTopicInfo);
                    updateSupportedState();
                    drawAnimation();
                }

            }
        } else if (v == mReplyContainer) {
            //进入评论页
            mBbsTopicItemHelper.enterTopicDetail2Reply(mTopicInfo.getId());
        } else if (v == mCircleIcon || v == mCircleName) {
            if (null != mTopicInfo)
                mBbsTopicItemHelper.enterCircleDetail(mTopicInfo.getModuleId());
        } else if (v == mCirclePublishName || v == mPublishIcon) {
            mBbsTopicItemHelper.enterUserDetail(mTopicInfo.getUser());
        }
    }


    /**
     * The topicId argument is not used; the row refreshes from its own mTopicInfo.
     */
    @Override
    public void onDataChanged(String topicId) {
        updateSupportedState();
        updateReplyNum();

    }

    @Override
    public void onHasRead(String id) {
        updateTitleViewReadStatus();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Registration uses the id of the topic bound at attach time, and detach unregisters with
        // the id bound at that moment.
        BbsDataSyncHelper.registerDataSyncListener(getTopicId(), this);
        BbsIdReadHelper.registerIdReadListener(getTopicId(),this);

    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        BbsDataSyncHelper.unregisterDataSyncListener(getTopicId(), this);
        BbsIdReadHelper.unregisterIdReadListener(getTopicId(),this);
    }

    /**
     * Floats a bold "+1" label up by 20dp and fades it over 500ms from above the like icon. The
     * label is added to the activity's content view so it can draw outside the list row. When the
     * host context is not an Activity, nothing is drawn.
     */
    private void drawAnimation() {
        if (mContext != null) {

            final ViewGroup tViewGrp = (ViewGroup) getRootView(mContext);
            if (tViewGrp == null)
                return;
            // 起点
            int[] startLocation = new int[2];
            int[] viewLocation = new int[2];
            tViewGrp.getLocationOnScreen(viewLocation);
            mImgSupport.getLocationOnScreen(startLocation);

            final TextView textview = new TextView(mContext);
            textview.setTextColor(Application.getColorFromRes(R.color.std_grey1));
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textview.setText("+1");
            Paint tp = textview.getPaint();
            tp.setFakeBoldText(true);
            tViewGrp.addView(textview);
            float wordWidth = tp.measureText("+1");
            // Converts the icon's screen position into content-view coordinates and centres the
            // text over the icon. For example, with the icon at x 300, the content view at x 0, an
            // icon width of 48 and a text width of 20, the result is 300 + (48-20)/2 = 314.
            float beginX = startLocation[0] - viewLocation[0] + (mImgSupport.getWidth() - wordWidth) / 2;
            float beginY = startLocation[1] - viewLocation[1];
            float decY = SystemUtil.dpToPx(20);
            Animation toHopeAnim = new TranslateAnimation(beginX, beginX, beginY, beginY - decY);
            Animation alphaAnim = new AlphaAnimation(1.0f, 0.1f);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(toHopeAnim);
            animationSet.addAnimation(alphaAnim);
            animationSet.setDuration(500);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            textview.startAnimation(animationSet);
            Loger.e("------", beginX + "  " + beginY);
            toHopeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The removal is posted rather than run inside the end callback, so the
                    // parent's child list is not changed while the animation callback is still
                    // running.
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            tViewGrp.removeView(textview);
                        }
                    });

                }
            });

        }
    }

    /**
     * Returns the Activity's android.R.id.content view, or null for any non-Activity context.
     */
    private View getRootView(Context context) {
        if (context != null && context instanceof Activity) {
            ViewGroup view = ((Activity) context).findViewById(android.R.id.content);
            return view;
        }
        return null;
    }

    /**
     * 填充帖子标题前的文字
     */
    private void fillTopPart(BbsTopicPO item) {
        mCircleIcon.setOnClickListener(this);
        mCircleName.setOnClickListener(this);
        mCircleName.setText(item.moduleName);
        setImageProxyUrl(mCircleViewProxy, item.moduleIcon, R.color.bbs_topic_detail_img_default_place_holder);

        UserInfo user = item.getUser();
        String userName = "";
        if (null != user) {
            userName = user.name;
        }
        // The publisher name turns golden for VIP users and uses the normal name colour otherwise.
        int textColor = isVip() ? R.color.std_golden
            : R.color.bbs_topic_item_name_time_text_color;
        {

            setTextColor(mPublishName, textColor);
            mPublishName.setText(userName);
        }

    }

    /**
     * 圈子帖子显示头部
     */
    private void fillCircleTopicCommonTop(BbsTopicPO item) {
        UserInfo user = item.getUser();
        mPublishIcon.setOnClickListener(this);
        mCirclePublishName.setOnClickListener(this);
        String bbsAvatar = "";
        String userName = "";
        // Without a user, the name and avatar are empty and the status is 0, which is passed on to
        // BbsViewHelper as is.
        int userStatus = 0;
        if (null != user) {
            bbsAvatar = user.avatar;
            userName = user.name;
            userStatus = user.getVipStatus();


        }
        BbsViewHelper.fillUserNameWithVipStatus(mCirclePublishName ,userName, userStatus, R.color.bbs_topic_item_name_time_text_color);
        setImageProxyUrl(mPublishIconProxy, bbsAvatar, R.color.bbs_circle_avatar_default_place_holder);
    }

    /**
     * Resolves an image url from either an ImgInfo or a plain String and loads it. For an ImgInfo
     * whose image type is 1, the raw url is used and the optional tag view is shown; any other
     * type uses the current url and hides the tag. Any other object type passes a null url.
     */
    void loadImageInfo(ImageView imgContainer, AsyncImageViewWrapper asyncImageViewWrapper, ImageView tagView, Object object) {
        String url = null;
        String type = null;
        if (imgContainer == null || object == null) {
            return;
        }

        if (object instanceof ImgInfo) {
            ImgInfo imageInfo = (ImgInfo) object;
            if (imageInfo.getImgType() == 1) {
                type = "GIF";
                url = imageInfo.getRawImgUrl();
            } else {
                url = imageInfo.getCurImgUrl();
            }
        } else if (object instanceof String) {
            url = (String) object;
        }
        setImageProxyUrl(asyncImageViewWrapper, url, R.color.bbs_topic_detail_img_default_place_holder);
        if (tagView != null) {
            if (!TextUtils.isEmpty(type)) {
                tagView.setVisibility(View.VISIBLE);
            }else
                tagView.setVisibility(View.GONE);
        }
    }

}
