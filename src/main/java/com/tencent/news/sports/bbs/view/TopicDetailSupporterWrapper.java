/*
 * Shows up to eight supporter avatars for a topic in a non-scrolling grid inside the list row.
 * fillDataToView takes the topic detail's supportUsers and wraps the first eight non-null entries
 * as type 0 bean items. It sets the grid's span count to the number kept, so all of them share one
 * row, and hides the whole row when none remain.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BbsSimpleAdapter;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailDataPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailSupporterWrapper extends ListViewBaseWrapper {
    private GridLayoutManager layoutManager;
    private BbsSimpleAdapter supporterAdapter;

    public TopicDetailSupporterWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflaterService, int position, int viewType, boolean isFirst, boolean compareFlag, ViewGroup root) {
        if (inflaterService != null) {
            convertView = inflaterService.inflate(R.layout.bbs_topic_detail_supporter_wrapper, root, false);

            final RecyclerViewEx recyclerView = (RecyclerViewEx) convertView.findViewById(R.id.rv_supporter);
            // Nested scrolling is off so the grid does not take scroll gestures from the outer
            // list.
            recyclerView.setNestedScrollingEnabled(false);
            // The starting span count of 8 is replaced on every bind that yields items.
            layoutManager = new GridLayoutManager(mContext, 8);
            recyclerView.setLayoutManager(layoutManager);

            supporterAdapter = new BbsSimpleAdapter(mContext);

            recyclerView.setAdapter(supporterAdapter);
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object parentData, Object childData, int position, int viewType, boolean isFirst, boolean compareFlag) {
        if (childData instanceof BbsTopicDetailDataPO) {
            final List<UserInfo> userInfoList = ((BbsTopicDetailDataPO)childData).supportUsers;
            int itemCount = 0;
            if (userInfoList != null && userInfoList.size() > 0) {
                itemCount = userInfoList.size();
                // Only the first eight entries are read, and nulls among them are dropped rather
                // than replaced: 10 users with one null in the first eight give 7 items.
                if (itemCount > 8) {
                    itemCount = 8;
                }
                final List<IBeanItem> supporterList = new ArrayList<>(itemCount);
                for (int i=0; i<itemCount; i++) {
                    final UserInfo userInfo = userInfoList.get(i);
                    if (userInfo != null) {
                        final CommonBeanItem commonBeanItem = CommonBeanItem.newInstance(0, userInfo);
                        supporterList.add(commonBeanItem);
                    }
                }
                if (!CollectionUtils.isEmpty(supporterList)) {
                    convertView.setVisibility(View.VISIBLE);
                    // One column per item, so 3 supporters give 3 spans and fill the row width.
                    layoutManager.setSpanCount(supporterList.size());
                    supporterAdapter.onDataSetChanged(supporterList);
                } else {
                    convertView.setVisibility(View.GONE);
                }
            }

            // Covers a null or empty list, which skips the block above; data of another type
            // leaves visibility as it was.
            if (itemCount <= 0) {
                convertView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void applyTheme() {
    }
}
