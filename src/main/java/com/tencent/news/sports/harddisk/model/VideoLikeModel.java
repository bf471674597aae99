/*
 * Sends a like for one video to the thumbUp endpoint without caching the result. refreshData(vid)
 * stores the video id before issuing the request so that getUrl can append it. isSuccess reports
 * whether the last response carried code 0.
 */
package com.tencent.news.sports.harddisk.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.CommonRespPo;
import com.tencent.news.sports.common.datalayer.IDataListener;

/**
 * 视频点赞
 */

public class VideoLikeModel extends BaseDataModel<CommonRespPo> {

    private String mVid;

    public VideoLikeModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return CommonRespPo.class;
    }

    @Override
    protected String getUrl(String requestType) {
        // For example, vid "abc" gives ".../video/thumbUp?&vid=abc". An empty or null vid leaves
        // the URL ending in "?".
        String url = URLConstants.getAppUrl() + "video/thumbUp?";
        if (!TextUtils.isEmpty(mVid)) {
            url += "&vid=" + mVid;
        }

        return url;
    }

    public boolean isSuccess() {
        return mResponseData != null && ((CommonRespPo) mResponseData).getCode() == 0;
    }

    @Override
    public void refreshData(String vid) {
        // The id must be stored before super.refreshData() runs, because getUrl reads mVid when
        // the request is built.
        mVid = vid;
        super.refreshData();
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }
}
