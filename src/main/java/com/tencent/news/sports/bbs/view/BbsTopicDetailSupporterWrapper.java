/*
 * Shows up to eight avatars of a topic's supporters in a single grid row. fillDataToView takes the
 * page data and wraps the first eight non-null users as bean items. It sets the grid span count to
 * the number of items and hands them to the adapter. When there are no users, the whole row is
 * hidden. The grid and adapter are created in inflateConvertView, which must run before any fill.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BbsTopicDetailSupporterAdapter;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailDataPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;

public class BbsTopicDetailSupporterWrapper extends ListViewBaseWrapper {

    /**
     * Cap on shown supporters and the grid's starting span count.
     */
    private final static int ONE_LINE_LIMIT_SIZE = 8;
    private GridLayoutManager mGridLayoutManager;
    private BbsTopicDetailSupporterAdapter mSupporterAdapter;

    public BbsTopicDetailSupporterWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public void fillDataToView(Object data, Object childData, int index, int showedRealCount, boolean hasFeature, boolean showDebugId) {
        // Any other object leaves the row as it was.
        if (childData instanceof BbsTopicDetailDataPO) {
            BbsTopicDetailDataPO pageDataPo = (BbsTopicDetailDataPO)childData;
            List<UserInfo> supportUsers = pageDataPo.supportUsers;
            int count = 0;
            if (supportUsers != null && supportUsers.size() > 0) {
                count = supportUsers.size();
                if (count > ONE_LINE_LIMIT_SIZE) {
                    // Only the first eight entries are read, e.g. 10 supporters give count 8.
                    count = ONE_LINE_LIMIT_SIZE;
                }

                List<IBeanItem> dataList = new ArrayList<>(count);
                IBeanItem iBeanItem;
                UserInfo userInfo;
                for (int i = 0 ; i < count ; i++) {
                    userInfo = supportUsers.get(i);
                    // Null users are skipped, so the list can be shorter than count.
                    if (userInfo != null) {
                        iBeanItem = CommonBeanItem.newInstance(0, userInfo);
                        dataList.add(iBeanItem);
                    }
                }

                if (!CollectionUtils.isEmpty(dataList)) {
                    convertView.setVisibility(View.VISIBLE);
                    // The span count equals the item count, so the avatars fill exactly one row,
                    // e.g. 8 slots with 2 nulls give a span of 6.
                    mGridLayoutManager.setSpanCount(dataList.size());
                    mSupporterAdapter.onDataSetChanged(dataList);
                } else {
                    // Reached when every one of the first entries is null.
                    convertView.setVisibility(View.GONE);
                }
            }

            // Covers a null or empty supporter list, where count stays 0.
            if (count <= 0) {
                convertView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int index, int showedRealCount, boolean hasFeature, boolean showDebugId, ViewGroup parent) {
        if (inflater != null) {
            convertView = inflater.inflate(R.layout.bbs_topic_detail_supporter_wrapper, parent, false);
            RecyclerViewEx rvSupporter = (RecyclerViewEx) convertView.findViewById(R.id.rv_supporter);
            // Nested scrolling is off so the grid does not scroll separately from the surrounding
            // list.
            rvSupporter.setNestedScrollingEnabled(false);
            mGridLayoutManager = new GridLayoutManager(mContext, ONE_LINE_LIMIT_SIZE);
            rvSupporter.setLayoutManager(mGridLayoutManager);
            mSupporterAdapter = new BbsTopicDetailSupporterAdapter(mContext);
            rvSupporter.setAdapter(mSupporterAdapter);
        }
        return convertView;
    }
}
