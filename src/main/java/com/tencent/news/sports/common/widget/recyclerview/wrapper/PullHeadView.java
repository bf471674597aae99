/*
 * Draws the header of a pull-to-refresh list as a view group whose own height is pushed in from
 * outside through setHeaderHeight, with the inflated child pinned to its bottom so more of it
 * shows as the header grows. While the user drags, the height is compared with the trigger height
 * to swap between pull and release text and to drive the earth graphic. startUpdate animates to
 * the trigger height and enters the refreshing state, and reset or resetHolding animates back to
 * the primary height. Both animations are CloseTimer countdowns that call setHeaderHeight on each
 * tick and share mInitHeight, mDistance and the status fields with the outer class. Listeners hear
 * each height change, the settled height, and, when a search box is folded away during closing, a
 * second-stage offset.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.dlplugin.report.network.NetStatusReceiver;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IHeader;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Status cycle: IDLE while dragging, READY after startUpdate, ON_GOING on the next height set,
 * FINISH after reset or resetHolding, and IDLE again once the height reaches 0 or a non-zero
 * primary height.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PullHeadView extends ViewGroup implements IHeader
{
    private static final String TAG = "PullRefreshListView";
    private static final String SP_NAME = "pull_list_update_time";
    /**
     * 空的（大小为0的）
     */
    private static final int HEADER_UNKNOWN = -1;
    /**
     * 基础头
     */
    private static final int HEADER_EARTH = 0;

    /**
     * 更新完成状态
     */
    private static final int UPDATING_FINISH = 3;
    /**
     * 正在更新状态
     */
    private static final int UPDATING_ON_GOING = 2;
    /**
     * 准备更新状态
     */
    private static final int UPDATING_READY = 1;
    /**
     * 空闲
     */
    private static final int UPDATING_IDLE = 0;
    private static final int TOTAL_ANGLE = 360;
    private static final String JUST_REFRESH_STR = "最后更新：刚刚";
    public static final int MAX_DURATION = 350;

    private static final long REFRESH_SHOW_TIME = 1000;
    /**
     * 最大高度
     */
    private static final int MAX_PULL_HEIGHT_PX = SystemUtil.dpToPx(200);
    /**
     * Trigger height used when no custom trigger is set; pulling to this height or more makes
     * isUpdateNeeded return true.
     */
    public static final int DEFAULT_UPDATE_HEIGHT_PX = SystemUtil.dpToPx(60);
    /**
     * 默认高度
     */
    private int primaryHeight;
    /**
     * 最大高度
     */
    private int mMaxPullHeight;
    /**
     * 高度
     */
    private int mHeight;

    private Context mContext;
    private int headerType = HEADER_UNKNOWN;
    private int mUpdateHeight;
    private ImageView earthImage;
    private AnimationDrawable earthAnim;
    private ImageView meteorImage;
    private AnimationDrawable meteorAnim;
    private RotationEarth earth;
    private RelativeLayout pull;
    private TextView tvRefreshText;
    private TextView tvRefreshTime;
    private String strPullRefresh;
    private String strReleaseRefresh;
    private String strRefreshing;
    /**
     * True once the release text is showing; it acts as a latch so the text and earth fade change
     * only when the height crosses mUpdateHeight, not on every pixel.
     */
    private boolean mCanUpdate;
    /**
     * Set when a reset arrives during a refresh; close asks the height-notify listener about the
     * second stage only while this is true, and the timer finish clears it.
     */
    private boolean isUpdating;
    private LinearLayout root;
    private View shadow;
    /**
     * Set by moveToUpdateHeight and consumed by the next isUpdateNeeded call, forcing one refresh
     * regardless of height.
     */
    private boolean mImediateUpdate;

    /**
     * Next state passed to reset or resetHolding; any value other than INVALID_STATE makes the
     * closing timer's finish call onReset once and then clear it.
     */
    private int mNextState = -1;
    private static final int INVALID_STATE = -1;
    private int mUpdatingStatus = UPDATING_IDLE;
    private OnStateListerer mListener;
    private static final boolean OPEN_LOG = false;
    private CloseTimer mResettimer;

    protected PThemeService themeSettingsHelper;

    private String mChannel;

    //二次下拉刷新：mSearchBoxHeight=收起时额外通知的高度
    private int mSearchBoxHeight = 0;
    /**
     * Decided anew on each close; when true the closing animation takes the two-stage path that
     * also reports the search box offset.
     */
    private boolean needNotifyHeight = false;
    //二次下拉刷新Listener
    private OnHeightNotifyListener mHeightNotifyListener;
    /**
     * Start height and travel of the running animation, read by whichever CloseTimer is ticking as
     * mInitHeight - mDistance * progress.
     */
    private int mInitHeight;
    private int mDistance;
    private CloseTimer mUpdateTimer;
    /**
     * Fallback last-refresh time set by updateLastTimeLable, used when the refresh time listener
     * gives nothing positive.
     */
    private long mLocalRefreshTime = 0;
    private DLPullRefreshRecyclerView.ILastRefreshTimeListener mRefreshTimeListener;
    private int mBackgroundColorId = 0;
    //为 true 时本控件测量高度为0
    private boolean mEnableHeightInterception = false;
    private int mUpdateTriggerHeight = -1;
    private void logd(String msg)
    {
    }

    private void logi(String msg)
    {
    }

    public PullHeadView(Context context)
    {
        super(context);
        init(context);
    }

    public PullHeadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PullHeadView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The trigger height is read before inflation; initView then builds the earth header and
     * applies the current day or night theme.
     */
    private void init(Context context)
    {
        mContext = context;
        mMaxPullHeight = MAX_PULL_HEIGHT_PX;
        mUpdateHeight = getUpdateTriggerHeight();
        themeSettingsHelper = PThemeService.getInstance();
        initView();
    }
    /**
     * 取刷新视图
     */
    private void initView()
    {
        // Inflating with attachToRoot true adds the layout as this group's child; onMeasure and
        // onLayout handle it only when it is the sole child.
        LayoutInflater.from(mContext).inflate(R.layout.view_layout_list_head, this, true);
        root = (LinearLayout) findViewById(R.id.root);
        tvRefreshText = (TextView) findViewById(R.id.tv_pull_to_refresh_text);
        tvRefreshTime = (TextView) findViewById(R.id.tv_pull_to_refresh_time);
        strPullRefresh = mContext.getString(R.string.pull_to_refresh_pull_label);
        strReleaseRefresh = mContext.getString(R.string.release_to_refresh_pull_label);
        strRefreshing = mContext.getString(R.string.string_refreshing);
        pull = (RelativeLayout) findViewById(R.id.pull);
        earthImage = (ImageView) findViewById(R.id.earth);
        meteorImage = (ImageView) findViewById(R.id.meteor_frame_image);
        shadow = findViewById(R.id.shadow);
        shadow.setVisibility(VISIBLE);
        pickOutHeader(true);
        applyPullHeadViewTheme();
    }
    /**
     * With true, clearing mChannel lets the following call with null get past the early return in
     * pickOutHeader(String), so the earth header can be built.
     */
    public void pickOutHeader(boolean flag)
    {
        if (flag)
            mChannel = null;
        pickOutHeader(null);
    }

    @Override
    public void pickOutHeader()
    {
        pickOutHeader(false);
    }

    @Override
    public void setHeaderBgColor(int backgroundColorId)
    {
    }

    @Override
    public void setEnableFlower(boolean enableFlower)
    {
    }

    @Override
    public void setExtraUpdateHeight(int extraHeight)
    {
        mUpdateHeight = extraHeight;
    }

    /**
     * Puts back the trigger height that setExtraUpdateHeight replaced.
     */
    @Override
    public void resetUpdateHeight()
    {
        mUpdateHeight = getUpdateTriggerHeight();
    }

    @Override
    public void setTimeTag(String timeTag)
    {
    }


    /**
     * Returns early when mChannel is non-empty and the argument is empty or equal to it; otherwise
     * stores the argument. The earth header is built only while headerType is not HEADER_EARTH, so
     * repeated calls never add a second RotationEarth.
     */
    public void pickOutHeader(String adGifUrl)
    {
        if (!TextUtils.isEmpty(mChannel) && (TextUtils.isEmpty(mChannel) || mChannel.equals(adGifUrl) || TextUtils.isEmpty(adGifUrl)))
            return;
        mChannel = adGifUrl;
        {
            if (headerType != HEADER_EARTH)
            {
                //需要默认地球图标
                earth = new RotationEarth(mContext);
                refreshEarthTheme();
                // Index 0 places the rotating earth before the other children of the pull
                // container, so it is drawn beneath them.
                pull.addView(earth, 0);
                loadEarthResource(false);
                // The AnimationDrawable is read back from the background just set, so later start
                // and stop calls act on the drawable actually shown.
                earthAnim = (AnimationDrawable) earthImage.getBackground();
                meteorImage.setBackgroundResource(R.drawable.meteor_anim_list);
                meteorAnim = (AnimationDrawable) meteorImage.getBackground();
                headerType = HEADER_EARTH;
                initEarthLayout();
                refreshEarthTheme();
            }
        }
    }

    /**
     * An exception from setting the drawable is swallowed, and the previous background stays in
     * place.
     */
    private void loadEarthResource(boolean useNightRes)
    {
        try
        {
            if (useNightRes)
                earthImage.setBackgroundResource(R.drawable.night_earth_anim_list);
            else
                earthImage.setBackgroundResource(R.drawable.earth_anim_list);
        } catch (Exception e)
        {
        }
    }

    /**
     * All three earth views sit left of the text view with a 13dp gap; the rotating earth fills
     * the container height, while the frame animation is centred vertically.
     */
    private void initEarthLayout()
    {
        if (earth == null || earthImage == null || meteorImage == null)
            return;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.LEFT_OF, R.id.text);
        lp.rightMargin = SystemUtil.dpToPx(13);
        earth.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.LEFT_OF, R.id.text);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = SystemUtil.dpToPx(13);
        earthImage.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.LEFT_OF, R.id.text);
        meteorImage.setLayoutParams(lp);
    }
    /**
     * Prepares a refresh that starts without a pull: builds the earth if needed, shows the
     * last-update label and sets the flag that makes the next isUpdateNeeded return true.
     */
    @Override
    public void moveToUpdateHeight()
    {
        pickOutHeader();
        showInitTime();
        mImediateUpdate = true;
    }
    /**
     * Central height setter, called by drag handling and by every timer tick. It applies the
     * height, advances the status, relays the height to the listener, and returns to the initial
     * state when the header is back at 0 or at the primary height.
     */
    public void setHeaderHeight(int height)
    {
        //不为0，但是等于初始高度的不展示，只对高度改变动画
        if (mHeight == height && height == primaryHeight)
        {
            // Reapplying the resting height only refreshes the time label, so the status is not
            // reset a second time.
            showInitTime();
            return;
        }
        // Over-limit heights are dropped entirely, leaving mHeight and the status unchanged.
        if (height > mMaxPullHeight)
        {
            return;
        }
        mHeight = height;


        switch (mUpdatingStatus)
        {
            // The first height after startUpdate switches into refreshing, so the refreshing
            // animation starts as soon as the header moves.
            case UPDATING_READY:
                mUpdatingStatus = UPDATING_ON_GOING;
                showRefreshingState();
                break;
            case UPDATING_IDLE:
                // Only while idle does the height feed the earth animation and the pull or release
                // text; during ON_GOING and FINISH only the size changes.
                if (earth != null)
                    earth.startEarthRoundAnim(height, mUpdateHeight);
                // Example with a 60px trigger: dragging to 70 shows the release text and sets the
                // latch, going back to 50 shows the pull text and clears it, and 55 after that
                // changes nothing.
                if (height < mUpdateHeight)
                {
                    if (mCanUpdate)
                    {
                        showPullState();
                        mCanUpdate = false;
                    }
                } else
                {
                    if (!mCanUpdate)
                    {
                        showReleaseState();
                        mCanUpdate = true;
                    }
                }
                break;
            default:
                break;
        }
        requestLayout();
        if (mOnHeightChangeListener != null)
        {
            mOnHeightChangeListener.onHeightChange(height);
        }

        // Reaching 0, or a non-zero primary height, ends the cycle: the status returns to IDLE and
        // the animations stop. This is how both the close animation and a plain collapse finish.
        if (height == 0)
        {
            mUpdatingStatus = UPDATING_IDLE;
            mCanUpdate = false;
            showInitState();
        }

        if (0 != primaryHeight && height == primaryHeight)
        {
            mUpdatingStatus = UPDATING_IDLE;
            mCanUpdate = false;
            showInitState();
        }

    }

    /**
     * Returns null unless exactly one child exists.
     */
    private View getChildView()
    {
        if (getChildCount() != 1)
        {
            return null;
        }
        return getChildAt(0);
    }

    /**
     * Own height is mHeight clamped at 0, or 0 while height interception is on. The child is
     * measured with the parent's specs, so it keeps its full natural height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mHeight < 0)
        {
            mHeight = 0;
        }
        setMeasuredDimension(width, mEnableHeightInterception ? 0 : mHeight);
        View child = getChildView();
        if (child != null)
        {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Align the child view to the bottom.
        View child = getChildView();
        if (child == null)
        {
            return;
        }
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int height = getMeasuredHeight();
        // Bottom alignment: with a 30px header and a 60px child, the child is laid out from -30 to
        // 30, so only its lower half shows as the header opens.
        int top = height - childHeight;
        int bottom = height;
        child.layout(0, top, childWidth, bottom);
    }
    /**
     * 获取默认高度
     *
     * @return
     */
    @Override
    public int getPrimaryHeight()
    {
        return primaryHeight;
    }
    @Override
    public void setPrimaryHeight(int height)
    {
        primaryHeight = height;
    }

    /**
     * Stops and resets every animation piece and hides the frame animations, leaving only the pull
     * text.
     */
    public void showInitState()
    {
        if (earth != null)
        {
            earth.cancel();
            earth.reset();
        }
        if (earthAnim != null)
            earthAnim.stop();
        earthImage.setVisibility(GONE);
        if (meteorAnim != null)
            meteorAnim.stop();
        meteorImage.setVisibility(GONE);
        tvRefreshText.setText(strPullRefresh);
    }

    /**
     * Hides the time view only when the label is null; otherwise getLastTimeLable always yields
     * text.
     */
    public void showInitTime()
    {
        String date = getLastTimeLable();
        if (date != null)
        {
            tvRefreshTime.setVisibility(View.VISIBLE);
            tvRefreshTime.setText(date);
        } else
            tvRefreshTime.setVisibility(View.GONE);
    }

    /**
     * Turns a timestamp into a label relative to now. Past times up to 12 hours show whole hours
     * (150 minutes gives 2 hours ago), whole minutes, or just now when under a minute. Older times
     * show today, yesterday (when adding 24 hours lands on today), month and day in the current
     * year, or the full date otherwise.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeDisplayNameNormal(long time)
    {
        long curTime = System.currentTimeMillis();
        String str = "刚刚";
        Calendar mPublicCal = Calendar.getInstance();
        mPublicCal.setTimeInMillis(time);

        long diff = curTime - time;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(curTime);
        if (diff > 0)
        {
            if (diff <= 43200000) // 12 hours
            {
                if (diff >= 3600000) // 1hour
                {
                    str = diff / 3600000 + "小时前";
                } else if (diff >= 60000) // 1min
                {
                    str = diff < 3600000 ? (diff / 60000) + "分钟前" : "";
                }
            } else
            {
                if (DateUtils.isToday(time))
                {
                    str = "今天";
                } else if (DateUtils.isToday(time + 24 * 3600000))
                {
                    str = "昨天";
                } else
                {
                    if (now.get(Calendar.YEAR) == mPublicCal.get(Calendar.YEAR))
                    {
                        str = new SimpleDateFormat("MM月dd日").format(time);
                    } else
                    {
                        str = new SimpleDateFormat("yyyy年MM月dd日").format(time);
                    }
                }
            }
        } else
        {
            // Times at or after now count as just now when they fall on today's date or are less
            // than a minute ahead; other future times get the full date.
            if (DateUtils.isToday(time) || diff > -60000) // 1min
            {
                str = "刚刚";
            } else
            {
                str = new SimpleDateFormat("yyyy年MM月dd日").format(time);
            }

        }
        return str;
    }
    /**
     * Stops a pending close animation so that its finish callback never runs.
     */
    @Override
    public void cancelResetTimer()
    {
        if (null != mResettimer)
        {
            mResettimer.cancel();
            mResettimer = null;
        }
    }

    /**
     * Finishing during a refresh marks FINISH and sets isUpdating so that close may take the
     * two-stage path. The collapse is posted to the main looper, 500 ms later when the network is
     * unavailable and immediately otherwise.
     */
    @Override
    public void reset(int nextState, boolean isUpdate)
    {
        mNextState = nextState;
        if (mUpdatingStatus == UPDATING_ON_GOING)
        {
            isUpdating = true;
            mUpdatingStatus = UPDATING_FINISH;
            long delay = !NetStatusReceiver.isAvailable() ? 500 : 0;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    close(UPDATING_FINISH, "reset");
                }
            }, delay);
        } else
            close(UPDATING_FINISH, "reset");
    }
    /**
     * Same as reset but with no posting or delay, passing the hold type to close.
     */
    @Override
    public void resetHolding(int nextState, boolean isUpdate)
    {
        mNextState = nextState;
        if (mUpdatingStatus == UPDATING_ON_GOING)
        {
            isUpdating = true;
            mUpdatingStatus = UPDATING_FINISH;
            //直接进入隐藏模式
            close(UPDATING_READY, "resetHolding");
        } else
        {
            close(UPDATING_READY, "resetHolding");
        }
    }
    /**
     * Prefers the listener's refresh time, falls back to mLocalRefreshTime, and formats it into
     * the update-time string. If neither is positive or anything throws, the just-refreshed text
     * is returned.
     */
    private String getLastTimeLable()
    {
        String date = JUST_REFRESH_STR;
        try
        {
            long curTime = -1;
            curTime = mRefreshTimeListener != null ? mRefreshTimeListener.getLastRefreshTime() : -1;
            if (curTime <= 0)
            {
                curTime = mLocalRefreshTime;
            }
            if (curTime > 0)
            {
                return mContext.getString(R.string.string_update_time, getTimeDisplayNameNormal( curTime));
            }
        } catch (Exception e)
        {

        }
        return date;
    }
    /**
     * Starts the animation back to primaryHeight. Both paths set mDistance so that mInitHeight -
     * mDistance equals primaryHeight, which onFinish applies as the final height.
     */
    private void close(int status, String from)
    {
        needNotifyHeight = false;
        if (null != mHeightNotifyListener)
        {
            // The second stage is asked for only when a reset interrupted a refresh.
            needNotifyHeight = isUpdating ? mHeightNotifyListener.needNotify() : false;
        }
        int time;
        if (needNotifyHeight)
        {
            mSearchBoxHeight = mHeightNotifyListener.getNotifyHeight();
            // A two-stage close starts the search box height above the real height. Example:
            // height 100, primary 40 and box 50 give start 150, distance 110 and 132 ms, with no
            // upper limit.
            mInitHeight = mHeight + mSearchBoxHeight;
            mDistance = mInitHeight - primaryHeight;
            time = (int) (mDistance * 1.2);
        } else
        {
            mInitHeight = mHeight;
            mDistance = mInitHeight - primaryHeight;
            // A plain close runs 4 ms per pixel, capped at 350 ms: 60px above primary takes 240
            // ms, and 150px takes 350.
            time = mDistance * 4;
            if (time > 350)
                time = 350;
        }

        // Both timers are cancelled first, because the new one overwrites the mInitHeight and
        // mDistance that a running timer reads.
        if (null != mUpdateTimer)
            mUpdateTimer.cancel();

        if (null != mResettimer)
            mResettimer.cancel();

        logd("PullHeadView.close..." + " tag=" + from + " mDistance=" + mDistance + " duration:" + time);
        mResettimer = new CloseTimer(time);
        mResettimer.tag = from;
        mResettimer.type = status;
        mResettimer.startTimer();
    }

    public void setStateListener(OnStateListerer listener)
    {
        mListener = listener;
    }

    public interface OnStateListerer
    {
        void onReset();
    }

    public void showPullState()
    {

        if (earth != null)
            earth.fadeOut();
        tvRefreshText.setText(strPullRefresh);
    }

    /**
     * Swaps the static earth for the rotating one and starts both frame animations; shown once the
     * status moves to ON_GOING.
     */
    public void showRefreshingState()
    {
        if (earth != null)
        {
            earth.setStaticEarthVisibility(GONE);
            earth.start();
        }
        earthImage.setVisibility(VISIBLE);
        if (earthAnim != null)
            earthAnim.start();
        meteorImage.setVisibility(VISIBLE);
        if (meteorAnim != null)
            meteorAnim.start();
        tvRefreshText.setText(strRefreshing);
    }

    public void showReleaseState()
    {
        if (earth != null)
            earth.fadeIn();
        tvRefreshText.setText(strReleaseRefresh);
    }
    /**
     * Marks READY and animates from the current height by the distance to the trigger height, at 3
     * ms per pixel capped at 350 ms; going from 100 to a 60px trigger is 40px over 120 ms. The
     * timer is TYPE_UPDATE, so its finish does nothing and the header stays at the last ticked
     * height.
     */
    @Override
    public void startUpdate()
    {
        mUpdatingStatus = UPDATING_READY;
        mInitHeight = mHeight;
        mDistance = mUpdateHeight - mInitHeight;
        if (mDistance < 0)
            mDistance = -mDistance;
        int time = mDistance * 3;
        if (time > 350)
            time = 350;
        if (null != mUpdateTimer)
            mUpdateTimer.cancel();
        logd("PullHeadView.startUpdate...");
        mUpdateTimer = new CloseTimer(time);
        mUpdateTimer.type = UPDATING_ON_GOING;
        mUpdateTimer.tag = "mUpdateTimer";
        mUpdateTimer.startTimer();
    }


    /**
     * Returns true once after moveToUpdateHeight, clearing the flag; otherwise returns true when
     * the height has reached the trigger height.
     */
    @Override
    public boolean isUpdateNeeded()
    {
        if (mImediateUpdate)
        {
            mImediateUpdate = false;
            logd("isUpdateNeeded1 = true");
            return true;
        }
        int i = mHeight - mUpdateHeight;
        logd("isUpdateNeeded2 = " + (i >= 0 ? true : false));
        return (i >= 0 ? true : false);
    }

    @Override
    public void updateLastTimeLable()
    {
        mLocalRefreshTime = System.currentTimeMillis();
    }
    /**
     * Cubic ease-out, 1 + (t - 1)^3, fast at the start and slowing towards the end; t = 0.5 gives
     * 0.875.
     */
    public static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float paramAnonymousFloat1)
        {
            float f = paramAnonymousFloat1 - 1.0F;
            return 1.0F + f * (f * f);
        }
    };

    @Override
    public void setIsChannelSupportFlower(boolean isChannelSupportFlower)
    {
    }

    @Override
    public void setIsJustStopEggAnimation(boolean isJustStopEggAnimation)
    {
    }

    @Override
    public void setIsStopAnimation(boolean flag)
    {
    }

    @Override
    public void setIsSupportAdGif(boolean isSupport)
    {
    }
    @Override
    public void setIsNeedShadow(boolean needShadow)
    {
        if (null != shadow)
        {
            shadow.setVisibility(needShadow ? VISIBLE : GONE);
        }
    }

    public void setOnHeightChangeListener(OnHeightChangeListener onHeightChangeListener)
    {
        mOnHeightChangeListener = onHeightChangeListener;
    }

    private OnHeightChangeListener mOnHeightChangeListener;

    public void setRefreshTimeListener(DLPullRefreshRecyclerView.ILastRefreshTimeListener iFlush)
    {
        this.mRefreshTimeListener = iFlush;
    }
    /**
     * 高度辅助类
     */
    private class CloseTimer extends CountDownTimer
    {
        /**
         * Only TYPE_UPDATE changes behaviour; hold and close timers run the same tick and finish
         * steps.
         */
        private int type;//1:hold 2:update 3:close
        private final static int TYPE_HOLD = 1;
        private final static int TYPE_UPDATE = 2;
        private final static int TYPE_CLOSE = 3;
        /**
         * Tick period in milliseconds, giving about 66 height updates per second.
         */
        private final static int COUNT_DOWN_INTERVAL = 15;
        public String tag = null;

        public CloseTimer(long millisInFuture)
        {
            // The absolute duration is used for both the countdown and the reciprocal, so a
            // negative distance still yields a positive duration.
            super(Math.abs(millisInFuture), COUNT_DOWN_INTERVAL);
            long duration = Math.abs(millisInFuture);
            mDurationReciprocal = 1f / duration;
            logi("millisInFuture = " + duration);
        }

        private float mDurationReciprocal;
        /**
         * Kept per timer, so each two-stage close pins the header to primaryHeight exactly once.
         */
        private boolean isFirstSwitch = true;
        private long mStart;

        public void startTimer()
        {
            mStart = AnimationUtils.currentAnimationTimeMillis();
            start();
        }

        /**
         * Update timers stop at their last tick. Other timers fire onReset if a next state is
         * pending, set the final primaryHeight, report it as held, and end the second stage with
         * onHeightReset.
         */
        @Override
        public void onFinish()
        {
            if (type == TYPE_UPDATE)
                return;
            if (mNextState != INVALID_STATE)
            {
                mNextState = INVALID_STATE;
                if (null != mListener)
                {
                    mListener.onReset();
                }
                if (isUpdating)
                {
                    isUpdating = false;
                }
            }
            setHeaderHeight(mInitHeight - mDistance);
            if (mOnHeightChangeListener != null)
            {
                mOnHeightChangeListener.onHeightHold(mInitHeight - mDistance);
            }
            if (needNotifyHeight)
            {
                mHeightNotifyListener.onHeightReset();
                needNotifyHeight = false;
            }
        }

        @Override
        public void onTick(long paramAnonymousLong)
        {

            // Progress comes from the animation clock rather than the countdown's remaining time,
            // so the height follows real elapsed time even if ticks arrive late.
            int elapsedTime = (int) (AnimationUtils.currentAnimationTimeMillis() - mStart);
            float normalizedTime = (float) elapsedTime * mDurationReciprocal;
            float x = sInterpolator.getInterpolation(normalizedTime);
            // Two-stage close: the header shrinks until it would go below primaryHeight, then
            // stays there while the remaining travel goes to the listener as an offset. With the
            // close example, height1 = 100 - 110x passes 40 near x = 0.55, and the reported offset
            // falls from 50 to 0 at x = 1.
            if (type != TYPE_UPDATE && needNotifyHeight)
            {
                int height1 = (int) (mInitHeight - mDistance * x) - mSearchBoxHeight;
                //小于未展开高度
                if (height1 >= primaryHeight)
                {
                    logi("tag=" + tag + " height1=" + height1);
                    setHeaderHeight(height1);
                } else
                {
                    if (isFirstSwitch)
                    {
                        isFirstSwitch = false;
                        logi("tag=" + tag + " height2=" + primaryHeight);
                        setHeaderHeight(primaryHeight);
                    }
                    if (mHeightNotifyListener != null)
                    {
                        mHeightNotifyListener.onHeightNotify(height1 - primaryHeight + mSearchBoxHeight);
                    }
                }
            } else
            {
                int height3 = (int) (mInitHeight - mDistance * x);

                // The absolute value keeps the update animation's height from going negative.
                if (type == TYPE_UPDATE)
                    height3 = Math.abs(height3);
                logi("tag=" + tag + " isUpdate=" + (type == TYPE_UPDATE) + " height3=" + height3 + " mDistance=" + mDistance + " mInitHeight=" + mInitHeight + " x=" + x);
                setHeaderHeight(height3);
            }
        }
    }

    /**
     * 包裹view高度变化接口
     */
    public interface OnHeightChangeListener
    {
        /**
         * 高度变化
         *
         * @param height
         */
        void onHeightChange(int height);

        /**
         * 高度维持
         *
         * @param height
         */
        void onHeightHold(int height);
    }
    /**
     * 包裹View二阶刷新位置反馈接口
     */
    public interface OnHeightNotifyListener
    {
        /**
         * 头部位移回调，只回调位于原始高度之上的部分
         *
         * @param y 位移量
         */
        void onHeightNotify(int y);

        /**
         * 头部位移结束回调
         */
        void onHeightReset();

        /**
         * 收起时额外叠加的通知高度
         */
        int getNotifyHeight();
        boolean needNotify();
    }

    /**
     * Chooses day or night colours and animation lists, then re-reads the AnimationDrawable
     * references, because setting a new background replaces the drawable the old references
     * pointed to. A non-zero custom background id then overrides the root colour.
     */
    @Override
    public void applyPullHeadViewTheme()
    {
        if (themeSettingsHelper.isNightTheme()) {
            // 夜间模式
            // 改变主背景
            root.setBackgroundColor(getResources().getColor(R.color.night_timeline_home_bg_color));
            tvRefreshText.setTextColor(getResources().getColor(R.color.night_pull_to_refresh_time_color));
            tvRefreshTime.setTextColor(getResources().getColor(R.color.night_pull_to_refresh_time_color));
            if (earthImage != null)
            {
                loadEarthResource(true);
                earthAnim = (AnimationDrawable) earthImage.getBackground();
            }
            if (null != meteorImage)
            {
                meteorImage.setBackgroundResource(R.drawable.night_meteor_anim_list);
                meteorAnim = (AnimationDrawable) meteorImage.getBackground();
            }
        } else {
            // 日间模式
            root.setBackgroundColor(getResources().getColor(R.color.timeline_home_bg_color));
            tvRefreshText.setTextColor(getResources().getColor(R.color.pull_to_refresh_time_color));
            tvRefreshTime.setTextColor(getResources().getColor(R.color.pull_to_refresh_time_color));
            if (earthImage != null) {
                loadEarthResource(false);
                earthAnim = (AnimationDrawable) earthImage.getBackground();
            }
            if (null != meteorImage)
            {
                meteorImage.setBackgroundResource(R.drawable.meteor_anim_list);
                meteorAnim = (AnimationDrawable) meteorImage.getBackground();
            }
        }
        refreshBgColor();
        refreshEarthTheme();
    }

    private void refreshBgColor()
    {
        if (mBackgroundColorId != 0)
            root.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, mBackgroundColorId)));
    }

    private void refreshEarthTheme()
    {
        if (null != earth)
            earth.applyTheme();
    }

    /**
     * A positive custom trigger wins; otherwise the 60dp default applies.
     */
    private int getUpdateTriggerHeight()
    {
        if (mUpdateTriggerHeight>0)
            return mUpdateTriggerHeight;
        else
            return DEFAULT_UPDATE_HEIGHT_PX;
    }
}
