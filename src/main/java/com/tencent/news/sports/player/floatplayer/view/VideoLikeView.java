/*
 * Provides a like button for a video item: a Lottie thumb animation and a count label, bound to a
 * VideoItemInfo by fillDataToView. setSupportState maps the item's liked flag onto the animation
 * frame, the click listener and the count colour. A tap on an unliked item goes through
 * onThumbViewClick, which checks the network and then calls supportComment. supportComment
 * requires a login, raises the count, marks the item liked, syncs the result and notifies the
 * listener. The animation plays only when that succeeds.
 */
package com.tencent.news.sports.player.floatplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.LottieHelper;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.sync.VideoDataSyncHelper;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.player.floatplayer.interfaces.IVideoLikeListener;
import com.tencent.news.sports.player.pojo.VideoItemInfo;

/**
 * 点赞布局
 */

public class VideoLikeView extends RelativeLayout {

    private static final String    TAG = "VideoLikeView";
    /**
     * Count colour used once the item is liked.
     */
    private static final int ZAN_COLOR = Color.parseColor("#eb4148");

    private LottieAnimationView    mThumbView;
    private TextView               mNumberTv;
    private VideoItemInfo          mVideoItemInfo;
    private IVideoLikeListener   mVideoLikeListener;

    /**
     * Default animation asset; the view's styled attribute can replace it before init loads it.
     */
    private String lottieAsset="lottie_thumb_up_home.json";

    public VideoLikeView(Context context) {
        this(context, null);
    }

    public VideoLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initAttr must run first because init passes lottieAsset to LottieHelper.
        initAttr(context,attrs,defStyleAttr);
        init(context);
    }

    private void initAttr(Context context,AttributeSet attrs,int defStyleAttr){
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.VideoLikeView,defStyleAttr,0);
        try {
            if (typedArray!=null){
                //过滤掉默认值的情况
                if (typedArray.hasValue(0)){
                    lottieAsset=typedArray.getString(0);
                    Loger.d(TAG,"-->initAttr()--lottieAsset from attribute:"+lottieAsset);
                }
            }
        } catch (Exception e) {
            Loger.e(TAG,"-->Exception:"+e);
        }finally {
            if (typedArray!=null){
                // Recycling in finally releases the array even when reading it throws.
                typedArray.recycle();
            }
        }

        Loger.d(TAG,"-->initAttr()--finally lottieAsset:"+lottieAsset);
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_like_view, this, true);
        mThumbView = findViewById(R.id.thumb_view);
        mNumberTv = findViewById(R.id.number_tv);
        LottieHelper.setAnimation(getContext(),mThumbView,lottieAsset);
    }

    private void handleThumbClick(View view) {
        onThumbViewClick();
    }

    //点赞的点击事件
    public void onThumbViewClick(){
        if (mVideoItemInfo!=null&&!mVideoItemInfo.isThumbed()){
            // The && short-circuits: with no network, supportComment is never called and nothing
            // changes; the animation plays only after supportComment has committed the like.
            if (SystemUtil.checkAndTipNetwork()&&supportComment()){
                LottieHelper.playLottieAnimation(mThumbView);
            }
        }
    }

    //刷新点赞状态
    private void setSupportState(){
        if (mVideoItemInfo!=null){
            setVisibility(View.VISIBLE);
            if (mVideoItemInfo.isThumbed()){
                // Progress 1 shows the animation's final frame; removing the listener prevents a
                // second like.
                mThumbView.setProgress(1);
                mThumbView.setOnClickListener(null);
                mNumberTv.setTextColor(ZAN_COLOR);
            }else {
                mThumbView.setProgress(0);
                // setOnClickListener also makes the thumb clickable again, which undoes an earlier
                // setEnabled(false); call setEnabled after fillDataToView to keep it disabled.
                mThumbView.setOnClickListener(view -> handleThumbClick(view));
                mNumberTv.setTextColor(Application.getColorFromRes(R.color.feed_bottom_text_color));
            }
            // The label is blank when the count is zero or below, or when the string is empty.
            mNumberTv.setText(mVideoItemInfo.getThumbUpAsInt() > 0 && !TextUtils.isEmpty(mVideoItemInfo.thumbUpNum) ? mVideoItemInfo.thumbUpNum : "");
        }else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the like was applied; when not logged in it starts the login flow
     * (only if the context is an Activity) and returns false, so no animation plays.
     */
    private boolean supportComment(){
        boolean supported=false;
        if (mVideoItemInfo!=null){
            if (LoginManager.getInstance().isQQOrWxLogined()) {
                String thumbUpNum = mVideoItemInfo.thumbUpNum;
                if(TextUtils.isEmpty(thumbUpNum)){
                    // An empty count is treated as 0, so the first like gives 1.
                    thumbUpNum = "0";
                }
                int newZanNum = 0;
                try {
                    // For example, "12" becomes 13. A non-numeric string, or one beyond int range,
                    // throws and leaves newZanNum at 0. "2147483647" overflows to a negative
                    // number. In these cases the label is not raised, but the item is still marked
                    // liked and the 0 or negative value is synced.
                    newZanNum = Integer.valueOf(thumbUpNum) + 1;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if(newZanNum > 0){
                    String newZanNumTxt = String.valueOf(newZanNum);
                    mNumberTv.setText(newZanNumTxt);
                    mVideoItemInfo.thumbUpNum = newZanNumTxt;
                }
                // Marking the item first makes setSupportState show the final frame, drop the
                // click listener, apply the liked colour and reset the label from thumbUpNum.
                mVideoItemInfo.setThumbed(true);
                setSupportState();
                // Pushes the liked state and the new count for this video and user to the shared
                // pool.
                VideoDataSyncHelper.syncSupportInfoToPool(mVideoItemInfo.getVid(), true, LoginManager.getInstance().getUserId(), newZanNum);
                supported=true;
                if (mVideoLikeListener!=null){
                    mVideoLikeListener.onVideoLikeClick(mVideoItemInfo);
                }
            }else {
                if (getContext() instanceof Activity) {
                    LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ((Activity) getContext());
                }
            }
        }
        return supported;
    }


    public void fillDataToView(VideoItemInfo videoItemInfo,IVideoLikeListener videoLikeListener){
        // A null item makes setSupportState hide the whole view.
        mVideoLikeListener=videoLikeListener;
        mVideoItemInfo=videoItemInfo;
        setSupportState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // mThumbView stays null until init has inflated the layout.
        if (mThumbView!=null){
            mThumbView.setClickable(enabled);
        }
    }
}
