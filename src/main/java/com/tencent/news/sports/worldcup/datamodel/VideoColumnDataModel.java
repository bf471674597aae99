/*
 * Loads the list of World Cup video columns from a fixed endpoint with no parameters and caches it
 * under one name. getColumnTabs returns the columns of the last response, or null before any
 * response.
 */
package com.tencent.news.sports.worldcup.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoColumnPo;

import java.util.List;

public class VideoColumnDataModel extends BaseDataModel<WorldCupVideoColumnPo> {

	public VideoColumnDataModel(IDataListener listener) {
		super(listener);
	}

	@Override
	protected Class<?> getClazz() {
		return WorldCupVideoColumnPo.class;
	}

	@Override
	protected String getUrl(String url) {
		return URLConstants.SPORT_BASE_URL + "newsVertical/videoColumns";
	}

	@Override
	protected boolean isGetDataOnly() {
		// Overrides the base setting to false, the same as VideoListDataModel does.
		return false;
	}

	@Override
	protected String getCacheName() {
		return super.getCacheName() + "_videoColumns";
	}

	public List<WorldCupVideoColumnPo.ColumnTab> getColumnTabs() {
		return mResponseData == null ? null : mResponseData.getData();
	}
}
