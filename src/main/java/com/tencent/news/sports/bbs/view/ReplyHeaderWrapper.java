/*
 * Renders the header row of a forum reply: avatar, name with VIP styling, author tag, post time,
 * floor number and a like control. The list calls inflateConvertView to build and cache the child
 * views once, then fillDataToView for each bound item, which stores the reply in replyData for the
 * later click and touch handlers. Tapping the like area marks the reply as praised, bumps its
 * count and notifies the listener; when LoginManager reports isQQOrWxLogined it also swaps the
 * icon and floats a "+1" label over the activity content view. Releasing a touch on the user info
 * area reports the raw touch point to the listener.
 */
package com.tencent.news.sports.bbs.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.core.view.MotionEventCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsTagTextHelper;
import com.tencent.news.sports.bbs.ReplyActionListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 回复头部Wrapper
 */
public class ReplyHeaderWrapper extends ListViewBaseWrapper implements View.OnClickListener, View.OnTouchListener {


    /**
     * Defaults to true and only the three-argument constructor can turn it off; fillDataToView
     * shows the floor label only when this is true and the floor number is positive.
     */
    private boolean showFloor = true;// 是否显示楼层

    private ReplyActionListener actionListener;

    /**
     * Last reply bound by fillDataToView; onClick, onTouch, the like methods and applyTheme all
     * read it, and it stays null until a BbsTopicReplyListPO has been bound.
     */
    private BbsTopicReplyListPO replyData;

    private DLImageView avatarView;
    private DLRoundedAsyncImageViewProxy avatarProxy;
    private TextView userName;
    private TextView floorView;
    private TextView timeView;
    private TextView praiseCount;
    private ImageView praiseIcon;
    private LinearLayout praiseContainer;
    private ImageView tagView;//楼主角标

    /**
     * Leaves showFloor at its default of true.
     */
    public ReplyHeaderWrapper(Context context, ReplyActionListener actionListener) {
        super(context);
        this.actionListener = actionListener;
    }

    public ReplyHeaderWrapper(Context context, ReplyActionListener actionListener, boolean showFloor) {
        super(context);
        this.actionListener = actionListener;
        this.showFloor = showFloor;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int childPos, int groupPos, boolean isLastItem,
                                   boolean isFirstItem, ViewGroup parent) {
        this.mChildPos = childPos;
        // Child views are built only on the first call; later calls return the cached convertView
        // and fields, so each listener is attached once.
        if (convertView == null && inflater != null) {
            convertView = inflater.inflate(R.layout.bbs_topic_reply_header_wrapper, parent, false);
            View userInfoContainer = convertView.findViewById(R.id.user_info_container);

            avatarView = (DLImageView) convertView.findViewById(R.id.avatar);
            avatarView.setOnClickListener(this);
            avatarProxy = new DLRoundedAsyncImageViewProxy(mContext, avatarView, ImageView.ScaleType.CENTER_CROP);
            avatarProxy.setOval(true);
            avatarProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);

            userName = (TextView) convertView.findViewById(R.id.user_name);

            praiseCount = (TextView) convertView.findViewById(R.id.praise_num_view);
            praiseIcon = (ImageView) convertView.findViewById(R.id.praise_btn);
            floorView = (TextView) convertView.findViewById(R.id.floor_view);
            timeView = (TextView) convertView.findViewById(R.id.time_view);
            tagView = (ImageView) convertView.findViewById(R.id.user_tag);
            praiseContainer = (LinearLayout) convertView.findViewById(R.id.praise_content);

            // Measures the like area with unspecified specs (a spec of 0 encodes UNSPECIFIED),
            // which gives it a measured size before the first layout pass.
            praiseContainer.measure(0, 0);
            // Touches on the user info block go to onTouch, which reports a reply click when the
            // finger lifts.
            userInfoContainer.setOnTouchListener(this);
        }
        return convertView;
    }


    @Override
    public void fillDataToView(Object holder, Object data, int childPos, int groupPos, boolean isLastItem, boolean isFirstItem) {
        // Non-reply data leaves the previous content in place, though the name width at the end is
        // still recalculated.
        if (data instanceof BbsTopicReplyListPO) {
            this.mChildPos = childPos;
            replyData = (BbsTopicReplyListPO) data;

            UserInfo userInfo = replyData.getUser();
            // A null user gives an empty avatar URL, an empty name and VIP status 0.
            String avatar = userInfo != null ? userInfo.avatar : "";
            String name = userInfo != null ? userInfo.name : "";
            int vipStatus = userInfo != null ? userInfo.getVipStatus() : 0;
            BbsTagTextHelper.setUserName(userName, name, vipStatus, R.color.bbs_topic_content_text_color);
            // 控制头像 icon size
            this.setImageProxyUrl(avatarProxy, avatar, ImageType.LIST_ICON_IMAGE, R.color.bbs_circle_avatar_default_place_holder);

            if (replyData.getIsMaster()) {
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }

            // Must run before calcNameMaxWidth at the end, because the width budget depends on the
            // visibility and text that this sets on praiseCount.
            updatePraiseState(replyData.hasPraised);

            timeView.setText(DateUtil.getStringFromLongTime(replyData.getCreatorTime()));
            // For example a floor number of 3 shows "3楼", while 0 or a negative number hides the
            // label.
            if (replyData.getFloorNum() > 0 && showFloor) {
                floorView.setVisibility(View.VISIBLE);
                String floorText = replyData.getFloorNum() + "楼";
                floorView.setText(floorText);
            } else {
                floorView.setVisibility(View.GONE);
            }
        }
        // Runs after the tag and like views have their final visibility for this row, since
        // calcNameMaxWidth reads both.
        userName.setMaxWidth(calcNameMaxWidth());
    }

    /**
     * 计算昵称及名字 最大长度
     *
     * @return 可用最大长度
     */
    private int calcNameMaxWidth() {
        // Sums the dp widths of everything sharing the row with the name, plus a fixed 30 dp, and
        // subtracts that in pixels from the screen width. Example: avatar and tag visible, count
        // text measuring 14 dp, icon visible gives 30+28+6+30+5+14+4+20+5 = 142 dp, so on a 1080
        // px screen at 3 px per dp the name may take 1080 − 426 = 654 px.
        int avatarWidth = avatarView.getVisibility() == View.GONE ? 0 : 28;//28dp icon size
        int namePaddingLeft = 6; //dp
        int tagWidth = tagView.getVisibility() == View.GONE ? 0 : 30;//30dp
        int tagPaddingLeft = 5; // dp

        String praiseCountStr = praiseCount.getText() != null ? praiseCount.getText().toString() : "";
        int praiseCountWidth = praiseCount.getVisibility() == View.GONE ? 0 : ViewUtils.getTextViewWidthByString(praiseCount, praiseCountStr);
        // The measured text width is in pixels and is converted to dp so it can be added to the
        // other dp terms.
        praiseCountWidth = SystemUtil.pxToDp(praiseCountWidth);
        int praiseCountPaddingLeft = 4; // dp
        int praiseIconWidth = praiseIcon.getVisibility() == View.GONE ? 0 : 20;
        int praiseIconPaddingLeft = 5;

        int maxNameWidth = 30 + avatarWidth + namePaddingLeft + tagWidth + tagPaddingLeft + praiseCountWidth + praiseCountPaddingLeft + praiseIconWidth + praiseIconPaddingLeft;

        return SystemUtil.getScreenWidthIntPx() - SystemUtil.dpToPx(maxNameWidth);
    }

    @Override
    public void applyTheme() {
        setTextColor(floorView, R.color.bbs_topic_user_reply_time_floor_text_color);
        setTextColor(timeView, R.color.bbs_topic_user_reply_time_floor_text_color);
        // Before any reply is bound the name falls back to the normal content colour.
        boolean isVipUser = replyData != null && replyData.isVipUser();
        setTextColor(userName, isVipUser ? R.color.std_golden : R.color.bbs_topic_content_text_color);
        setImageViewSrc(tagView, R.drawable.posts_writer_tag);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only acts when a listener exists; returning true on ACTION_DOWN makes Android deliver
        // the rest of the gesture to this view, without which ACTION_UP would never arrive.
        // ACTION_UP itself returns false.
        boolean eventConsumed = false;
        if (actionListener != null) {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    eventConsumed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // Passes raw screen coordinates together with the position and wrapper type;
                    // replyData is whatever was last bound and may still be null.
                    actionListener.onReplyClick(convertView, replyData, mChildPos, this.getWrapperType(),
                            event.getRawX(), event.getRawY(), null);
                    break;
            }
        }
        return eventConsumed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                if (replyData != null && replyData.getUser() != null) {
                    replyData.getUser().jump(mContext);
                }
                break;
            case R.id.praise_content:
                // The like is applied only when checkAndTipNetwork returns true.
                if (SystemUtil.checkAndTipNetwork()) {//网络不可用,不能点赞
                    // The reply object is changed before the listener call, so onReplyLongClick
                    // receives the already incremented count and praised flag.
                    replyData.hasPraised = true;
                    replyData.increaseSupportNum();
                    if (actionListener != null) {
                        actionListener.onReplyLongClick(replyData);
                    }

                    // Only under this check does the row update at once; otherwise icon and count
                    // keep their old look until the next fillDataToView, which reads hasPraised.
                    if (LoginManager.getInstance().isQQOrWxLogined()) {
                        showPraisePopup();
                    }
                }
                break;
        }
    }

    /**
     * Centres a tSize-wide label horizontally over the like area, 60 px above its top. Example:
     * area at x 900 with width 80 and tSize 40 gives 900 + 40 − 20 = 920; a top at y 500 gives
     * 440.
     */
    private void showPraisePopup() {
        if (replyData != null) {
            markPraised();
        }
        final int[] location = new int[2];
        int tSize = Application.getDimensionPixelSize(R.dimen.bbs_support_popup_txt_size);
        praiseContainer.getLocationOnScreen(location);
        playPraiseAnimation(location[0] + praiseContainer.getWidth() / 2 - tSize / 2,
                location[1] - 60);
    }

    /**
     * Praised rows drop the click listener so the like cannot fire again and always show the
     * count; unpraised rows get the listener back and hide the count only when it is exactly zero.
     * Reads replyData, so it must be called after a reply is bound.
     */
    private void updatePraiseState(boolean hasPraised) {
        if (hasPraised) {
            praiseContainer.setOnClickListener(null);
            setImageViewSrc(praiseIcon, R.drawable.sports_icon_comment_zan_press);
            praiseCount.setVisibility(View.VISIBLE);
            String tText = replyData.getSupportNum() + "";
            praiseCount.setText(tText);
            setTextColor(praiseCount, R.color.bbs_reply_praised_count_text_color);
        } else {
            praiseContainer.setOnClickListener(this);
            setImageViewSrc(praiseIcon, R.drawable.sports_icon_comment_zan_normal);
            String tText = replyData.getSupportNum() + "";
            // Compares the text form, so a support count of 0 gives "0" and hides the count, while
            // any other value is shown.
            if (!"0".equals(tText)) {
                praiseCount.setVisibility(View.VISIBLE);
                praiseCount.setText(tText);
                setTextColor(praiseCount, R.color.bbs_reply_no_praise_count_text_color);
            } else {
                praiseCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same visual result as the praised branch of updatePraiseState, applied right after a like
     * without rebinding the row.
     */
    private void markPraised() { // 标记已经点赞的状态
        praiseContainer.setOnClickListener(null);
        setImageViewSrc(praiseIcon, R.drawable.sports_icon_comment_zan_press);
        praiseCount.setVisibility(View.VISIBLE);
        String tText = replyData.getSupportNum() + "";
        praiseCount.setText(tText);

        setTextColor(praiseCount, R.color.bbs_reply_praised_count_text_color);
    }


    /**
     * 获取contentView
     *
     * @param context 上下文
     * @return contentView
     */
    private View findContentView(final Context context) {
        // Returns the activity's content root; any non-Activity context yields null, which makes
        // playPraiseAnimation do nothing.
        if (context == null || !(context instanceof Activity)) {
            return null;
        }
        return ((Activity) context).findViewById(android.R.id.content);
    }


    /**
     * 赞动画效果
     */
    private void playPraiseAnimation(final float startX, final float startY) {
        if (mContext == null) {
            return;
        }
        final ViewGroup container = (ViewGroup) findContentView(mContext);
        if (container == null) {
            return;
        }
        final TextView tipTxt = new TextView(mContext);
        setTextColor(tipTxt, R.color.bbs_reply_praised_count_text_color);
        int tSize = Application.getDimensionPixelSize(R.dimen.bbs_support_popup_txt_size);
        // The label is a square of the popup text size on each side.
        tipTxt.setLayoutParams(new ViewGroup.LayoutParams(tSize, tSize));
        tipTxt.setTextSize(12);
        tipTxt.setGravity(Gravity.CENTER);
        tipTxt.setText("+1");
        tipTxt.getPaint().setFakeBoldText(true);
        container.addView(tipTxt);
        Loger.e("------", startX + "  " + startY);

        final Animation transAnim = new TranslateAnimation(startX, startX, startY, startY - 100);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0.1f);
        // The set shares one interpolator across its children, and the duration set on it applies
        // to both the move and the fade.
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(transAnim);
        animSet.addAnimation(alphaAnim);
        animSet.setDuration(1000);
        tipTxt.startAnimation(animSet);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // Removal is posted to the UI thread rather than done inside the callback, so the
                // view tree is not changed while the animation end is being dispatched.
                UiThreadUtil.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(tipTxt);
                    }
                });
            }
        });
    }
}
