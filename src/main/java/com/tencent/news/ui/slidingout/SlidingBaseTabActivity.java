/*
 * A TabActivity variant of the swipe-to-close wrapper. It puts the content inside a SlidingLayout,
 * applies the SpSlidingOut settings, and finishes the activity when the panel opens fully. Unlike
 * the FragmentActivity base, it binds nothing to a previous activity, has no startup delay or
 * forbid flag, and handles no video cloning. Subclasses supply exit animations through the two
 * empty transition hooks.
 */
package com.tencent.news.ui.slidingout;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.shareprefrence.SpSlidingOut;
import com.tencent.news.sliding.R;

/**
 * 基于TabActivity实现侧滑效果
 */

public abstract class SlidingBaseTabActivity extends TabActivity implements SlidingLayout.PanelSlideListener, ISlidable {
    /**
     * 是否由侧滑关闭页面
     */
    protected boolean mIsFinishFromSlide = false;

    private SlidingLayout mSlidingLayout;
    private FrameLayout mMaskView;
    private GradientDrawable mShadowDrawable;
    private BroadcastReceiver mSlidingConfigChangeReceiver;
    private boolean mDisableSlidingLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs the subclass's default transition hook at creation; the base implementation is
        // empty.
        setOverridePendingTransition();
    }

    @Override public void setContentView(int layoutResID) {
        if (mDisableSlidingLayout) {
            super.setContentView(layoutResID);
        } else {
            // The wrapper is inflated detached, and the caller's layout is inflated straight into
            // it (attached), before the wrapper becomes the content view.
            mSlidingLayout = (SlidingLayout)LayoutInflater.from(this).inflate(R.layout.activity_sliding_back, null);
            LayoutInflater.from(this).inflate(layoutResID, mSlidingLayout);
            super.setContentView(mSlidingLayout);
            initSlidingLayout();
        }
    }

    @Override public void setContentView(View view) {
        if (mDisableSlidingLayout) {
            super.setContentView(view);
        } else {
            mSlidingLayout = (SlidingLayout)LayoutInflater.from(this).inflate(R.layout.activity_sliding_back, null);
            mSlidingLayout.addView(view);
            super.setContentView(mSlidingLayout);
            initSlidingLayout();
        }
    }

    public void disableSlidingLayout(boolean disable) {
        mDisableSlidingLayout = disable;
    }

    @Override
    public boolean isSlideDisable() {
        if (mSlidingLayout != null)
            return mSlidingLayout.isSlideDisable();
        else
            return true;
    }

    private void initSlidingLayout() {
        mMaskView = (FrameLayout)findViewById(R.id.mask);
        mSlidingLayout.setSliderFadeColor(Color.TRANSPARENT);
        mSlidingLayout.setPanelSlideListener(this);
        mShadowDrawable = (GradientDrawable)getResources().getDrawable(R.drawable.bg_slidinglayout_shadow);
        mSlidingLayout.setShadowDrawable(mShadowDrawable);
        // The layout's mask view must be a DimMaskView for this cast to succeed.
        mSlidingLayout.setMaskView((DimMaskView)mMaskView);

        loadLocalSlidingConfig();
    }

    private void loadLocalSlidingConfig() {
        if (mSlidingLayout != null) {
            // Only the global setting applies here, so a later setContentView resets any
            // disableSlide request made earlier.
            mSlidingLayout.disableSlide(SpSlidingOut.isSlidingDisabled());
            mSlidingLayout.setMinVelocity(SpSlidingOut.getMinVelocity());
            mSlidingLayout.setDragOffsetPercent(SpSlidingOut.getOffsetPercent());
            mSlidingLayout.showVelocity(SpSlidingOut.isShowVelocity());
            mSlidingLayout.setSlideAngle(SpSlidingOut.getSlideTan());
        }

        if (mMaskView != null) {
            // Same 0..1 to alpha-byte scaling as the base activity; for example, 1.0 gives 255,
            // which is opaque black.
            int alpha = (int)(255 * SpSlidingOut.getMaskAlpha());
            mMaskView.setBackgroundColor(alpha << 24);
        }

        if (mShadowDrawable != null) {
            mShadowDrawable.setSize(SpSlidingOut.getShadowWidth(), SlidingConfig.SLIDING_SHADOW_HEIGHT);
        }
    }

    @Override public void disableSlide(boolean disable) {
        if (mSlidingLayout != null) {
            // The request is not stored here, so it lasts only until the wrapper is rebuilt.
            mSlidingLayout.disableSlide(SpSlidingOut.isSlidingDisabled() || disable);
        }
    }

    @Override public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override public void onPanelOpened(View panel) {
        if (!mDisableSlidingLayout) {
            mIsFinishFromSlide = true;
            // Unlike the base activity, the hook here is empty and quitActivity is always called
            // after it.
            onSlideFinishing();
            quitActivity();
        }
    }

    /**
     * 只有在不禁用mDisableSlidingLayout的情况下，侧滑打开面板时才会调用
     */
    protected void onSlideFinishing() {
    }

    @Override public void onPanelClosed(View panel) {
    }

    @Override public void setNeedDimMaskView(boolean isNeed) {
        // Requires the sliding layout to exist.
        mSlidingLayout.enableDim(isNeed);
    }

    public View getMaskView() {
        return mMaskView;
    }

    /**
     * Picks the slide or normal transition hook from mIsFinishFromSlide; both are empty unless
     * overridden.
     */
    protected void quitActivity() {
        finish();
        if (mIsFinishFromSlide) {
            setOverridePendingTransitionFromSlide();
        } else {
            setOverridePendingTransition();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    protected void setOverridePendingTransition() {

    }

    protected void setOverridePendingTransitionFromSlide() {

    }
}
