/*
 * Loads the round map chart for one competition and caches it under a name ending in that
 * competition id, so each competition keeps its own cache entry. isDataEmpty and getAdBanner read
 * the last response.
 */
package com.tencent.news.sports.worldcup.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.worldcup.pojo.CompetitionChartPO;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

public class RoundMapDataModel extends BaseDataModel<CompetitionChartPO> {

	private String competitionId;

	public RoundMapDataModel(IDataListener listener) {
		super(listener);
	}

	@Override
	protected Class<?> getClazz() {
		return CompetitionChartPO.class;
	}

	@Override
	protected String getUrl(String url) {
		return URLConstants.SPORT_BASE_URL + "newsVertical/roundMap?competitionId=" + competitionId;
	}

	@Override
	protected String getCacheName() {
		return super.getCacheName() + "_" + competitionId;
	}

	/**
	 * Call before loading, since both the URL and the cache name read this id.
	 */
	public void setCompetitionId(String competitionId) {
		this.competitionId = competitionId;
	}

	public boolean isDataEmpty() {
		// A missing response counts as empty, the same as one that reports empty data.
		return mResponseData == null || mResponseData.isEmptyData();
	}

	public WorldCupAdInfo getAdBanner() {
		return mResponseData == null ? null : mResponseData.getAdBanner();
	}
}
