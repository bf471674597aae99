/*
 * Builds the team grid. createWrapper picks a row wrapper for each view type, and the span lookup
 * lets group title rows take a whole row while team cells take one column each. Titles fill a full
 * row only when the GridLayoutManager is created with COLUMN_NUM spans.
 */
package com.tencent.news.sports.fiba.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NoneViewWrapper;
import com.tencent.news.sports.fiba.view.FibaGroupTitleWrapper;
import com.tencent.news.sports.fiba.view.FibaTeamWrapper;

public class FibaTeamListAdapter extends BeanBaseRecyclerAdapter {
    public static final int TYPE_GROUP_TITLE = 1;
    public static final int TYPE_TEAM = 2;

    /**
     * Number of columns in the team grid, which getSpanSizeLookUp also returns as the span of a
     * title row.
     */
    public static final int COLUMN_NUM = 4;

    public FibaTeamListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int type) {
        ListViewBaseWrapper result = null;
        if (type == TYPE_GROUP_TITLE) {
            result = new FibaGroupTitleWrapper(mContext);
        } else if (type == TYPE_TEAM) {
            result = new FibaTeamWrapper(mContext);
        } else {
            // Any other type gets a NoneViewWrapper, so createWrapper never returns null.
            result = new NoneViewWrapper(mContext);
        }

        return result;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookUp() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with COLUMN_NUM 4, a title followed by six teams lays out as one
                // full-width row, then a row of four cells and a row of two.
                int type = getItemViewType(position);
                if (type == TYPE_GROUP_TITLE) {
                    return COLUMN_NUM;
                } else {
                    return 1;
                }
            }
        };
    }
}
