/*
 * Builds the rows of a player-statistics page for basketball and football. That covers section
 * headers, detail headers, player rows and a view-more row, with each view-type id mapped to one
 * wrapper class. Basketball player rows receive the adapter's click listener when created.
 * isNeedBackground decides which rows get a background.
 */
package com.tencent.news.sports.competition.db.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;
import com.tencent.news.sports.competition.db.view.RecordBasketDetailHeaderWrapper;
import com.tencent.news.sports.competition.db.view.RecordBasketHeaderWrapper;
import com.tencent.news.sports.competition.db.view.RecordFootDetailHeaderWrapper;
import com.tencent.news.sports.competition.db.view.RecordFootballHeaderWrapper;
import com.tencent.news.sports.competition.db.view.RecordPlayerBasketballWrapper;
import com.tencent.news.sports.competition.db.view.RecordPlayerFootballWrapper;
import com.tencent.news.sports.competition.db.view.RecordViewMoreWrapper;

public class CompDBRecordRecyclerAdapter extends CompDBBaseRecyclerAdapter {
    public static final String TAG = "CompDBRecordRecyclerAdapter";

    /**
     * View-type ids; each must match a case in createWrapper, and ids 1 to 7 are all used.
     */
    public static final int TYPE_RECORD_PLAYER_BASKET_HEADER=1;
    public static final int TYPE_RECORD_PLAYER_FOOTBALL_HEADER =2;
    public static final int TYPE_RECORD_PLAYER_BASKET =3;
    public static final int TYPE_RECORD_PLAYER_FOOTBALL =4;
    public static final int TYPE_RECORD_PLAYER_VIEW_MORE = 5;
    public static final int TYPE_RECORD_PLAYER_DETAIL_BASKET_HEADER = 6;
    public static final int TYPE_RECORD_PLAYER_DETAIL_FOOTBALL_HEADER = 7;

    public CompDBRecordRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        switch (viewType) {
            case TYPE_RECORD_PLAYER_BASKET_HEADER:
                wrapper = new RecordBasketHeaderWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_FOOTBALL_HEADER:
                wrapper = new RecordFootballHeaderWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_BASKET:
                // The listener value is copied into the wrapper here. Calling
                // setCompetitionDBClickListener later does not reach basketball rows that already
                // exist.
                wrapper = new RecordPlayerBasketballWrapper(mContext);
                final RecordPlayerBasketballWrapper wrapperBasketball = ((RecordPlayerBasketballWrapper)wrapper);
                wrapperBasketball.setCompetitionDBClickListener(mCompetitionDBClickListener);
                break;
            case TYPE_RECORD_PLAYER_FOOTBALL:
                wrapper = new RecordPlayerFootballWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_DETAIL_BASKET_HEADER:
                wrapper = new RecordBasketDetailHeaderWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_DETAIL_FOOTBALL_HEADER:
                wrapper = new RecordFootDetailHeaderWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_VIEW_MORE:
                wrapper = new RecordViewMoreWrapper(mContext);
                break;
        }
        Loger.d(TAG, "--->createWrapper(int viewType="+viewType+")--wrapper:"+wrapper);
        return wrapper;
    }

    @Override
    public boolean isNeedBackground(int position) {
        boolean needBg = false;
        final int viewType = getViewType(position);
        final Object beanItemData = getBeanItemData(position);
        switch(viewType) {
            case TYPE_RECORD_PLAYER_FOOTBALL:
                if (beanItemData instanceof CompetitionRecordPO.TabDataItem) {
                    needBg = !TextUtils.isEmpty(((CompetitionRecordPO.TabDataItem) beanItemData).detailUrl);
                }
                break;
            case TYPE_RECORD_PLAYER_VIEW_MORE:
                needBg = true;
                break;
        }
        return needBg;
    }
}
