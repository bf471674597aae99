/*
 * The same single-fragment container, using a layout that also holds a title bar whose text comes
 * from the KEY_TITLE_BAR_TXT intent extra.
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;

import com.tencent.news.sports.R;
import com.tencent.news.sports.view.widget.TitleBar;

public abstract class SportsCommonTitleBarFragActivity extends SportsCommonFragmentActivity  {

    private static final String TAG = "SportsCommonTitleBarFragActivity";

    protected static final String KEY_TITLE_BAR_TXT = "SportsCommonTitleBarFragActivity_KEY_TITLE_BAR_TXT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up only after super.onCreate has set the layout returned by getLayoutResId below;
        // back presses on the bar are routed to this activity.
        mTitleBar = (TitleBar)findViewById(R.id.title_bar);
        mTitleBar.setOnBackBtnPressListener(this);
        if(getIntent() != null){
            mTitleBar.setTitle(getIntent().getStringExtra(KEY_TITLE_BAR_TXT));
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_title_bar_frag_layout;
    }

}
