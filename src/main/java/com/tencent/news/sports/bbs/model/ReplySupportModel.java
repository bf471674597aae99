/*
 * Sends a support request for one reply in one topic through the PostDataModel pipeline and
 * expects a plain BaseResponse back. setIds must run before the request is made, because getUrl
 * reads both ids at that point. Caching is switched off.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BaseResponse;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

public class ReplySupportModel extends PostDataModel<BaseResponse> {

    private String replyId;
    private String topicId;

    public ReplySupportModel(IDataListener dataListener) {
        super(dataListener);
    }

    public void setIds(String replyId, String topicId) {
        this.replyId = replyId;
        this.topicId = topicId;
    }

    @Override
    protected Class<?> getClazz() {
        return BaseResponse.class;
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
    protected String getUrl(String firstPostId) {
        // The firstPostId argument is ignored; the target comes only from the two fields stored by
        // setIds.
        return URLConstants.getBBSUrl() + "reply/support?rid=" + replyId + "&tid=" + topicId;
    }

}
