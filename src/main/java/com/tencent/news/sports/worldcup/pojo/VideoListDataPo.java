/*
 * Response body for a column's video list: a list of video groups, with helpers that treat a null
 * list as empty.
 */
package com.tencent.news.sports.worldcup.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.CollectionUtils;

import java.util.List;

/**
 * 世界杯-视频列表数据
 */
public class VideoListDataPo extends BaseDataPojo {
    private static final long serialVersionUID = -357340658382116822L;
    private List<VideoGroupItemInfo> data;

    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(data);
    }

    public int getDataListSize() {
        return CollectionUtils.sizeOf(data);
    }

    /**
     * Can be null; the list model checks isDataEmpty before iterating.
     */
    public List<VideoGroupItemInfo> getDataList() {
        return data;
    }
}
