/*
 * Fetches one video column's grouped videos and flattens them into the row list an adapter
 * displays. For each group that has videos, it adds a title row (type 1), then the first video as
 * a single row (type 2), then the remaining videos paired into two-column rows (type 3).
 * setColumnId must be called before a request, because the column id goes into both the request
 * URL and the cache name. When a response arrives, the base handler runs first and the list is
 * then rebuilt from mResponseData.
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
import com.tencent.news.sports.worldcup.pojo.VideoListDataPo;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 世界杯视频列表Model
 */

public class WorldCupVideoListModel extends BaseDataModel<VideoListDataPo> {

    private static final String TAG = "CompetitionDBTabModel";

    ///////////////////////////////////////////////////////////////////////////
    // 数据
    ///////////////////////////////////////////////////////////////////////////
    private List<IBeanItem> beanDataList;

    ///////////////////////////////////////////////////////////////////////////
    // 参数
    ///////////////////////////////////////////////////////////////////////////
    private String columnId;

    public WorldCupVideoListModel(IDataListener dataListener) {
        super(dataListener);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 把数据转成列表数据
     */
    private void convertData2BeanList() {
        // The list is reused and cleared rather than replaced, so a reference taken from
        // getBeanDataList stays current. After the first response it is never null, and an empty
        // response leaves it empty.
        if (beanDataList == null) {
            beanDataList = new ArrayList<>();
        } else {
            beanDataList.clear();
        }
        if (mResponseData == null || mResponseData.isDataEmpty()) {
            return;
        }
        // 遍历转成视频列表
        List<IBeanItem> groupBeanList;
        // Groups that are null or have no videos are skipped entirely, so a title row is never
        // added without videos under it.
        for (VideoGroupItemInfo groupItemInfo : mResponseData.getDataList()) {
            if (groupItemInfo == null || groupItemInfo.isVideoListEmpty()) {
                continue;
            }
            // 添加标题数据
            beanDataList.add(CommonBeanItem.newInstance(1, GroupBeanData.newInstance(groupItemInfo, groupItemInfo)));
            // 添加视频数据
            groupBeanList = getVideoBeanItemList(groupItemInfo);
            if (!CollectionUtils.isEmpty(groupBeanList)) {
                beanDataList.addAll(groupBeanList);
            }
        }
    }

    /**
     * Builds one group's rows: one single row for video 0, then one paired row per two further
     * videos. With 5 videos the rows are [0], [1,2], [3,4], which is 3 rows and matches the
     * initial capacity 5/2+1. With 4 videos they are [0], [1,2], [3,null].
     */
    private List<IBeanItem> getVideoBeanItemList(VideoGroupItemInfo groupItemInfo) {
        int videoListSize = groupItemInfo == null? 0 : groupItemInfo.getVideoListSize();
        if (videoListSize <= 0) {
            return Collections.emptyList();
        }
        List<IBeanItem> beanItemList = new ArrayList<>((videoListSize / 2) + 1);
        // 添加第一个视频
        beanItemList.add(CommonBeanItem.newInstance(2, GroupBeanData.newInstance(
                groupItemInfo.getVideoItem(0), groupItemInfo)));
        // 添加两列列表
        int index = 1;
        WorldCupVideoItemInfo.TwoColumnVideoInfo twoColumnVideoInfo;
        // index advances by two each pass. When the remaining count is odd, the right slot asks
        // for an index past the end, and getVideoItem returns null there, so the last pair can
        // have an empty right side.
        while (index < videoListSize) {
            twoColumnVideoInfo = new WorldCupVideoItemInfo.TwoColumnVideoInfo();
            twoColumnVideoInfo.setLeftVideoItem(groupItemInfo.getVideoItem(index++));
            twoColumnVideoInfo.setRightVideoItem(groupItemInfo.getVideoItem(index++));
            beanItemList.add(CommonBeanItem.newInstance(3, GroupBeanData.newInstance(twoColumnVideoInfo, groupItemInfo)));
        }
        return beanItemList;
    }

    /**
     * Returns the live internal list, not a copy. It is null until the first response has been
     * converted.
     */
    public List<IBeanItem> getBeanDataList() {
        return beanDataList;
    }


    ///////////////////////////////////////////////////////////////////////////
    // override
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected Class<?> getClazz() {
        return VideoListDataPo.class;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected String getUrl(String hashKey) {
        // columnId is appended as is. If setColumnId was never called, the text "null" ends up in
        // the query.
        return URLConstants.SPORT_BASE_URL + "newsVertical/videoListByColumns?id=" + columnId;
    }

    @Override
    protected String getCacheName() {
        // The column id is included so each column keeps its own cache entry.
        return super.getCacheName() + "_videoListByColumns_" + columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据请求处理
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onGetResponse(VideoListDataPo responseData, String hashKey) {
        super.onGetResponse(responseData, hashKey);
        // The conversion must follow the base call, because it reads mResponseData as left after
        // that call.
        convertData2BeanList();
    }

}
