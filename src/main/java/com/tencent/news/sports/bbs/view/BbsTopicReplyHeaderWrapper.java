/*
 * Binds the header of a forum reply: author avatar and name with VIP coloring, a poster tag, like
 * state and count, time and floor number. It also turns a like tap into a local count update, a
 * listener call and a floating "+1" animation. inflateConvertView must run before fillDataToView,
 * because binding writes into the views it looks up. The same mReplyListPo is shared by binding,
 * theming, click handling and the touch callback, so each of these reflects the last reply bound.
 * Touches on the user-info area are passed to the listener with raw screen coordinates.
 */
package com.tencent.news.sports.bbs.view;

import androidx.core.view.MotionEventCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsViewHelper;
import com.tencent.news.sports.bbs.IBbsReplyDetailListener;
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
 * 帖子回复列表的Header Wrapper，可以复用作为帖子详情的回复列表头部
 */
public class BbsTopicReplyHeaderWrapper extends ListViewBaseWrapper implements View.OnClickListener, View.OnTouchListener {

    private ImageView mUserAvatar;
    private TextView mUserNameView;
    private TextView mPraiseNum;
    private TextView mTvFloor;
    private ImageView mTvUserTag;
    private TextView mTvTime;
    private ImageView mPraiseBtn;
    private LinearLayout mPraiseContent;

    private BbsTopicReplyListPO mReplyListPo;
    /**是否显示楼层号，默认true**/
    private boolean mFloorEnable = true;
    private IBbsReplyDetailListener mListener;
    private AsyncImageViewWrapper mUserAvatarProxy;

    public BbsTopicReplyHeaderWrapper(Context context, IBbsReplyDetailListener listener) {
        super(context);
        this.mListener = listener;
    }

    public BbsTopicReplyHeaderWrapper(Context context, IBbsReplyDetailListener listener, boolean floorEnable) {
        super(context);
        this.mListener = listener;
        this.mFloorEnable = floorEnable;
    }

    @Override
    public void applyTheme() {
        setTextColor(mTvFloor, R.color.bbs_topic_user_reply_time_floor_text_color);
        setTextColor(mTvTime, R.color.bbs_topic_user_reply_time_floor_text_color);
        // Without bound data the name falls back to the normal color.
        boolean isVip = (mReplyListPo != null)? mReplyListPo.isVipUser() : false;
        setTextColor(mUserNameView, isVip ? R.color.std_golden : R.color.bbs_topic_content_text_color);
        setImageViewSrc(mTvUserTag, R.drawable.posts_writer_tag);
    }

    @Override
    public void fillDataToView(Object parent, Object data, int widthPixels, int heightPixels, boolean isFullWidth, boolean reloadDataOnly) {

        if (data instanceof  BbsTopicReplyListPO){

            // The widthPixels argument is kept as mChildPos and later passed to
            // onClickedReplyContent. It overwrites the screen width stored during inflation.
            mChildPos = widthPixels;

            mReplyListPo = (BbsTopicReplyListPO)data;
            //设置用户信息
            UserInfo userInfo = mReplyListPo.getUser();
            // A missing user binds an empty name and avatar URL and VIP status 0 instead of
            // failing.
            String authorAvatarUrl = (userInfo != null)? userInfo.avatar : "";
            String authorName = (userInfo != null)? userInfo.name : "";

            int vipStatus = userInfo != null ? userInfo.getVipStatus() : 0;
            BbsViewHelper.fillUserNameWithVipStatus(mUserNameView, authorName,
                    vipStatus,R.color.bbs_topic_content_text_color);

            //头像
            setImageProxyUrl(mUserAvatarProxy, authorAvatarUrl, R.color.bbs_circle_avatar_default_place_holder);

            //楼主标签
            if (mReplyListPo.getIsMaster()) {
                mTvUserTag.setVisibility(View.VISIBLE);
            } else {
                mTvUserTag.setVisibility(View.GONE);
            }

            initPraise(mReplyListPo.hasPraised);

            //评论时间
            mTvTime.setText(DateUtil.getStringFromLongTime(mReplyListPo.getCreatorTime()));
            //评论楼号
            if (mReplyListPo.getFloorNum() <= 0 || !mFloorEnable) {
                mTvFloor.setVisibility(View.GONE);
            } else {
                mTvFloor.setVisibility(View.VISIBLE);
                String floorNum = mReplyListPo.getFloorNum() + "楼";
                mTvFloor.setText(floorNum);
            }
        }

        // Runs after the praise views are bound, because the width budget depends on their
        // visibility and text. It also runs when the data was not a reply object.
        mUserNameView.setMaxWidth(getTextViewWidth());
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int screenWidthIntPx, int screenWidthDP, boolean isSinglePage, boolean isSingleLine, ViewGroup listView) {

        // mChildPos is set even when the cached view is reused.
        mChildPos = screenWidthIntPx;

        if (convertView == null && inflater != null) {
            convertView = inflater.inflate(R.layout.bbs_topic_reply_header_wrapper, listView, false);
            View userInfoContainer = convertView.findViewById(R.id.user_info_container);
            //头像相关
            mUserAvatar = (ImageView) convertView.findViewById(R.id.avatar);
            mUserAvatar.setOnClickListener(this);
            RoundingParams roundingParams = new RoundingParams.Builder().setOval(true).build();
            mUserAvatarProxy = new AsyncImageViewWrapper(mUserAvatar,
                    roundingParams);
            mUserAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mUserNameView = (TextView) convertView.findViewById(R.id.user_name);
            mPraiseNum = (TextView) convertView.findViewById(R.id.praise_num_view);
            mPraiseBtn = (ImageView) convertView.findViewById(R.id.praise_btn);
            mTvFloor = (TextView) convertView.findViewById(R.id.floor_view);
            mTvTime = (TextView) convertView.findViewById(R.id.time_view);
            mTvUserTag = (ImageView) convertView.findViewById(R.id.user_tag);
            mPraiseContent = (LinearLayout) convertView.findViewById(R.id.praise_content);
            // A 0 spec means UNSPECIFIED in both directions, so the praise container gets a
            // measured size before the first layout pass.
            mPraiseContent.measure(0, 0);

            userInfoContainer.setOnTouchListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.avatar) {
            if (mReplyListPo != null && mReplyListPo.getUser() != null) {
                mReplyListPo.getUser().jump(mContext);
            }
        } else if (id == R.id.praise_content) {
            // With no network, nothing changes and no listener is called.
            if (!SystemUtil.checkAndTipNetwork()) {
                return;
            }

            // Without a QQ or WeChat login the listener only asks the user to sign in and no
            // praise is sent, so the reply keeps its count and stays tappable.
            boolean logined = LoginManager.getInstance().isQQOrWxLogined();
            if (logined) {
                //直接更新状态
                mReplyListPo.hasPraised = true;
                mReplyListPo.increaseSupportNum();
            }

            if (this.mListener != null) {
                mListener.onSupportReplyClick(mReplyListPo);
            }
            // The animation runs only for a logged-in user, after the listener has been told.
            if (logined) {
                praiseAnimate();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no listener nothing is consumed, so touches fall through to the parent.
        if (mListener == null) {
            return false;
        }
        //只消费按下事件，以便收到后续的抬起事件
        boolean handled = false;
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                handled = true;
                break;
            // The up event is not consumed. The callback receives the root view, the bound reply,
            // mChildPos, the wrapper type and the raw screen coordinates.
            case MotionEvent.ACTION_UP:
                mListener.onClickedReplyContent(convertView, mReplyListPo, mChildPos, getWrapperType(),
                        event.getRawX(), event.getRawY(), null);
                break;
        }
        return handled;
    }

    /**
     * A true argument, which fillDataToView takes from hasPraised, means the reply is already
     * liked: the pressed icon shows, the count is always visible and tapping is switched off. A
     * false argument keeps the tap and hides the count only when it reads "0".
     */
    private void initPraise(boolean canPraise) {
        if (canPraise) {
            //点过赞，不可再点
            mPraiseContent.setOnClickListener(null);
            setImageViewSrc(mPraiseBtn, R.drawable.sports_icon_comment_zan_press);
            mPraiseNum.setVisibility(View.VISIBLE);
            String praiseNum = mReplyListPo.getSupportNum() + "";
            mPraiseNum.setText(praiseNum);
            setTextColor(mPraiseNum, R.color.bbs_reply_praised_count_text_color);
        } else {
            //没有点过赞，可以点
            mPraiseContent.setOnClickListener(this);

            setImageViewSrc(mPraiseBtn, R.drawable.sports_icon_comment_zan_normal);
            String praiseNum = mReplyListPo.getSupportNum() + "";
            if (!"0".equals(praiseNum)) {
                mPraiseNum.setVisibility(View.VISIBLE);
                mPraiseNum.setText(praiseNum);
                setTextColor(mPraiseNum, R.color.bbs_reply_no_praise_count_text_color);
            } else {
                mPraiseNum.setVisibility(View.GONE);
            }
        }
    }

    private void praiseAnimate() {
        // Without data the praise views keep their state, but the "+1" popup still plays.
        if (mReplyListPo != null) {
            updatePraise();
        }
        int[] position = new int[2];
        int padding = Application.getDimensionPixelSize(R.dimen.bbs_support_popup_txt_size);
        mPraiseContent.getLocationOnScreen(position);
        // Centers the popup over the praise area and starts it 60 px above it. For example, a left
        // edge at 500, a width of 80 and a popup size of 40 give x = 500 + 40 - 20 = 520.
        drawAnimation(position[0] + (mPraiseContent.getWidth()/2) - (padding/2), position[1] - 60);

    }

    private View getRootView(Context ctx){
        View view = null;
        // Non-Activity contexts give null, and the animation is then skipped.
        if(ctx != null && (ctx instanceof Activity)){
            view = ((Activity) ctx).findViewById(android.R.id.content);
        }
        return view;
    }
    /**
     * 在根控件上显示"+1"的上移渐隐动画，动画结束后在主线程移除动画控件。
     * @param x 起始横坐标
     * @param y 起始纵坐标
     */
    private void drawAnimation(float x, float y) {
        if(mContext == null)return;
        // The popup is added to the activity's content view and not to the list row, so it can
        // float above neighbouring rows.
        final ViewGroup tViewGrp = (ViewGroup)(getRootView(mContext));
        if(tViewGrp == null)return;

        final TextView textview = new TextView(mContext);
        setTextColor(textview, R.color.bbs_reply_praised_count_text_color);
        //动画element的宽高一般情况下是一样的。
        int realSize = Application.getDimensionPixelSize(R.dimen.bbs_support_popup_txt_size);
        textview.setLayoutParams(new ViewGroup.LayoutParams(
                realSize, realSize));
        textview.setTextSize(12);
        textview.setGravity(Gravity.CENTER);
        textview.setText("+1");
        textview.getPaint().setFakeBoldText(true);

        tViewGrp.addView(textview);

        Loger.e("------", x + "  " + y);
        int offset = 100;
        // The label moves 100 px up while fading from full to 0.1 opacity. The AnimationSet gives
        // both parts the same 1000 ms duration.
        Animation pViewAnimation = new TranslateAnimation(x, x, y, y - offset); //平移动画（属于视图动画）
        AlphaAnimation pAlphaAnimation = new AlphaAnimation(1.0f, 0.1f);        //透明度动画（属于视图动画）

        AnimationSet animationSet = new AnimationSet(true);                     //渐变动画集（属于视图动画）
        animationSet.addAnimation(pViewAnimation);
        animationSet.addAnimation(pAlphaAnimation);
        animationSet.setDuration(1000);

        textview.startAnimation(animationSet);

        // The end callback is on the translate part only. Removing the view through a posted
        // runnable keeps the removal on the main thread and out of the animation callback.
        pViewAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                UiThreadUtil.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        //在主线程执行
                        tViewGrp.removeView(textview);
                    }
                });

            }
        });
    }

    /**
     * 计算TextView的宽度大概是都少，供其他程序正确设定maxWidth使用
     */
    private int getTextViewWidth() {
        // The budget is in dp. For example, with the tag, avatar and button visible and a 20 dp
        // count, the budget is 30+6+30+5 = 71, plus 28 = 99, plus 24 = 123, plus 25 = 148 dp, and
        // the name can use the screen width minus 148 dp in pixels.
        int width = 30 + 6 + (mTvUserTag.getVisibility() == View.GONE ? 0 : 30) + 5;
        width += (mUserAvatar.getVisibility() == View.GONE ? 0 : 28);
        String text = "";
        if (mPraiseNum.getText() != null) {
            text = mPraiseNum.getText().toString();
        }
        width += SystemUtil.pxToDp(mPraiseNum.getVisibility() == View.GONE ? 0 : ViewUtils.getTextViewWidthByString(mPraiseNum, text)) + 4;
        width += (mPraiseBtn.getVisibility() == View.GONE ? 0 : 20) + 5;

        int textViewWidth = SystemUtil.getScreenWidthIntPx() - SystemUtil.dpToPx(width);

        return textViewWidth;
    }

    /**
     * Gives the same result as initPraise(true): it shows the updated count in the liked color and
     * turns off further taps.
     */
    private void updatePraise() {

        //点过赞，不可再点
        mPraiseContent.setOnClickListener(null);
        setImageViewSrc(mPraiseBtn, R.drawable.sports_icon_comment_zan_press);
        mPraiseNum.setVisibility(View.VISIBLE);
        String praiseNum = mReplyListPo.getSupportNum() + "";
        mPraiseNum.setText(praiseNum);
        setTextColor(mPraiseNum, R.color.bbs_reply_praised_count_text_color);
    }
}
