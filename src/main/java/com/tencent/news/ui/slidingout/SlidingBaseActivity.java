/*
 * Wraps a subclass's layout in a SlidingLayout so the user can swipe the page away. Behind it sits
 * a DimMaskView that shows the previous activity, or a splash layout when there is no live
 * previous activity. setContentView builds the wrapper and calls initSlidingLayout, which loads
 * settings from SpSlidingOut, binds the mask to the previous activity and blocks sliding for the
 * first 300 ms. Whether the layout may slide is decided in disableSlide by OR-ing mForbidSlide,
 * mIsDisableSlide and the stored global setting. When the panel opens fully, onPanelOpened marks
 * the finish as slide-driven, and quitActivity finishes with the matching exit animation;
 * onDestroy resumes any videos the clone handler paused.
 */
package com.tencent.news.ui.slidingout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo360.replugin.loader.a.PluginFragmentActivity;
import com.tencent.news.Sliding;
import com.tencent.news.shareprefrence.SpSlidingOut;
import com.tencent.news.sliding.R;
import com.tencent.news.utils.immersive.ImmersiveHelper;

import java.lang.reflect.Field;

/**
 * disableSlidingLayout(true) only takes effect if called before setContentView, because the flag
 * is read only there when choosing whether to build the wrapper.
 */
public abstract class SlidingBaseActivity extends PluginFragmentActivity implements SlidingLayout.PanelSlideListener, ISlidable,
        ISlideMaskViewOperator {
    /**
     * 是否由侧滑关闭页面
     */
    protected boolean mIsFinishFromSlide = false;

    /**
     * Status bar height in pixels, shared by all instances; zero means not yet measured, and
     * getStatusBarHeight fills it in lazily.
     */
    private static int mStatusBarHeight;

    private SlidingLayout mSlidingLayout;
    private DimMaskView mMaskView;
    private GradientDrawable mShadowDrawable;
    private BroadcastReceiver mSlidingConfigChangeReceiver;
    protected boolean mDisableSlidingLayout;
    /**
     * setContentView(int)中加载到SlidingLayout里的内容View
     */
    private View mSlideContentView;
    /**
     * Built per activity; its constructor asks Sliding for a factory, and with none registered
     * every call does nothing and reports success.
     */
    private SlidingCloneVideoHandler mSlidingCloneVideoHandler = new SlidingCloneVideoHandler();
    /**
     * Set by disableAllSlide; once true, bindWithMaskView returns at once and abortSliding stops
     * re-forbidding sliding.
     */
    private boolean allSlideDisabled = false;

    /**
     * Recomputed in every onStart; true when the previous activity is absent or finishing, and
     * then quitActivity runs the registered quit hook before finishing.
     */
    private boolean needSetSplashBehind = false;
    /**
     * Keeps the splash layout from being inflated into the mask more than once; it also makes
     * bindWithMaskView and onSlidingCloneError skip their work.
     */
    private boolean isSetSplashBehind = false;
    private boolean mSingleTriggerLock = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Passes null rather than the saved bundle, so the superclass restores nothing; this
        // matches the empty save and restore overrides below.
        super.onCreate(null);
    }

    @Override public void setContentView(int layoutResID) {
        if (mDisableSlidingLayout) {
            super.setContentView(layoutResID);
        } else {
            // The wrapper layout must contain R.id.sliding_pane and R.id.mask. The caller's layout
            // is inflated with the pane only as a source of layout params (attachToRoot false),
            // then added explicitly and kept for getContentView.
            super.setContentView(R.layout.activity_sliding_back);
            mSlidingLayout = (SlidingLayout) findViewById(R.id.sliding_pane);
            mSlideContentView = LayoutInflater.from(this).inflate(layoutResID, mSlidingLayout, false);
            mSlidingLayout.addView(mSlideContentView);
            
            initSlidingLayout();
        }
    }

    @Override public void setContentView(View view) {
        if (mDisableSlidingLayout) {
            super.setContentView(view);
        } else {
            super.setContentView(R.layout.activity_sliding_back);
            mSlidingLayout = (SlidingLayout) findViewById(R.id.sliding_pane);
            // Unlike the int overload, this one leaves mSlideContentView unset, so getContentView
            // falls back to the window's content view.
            mSlidingLayout.addView(view);
            initSlidingLayout();
        }
    }
    
    /**
     * 获得通过{@link #setContentView(int)}设置的View。<br/>
     * 若设置了{@link #disableSlidingLayout} 或没有这样的View，则<br/>
     * 等同于 {@link android.app.Activity#getWindow()}.<br/>
     * getDecorView().<br/>
     * findViewById(android.R.id.content);
     * 
     * @return {@link View}
     */
    public View getContentView() {
        if (mDisableSlidingLayout || mSlideContentView == null)
            return getWindow().getDecorView().findViewById(android.R.id.content);
        else
            return mSlideContentView;
    }

    public boolean getDisableSlidingLayout() {
        return mDisableSlidingLayout;
    }

    public View getMaskView() {
        return mMaskView;
    }

    /**
     * Must run after mSlidingLayout is assigned. The settings load reads mIsDisableSlide, and
     * forbidSlide(true) then keeps swiping off until the delayed release below.
     */
    private void initSlidingLayout() {
        mMaskView = (DimMaskView) findViewById(R.id.mask);
        mSlidingLayout.setSliderFadeColor(Color.TRANSPARENT);
        mSlidingLayout.setPanelSlideListener(this);
        mSlidingLayout.setPanelUnSlideModeOpenAction(new Runnable() {
            @Override public void run() {
                // The unslide-mode action counts as a normal finish, so quitActivity picks the
                // push-right-out animation rather than the fast fade.
                mIsFinishFromSlide = false;
                quitActivity();
            }
        });
        mShadowDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_slidinglayout_shadow);
        mSlidingLayout.setShadowDrawable(mShadowDrawable);
        mSlidingLayout.setMaskView(mMaskView);
        
        loadLocalSlidingConfig();
        forbidSlide(true);
        // In transparent mode the mask neither scales nor dims, and its drag offset is pinned at
        // the full value 1.0.
        if(enableTransparentMode()) {
            mMaskView.enableScale(false);
            mMaskView.enableDim(false);
            mMaskView.setDragOffset(1.0f);
        }
        bindWithMaskView(enableTransparentMode());
        
        // 延迟300ms后才允许滑动
        mSlidingLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This reapplies disableSlide with the last stored request, so a disable asked for
                // during the wait still holds.
                forbidSlide(false);
            }
        }, 300);

    }

    private void loadLocalSlidingConfig() {
        if (mSlidingLayout != null) {
            // mIsDisableSlide is false here unless disableSlide ran before setContentView, but the
            // global setting can still turn sliding off.
            mSlidingLayout.disableSlide(SpSlidingOut.isSlidingDisabled() || mIsDisableSlide);
            mSlidingLayout.setMinVelocity(SpSlidingOut.getMinVelocity());
            mSlidingLayout.setDragOffsetPercent(SpSlidingOut.getOffsetPercent());
            mSlidingLayout.showVelocity(SpSlidingOut.isShowVelocity());
            mSlidingLayout.setSlideAngle(SpSlidingOut.getSlideTan());
        }

        if (mMaskView != null) {
            // Scales the 0..1 setting to 0..255 and moves it into the alpha byte. For example,
            // 0.30 gives 76 (76.5 truncated), so the colour is 0x4C000000, translucent black.
            int alpha = (int)(SpSlidingOut.getMaskAlpha() * 255.0f);
            mMaskView.setBackgroundColor(alpha << 24);
        }

        if (mShadowDrawable != null) {
            mShadowDrawable.setSize(SpSlidingOut.getShadowWidth(), SlidingConfig.SLIDING_SHADOW_HEIGHT);
        }
    }

    protected boolean enableTransparentMode() {
        return false;
    }
    
    
    /**
     * Hook called by bindWithMaskView with the activity the mask shows now (possibly null) and the
     * previous activity; returning false aborts sliding.
     */
    protected boolean onPreSlidingDraw(Activity mask_act , Activity pre_act){
        return true;
    }
    
    
    protected void onSlidingCloneError(){
        // Turns the clone off. Unless the splash is already behind, sliding is also forbidden and
        // the layout falls back to unslide mode.
        enableClone(false);
        if(!isSetSplashBehind){
            forbidSlide(true);
            enableUnSlideMode(true);
        }
    }
    
    
    /**
     * 异常情况下，中断滑动
     */
    private void abortSliding() {
        enableClone(false);
        // Same fallback as onSlidingCloneError, but gated on allSlideDisabled instead of
        // isSetSplashBehind.
        if(!allSlideDisabled){
            forbidSlide(true);
            enableUnSlideMode(true);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        needSetSplashBehind = checkSlidingMaskBehind();
    }

    private boolean checkSlidingMaskBehind() {
        if (needSetSplashBehind()) {
            setSplashBehind();
            return true;
        }
        return false;
    }
    
    /**
     * Clears only the forbid flag, so sliding is still governed by mIsDisableSlide and the global
     * setting; clone, dim and unslide mode are switched off. Does nothing before the layout
     * exists.
     */
    public void disableAllSlide() {
        if (mSlidingLayout != null) {
            allSlideDisabled = true;
            forbidSlide(false);
            enableClone(false);
            setNeedDimMaskView(false);
            enableUnSlideMode(false);
        }
    }

    private void setSplashBehind() {
        if (mSlidingLayout != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            if (!isSetSplashBehind) {
                // With a root given and no attach flag, inflate attaches the splash to the mask
                // and returns mMaskView, so the logo search covers the whole mask.
                View splashLayout = inflater.inflate(R.layout.sliding_mask_behind, mMaskView);
                adjustLogoPosition(splashLayout);
            }
            isSetSplashBehind = true;
            // With the splash in place, the previous activity is not cloned: sliding is allowed,
            // while clone, dim and unslide mode are switched off.
            forbidSlide(false);
            enableClone(false);
            setNeedDimMaskView(false);
            enableUnSlideMode(false);
        }
    }

    private void adjustLogoPosition(View splashLayout) {
        // This branch runs only for non-fullscreen windows. Immersive full-screen activities are
        // skipped as well.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            if (this instanceof ImmersiveHelper.ImmersiveInterface) {
                ImmersiveHelper.ImmersiveInterface immersiveActivity = (ImmersiveHelper.ImmersiveInterface) this;
                if (immersiveActivity.isImmersiveEnabled() && immersiveActivity.isFullScreenMode())
                    return;
            }
            ImageView imageView = (ImageView) splashLayout.findViewById(R.id.splash_logo);
            if (imageView != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                if (lp != null) {
                    // Raises the logo by the status bar height; for example, a 100 px top margin
                    // with a 63 px bar becomes 37 px.
                    lp.topMargin -= getStatusBarHeight(SlidingBaseActivity.this);
                    imageView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * 前一个Activity不存在或正在结束时，onstart之后需要设置maskview内部内容
     * 
     * @return
     */
    private boolean needSetSplashBehind() {
        Activity preActivity = Sliding.getPreActivity(SlidingBaseActivity.this);
        return preActivity == null || preActivity.isFinishing();
    }

    @Override protected void onSaveInstanceState(Bundle bundle) {
        // disable save status
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // disable load status
    }


    @Override
    public void disableSlide(boolean disable) {
        if (mSlidingLayout != null) {
            // Effective state is forbid OR global OR request. For example, during the first 300 ms
            // mForbidSlide keeps sliding off even when disable is false.
            mSlidingLayout.disableSlide(mForbidSlide || SpSlidingOut.isSlidingDisabled() || disable);
        }
        // Stored after applying, so that forbidSlide can reapply the caller's last request later.
        mIsDisableSlide = disable;
    }
    
    private boolean mForbidSlide;
    private boolean mIsDisableSlide;
    private void forbidSlide(boolean isForbidSlide){
        mForbidSlide = isForbidSlide;
        disableSlide(mIsDisableSlide);
    }
    
    /**
     * 是否禁用侧滑退屏
     * 
     * @param action 是否禁用
     */
    @Override
    public void disableHorizontalSlide(boolean action){
        disableSlide(action);
    }
    
    
    public boolean isSliding(){
        return mSlidingLayout != null && mSlidingLayout.isSliding(); 
    }

    public void disableSlidingLayout(boolean disable) {
        mDisableSlidingLayout = disable;
    }

    @Override public boolean isSlideDisable() {
        // Reports sliding as disabled when no sliding layout was built.
        return mSlidingLayout == null || mSlidingLayout.isSlideDisable();
    }

    @Override public void setNeedDimMaskView(boolean isNeed) {
        // Requires mSlidingLayout, which exists only after setContentView ran with the sliding
        // layout enabled.
        mSlidingLayout.enableDim(isNeed);
    }

    @Override public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override public void onPanelOpened(View panel) {
        if (!mDisableSlidingLayout) {
            mIsFinishFromSlide = true;
            onSlideFinishing();
        }
    }

    /**
     * 只有在不禁用mDisableSlidingLayout的情况下，侧滑打开面板时才会调用
     */
    protected void onSlideFinishing() {
        quitActivity();
    }

    @Override public void onPanelClosed(View panel) {
    }

    private void enableUnSlideMode(boolean isEnable) {
        if (mSlidingLayout != null) {
            mSlidingLayout.enableUnSlideMode(isEnable);
        }
    }

    @Override public void refreshMaskViewDragOffset() {

    }

    @Override public void setMaskViewDragOffset(float offset) {
        if (mMaskView != null) {
            mMaskView.setVisibility(View.VISIBLE);
            mMaskView.setDragOffset(offset);
        }
    }

    @Override public void bindWithMaskView(boolean changeMaskViewBg) {
        // Skipped once the splash is behind or all sliding is disabled, because the mask no longer
        // mirrors a previous activity.
        if(isSetSplashBehind || allSlideDisabled){
            return;
        }
        
        Activity preActivity = Sliding.getPreActivity(SlidingBaseActivity.this);
        if (preActivity == null) {
            // With no previous activity, both fallbacks run. onSlidingCloneError repeats the
            // forbid step only when no splash is set.
            abortSliding();
            onSlidingCloneError();
            return;
        }

        Activity preMaskQuitActivity = null;
        if(mMaskView != null){
            preMaskQuitActivity = mMaskView.getPreActivity();
        }
        if(!onPreSlidingDraw(preMaskQuitActivity , preActivity)){
            abortSliding();
            return;
        }
        
        // Rebinds only when the mask shows a different activity. That activity's videos are
        // stopped first, and an unsafe report leaves the mask unbound.
        if (preActivity != preMaskQuitActivity && mMaskView != null ) {
            
            mSlidingCloneVideoHandler.stopVideos(preActivity);
            if(!mSlidingCloneVideoHandler.isSafe()){
                //video拷贝出现异常时，不允许之后的滑动
                onSlidingCloneError();
                return;
            }
            
            if(mMaskView != null){
                mMaskView.setVisibility(View.VISIBLE);
            }
            mMaskView.setPreActivityInfo(preActivity);
            
        }
        
        if (mSlidingLayout != null) {
            // Receives the transparent-mode flag passed from initSlidingLayout.
            mSlidingLayout.enableCompleteDrawingRect(changeMaskViewBg);
            mSlidingLayout.invalidate();
        }
    }
    
    


    /**
     * 是否启用侧滑时的画面复制
     * 
     * @param action 是否启用
     */
    public void enableClone(final boolean action) {
        if (mSlidingLayout != null) {
            mSlidingLayout.enableClone(action);
        }
    }

    public void quitActivity(){
        // mIsFinishFromSlide is true after a slide-open, which selects the fast fade instead of
        // the push-right-out animation.
        quitActivity(mIsFinishFromSlide);      
    }


    public void quitActivity(boolean immediately) {
        if (mSlidingLayout != null && !mSlidingLayout.isOpen() && mSlidingLayout.isSliding())  // 正在滑动且面板未打开时不退出
            return;
        
        // Runs the registered quit hook only when onStart found no live previous activity.
        if (needSetSplashBehind) {
            final Sliding.IQuitActivity quit = Sliding.getIQuitActivity();
            if (quit != null) {
                quit.beforeQuit();
            }
        }
        finish();
        if (immediately) {
            setFinishPendingTransitionImmediately();
        } else {
            setFinishPendingTransition();
        }

    }

    protected void setFinishPendingTransitionImmediately() {
        overridePendingTransition(0, R.anim.fade_out_very_fast);
    }

    protected void setFinishPendingTransition() {
        overridePendingTransition(0, R.anim.push_right_out);
    }

    /**
     * 获取手机状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        // Cached after the first non-zero result; a zero result is measured again on the next
        // call.
        if (mStatusBarHeight > 0)
            return mStatusBarHeight;

        if (context == null)
            return 0;

        try {
            // Looks up the platform's internal status_bar_height resource id by reflection. If any
            // step throws, the top of the decor view's visible frame is used instead, which
            // requires context to be an Activity.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());

            mStatusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            mStatusBarHeight = frame.top;
        }
        return mStatusBarHeight;
    }

    @Override
    protected void onPause(){
        // Translucency is removed before super.onPause, and restored after super.onResume below.
        hackKitkatTranslucentOnPause(SlidingBaseActivity.this);
        
        super.onPause();
    }
    
    @Override
    protected void onResume(){
        
        super.onResume();
        hackKitkatTranslucentOnResume(SlidingBaseActivity.this);
    }
    
    
    /**
     * KITKAT 下暂停时取消Activity的透明
     * 
     * @param activity
     */
    protected void hackKitkatTranslucentOnPause(final Activity activity) {
        ActivityUtils.convertFromTranslucent4Kitkat(activity);
    }
    
    /**
     * KITKAT 下恢复时将Activity转为透明
     * 
     * @param activity
     */
    protected void hackKitkatTranslucentOnResume(final Activity activity) {
        ActivityUtils.convertToTranslucent4Kitkat(activity, null);
    }
    
    @Override protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; it turns the clone off and resumes the videos that
        // bindWithMaskView stopped.
        resumeSlidingCloneVideos();
    }
    
    private void resumeSlidingCloneVideos(){
        // 只执行一次
        if(!mSingleTriggerLock){
            mSingleTriggerLock = true;
        }else{
            return;
        }
        
        enableClone(false);
        mSlidingCloneVideoHandler.resumeVideos();
    }
    
    
}
