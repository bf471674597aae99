/*
 * Concrete prop purchase screen that supplies only the layout, the pager adapter and the id of the
 * view to animate. The click, data, login and animation callbacks it declares all come from
 * PropBuyBase.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.prop.adapter.PropListPagerAdapter;
import com.tencent.news.sports.prop.helper.PropAnimListener;

/**
 * 道具购买展示页面
 */
public class PropBuyFragment extends PropBuyBase
        implements View.OnClickListener, IDataListener, LoginStatusListener, PropAnimListener {

    public PropBuyFragment(Context context, Bundle params) {
        super(context, params);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prop_buy_layout;
    }
    @Override
    protected PropListPagerAdapter createPropAdapter() {
        // Each call builds a new adapter bound to this screen's view controller manager.
        return new PropListPagerAdapter(getViewControllerManager(), 2, 4);
    }

    @Override
    protected int getAnimatedViewId() {
        return R.id.content_container;
    }
}
