/*
 * Sends a report as a POST to the report endpoint, with both values carried in the URL query. It
 * keeps the parsed BaseResponse so callers can read isSuccess and getMessage afterwards.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BaseResponse;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

public class ReportDataModel extends PostDataModel{

    private String reportId;
    private String reportType;
    private BaseResponse response;

    @Override
    protected void onGetResponse(Object responseData, String loadType) {
        handleResponse((BaseResponse) responseData, loadType);
    }

    public ReportDataModel(IDataListener listener) {
        super(listener);
    }

    /**
     * The first argument becomes the id query parameter and the second becomes the type parameter.
     * getUrl reads both when the request is built.
     */
    public void setReportParams(String userId, String topicId){
        this.reportId = userId;
        this.reportType = topicId;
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

    public boolean isSuccess(){
        return response != null && response.code == 0;
    }

    public String getMessage(){
        if(response != null) {
            // A response code of 2000 yields a fixed no-permission message instead of the server's
            // msg. With no response at all, a fixed failure message is returned.
            return TextUtils.equals("2000", String.valueOf(response.code)) ? "没有权限" : response.msg;
        } else {
            return "举报失败";
        }
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.getBBSUrl() + "report/report?type="+reportType+"&id="+reportId;
    }

    /**
     * Passes the response to the base first, then keeps it for isSuccess, which reports success
     * only when code is 0.
     */
    protected void handleResponse(BaseResponse responseData, String loadType) {
        super.onGetResponse(responseData, loadType);
        this.response = responseData;
    }
}
