/*
 * Loads the current user's guess records for one match and turns them into rows for
 * GuessMainAdapter: a type 1 record row for each joined competition, each followed by a divider,
 * and an optional type 6 "view more" footer. The match id is fixed in the constructor, and it is
 * used in both the request URL and the cache name. Each response passes through handleResponse,
 * which delegates to the base class and then rebuilds the reused item list from mResponseData.
 */
package com.tencent.news.sports.guess.model;

import com.tencent.news.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;
import com.tencent.news.sports.guess.pojo.MyGuessOneMatchDataPO;

import java.util.ArrayList;
import java.util.List;

public class MyGuessMatchDataModel extends BaseDataModel {

    private String matchId;
    private List<IBeanItem> items;

    public List<IBeanItem> getItems() {
        return items;
    }

    public MyGuessMatchDataModel(String matchId, IDataListener listener) {
        super(listener);
        this.matchId = matchId;
    }

    @Override
    protected String getCacheName() {
        // The cache name combines the match id and the main user id, so the cached records are
        // kept separate per match and per logged-in user.
        return super.getCacheName() + "_" + matchId + "_" + DLUserInfoUtils.getMainUserId();
    }


    @Override
    protected String getUrl(String dataId) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/tcJoinListByMid?sportmid=" + matchId;
    }

    @Override
    protected Class<?> getClazz() {
        return MyGuessOneMatchDataPO.class;
    }

    @Override
    protected void onGetResponse(Object response, String url) {
        handleResponse((MyGuessOneMatchDataPO) response, url);
    }

    protected void handleResponse(MyGuessOneMatchDataPO response, String url) {
        // The base class handles the response before buildItems runs. buildItems reads
        // mResponseData, and a null response skips the rebuild, which leaves the previous items in
        // place.
        super.onGetResponse(response, url);
        if (response != null) {
            buildItems();
        }
    }

    public boolean isJoinListEmpty() {
        // No response counts as empty, the same as a response with no joined competitions.
        return mResponseData == null || ((MyGuessOneMatchDataPO) mResponseData).joinListSize() == 0;
    }

    private void buildItems() {
        // The existing list is cleared rather than replaced, so a reference obtained earlier from
        // getItems stays valid and shows the new rows.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        // 当列表数据不为空时，添加数据
        if (mResponseData != null) {
            List<LiveGuessListPO.BaseGuessCompetition> competitionList = ((MyGuessOneMatchDataPO) mResponseData).joinList;
            int competitionSize = ((MyGuessOneMatchDataPO) mResponseData).joinListSize();
            if (competitionSize > 0) {
                for (int i = 0; i < competitionSize; i++) {
                    LiveGuessListPO.BaseGuessCompetition competition = competitionList.get(i);
                    // Null entries in joinList are skipped along with their divider, so a null
                    // entry produces no row at all.
                    if (competition != null) {
                        items.add(CommonBeanItem.newInstance(1, competition));
                        items.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder()
                                .colorRes(R.color.divider).paddingHorizontal(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10)).build()));
                    }
                }
            }
            // 底部查看更多
            if (((MyGuessOneMatchDataPO) mResponseData).getViewMoreBottom() != null) {
                // The extra divider before the footer is added only when record rows already
                // exist. A footer on an empty list appears alone, with no divider above it.
                if (items.size() > 0) {
                    items.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder()
                            .colorRes(R.color.divider).paddingHorizontal(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10)).build()));
                }
                items.add(CommonBeanItem.newInstance(6, ((MyGuessOneMatchDataPO) mResponseData).getViewMoreBottom()));
            }
        }

    }

}
