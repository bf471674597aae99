/*
 * Fetches the current user's posting limits from the user/permission endpoint without caching. It
 * exposes the title and content length bounds, falling back to built-in defaults until a response
 * arrives.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsPostTopicPermissionPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class TopicPermissionDataModel extends BaseDataModel<BbsPostTopicPermissionPO> {

    public TopicPermissionDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.getBBSUrl() + "user/permission";
    }

    @Override
    protected Class<?> getClazz() {
        return BbsPostTopicPermissionPO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    /**
     * With no response the bounds are content 1 to 50000 and title 0 to 50. Read these after
     * loading completes to get the server's values.
     */
    public int getMaxContentLen() {
        return mResponseData != null ? mResponseData.getContentMaxLen() : 50000;
    }

    public int getMinContentLen() {
        return mResponseData != null ? mResponseData.getContentMinLen() : 1;
    }

    public int getMaxTitleLen() {
        return mResponseData != null ? mResponseData.getTitleMaxLen() : 50;
    }

    public int getMinTitleLen() {
        return mResponseData != null ? mResponseData.getTitleMinLen() : 0;
    }
}
