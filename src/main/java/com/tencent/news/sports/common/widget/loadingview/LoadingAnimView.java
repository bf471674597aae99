/*
 * An overlay that covers content while it loads and switches to an error tip when loading fails. A
 * drawn placeholder view sits at child index 0 behind a progress bar, and showLoadingCircleOnly
 * removes that drawing and uses a plain background color instead. The error tip is inflated from a
 * ViewStub on first use and slides in and out with push-down animations. mViewStatus records
 * loading, error or gone, and the showLoading, showError and hide methods move between these
 * states while setting visibility.
 */
package com.tencent.news.sports.common.widget.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;

public class LoadingAnimView extends FrameLayout {

    private final static String TAG = "myloading";
    public final static int STATUS_IS_LOADING = 1;//正在加载中
    public final static int STATUS_IS_ERROR = 2;//加载出错
    public final static int STATUS_IS_GONE = 3;//不显示，GONE

    // 背景颜色
    public static final int USE_DEFAULT_BACKGROUND_COLOR = 0;

    public static final int LOADING_STYLE_FLOOR = 2;

    /**
     * Starts as loading, so a first showLoading call returns early without changing anything.
     */
    private int mViewStatus = STATUS_IS_LOADING;
    private TextView mErrorTv;
    private ViewStub mErrorStub;
    private Context mContext;
    private Animation pushDownIn;
    private Animation pushDownOut;
    /**
     * When set, touches on the visible overlay are consumed during loading so they stop here.
     */
    private boolean mInterceptTouchEvent;
    private LoadingBaseDrawView mLoadingDrawView;
    private boolean mLoadingDrawViewAttached;
    /**
     * Once true, theming switches from the drawn placeholder to the background color resources
     * below.
     */
    private boolean mShowLoadingCircleOnly;

    private int mBackgroundColorRes = R.color.loading_container_bg_color;
    private int mBackgroundColorResNight = R.color.night_loading_container_bg_color;
    /**
     * Child index where the drawn placeholder is inserted and later removed.
     */
    private static final int POS = 0;
    private View mProgressBar;

    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public LoadingAnimView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Public click listeners are ignored; the click handler is only set internally, by showError,
     * showLoading and showLoadingCircleOnly.
     */
    @Deprecated
    @Override
    public void setOnClickListener(OnClickListener listener) {
    }

    private void setClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    private TextView getErrorTv() {
        initErrorTv();
        return mErrorTv;
    }

    private Animation getPushDownIn() {
        if (pushDownIn == null) {
            pushDownIn = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
        }
        return pushDownIn;
    }

    private Animation getPushDownOut() {
        if (pushDownOut == null) {
            pushDownOut = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
            // Fill-after keeps the tip in its slid-out end position after the animation, even
            // though its visibility is left as is.
            pushDownOut.setFillAfter(true);
        }
        return pushDownOut;
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View container = inflater.inflate(R.layout.loading_container, this, true);

        mErrorStub = (ViewStub) container.findViewById(R.id.error_stub);
        mProgressBar = container.findViewById(R.id.pb_refresh);

        if (mLoadingDrawView == null) {
            mLoadingDrawView = new LoadingFloorDrawView(mContext);
            // Inserted at index 0 so it is drawn beneath the inflated loading layout.
            addView(mLoadingDrawView, POS, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
            mLoadingDrawView.applyTheme();
            mLoadingDrawViewAttached = true;
        }

        applyTheme();
    }

    private void initErrorTv() {
        // Inflates the stub at most once; later calls return the same text view.
        if (mErrorTv == null && mErrorStub != null) {
            mErrorStub.inflate(); //填充mErrorTvStub
            mErrorTv = (TextView) findViewById(R.id.error_tv);
            mErrorTv.setVisibility(GONE);
            // The background color is fixed at inflation time, using the night color when
            // applyDarkTheme has already run or the night theme is on.
            if (!isDark && !PThemeService.getInstance().isNightTheme()) {
                mErrorTv.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.loading_tips_bg_color));
            } else {
                mErrorTv.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.night_loading_tips_bg_color));
            }
        }
    }

    public void applyTheme() {
        if (mShowLoadingCircleOnly) {
            if(PThemeService.getInstance().isNightTheme()){
                setBackgroundResource(mBackgroundColorResNight);
            }else{
                setBackgroundResource(mBackgroundColorRes);
            }
        } else if (mLoadingDrawView != null) {
            mLoadingDrawView.applyTheme();
        }
        Loger.d(TAG, "applyTheme... ");
    }

    public void hideError() {
        Loger.d(TAG, "hideError...");
        // Animates out only when the tip is showing; the overlay itself keeps its visibility.
        if (mErrorTv != null && mErrorTv.getVisibility() == VISIBLE) {
            mErrorTv.startAnimation(getPushDownOut());
            mErrorTv.setVisibility(GONE);
        }

        mViewStatus = STATUS_IS_GONE;
    }

    public void hideLoading() {
        Loger.d(TAG, "hideLoading...");
        setVisibility(GONE);
        mViewStatus = STATUS_IS_GONE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true only when interception is on and the view is visible and loading, which
        // consumes the touch.
        if (mInterceptTouchEvent) {
            if (getVisibility() == VISIBLE && STATUS_IS_LOADING == mViewStatus) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        mInterceptTouchEvent = intercept;
    }

    public void setLoadingViewStyle(int loadingStyle) {
        // Has no effect in circle-only mode, and otherwise acts only when no placeholder exists
        // yet.
        if(mShowLoadingCircleOnly){
            return;
        }
        // 根据类型设置loading view
        if (mLoadingDrawView == null) {
            switch (loadingStyle) {
                case LOADING_STYLE_FLOOR:
                    mLoadingDrawView = new LoadingFloorDrawView(mContext);
                    break;
                default:
                    mLoadingDrawView = new LoadingFloorDrawView(mContext);
                    break;
            }
            addView(mLoadingDrawView, POS, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
            mLoadingDrawView.applyTheme();
            mLoadingDrawViewAttached = true;
        }
    }

    public void setProgressBarTopMargin(int margin) {
        // Changing the margin needs a new layout pass to move the bar.
        if (mProgressBar != null && mProgressBar.getLayoutParams() != null){
            ((LayoutParams)mProgressBar.getLayoutParams()).topMargin = margin;
            requestLayout();
        }
    }

    public void showError(OnClickListener l) {
        Loger.d(TAG, "showError...");
        // The given listener becomes the click handler for the whole overlay until showLoading or
        // showLoadingCircleOnly clears it.
        setClickListener(l);

        //隐藏loading view
        mProgressBar.setVisibility(GONE);
        setVisibility(VISIBLE);

        mErrorTv = getErrorTv(); //显示errorStub，指向error_tv
        if (mErrorTv != null) {
            mErrorTv.setVisibility(VISIBLE);
            mErrorTv.startAnimation(getPushDownIn());
        }

        mViewStatus = STATUS_IS_ERROR;
    }

    public void showLoading() {
        if (mViewStatus == STATUS_IS_LOADING) {
            return;
        }

        Loger.d(TAG, "showLoading...");
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);

        // Slides a showing error tip away before the loading state resumes.
        if (mErrorTv != null && mErrorTv.getVisibility() == VISIBLE) {
            mErrorTv.startAnimation(getPushDownOut());
        }

        // Clears the error click handler so it no longer fires while loading.
        setClickListener(null);

        mViewStatus = STATUS_IS_LOADING;

    }

    public void showLoadingCircleOnly(int backgroundResId, int nightmodeResId) {
        Loger.d(TAG, "showLoadingCircleOnly... backgroundResId="+backgroundResId);
        // 移除自定义view
        if (mLoadingDrawViewAttached) {
            removeViewAt(POS);
            mLoadingDrawViewAttached = false;
        }
        // Zero keeps the current day or night background resource.
        if(backgroundResId != 0){
            mBackgroundColorRes = backgroundResId;
        }

        if(nightmodeResId != 0 ){
            mBackgroundColorResNight = nightmodeResId;
        }

        mShowLoadingCircleOnly = true;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);

        setClickListener(null);

        mViewStatus = STATUS_IS_LOADING;
    }

    /**
     * Set by applyDarkTheme, and also read when the error tip is first inflated.
     */
    boolean isDark = false;

    public void applyDarkTheme() {
        isDark = true;
        if (mShowLoadingCircleOnly) {
            // Uses the fixed night container color, not mBackgroundColorResNight.
            setBackgroundColor(Application.getColorFromRes(R.color.night_loading_container_bg_color));
        } else if (mLoadingDrawView!= null) {
            mLoadingDrawView.applyDarkTheme();
        }
        Loger.d(TAG, "applyDarkTheme... ");
    }
}
