/*
 * Builds the row views of the competition record lists: basketball and football headers, player
 * rows and a view-more row. It also marks which rows get a background. The category numbers 1, 3,
 * 4, 5, 6 and 7 all appear as categories in the data models of this package.
 */
package com.tencent.news.sports.competition.db.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;
import com.tencent.news.sports.competition.db.view.BasketballPlayerHeader;
import com.tencent.news.sports.competition.db.view.BasketballPlayerItem;
import com.tencent.news.sports.competition.db.view.BasketballRecordHeader;
import com.tencent.news.sports.competition.db.view.FootballDetailHeader;
import com.tencent.news.sports.competition.db.view.FootballPlayerItem;
import com.tencent.news.sports.competition.db.view.FootballRecordHeader;
import com.tencent.news.sports.competition.db.view.ViewMoreItem;

public class RecordDBAdapter extends CompetitionBaseAdapter {

    public RecordDBAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int category) {
        ListViewBaseWrapper wrapper = null;
        switch (category) {
            case 1:
                wrapper = new BasketballRecordHeader(mContext);
                break;
            case 2:
                wrapper = new FootballRecordHeader(mContext);
                break;
            case 3:
                // Only the basketball player row receives the listener, taking whatever model
                // holds when the wrapper is created; that is null if setModel has not run yet.
                wrapper = new BasketballPlayerItem(mContext);
                ((BasketballPlayerItem) wrapper).setCompetitionDb(model);
                break;
            case 4:
                wrapper = new FootballPlayerItem(mContext);
                break;
            case 5:
                wrapper = new ViewMoreItem(mContext);
                break;

            case 6:
                wrapper = new BasketballPlayerHeader(mContext);
                break;
            case 7:
                wrapper = new FootballDetailHeader(mContext);
                break;
        }
        // Logs every call, including the null returned for categories not listed.
        Loger.d("CompDBRecordRecyclerAdapter", "--->createWrapper(int viewType=" + category + ")--wrapper:" + wrapper);
        return wrapper;
    }

    @Override
    public boolean isNeedBackground(int position) {
        boolean bool = false;
        int type = getViewType(position);
        Object obj = getBeanItemData(position);
        switch (type) {
            // Football player rows get a background only when their TabDataItem has a non-empty
            // detailUrl.
            case 4:
                if (obj instanceof CompetitionRecordPO.TabDataItem) {
                    bool = !TextUtils.isEmpty(((CompetitionRecordPO.TabDataItem) obj).detailUrl);
                }
                break;

            // View-more rows always get one.
            case 5:
                bool = true;
                break;
        }
        return bool;
    }
}
