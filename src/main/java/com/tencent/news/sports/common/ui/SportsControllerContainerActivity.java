/*
 * Base activity that hosts a ControllerContainerFrag built from the controller class and parameter
 * bundle supplied by the subclass. The fragment is placed without animation into frag_container
 * under a fixed tag. needTitleBar chooses a layout with or without a title bar, and title bar
 * setup only happens when a title_bar view is found. The title bar's back button finishes the
 * activity.
 */
package com.tencent.news.sports.common.ui;

import android.os.Bundle;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.FragmentHelper;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLTitleBar;

/**
 * 描述:Sports Controller 继承平台 BaseActivity
 * 此activity  上继承的时候  需要 传入指定参数即可
 */
public abstract class SportsControllerContainerActivity extends SportBaseActivity {

    protected DLTitleBar mTitleBar;
    private final String FRAG_TAG = "frag_tag";

    /**
     * @return Controller 的class
     */
    protected abstract Class getControllerClass();


    /**
     * @return Controller 需要的参数
     */
    protected abstract Bundle getParamBundle();

    /**
     * 子类可以覆写
     *
     * @return 是否需要titlebar
     */
    protected boolean needTitleBar() {

        return true;
    }


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {

        // Without a title bar the plain layout is used, and the null check below then skips the
        // title bar setup.
        setContentView(needTitleBar() ? R.layout.common_framelayout_with_titlebar : R.layout.common_framelayout);

        mTitleBar = (DLTitleBar) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitleBackground(R.drawable.title_bar_bg, R.drawable.night_title_bar_bg);
            mTitleBar.showBackBtn();
            mTitleBar.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // getControllerClass and getParamBundle are called while the activity is being created, so
        // a subclass must be able to answer them before its own setup runs.
        SportBaseFragment controllerContainerFrag = ControllerContainerFrag.newInstance(getControllerClass(), getParamBundle());
        controllerContainerFrag.setPluginActivity(this);
        FragmentHelper.replaceWithoutAnim(getSupportFragmentManager(), R.id.frag_container, controllerContainerFrag, FRAG_TAG);

    }

}
