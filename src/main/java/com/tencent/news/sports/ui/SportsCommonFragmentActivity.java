/*
 * A container screen that shows a single fragment chosen by a subclass and shuts off its own
 * network data path. onCreate sets the layout from getLayoutResId, asks getFragment for a fragment
 * built from the intent extras, links it back to this activity and places it in the container view
 * under a fixed tag. If no fragment is returned, the screen closes.
 */
package com.tencent.news.sports.ui;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.sports.R;
import com.tencent.news.sports.ui.base.SportBaseActivity;
import com.tencent.news.sports.ui.base.SportBaseFragment;
import com.tencent.news.sports.utils.FragmentUtils;
import com.tencent.news.sports.utils.SportsLogger;

/**
 *
 *  公共的FragmentActivtiy容器
 *
 */
public abstract class SportsCommonFragmentActivity extends SportBaseActivity {

    private static final String TAG = "SportsCommonFragmentActivity";

    private static final String INNER_FRAGMENT_TAG = "inner_frag_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the fragment is shown, because the container view lives in
        // it.
        setContentView(getLayoutResId());
        Intent intent = getIntent();
        // getFragment receives null when there is no intent, so implementations must accept a null
        // bundle.
        SportBaseFragment fragment = getFragment(intent == null ? null : intent.getExtras());
        if (fragment != null) {
            fragment.setPluginActivity(SportsCommonFragmentActivity.this);
            FragmentUtils.showFragment(this.getSupportFragmentManager(), R.id.frag_container, fragment, INNER_FRAGMENT_TAG);
        } else {
            SportsLogger.error(TAG, "--->onCreate()--fragment is null !");
            finish();
        }
    }

    protected int getLayoutResId() {
        return R.layout.activity_common_fragment_container_layout;
    }


    protected abstract SportBaseFragment getFragment(Bundle bundle);


    //============ 控制子类不进行任何数据操作 ======================//

    @Override
    protected final void getDataFromNet() {}

    public final void onHttpRecvOK(DLHttpDataRequest request, String response) {}
}
