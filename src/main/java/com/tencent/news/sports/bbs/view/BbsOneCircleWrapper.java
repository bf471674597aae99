/*
 * Shows a list of circles inside a single list row, using a nested vertical RecyclerView.
 * fillDataToView turns the circle list into adapter items, putting a divider item between every
 * pair of neighbouring circles. It then creates BbsOneCircleAdapter on the first fill and hands it
 * the new list. The recycled view pool and the circle listener are only read when the view is
 * inflated and when the adapter is created, so both setters must be called before those steps.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsCircleListener;
import com.tencent.news.sports.bbs.adapter.BbsOneCircleAdapter;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bbs 圈子数据填充
 */
public class BbsOneCircleWrapper extends ListViewBaseWrapper {
    private static final String TAG = "BbsOneCircleWrapper";
    private BbsOneCircleAdapter mAdapter;
    private RecyclerViewEx mRecyclerView;
    private BbsCircleListener mCircleItemListener;
    private RecyclerView.RecycledViewPool mBbsCircleItemPool;
    public BbsOneCircleWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isGroupExpand,
                                   boolean isAfterExpand, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.bbs_one_circle_wrapper, parent, false);
        mRecyclerView = (RecyclerViewEx) convertView.findViewById(R.id.one_circle_recyclerView);
        // A shared pool lets several rows reuse circle item views; it takes effect only if
        // setBbsCircleItemPool ran before inflation.
        if (mBbsCircleItemPool != null)
            mRecyclerView.setRecycledViewPool(mBbsCircleItemPool);

        //设置RecyclerView 布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        return convertView;
    }



    @Override
    public void fillDataToView(Object groupData, Object childData, int childPositon, int groupPositon, boolean isGroupExpand, boolean isAfterExpand) {
        Loger.d(TAG, "BbsOneCircleWrapper fillDataToView chdPos: " + childPositon);
        // Anything other than a List is ignored, and the previous content stays in place.
        if (childData instanceof List) {
            List<?> mBbsCirclePOList = (List<?>) childData;
           List<IBeanItem> mBbsDataList = new ArrayList<>();
           int size = mBbsCirclePOList.size();

            //对数据源进行动态操作，circleItem ->带分割线的 circleItem
            for (int i = 0; i< size; i ++) {
                mBbsDataList.add(CommonBeanItem.newInstance(1, mBbsCirclePOList.get(i)));
                if (i != (size - 1)) {
                    // 添加分割线
                    LayoutLineBeanData layoutLineBeanData  = new LayoutLineBeanData.Builder()
                        .paddingHorizontal(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10))
                        .colorRes(R.color.divider)
                        .build();
                // Each divider carries the circle it follows alongside its line style, with 10dp
                // horizontal padding.
                mBbsDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance (layoutLineBeanData, mBbsCirclePOList.get(i))));

                }
            }

            // The adapter is created once per wrapper, and the listener is copied into it at that
            // point; a later setCircleItemListener call does not reach an existing adapter.
            if (null == mAdapter) {
                mAdapter = new BbsOneCircleAdapter(mContext);
                mAdapter.setCircleItemListener(mCircleItemListener);
               mRecyclerView.setAdapter(mAdapter);
            }
            // The whole list is replaced on every fill.
            mAdapter.onDataSetChanged(mBbsDataList);
        }
    }

    public void setCircleItemListener(BbsCircleListener mCircleItemListener) {
        this.mCircleItemListener = mCircleItemListener;
    }
    public void setBbsCircleItemPool(RecyclerView.RecycledViewPool mBbsCircleItemPool) {
        this.mBbsCircleItemPool = mBbsCircleItemPool;
    }

    @Override
    public void applyTheme() {

    }
}
