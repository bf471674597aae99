/*
 * Loads the World Cup match list for a category, pushes each refreshed response's matches into
 * WorldCupPoolSync, and after every response flattens the match groups into bean items for the
 * schedule list. Once created, the item list object is reused and refilled, so a caller holding
 * getMatchItems sees the contents change after each response. syncAndCache passes another response
 * to the current data's syncData and writes the result to the cache.
 */
package com.tencent.news.sports.worldcup.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.schedule.helper.ScheduleUtils;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;
import com.tencent.news.sports.worldcup.pojo.WorldCupScheduleGroupPo;
import com.tencent.news.sports.worldcup.pojo.WorldCupScheduleInfoPo;
import com.tencent.news.sports.worldcup.helper.WorldCupPoolSync;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDataModel extends BaseDataModel<WorldCupScheduleInfoPo> {
	private String category;

	//附着matches
	private List<IBeanItem> matchItems;

	public ScheduleDataModel(IDataListener listener) {
		super(listener);
	}

	@Override
	protected String getUrl(String url) {
		return URLConstants.SPORT_BASE_URL + "newsVertical/wcMatchList?category=" + category;
	}

	@Override
	protected Class<?> getClazz() {
		return WorldCupScheduleInfoPo.class;
	}

	@Override
	protected WorldCupScheduleInfoPo onRefreshNewData(WorldCupScheduleInfoPo oldWorldCupScheduleInfoPo, WorldCupScheduleInfoPo newWorldCupScheduleInfoPo) {
		WorldCupPoolSync.syncMatchesToPool(newWorldCupScheduleInfoPo);
		return super.onRefreshNewData(oldWorldCupScheduleInfoPo, newWorldCupScheduleInfoPo);
	}

	@Override
	protected void onGetResponse(WorldCupScheduleInfoPo scheduleInfoPo, String url) {
		super.onGetResponse(scheduleInfoPo, url);
		// buildMatchItems reads mResponseData, so it runs after the base class has handled the
		// response.
		buildMatchItems();
	}

	@Override
	protected String getCacheName() {
		// The category is part of the cache name, so each category is cached separately.
		return super.getCacheName() + "_wcMatchList_" + category;
	}

	/**
	 * 　赛事名称条目，　日期条目, 场次条目
	 */
	public List<IBeanItem> getMatchItems() {
		return matchItems;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	private void buildMatchItems() {
		// Null until the first response; after that the same list is cleared, not replaced.
		if (matchItems == null) {
			matchItems = new ArrayList<>();
		} else {
			matchItems.clear();
		}

		// With no response or no groups the list is left empty rather than null.
		if (mResponseData == null || CollectionUtils.isEmpty(mResponseData.getMatchList())) return;

		for (final WorldCupScheduleGroupPo matchGroupPo : mResponseData.getMatchList()) {
			// A group missing either its matches or its dates adds nothing, not even a title row.
			if (CollectionUtils.isEmpty(matchGroupPo.getMatches()) || CollectionUtils.isEmpty(matchGroupPo.getDates())) continue;

			final String title = matchGroupPo.getTitle();
			// Type 10 is the group title row, built with the group title in both slots.
			matchItems.add(CommonBeanItem.newInstance(10, GroupBeanData.newInstance(title, title)));
			List<IBeanItem> dayItems;
			for (final String date : matchGroupPo.getDates()) {
				// Matches are looked up by the date string; a date whose day items come out empty
				// adds no date row. For a group "A" with dates d1 and d2 where only d1 has
				// matches, the output is the title A, a type 1 date row for d1, then d1's match
				// items.
				dayItems = ScheduleUtils.buildDayItemsNonHot(title, CollectionUtils.get(matchGroupPo.getMatches(), date, null));
				if (CollectionUtils.isEmpty(dayItems)) continue;
				matchItems.add(CommonBeanItem.newInstance(1, GroupBeanData.newInstance(date, title)));
				matchItems.addAll(dayItems);
			}
		}
	}

	public long getUpdateFrequency() {
		// Falls back to 30 when nothing has loaded yet.
		return mResponseData == null ? 30 : mResponseData.getUpdateFrequencyForLong();
	}

	public void syncAndCache(WorldCupScheduleInfoPo others) {
		// Does nothing when either response is missing; otherwise the current data absorbs the
		// other one and is stored to the cache asynchronously.
		if (others == null || mResponseData == null) return;
		mResponseData.syncData(others);
		asyncStoreCache(mResponseData);
	}

	public WorldCupAdInfo getAdLogo() {
		return mResponseData == null ? null : mResponseData.getAdLogo();
	}

	public WorldCupAdInfo getAdBanner() {
		return mResponseData == null ? null : mResponseData.getAdBanner();
	}
}
