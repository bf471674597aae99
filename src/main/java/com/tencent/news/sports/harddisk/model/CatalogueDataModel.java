/*
 * Loads a catalogue of competitions, seasons, rounds and teams from the repositoryIndex endpoint.
 * It turns the entry whose id matches the competition id given at construction into up to three
 * rows of tags held in a SharedTagsDataPO. Choosing a tag cascades down the rows: the season
 * update fills row 0 and selects the first season, the round update rebuilds from row 1 and
 * selects the first round, and the team update rebuilds from row 2 and selects the first team. The
 * selected catalogue, season, round and team are kept in fields, and getMatchVideoListQueryParams
 * reads them to build the filter for the video list. The update methods do nothing until a
 * response has created the shared tag data.
 */
package com.tencent.news.sports.harddisk.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.taglayout.TagItem;
import com.tencent.news.sports.common.widget.taglayout.TagListDataPO;
import com.tencent.news.sports.harddisk.pojo.CatalogueItem;
import com.tencent.news.sports.harddisk.pojo.CatalogueListResPO;
import com.tencent.news.sports.harddisk.pojo.SharedTagsDataPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事联动标签列表 DataModel
 */

public class CatalogueDataModel extends BaseDataModel<CatalogueListResPO> {
    public static final String TAG = "CatalogueDataModel";
    /**
     * These keys are also read by MatchVideoListDataModel to build its cache name, so renaming one
     * changes both the request and the cache key.
     */
    public static final String KEY_COMPETITION_ID = "competitionId";
    public static final String KEY_SEASON_ID = "seasonId";
    public static final String KEY_ROUND_NAME = "roundName";
    public static final String KEY_TEAM_ID = "teamId";

    private CatalogueItem mCatalogueItem;
    private CatalogueItem.SeasonItem mSeasonItem;
    private CatalogueItem.RoundItem mRoundItem;
    private String mCompetitionId;
    private String mCompetitionName;
    private String mTeamId;

    private SharedTagsDataPO sharedTagsDataPO;
    /**
     * competitionId is only used in onGetResponse to choose which catalogue entry becomes the tag
     * rows.
     */
    public CatalogueDataModel(String competitionId, IDataListener dataListener) {
        super(dataListener);
        this.mCompetitionId = competitionId;
    }

    @Override
    protected Class<?> getClazz() {
        return CatalogueListResPO.class;
    }

    @Override
    protected String getUrl(String requestType) {
        return URLConstants.getAppUrl() + "video/repositoryIndex";
    }

    public SharedTagsDataPO getSharedTagsDataPO() {
        return sharedTagsDataPO;
    }

    public String getCompetitionName() {
        return mCompetitionName == null ? "" : mCompetitionName;
    }

    public void setTeamId(String teamId) {
        mTeamId = teamId;
    }

    /**
     * Only selected, non-empty values go into the map. For example, with a season "s1" selected, a
     * round whose roundName is empty and team "t2", the map holds competitionId, seasonId "s1" and
     * teamId "t2", and roundName is left out.
     */
    public Map<String, String> getMatchVideoListQueryParams() {
        Map<String, String> paramMap = new HashMap<>(4);
        if (mCatalogueItem != null && !TextUtils.isEmpty(mCatalogueItem.competitionId)) {
            paramMap.put(KEY_COMPETITION_ID, mCatalogueItem.competitionId);
        }
        if (mSeasonItem != null && !TextUtils.isEmpty(mSeasonItem.seasonId)) {
            paramMap.put(KEY_SEASON_ID, mSeasonItem.seasonId);
        }
        if (mRoundItem != null && !TextUtils.isEmpty(mRoundItem.roundName)) {
            paramMap.put(KEY_ROUND_NAME, mRoundItem.roundName);
        }
        if (!TextUtils.isEmpty(mTeamId)) {
            paramMap.put(KEY_TEAM_ID, mTeamId);
        }
        Loger.d(TAG, "getMatchVideoListQueryParams: paramMap" + " " + paramMap);
        return paramMap;
    }

    /**
     * Clears every tag row and rebuilds from row 0. mCatalogueItem is replaced even when the entry
     * has no seasons, and in that case the shared data is left empty.
     */
    public void updateSeasonTagLayoutData(CatalogueItem catalogueItem) {
        if (catalogueItem == null || sharedTagsDataPO == null) {
            return;
        }
        mCatalogueItem = catalogueItem;
        List<CatalogueItem.SeasonItem> seasonItemList = catalogueItem.season;
        sharedTagsDataPO.removeRange(0, sharedTagsDataPO.getSize());
        if (!CollectionUtils.isEmpty(seasonItemList)) {
            TagListDataPO tagListDataPO = new TagListDataPO();
            sharedTagsDataPO.add(tagListDataPO);
            for (CatalogueItem.SeasonItem seasonItem : seasonItemList) {
                TagItem tagItem = new TagItem();
                tagItem.tagId = seasonItem.seasonId;
                tagItem.text = seasonItem.seasonDesc;
                tagItem.data = seasonItem;
                tagListDataPO.add(tagItem);
            }
            // Selecting the first season by default cascades to build the round row and the team
            // row and to set their selections.
            updateRoundTagLayoutData(seasonItemList.get(0));
        } else {
            // With no seasons there is nothing to filter on below the competition, so every lower
            // selection is dropped.
            mSeasonItem = null;
            mRoundItem = null;
            mTeamId = null;
        }
    }

    /**
     * Assumes row 0 is the season row, because removeRange(1, size) keeps only that row before the
     * round row is added.
     */
    public void updateRoundTagLayoutData(CatalogueItem.SeasonItem seasonItem) {
        if (seasonItem == null || sharedTagsDataPO == null) {
            return;
        }
        mSeasonItem = seasonItem;
        List<CatalogueItem.RoundItem> roundItems = seasonItem.round;

        // For example, with season, round and team rows present (size 3), removeRange(1, 3) keeps
        // the season row and drops the other two.
        sharedTagsDataPO.removeRange(1, sharedTagsDataPO.getSize());
        if (!CollectionUtils.isEmpty(roundItems)) {
            TagListDataPO tagListDataPO = new TagListDataPO();
            sharedTagsDataPO.add(tagListDataPO);
            for (CatalogueItem.RoundItem item : roundItems) {
                TagItem tagItem = new TagItem();
                tagItem.tagId = item.roundName;
                tagItem.text = item.roundDesc;
                tagItem.data = item;
                tagListDataPO.add(tagItem);
            }
            updateTeamTagLayoutData(roundItems.get(0));
        } else {
            mRoundItem = null;
            mTeamId = null;
        }
    }

    public void updateTeamTagLayoutData(CatalogueItem.RoundItem roundItem) {
        if (roundItem == null || sharedTagsDataPO == null) {
            return;
        }
        mRoundItem = roundItem;
        List<String> teamIdList = roundItem.teamId;
        sharedTagsDataPO.removeRange(2, sharedTagsDataPO.getSize());
        // Team names come from mCatalogueItem, so no team row is built while it is null. Each team
        // tag stores the id String as its data, not an item object.
        if (!CollectionUtils.isEmpty(teamIdList) && mCatalogueItem != null) {
            TagListDataPO tagListDataPO = new TagListDataPO();
            sharedTagsDataPO.add(tagListDataPO);
            for (String teamId : teamIdList) {
                TagItem tagItem = new TagItem();
                tagItem.tagId = teamId;
                tagItem.text = mCatalogueItem.getTeamName(teamId);
                tagItem.data = teamId;
                tagListDataPO.add(tagItem);
            }
            // The first team becomes the default filter, matching how the first season and first
            // round are chosen above.
            mTeamId = teamIdList.get(0);
        } else {
            mTeamId = null;
        }
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName();
    }

    @Override
    protected int getCacheMode() {
        // Results are cached for 1,800,000 ms, which is 30 minutes.
        return 1;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected long getCacheTime() {
        return 1800000L;
    }

    /**
     * The existing SharedTagsDataPO is cleared rather than replaced, so any object already holding
     * this reference sees the rebuilt rows.
     */
    @Override
    protected void onGetResponse(CatalogueListResPO cataloguelistRespPO, String id) {
        super.onGetResponse(cataloguelistRespPO, id);

        if (sharedTagsDataPO == null) {
            sharedTagsDataPO = new SharedTagsDataPO();
        } else {
            sharedTagsDataPO.clear();
        }
        List<CatalogueItem> catalogueItemList = cataloguelistRespPO != null ? cataloguelistRespPO.data : null;
        // An empty or missing list also resets the season, round and team selection.
        // mCatalogueItem and mCompetitionName keep their old values.
        if (catalogueItemList == null || CollectionUtils.isEmpty(catalogueItemList)) {
            mSeasonItem = null;
            mRoundItem = null;
            mTeamId = null;
            return;
        }
        // Only the first entry whose competition id matches is used. If none matches, the tag rows
        // stay empty.
        for (CatalogueItem catalogueItem : catalogueItemList) {
            if (TextUtils.equals(mCompetitionId, catalogueItem.competitionId)) {
                mCompetitionName = catalogueItem.competitionName;
                updateSeasonTagLayoutData(catalogueItem);
                break;
            }

        }
    }
}
