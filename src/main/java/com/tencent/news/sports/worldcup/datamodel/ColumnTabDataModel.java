/*
 * Loads a column's tab list from the columnTabInfo endpoint for the id stored by setColumnId, and
 * exposes the rank tabs and column name of the last response, or null when nothing has loaded.
 * indexOfTabType maps a tab type to its position among those rank tabs.
 */
package com.tencent.news.sports.worldcup.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.worldcup.pojo.WorldCupCompetitionColumnTabPo;

import java.util.List;

public class ColumnTabDataModel extends BaseDataModel<WorldCupCompetitionColumnTabPo> {

	private String columnId;

	public ColumnTabDataModel(IDataListener listener) {
		super(listener);
	}

	@Override
	protected Class<?> getClazz() {
		return WorldCupCompetitionColumnTabPo.class;
	}

	@Override
	protected String getUrl(String url) {
		// columnId must be set before the request URL is built, otherwise the text "null" is
		// appended.
		return URLConstants.SPORT_BASE_URL + "NewsVertical/columnTabInfo?columnId=" + columnId;
	}

	@Override
	protected String getCacheName() {
		return super.getCacheName() + "_" + "rankColumnTab";
	}

	public List<WorldCupCompetitionColumnTabPo.ColumnTab> getRankTabs() {
		return mResponseData == null ? null : mResponseData.getRankTabs();
	}

	/**
	 * Returns the position of the first rank tab whose type equals tabType, or -1 when none
	 * matches; null tabs are skipped and TextUtils.equals lets a null tabType match a null type.
	 * For tabs typed "42", "40", "100", asking for "40" gives 1.
	 */
	public int indexOfTabType(String tabType) {
		final List<WorldCupCompetitionColumnTabPo.ColumnTab> tabs = getRankTabs();
		int index = -1;
		final int length = CollectionUtils.sizeOf(tabs);
		WorldCupCompetitionColumnTabPo.ColumnTab tab;
		for (int cursor = 0; cursor < length; cursor ++) {
			tab = tabs.get(cursor);
			if (tab != null && TextUtils.equals(tabType, tab.getTabType())) {
				index = cursor;
				break;
			}
		}
		return index;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getColumnName() {
		return mResponseData == null ? null : mResponseData.getColumnName();
	}
}
