/*
 * Adds a TitleBar to the single-fragment activity. After the parent has set the title-bar layout
 * and added the fragment, it binds the TitleBar, routes its back button to this activity and takes
 * the title from the intent's title extra. Then it runs the initView hook. Full-screen mode hides
 * the title bar and leaving it shows it again.
 */
package com.tencent.news.sports.common.ui;

import android.os.Bundle;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.TitleBar;

/**
 * @description:  使用fragment 作为内容的  有TitleBar 页面
 */
public abstract class SportsCommonTitleBarFragActivity extends SportsCommonFragmentActivity {

    private static final String TAG = "SportsCommonTitleBarFragActivity";

    /**
     * 显示的标题
     */
    public interface IOnGetActivityTitleListener {
        void onGetActivityTitle(String title);
    }

    /**
     * 获取布局的id
     *
     * @return
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_title_bar_frag_layout;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Runs first so the layout is set and the fragment is already added before the title bar
        // and initView are touched.
        super.doOnCreate(savedInstanceState);

        // The layout from getLayoutResId must contain a title_bar view; a subclass that overrides
        // it without one has no title bar to bind.
        mTitleBar = (TitleBar)findViewById(R.id.title_bar);
        mTitleBar.setOnBackBtnPressListener(this);

        if(getIntent() !=null){

            mTitleBar.setTitle(getIntent().getStringExtra("title"));

        }

        //fragment 添加完毕再init TitleBar
        initView();
    }

    /**
     * 子类可以覆写，
     */
    protected void initView() {

    }

    @Override
    public void setFullScreen(boolean isFullScreen) {

        super.setFullScreen(isFullScreen);
        //应该处理是否全屏的情形
        if (mTitleBar != null) {
            if (isFullScreen) {
                mTitleBar.setVisibility(View.GONE);
            } else {
                mTitleBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
