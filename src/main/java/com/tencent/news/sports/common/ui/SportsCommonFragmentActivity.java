/*
 * Base activity that shows one SportBaseFragment, which the subclass builds from the launching
 * intent's extras. The fragment is placed without animation into the frag_container view under a
 * fixed tag, which getCurrentInnerFragment later uses to find it. If the subclass returns null,
 * the activity logs it and finishes.
 */
package com.tencent.news.sports.common.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.FragmentHelper;
import com.tencent.news.sports.common.utils.Loger;

/**
 * 描述:只显示一个SportBaseFragment  的Activity，通用
 */
public abstract class SportsCommonFragmentActivity extends SportBaseActivity{

    private static final String INNER_FRAGMENT_TAG = "inner_frag_tag";
    private static final String TAG ="SportsCommonFragmentActivity";

    /**
     * 获取需要显示的Fragment
     * @param bundle 上级传递过来的bundle
     * @return
     */
    protected abstract SportBaseFragment getFragment(Bundle bundle);

    /**
     *
     * 获取内部显示fragment  已经显示的fragment
     */
    protected Fragment getCurrentInnerFragment(){
        return FragmentHelper.getFragmentWithTag(getSupportFragmentManager(),INNER_FRAGMENT_TAG);
    }


    /**
     * 默认使用此布局
     * 子类可以覆写此方法指定自己的布局
     */
    protected int getLayoutResId(){
        return R.layout.activity_common_fragment_container_layout;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        // Any layout returned by an override must still contain frag_container, since the fragment
        // is placed there.
        setContentView(getLayoutResId());

        Intent intent =getIntent();
        // getFragment receives null when there is no intent or the intent has no extras.
        Bundle bundle = intent == null ? null :intent.getExtras();

        SportBaseFragment fragment = getFragment(bundle);

        // The fragment gets this activity as its plugin activity before it is added.
        if( fragment!=null){

            //设置上下文
            fragment.setPluginActivity(this);
            //正常替换界面
            FragmentHelper.replaceWithoutAnim(getSupportFragmentManager(), R.id.frag_container,fragment, INNER_FRAGMENT_TAG);

        }else{
            // finish 当不能获取到内部fragment时
            Loger.e(TAG,"--->onCreate()--fragment is null !");
            finish();
        }
    }
}
