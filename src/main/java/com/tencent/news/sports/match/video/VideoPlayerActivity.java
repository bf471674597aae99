/*
 * Plays one video on its own screen. startActivity packs the vid, title, optional cover URL and
 * the portrait and ad flags into the intent, initData reads them back into fields, and doOnCreate
 * creates the player if there is none, switches to the portrait inner-screen layout when needed
 * and hands the video info to the player. The base class's hook methods get their answers from the
 * two flags: portrait videos use the inner title bar, landscape ones offer full screen, ads follow
 * isAdOn, and sharing is off. The exit button is hidden in full screen and shown on the inner
 * screen, and it finishes the activity.
 */
package com.tencent.news.sports.match.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.PlayerBaseActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.match.view.MatchTitleBar;

public class VideoPlayerActivity extends PlayerBaseActivity implements MatchTitleBar.ITitleBarListener {

    private static final String TAG = VideoPlayerActivity.class.getSimpleName();

    private static final String EXTRA_KEY_IS_PORTRAIT_VIDEO = "isPortraitVideo";
    private static final String EXTRA_KEY_IS_AD_ON = "isAdOn";

    private String vid;
    private String title;
    private String coverUrl;

    /**
     * Stays false unless the intent says otherwise; it selects both the title-bar hook and the
     * inverse full-screen hook.
     */
    private boolean isPortraitVideo = false;
    /**
     * Defaults to true, the same fallback initData uses when the extra is missing.
     */
    private boolean isAdOn = true;

    private View exitBtnView;

    /**
     * Short form with no cover URL, landscape layout and ads on.
     */
    public static void startActivity(Context context, String vid, String title) {
        startActivity(context, vid, title, null, false, true);
    }

    public static void startActivity(Context context, String vid, String title, String coverUrl, boolean isPortraitVideo, boolean isAdOn) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The keys "vid", "title" and "url" are written as literals here and in initData, so both
        // sides must change together.
        intent.putExtra("vid", vid);
        intent.putExtra("title", title);
        intent.putExtra("url", coverUrl);
        // These literals equal EXTRA_KEY_IS_PORTRAIT_VIDEO and EXTRA_KEY_IS_AD_ON, which initData
        // reads; if one side is renamed, the flag silently falls back to its default.
        intent.putExtra("isPortraitVideo", isPortraitVideo);
        intent.putExtra("isAdOn", isAdOn);
        context.startActivity(intent);
    }

    /**
     * 子类从中抽取布局ID
     *
     * @return 布局ID
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_video_player_layout;
    }

    /***
     * 是否使用顶部组件
     *
     * @return true 使用，false 不适用
     */
    @Override
    protected boolean useTitleBarInnerScreen() {
        return isPortraitVideo;
    }

    /***
     * 是否使用加贴片广告
     *
     * @return true 使用，false 不使用
     */
    @Override
    protected boolean isAddOn() {
        return isAdOn;
    }

    /**
     * 是否显示视频播放器分享按钮
     *
     * @return true 显示，false 不显示
     */
    @Override
    protected boolean showVideoShareBtn() {
        // The share button is hidden, which fits getShareItem returning null.
        return false;
    }

    /**
     * 获取分享item消息
     *
     * @return 分享item消息
     */
    @Override
    protected Item getShareItem() {
        Loger.d(TAG, "-->getShareItem()--");
        return null;
    }

    /**
     * This is the inverse of useTitleBarInnerScreen: a portrait video gets the title bar and no
     * full-screen option, and a landscape video gets the reverse.
     */
    @Override
    protected boolean showFullScreenInnerScreen() {
        return !isPortraitVideo;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        Loger.d(TAG, "-->initData()");
        Intent intent = getIntent();
        // Without an intent the three strings stay null and the flags keep their field defaults.
        if (intent != null) {
            vid = intent.getStringExtra("vid");
            title = intent.getStringExtra("title");
            coverUrl = intent.getStringExtra("url");

            isPortraitVideo = intent.getBooleanExtra(EXTRA_KEY_IS_PORTRAIT_VIDEO, false);
            isAdOn = intent.getBooleanExtra(EXTRA_KEY_IS_AD_ON, true);
        }

        Loger.d(TAG, "-->initData(), vid=" + vid + ",title=" + title + ",isPortraitVideo=" + isPortraitVideo);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        Loger.d(TAG, "-->initView()--");

        // applyFullScreen and applyInnerScreen dereference exitBtnView, so initView must run
        // before either of them.
        exitBtnView = findViewById(R.id.exit_btn_iv);
        exitBtnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routing through onBackBtnClicked makes the exit button and the title-bar back
                // button act the same way: both finish the activity.
                onBackBtnClicked(exitBtnView);
            }
        });

    }

    /**
     * 子类自定义一些设置操作
     *
     * @param savedInstanceState 保存的bundle
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        setStatusBarColorRes(R.color.std_black0, false);

        initPlayerView();

        // Only portrait videos switch to the inner-screen layout here; landscape videos keep the
        // base class's default.
        if (isPortraitVideo) {
            applyPortraitInnerScreen();
        }

        // Passes the fields that initData filled from the intent; coverUrl is null when the
        // activity was opened through the three-argument startActivity.
        updatePlayerVideoInfo("", vid, title, coverUrl, true);

    }

    /**
     * 初始化player view
     */
    private void initPlayerView() {
        Loger.d(TAG, "-->updateUI()--");
        // Guards against building a second player when the player already exists.
        if (!isPlayerExist()) {
            initVideoPlayer();
        }
    }

    @Override
    protected void applyFullScreen() {
        Loger.d(TAG, "-->applyFullScreen()--");
        super.applyFullScreen();
        exitBtnView.setVisibility(View.GONE);
    }

    @Override
    protected void applyInnerScreen() {
        Loger.d(TAG, "-->applyInnerScreen()--");
        super.applyInnerScreen();
        exitBtnView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackBtnClicked(View view) {
        finish();
    }

    @Override
    public void onShareBtnClicked(View view) {
        Loger.d(TAG, "-->onShareBtnClicked()--view=" + view);
    }

    @Override
    public int getStatusBarColorDrawableRes() {
        return R.drawable.shape_black_window_bg;
    }

    @Override
    protected void setCoverUrl(String coverUrl) {
        // A null or empty URL shows the bundled default image, decoded from resources; any other
        // URL goes to the base class.
        if (TextUtils.isEmpty(coverUrl)) {
            Bitmap coverImage = BitmapFactory.decodeResource(Application.getRes(), R.drawable.night_list_photo_default_image);
            setCoverImage(coverImage);
        } else {
            super.setCoverUrl(coverUrl);
        }
    }

    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }
}
