/*
 * Posts a report for an item given by a type and an id, with no caching, and keeps the last
 * response so the caller can check the result afterwards. setParams must be called before the
 * request, because getUrl builds the query string from those two values.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BaseResponse;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

/**
 * 评论举报
 */
public class BbsReportModel extends PostDataModel<BaseResponse> {

    private BaseResponse baseDataPO;
    private String mReportId, mType;

    public BbsReportModel(IDataListener dataListener) {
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
                + "report/report?"
                + "type=" + mType
                + "&id=" + mReportId;
    }

    public boolean isResponseSuccess() {
        // Counts as a success only when a response arrived and its code is 0.
        return baseDataPO != null && baseDataPO.code == 0;
    }

    public String getErrorMsg() {
        if (baseDataPO != null) {
            // Code 2000 maps to the fixed message 没有权限; any other code passes the server's msg
            // through, and a missing response gives 举报失败.
            return TextUtils.equals("2000", String.valueOf(baseDataPO.code))
                    ? "没有权限"
                    : baseDataPO.msg;
        } else {
            return "举报失败";
        }
    }

    public void setParams(String reportId, String type) {
        mReportId = reportId;
        mType = type;
    }

    @Override
    protected void onGetResponse(BaseResponse baseDataPO, String errorInfo) {
        super.onGetResponse(baseDataPO, errorInfo);
        // Stored after super, so both getters describe the latest attempt; a null response makes
        // isResponseSuccess false and getErrorMsg return 举报失败.
        this.baseDataPO = baseDataPO;
    }
}
