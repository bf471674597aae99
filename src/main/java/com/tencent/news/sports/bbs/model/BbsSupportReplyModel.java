/*
 * Sends a like for one reply in a topic, with no caching. setParams must be called first, because
 * the reply id and topic id go into the URL's query string.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BaseResponse;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

/**
 * 用户给评论点赞
 */
public class BbsSupportReplyModel extends PostDataModel<BaseResponse> {

    /**
     * Both ids are read only when the URL is built, so a later setParams call affects the next
     * request.
     */
    private String mRid, mTid;

    public BbsSupportReplyModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Class<?> getClazz() {
        return BaseResponse.class;
    }

    @Override
    protected String getUrl(String actionType) {
        return URLConstants.getBBSUrl()
                + "reply/support?"
                + "rid=" + mRid
                + "&tid=" + mTid;
    }

    public void setParams(String replyId, String topicId) {
        mRid = replyId;
        mTid = topicId;
    }
}
