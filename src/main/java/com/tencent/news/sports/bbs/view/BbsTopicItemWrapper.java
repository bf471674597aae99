/*
 * Binds one forum topic (`BbsTopicPO`) to a list row. `inflateConvertView` inflates the
 * `getLayoutId` layout and caches its views in `bindViews`. `fillDataToView` then stores the topic
 * and `bindTopic` fills the header, title, image and bottom bar. Subclasses supply their own
 * layout, extra views and `bindImage`. Like and reply counts merge the topic's values with
 * `BbsDataSyncHelper`, and the title colour follows `BbsIdReadHelper`. Listeners for both are
 * keyed by topic id while the row is attached. Clicks go to `BbsItemClickListener`, and a new like
 * plays a floating "+1".
 */
package com.tencent.news.sports.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.NonNull;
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

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsTagTextHelper;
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

public class BbsTopicItemWrapper extends ListViewBaseWrapper implements View.OnClickListener, DataSyncMgr.OnDataChangedListener,
        IdReadManager.IIdReadListener {

    protected TextView titleView;
    private View circleDivider;
    private DLImageView circleIcon;
    private RelativeLayout supportContainer;
    private DLAsyncImageViewProxy circleIconProxy;
    private TextView circleNameView;
    private TextView publishNameView;
    private View bottomBar;
    private TextView publishTimeView;

    /**
     * This is the topic last bound by `fillDataToView`, and it stays null until then. Helpers that
     * read it guard against null.
     */
    BbsTopicPO topic;
    /**
     * `onClick` ignores every click while no listener is set.
     */
    BbsItemClickListener listener;
    private ImageView supportIcon;
    private TextView supportNumView;
    private View replyContainer;
    private ImageView replyIcon;
    private TextView replyNumView;
    private TextView auditStatusView;

    private DLImageView publishIcon;
    private DLRoundedAsyncImageViewProxy publishIconProxy;
    private View bbsTopTopView;

    public BbsTopicItemWrapper(Context context) {
        super(context);
    }

    public void setListener(BbsItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * `bindViews` must run before any binding, because the bind methods use the cached views
     * without null checks.
     */
    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isFirstVisible, boolean isLastVisible, ViewGroup parent) {
        convertView = inflater.inflate(getLayoutId(), parent, false);
        bindViews(convertView);
        return convertView;
    }

    /**
     * The default layout has no image. Subclass layouts must still contain every id that
     * `bindViews` looks up.
     */
    protected int getLayoutId() {
        return R.layout.bbs_none_img_layout;
    }

    protected void bindViews(View convertView) {

        titleView = convertView.findViewById(R.id.title_tv);
        circleDivider = convertView.findViewById(R.id.cicle_divider);
        circleIcon = convertView.findViewById(R.id.circle_icon);
        circleIconProxy = new DLAsyncImageViewProxy(mContext, circleIcon, ImageView.ScaleType.CENTER_CROP);
        circleIconProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        circleNameView = convertView.findViewById(R.id.circle_name);
        publishNameView = convertView.findViewById(R.id.publish_name);
        bottomBar = convertView.findViewById(R.id.bottom_bar_group);
        publishTimeView = convertView.findViewById(R.id.publish_time);
        supportContainer = convertView.findViewById(R.id.support_container);
        supportIcon = convertView.findViewById(R.id.img_support);
        supportNumView = convertView.findViewById(R.id.tv_support_num);
        replyContainer = convertView.findViewById(R.id.reply_container);
        replyIcon = convertView.findViewById(R.id.img_reply);
        replyNumView = convertView.findViewById(R.id.tv_reply_num);
        auditStatusView = convertView.findViewById(R.id.toic_audit_status);

        publishIcon = convertView.findViewById(R.id.publish_icon);
        publishIconProxy = new DLRoundedAsyncImageViewProxy(mContext, publishIcon, ImageView.ScaleType.CENTER_CROP);
        publishIconProxy.setOval(true);
        publishIconProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bbsTopTopView = convertView.findViewById(R.id.bbs_topic_top_view);
        circleTopTopView = convertView.findViewById(R.id.circle_topic_top_view);
        circlePublishNameView = convertView.findViewById(R.id.circle_publish_name);
    }

    private TextView circlePublishNameView;
    private View circleTopTopView;

    @Override
    public void fillDataToView(Object listData, Object beanData, int chdPos, int grpPos, boolean isGrpFirstChdPos, boolean isGrpLastChdPos) {

        // A bean of any other type is ignored, and the row keeps its previous topic and content.
        if (beanData instanceof BbsTopicPO) {
            topic = (BbsTopicPO) beanData;
            bindTopic(topic);
        }
    }

    protected void bindTopic(BbsTopicPO topic) {
        if (topic != null) {

            // Exactly one of the two header views is shown. Inside a circle the row shows the
            // author's avatar and name. Elsewhere it shows the circle's icon and name, with the
            // author's name beside them.
            if (topic.isLocationInCircle) {
                bbsTopTopView.setVisibility(View.GONE);
                circleTopTopView.setVisibility(View.VISIBLE);
                bindUserInfo(topic);
            } else {
                circleTopTopView.setVisibility(View.GONE);
                bbsTopTopView.setVisibility(View.VISIBLE);
                bindCircleInfo(topic);
            }

            bindTitle(topic);
            bindImage(topic);
            bindBottomBar(topic);
        }
    }

    /**
     * A hook that does nothing here, since the base layout has no image. `BbsOneImgWrapper`
     * overrides it.
     */
    protected void bindImage(@NonNull BbsTopicPO topic) {

    }

    private void bindCircleInfo(@NonNull BbsTopicPO topic) {
        circleIcon.setOnClickListener(this);
        circleNameView.setOnClickListener(this);

        circleNameView.setText(topic.moduleName);
        setImageProxyUrl(circleIconProxy, topic.moduleIcon, ImageType.SMALL_IMAGE, R.color.bbs_topic_detail_img_default_place_holder);

        UserInfo userInfo = topic.getUser();
        String userName = (userInfo != null)? userInfo.name : "";

        // Authors whose VIP status `VipManager` accepts get a golden name. `applyTheme` repeats
        // this choice on a theme change.
        int textColor = isVipTopic() ? R.color.std_golden : R.color.bbs_topic_item_name_time_text_color;
        setTextColor(publishNameView, textColor);
        publishNameView.setText(userName);
    }

    private void bindUserInfo(@NonNull BbsTopicPO topic) {
        UserInfo userInfo = topic.getUser();
        publishIcon.setOnClickListener(this);
        circlePublishNameView.setOnClickListener(this);

        String iconUrl = (userInfo != null)? userInfo.avatar : "";
        String name = (userInfo != null)? userInfo.name : "";
        // A missing user gives an empty name, an empty avatar url and VIP status 0.
        int vipStatus = (userInfo != null)? userInfo.getVipStatus() : 0;
        BbsTagTextHelper.setUserName(circlePublishNameView, name, vipStatus, R.color.bbs_topic_item_name_time_text_color);

        setImageProxyUrl(publishIconProxy, iconUrl, ImageType.LIST_ICON_IMAGE, R.color.bbs_circle_avatar_default_place_holder);

    }

    private void bindTitle(@NonNull BbsTopicPO topic) {

        // The title is set, the read colour is applied, and then `BbsTagTextHelper` receives the
        // whole topic and the title view.
        String title = TextUtils.isEmpty(topic.title) ? "" : topic.title;
        titleView.setText(title);
        refreshReadState();
        BbsTagTextHelper.setTopicTitle(mContext, titleView, topic);
    }

    private void bindBottomBar(@NonNull BbsTopicPO topic) {

        if (!topic.isHideBotBar()) {
            bottomBar.setVisibility(View.VISIBLE);

            String timeDiff = "";
            // The times are multiplied by 1000 before formatting, so the topic carries them in
            // seconds. A last-reply time of 0 or below falls back to the creation time, without
            // the "last reply" prefix.
            if (topic.getLastReplyTime() > 0) {
                timeDiff = Application.getStringFromRes(R.string.circle_last_reply_static)
                        + DateUtil.getRelativeTimeStrFromLong(topic.getLastReplyTime() * 1000, true);
            } else {
                timeDiff = DateUtil.getRelativeTimeStrFromLong(topic.getCreateTime() * 1000, true);
            }
            // An empty relative-time string collapses the time view.
            if (!TextUtils.isEmpty(timeDiff)) {
                publishTimeView.setText(timeDiff);
                publishTimeView.setVisibility(View.VISIBLE);
            } else {
                publishTimeView.setVisibility(View.GONE);
            }

            // Deleted takes precedence over auditing, and both hide the support and reply
            // controls. Only a normal topic gets counts and click handlers.
            if (topic.isTopicDeleted()) {
                auditStatusView.setVisibility(View.VISIBLE);
                auditStatusView.setText(Application.getStringFromRes(R.string.topic_deleted));
                hideInteractionViews();
            } else if (topic.isTopicAuditing()) {
                auditStatusView.setVisibility(View.VISIBLE);
                auditStatusView.setText(Application.getStringFromRes(R.string.topic_audt));
                hideInteractionViews();

            } else {
                auditStatusView.setVisibility(View.GONE);
                supportContainer.setVisibility(View.VISIBLE);
                replyContainer.setVisibility(View.VISIBLE);
                bindSupport();
                replyIcon.setVisibility(View.VISIBLE);
                replyContainer.setOnClickListener(this);
                bindReplyNum();
            }
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * The listeners are cleared as well as the views hidden. The normal branch attaches them
     * again: the reply listener in `bindBottomBar`, and the support listener in `bindSupport` only
     * when the topic is not yet liked.
     */
    private void hideInteractionViews() {
        replyContainer.setOnClickListener(null);
        supportContainer.setOnClickListener(null);
        supportContainer.setVisibility(View.GONE);
        replyContainer.setVisibility(View.GONE);
    }

    private void bindReplyNum() {
        // The synced count is looked up by topic id, with the topic's own count as the fallback. A
        // count of zero or less hides the number.
        long replyNum = BbsDataSyncHelper.getReplyNum(getTopicId(), topic != null ? topic.getReplyNum() : 0);
        if (replyNum > 0) {
            replyNumView.setVisibility(View.VISIBLE);
            replyNumView.setText(NumberUtils.tenTh2wan(replyNum));
        } else {
            replyNumView.setVisibility(View.GONE);
        }
    }

    /**
     * With no topic this returns an empty string, so lookups and listener registration still get a
     * non-null key.
     */
    private String getTopicId() {
        return (topic != null ? topic.getId() : "");
    }

    private void bindSupport() {
        // The liked state combines the topic's own flag with the synced state for the logged-in
        // user's id.
        boolean isSupported = BbsDataSyncHelper.isSupported(getTopicId(), topic != null ? topic.isSupported() : false,
                LoginManager.getInstance().getUserId());

        long supportNum = BbsDataSyncHelper.getSupportedNum(getTopicId(), topic != null ? topic.getSupportNum() : 0);
        supportIcon.setVisibility(View.VISIBLE);
        // An already-liked row gets no click listener, so a like cannot be repeated from the row.
        // The icon and the count colour follow the same flag.
        supportContainer.setOnClickListener(isSupported ? null : this);
        supportIcon.setImageResource(isSupported ? R.drawable.icon_liked : R.drawable.icon_like_normal);

        int supportNumTextColor = isSupported ? R.color.std_blue1 : R.color.std_grey1;
        supportNumView.setTextColor(Application.getColorFromRes(supportNumTextColor));
        if (supportNum > 0) {
            supportNumView.setVisibility(View.VISIBLE);
            supportNumView.setText(NumberUtils.tenTh2wan(supportNum));
        } else {
            supportNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes either an `ImgInfo` or a plain url string. For any other type the url stays null and
     * is still passed to `setImageProxyUrl`. An `ImgInfo` of type 1 loads its raw url and sets the
     * "GIF" logo. The logo mask, when one is given, is visible only if a logo was set.
     */
    void loadImage(DLImageView view, DLAsyncImageViewProxy imageProxy, ImageView logoMask, Object image) {
        if (view == null || image == null) return;
        String imgUrl = null;
        String imgLogo = null;
        if (image instanceof ImgInfo) {
            ImgInfo imgInfo = (ImgInfo) image;
            // image type 1 is a GIF, shown from the raw url
            if (imgInfo.getImgType() == 1) {
                imgUrl = imgInfo.getRawImgUrl();
                imgLogo = "GIF";
            } else {
                imgUrl = imgInfo.getCurImgUrl();
            }
        } else if (image instanceof String) {
            imgUrl = (String) image;
        }

        setImageProxyUrl(imageProxy, imgUrl, ImageType.LARGE_IMAGE, R.color.bbs_topic_detail_img_default_place_holder);
        if (logoMask != null) {
            if (!TextUtils.isEmpty(imgLogo)) {
                logoMask.setVisibility(View.VISIBLE);
            } else {
                logoMask.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void applyTheme() {

        // `applyTheme` recomputes the title, name, circle name, time and divider colours with the
        // same rules as binding, so a theme change recolours the row in place.
        boolean hasRead = (topic != null) ? BbsIdReadHelper.isHasRead(topic.getId()) : false;
        int titleTextColor = hasRead ? R.color.black_secondary : R.color.bbs_login_static_color;
        setTextColor(titleView, titleTextColor);

        boolean isVip = isVipTopic();
        setTextColor(publishNameView, (isVip ? R.color.std_golden : R.color.bbs_topic_item_name_time_text_color));
        setTextColor(circlePublishNameView, (isVip ? R.color.std_golden : R.color.bbs_topic_item_name_time_text_color));

        setTextColor(circleNameView, R.color.bbs_topic_item_circle_name_text_color);

        setTextColor(publishTimeView, R.color.bbs_topic_item_name_time_text_color);

        setViewBackground(circleDivider, R.color.bbs_list_circle_and_user_divider);
    }

    /**
     * True only when a topic and its user both exist and `VipManager` accepts the user's VIP
     * status.
     */
    private boolean isVipTopic() {
        return (topic != null) && (topic.getUser() != null)
                && VipManager.getInstance().isVip(topic.getUser().getVipStatus());
    }

    @Override
    public void onClick(View v) {
        // Every click is dropped until a topic and a listener are both set.
        if (topic == null || v == null || listener == null) return;
        if (v == supportContainer) {
            // A like goes ahead only when the network check passes and the synced state says the
            // topic is not yet liked. The listener is notified first, then support is re-read from
            // the sync helper and the "+1" plays.
            if (SystemUtil.checkAndTipNetwork()) {
                boolean isSupported = BbsDataSyncHelper.isSupported(topic.getId(), topic.isSupported(), LoginManager.getInstance().getUserId());
                if (!isSupported) {
                    listener.onTopicClick(topic);
                    bindSupport();
                    playPlusOneAnimation();
                }
            }
        } else if (v == replyContainer) {
            // Replies are opened by topic id through `onUrlClick`. The circle icon and circle name
            // go to `onTagClick` with the module id. The author's avatar and name go to
            // `onUserClick`.
            listener.onUrlClick(topic.getId());
        } else if (v == circleIcon || v == circleNameView) {
            listener.onTagClick(topic.getModuleId());
        } else if (v == circlePublishNameView || v == publishIcon) {
            listener.onUserClick(topic.getUser());
        }
    }

    /**
     * Needs an `Activity` context, because the "+1" label is added to the window's content view
     * rather than to the row. It stays there until the animation ends.
     */
    private void playPlusOneAnimation() {
        if (mContext == null) return;
        final ViewGroup viewGroup = (ViewGroup)findContentView(mContext);
        if (viewGroup == null) return;

        int[] supportLocation = new int[2];
        int[] windowLocation = new int[2];
        viewGroup.getLocationOnScreen(windowLocation);
        supportIcon.getLocationOnScreen(supportLocation);

        final TextView plusOneView = new TextView(mContext);
        plusOneView.setTextColor(Application.getColorFromRes(R.color.std_grey1));
        plusOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        plusOneView.setText("+1");
        Paint paint = plusOneView.getPaint();
        paint.setFakeBoldText(true);

        viewGroup.addView(plusOneView);

        float fromXDelta = 0;
        float fromYDelta = 0;
        float toXDelta = 0;
        float toYDelta = 0;

        float textWidth = paint.measureText("+1");

        // The offsets are the support icon's screen position relative to the content view, because
        // the new label starts at the content's origin. For example, an icon at x 900 that is 60px
        // wide, with a 20px text width, gives x = 900 + 20 = 920. Then y rises by 20dp.
        fromXDelta = supportLocation[0] - windowLocation[0];
        toXDelta = fromXDelta;
        fromXDelta += (supportIcon.getWidth() - textWidth) / 2;
        toXDelta += (supportIcon.getWidth() - textWidth) / 2;
        fromYDelta = supportLocation[1] - windowLocation[1];
        toYDelta = fromYDelta - SystemUtil.dpToPx(20);
        Loger.e("------", fromXDelta + "  " + fromYDelta);

        // The translate and the fade from alpha 1 to 0.1 share one 500ms accelerate-decelerate
        // set.
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        plusOneView.startAnimation(animationSet);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted rather than done inside the animation callback, so the content
                // view is not changed while that callback is running.
                UiThreadUtil.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        viewGroup.removeView(plusOneView);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private View findContentView(Context context) {
        // Any context other than an `Activity` gives null, and the "+1" animation is then skipped.
        return (context != null && context instanceof Activity) ? ((Activity) context).findViewById(android.R.id.content)
                : null;
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // Registration uses the current topic id, and detach unregisters with the id at that
        // moment. The two match only if the bound topic's id is the same then as at attach.
        BbsDataSyncHelper.registerDataSyncListener(getTopicId(), this);
        BbsIdReadHelper.registerIdReadListener(getTopicId(), this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();

        BbsDataSyncHelper.unregisterDataSyncListener(getTopicId(), this);
        BbsIdReadHelper.unregisterIdReadListener(getTopicId(), this);
    }

    /**
     * Support and reply counts are rebound whatever id is passed in; only the registration by
     * topic id decides which rows are called.
     */
    @Override
    public void onDataChanged(String id) {
        bindSupport();
        bindReplyNum();
    }

    @Override
    public void onHasRead(String id) {
        refreshReadState();
    }

    private void refreshReadState() {
        if (titleView != null) {
            // This uses the same read/unread title colours as `applyTheme`, so a topic marked read
            // elsewhere recolours while the row is attached.
            setTextColor(titleView, BbsIdReadHelper.isHasRead(getTopicId()) ? R.color.black_secondary : R.color.bbs_login_static_color);
        }
    }

    /**
     * The image size is zero here. Subclasses set it in their constructors, as `BbsOneImgWrapper`
     * does, before any views are bound.
     */
    int imageWidth = 0;
    int imageHeight = 0;
}
