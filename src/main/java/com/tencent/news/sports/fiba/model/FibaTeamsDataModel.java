/*
 * Loads the continent-grouped team list for one column and flattens it into adapter rows. Through
 * these overrides BaseDataModel gets the request URL, the Gson type to parse into and a cache
 * flag. onGetResponse then rebuilds mDataList with a title item for each non-empty group, followed
 * by one item per team. Callers read getBeanDataList after a response. isHasData checks the parsed
 * mResponseData, not the flattened list.
 */
package com.tencent.news.sports.fiba.model;

import com.google.gson.reflect.TypeToken;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.fiba.adapter.FibaTeamListAdapter;
import com.tencent.news.sports.fiba.pojo.FibaTeamGroup;
import com.tencent.news.sports.fiba.pojo.FibaTeamPO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FibaTeamsDataModel extends BaseDataModel<ArrayList<FibaTeamGroup>> {
    private String mColumnId;

    /**
     * Flattened rows for FibaTeamListAdapter. It is null until the first onGetResponse, then
     * reused and cleared on each later response.
     */
    private List<IBeanItem> mDataList;

    public FibaTeamsDataModel(String columnId, IDataListener dataListener) {
        super(dataListener);
        mColumnId = columnId;
    }

    public List<IBeanItem> getBeanDataList() {
        return mDataList;
    }

    @Override
    protected Type getClsType() {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // ArrayList.class would lose.
        return new TypeToken<ArrayList<FibaTeamGroup>>() {}.getType();
    }

    @Override
    protected String getUrl(String pageToken) {
        // pageToken is ignored, so every request asks for the same full list for the column.
        return URLConstants.getUrl() + "team/listByContinent?columnId=" + mColumnId;
    }

    @Override
    protected boolean isNeedCache() {
        return true;
    }

    public boolean isHasData() {
        return !CollectionUtils.isEmpty(mResponseData);
    }

    @Override
    protected void onGetResponse(ArrayList<FibaTeamGroup> pojo, String pageToken) {
        // Clearing rather than replacing keeps the same list instance that getBeanDataList may
        // already have handed out.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }

        if (!CollectionUtils.isEmpty(pojo)) {
            for (FibaTeamGroup teamGroup : pojo) {

                List<FibaTeamPO> teams = teamGroup.getTeamList();
                // A group with a null or empty team list adds no title row either, so a header
                // never appears without teams under it.
                if (!CollectionUtils.isEmpty(teams)) {
                    // Example: group A with two teams and group B with none give three rows, title
                    // A and then A's two teams.
                    CommonBeanItem item = CommonBeanItem.newInstance(FibaTeamListAdapter.TYPE_GROUP_TITLE, GroupBeanData.newInstance(teamGroup, teamGroup));
                    mDataList.add(item);

                    for (FibaTeamPO team : teams){
                        CommonBeanItem i = CommonBeanItem.newInstance(FibaTeamListAdapter.TYPE_TEAM, GroupBeanData.newInstance(team, teamGroup));
                        mDataList.add(i);
                    }

                }

            }
        }

    }

}
