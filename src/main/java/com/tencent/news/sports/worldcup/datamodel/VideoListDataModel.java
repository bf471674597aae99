/*
 * Loads the videos of one column by id and, after each response, flattens its groups into bean
 * items for WorldCupBeanAdapter: a type 1 title per group, a type 2 focus item holding the first
 * video, then type 3 rows carrying the remaining videos two at a time. Each item pairs its data
 * with its group, which the adapter binds as the group. The column id must be set before loading,
 * because the URL and the cache name both read it.
 */
package com.tencent.news.sports.worldcup.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.worldcup.pojo.VideoGroupItemInfo;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoItemInfo;
import com.tencent.news.sports.worldcup.pojo.VideoListDataPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoListDataModel extends BaseDataModel<VideoListDataPo> {
	private String columnId;

	/**
	 * Null until the first response, then cleared and refilled in place after each later one.
	 */
	private List<IBeanItem> listItems;

	public VideoListDataModel(IDataListener listener) {
		super(listener);
	}

	@Override
	protected Class<?> getClazz() {
		return VideoListDataPo.class;
	}

	@Override
	protected String getUrl(String url) {
		return URLConstants.SPORT_BASE_URL + "newsVertical/videoListByColumns?id=" + columnId;
	}

	@Override
	protected String getCacheName() {
		return super.getCacheName() + "_videoListByColumns_" + columnId;
	}

	@Override
	protected boolean isGetDataOnly() {
		return false;
	}

	@Override
	protected void onGetResponse(VideoListDataPo videoListDataPo, String url) {
		super.onGetResponse(videoListDataPo, url);
		// buildListItems reads mResponseData, so it runs after the base class has handled the
		// response.
		buildListItems();
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public List<IBeanItem> getListItems() {
		return listItems;
	}

	private void buildListItems() {
		if (listItems == null) {
			listItems = new ArrayList<>();
		} else {
			listItems.clear();
		}

		// With no response or empty data the list is left empty rather than null.
		if (mResponseData == null || mResponseData.isDataEmpty()) return;

		for (final VideoGroupItemInfo groupData : mResponseData.getDataList()) {
			// Null groups and groups without videos add no rows at all.
			if (groupData == null || groupData.isVideoListEmpty()) continue;
			listItems.add(CommonBeanItem.newInstance(1, GroupBeanData.newInstance(groupData, groupData)));
			final List<IBeanItem> twoColumnItems = buildTwoColumnItems(groupData);
			if (!CollectionUtils.isEmpty(twoColumnItems)) {
				listItems.addAll(twoColumnItems);
			}
		}
	}

	private List<IBeanItem> buildTwoColumnItems(VideoGroupItemInfo groupData) {
		// A null group counts as zero videos, which leads to the empty list below.
		final int length = groupData == null ? 0 : groupData.getVideoListSize();
		List<IBeanItem> twoColumnList;
		if (length > 0) {
			WorldCupVideoItemInfo.TwoColumnVideoInfo videoInfo;
			// Room for one focus item plus the pairs after it; with 5 videos that is 5 / 2 + 1 =
			// 3, matching one focus item and two rows.
			twoColumnList = new ArrayList<>(length / 2 + 1);
			twoColumnList.add(CommonBeanItem.newInstance(2, GroupBeanData.newInstance(groupData.getVideoItem(0), groupData)));
			// The cursor advances by two inside the body, once for the left and once for the right
			// video. With 5 videos, index 0 is the focus item and the rows hold (1, 2) and (3, 4);
			// with 1 video the loop does not run.
			for (int cursor = 1; cursor < length; /*empty*/) {
				videoInfo = new WorldCupVideoItemInfo.TwoColumnVideoInfo();
				videoInfo.setLeftVideoItem(groupData.getVideoItem(cursor++));
				videoInfo.setRightVideoItem(groupData.getVideoItem(cursor++));
				twoColumnList.add(CommonBeanItem.newInstance(3, GroupBeanData.newInstance(videoInfo, groupData)));
			}
		} else {
			// A group with no videos gets a shared empty list instead of a new one.
			twoColumnList = Collections.emptyList();
		}
		return twoColumnList;
	}
}
