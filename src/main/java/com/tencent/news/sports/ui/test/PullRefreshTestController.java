/*
 * Drives a pull-to-refresh list filled with generated placeholder rows to exercise refresh and
 * load-more. initViews sets the adapter and footer, shows the loading view and, after a 3 second
 * delay, fills 100 alternating rows and shows the content. onRefresh ends the refresh after 2
 * seconds without changing the data. onLoadMore appends 20 rows after 500 ms and turns off the
 * footer's add-more once the adapter holds more than 150 items. The nested adapter maps the two
 * view type constants to two wrappers, each of which inflates its own layout and prints the row
 * position.
 */
package com.tencent.news.sports.ui.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NoneViewWrapper;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.utils.SportsLogger;

import java.util.ArrayList;
import java.util.HashMap;

public class PullRefreshTestController extends SportsViewController {

    private static final String TAG = "PullRefreshTestController";

    public PullRefreshTestController(Context context, HashMap<String, Object> intentExtras) {
        super(context, intentExtras);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_test;
    }

    @Override
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.container;
    }

    /**
     * Created in initViews and used by the delayed callbacks, so those callbacks assume initViews
     * has already run.
     */
    private TestAdapter mAdapter = null;

    @Override
    protected void initViews(View controllerView) {
        super.initViews(controllerView);

        mAdapter = new TestAdapter(getContext());

        //设置adapter
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setAdapter(mAdapter);

            // Uses the same three flags (true, true, false) that onLoadMore restores while the
            // item count stays at 150 or fewer.
            mPullRefreshRecyclerView.setFootViewAddMore(true, true, false);
        }

        showLoadingView();

        // Posts the fill to run after 3000 ms, so the loading view stays up until fillDummyDatas
        // switches to the content view.
        UiThreadUtil.postDelay(
                new Runnable() {
                    @Override
                    public void run() {

                        fillDummyDatas();
                    }
                }, 3000);
    }

    /**
     * Even indices get VIEW_TYPE_1 and odd ones VIEW_TYPE_2, so 100 items give 50 of each. The
     * payload objects are empty because the wrappers show only the position. The list goes to the
     * adapter before the content view is shown.
     */
    private void fillDummyDatas() {
        ArrayList<IBeanItem> beanItems = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            if (i % 2 == 0) {
                beanItems.add(CommonBeanItem.newInstance(TestAdapter.VIEW_TYPE_1, new Object()));
            }else {
                beanItems.add(CommonBeanItem.newInstance(TestAdapter.VIEW_TYPE_2, new Object()));
            }

        }

        mAdapter.onDataSetChanged(beanItems);
        showContentView();
    }

    @Override
    protected void releaseModels() {

    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    /**
     * No data is reloaded; after 2000 ms the inherited onRefreshComplete is called with true to
     * end the refresh state.
     */
    @Override
    public void onRefresh() {
        SportsLogger.log(TAG, "onRefresh");
        UiThreadUtil.postDelay(
                new Runnable() {
                    @Override
                    public void run() {

                        onRefreshComplete(true);
                    }
                }, 2000);
    }

    @Override
    protected boolean onLoadMore(int pageIndex) {
        SportsLogger.log(TAG, "onPullToRefreshComplete, type = " + pageIndex);

        UiThreadUtil.postDelay(
                new Runnable() {
                    @Override
                    public void run() {

                        ArrayList<IBeanItem> beanItems = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            if (i % 2 == 0) {
                                beanItems.add(CommonBeanItem.newInstance(TestAdapter.VIEW_TYPE_1, new Object()));
                            }else {
                                beanItems.add(CommonBeanItem.newInstance(TestAdapter.VIEW_TYPE_2, new Object()));
                            }
                        }

                        mAdapter.addData(beanItems);

                        // Growth trace: 100 initial items, then 120, 140 and 160 after three
                        // loads. At 160 the count passes 150, so add-more is switched off and the
                        // footer is dismissed.
                        if (mAdapter.getItemCount() > 150) {
                            mPullRefreshRecyclerView.setFootViewAddMore(false, false, false);
                            mPullRefreshRecyclerView.getmFooterImpl().dismiss();
                        } else {
                            mPullRefreshRecyclerView.setFootViewAddMore(true, true, false);
                        }
                    }
                }, 500);

        // Returns true as soon as the append is posted, before it runs.
        return true;
    }


    public static class TestAdapter extends BeanBaseRecyclerAdapter {

        public static final int VIEW_TYPE_1 = 1;
        public static final int VIEW_TYPE_2 = 2;

        public TestAdapter(Context context) {
                super(context);
            }


        /**
         * Receives the view type stored in each CommonBeanItem; the constants 1 and 2 match the
         * types that fillDummyDatas and onLoadMore create.
         */
        @Override
        protected ListViewBaseWrapper createWrapper(int itemViewType) {
            ListViewBaseWrapper resultWrapper = null;

            // Unknown view types get a NoneViewWrapper, so this never returns null.
            switch (itemViewType) {
                case VIEW_TYPE_1: {
                    resultWrapper = new TestWrapperOne(mContext);
                    SportsLogger.log(TAG, "creating TestWrapperOne...");
                }
                break;
                case VIEW_TYPE_2: {
                    resultWrapper = new TestWrapperTwo(mContext);
                    SportsLogger.log(TAG, "creating TestWrapperTwo...");
                }
                break;
                default: {
                    resultWrapper = new NoneViewWrapper(mContext);
                    SportsLogger.log(TAG, "creating noneView wrapper...");
                }
                break;
            }

            return resultWrapper;
        }


    }

    public static class TestWrapperOne extends ListViewBaseWrapper {

        private TextView mTextView;

        public TestWrapperOne(Context context) {
            super(context);
        }


        @Override
        public View inflateConvertView(LayoutInflater layoutInflater, int groupViewType, int position, boolean isInSection, boolean isFirst, ViewGroup parent) {
            // Inflates with the wrapper's own context rather than the supplied layoutInflater, and
            // attachToRoot false leaves it to the list to add the view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.test_wrapper_item_1, parent, false);
            mTextView = (TextView) convertView.findViewById(R.id.text);
            return convertView;
        }

        @Override
        public void fillDataToView(Object beanItem, Object groupItem, int position, int countInGroup, boolean isInSection, boolean isLast) {

            // mTextView is set only in inflateConvertView, so this call needs inflation to have
            // happened first on the same instance; the text shows the position, not the bean item.
            mTextView.setText("TestWrapperOne, order = " + position);
        }

        @Override
        public void applyTheme() {

        }

    }

    /**
     * Works like TestWrapperOne except for its layout and label text.
     */
    public static class TestWrapperTwo extends ListViewBaseWrapper {

        private TextView mTextView;

        public TestWrapperTwo(Context context) {
            super(context);
        }


        @Override
        public View inflateConvertView(LayoutInflater layoutInflater, int groupViewType, int position, boolean isInSection, boolean isFirst, ViewGroup parent) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.test_wrapper_item_2, parent, false);
            mTextView = (TextView) convertView.findViewById(R.id.text);

            return convertView;
        }

        @Override
        public void fillDataToView(Object beanItem, Object groupItem, int position, int countInGroup, boolean isInSection, boolean isLast) {

            mTextView.setText("TestWrapperTwo, order = " + position);
        }

        @Override
        public void applyTheme() {

        }

    }
}
