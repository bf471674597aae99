/*
 * Sends a follow or unfollow request for one module and keeps the parsed BaseResponse for later
 * reads. setParams must be called before the request, because getUrl reads moduleId and
 * followParam. When the response arrives, onGetResponse stores it, and isSuccess and getMsg then
 * report on it. getModuleId and getFollowParam let a listener tell which request finished.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BaseResponse;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

/**
 * 关注/取关模块接口调用
 */
public class BbsModuleFollowModel extends PostDataModel {
    private BaseResponse response;
    private String followParam;
    private String moduleId;

    @Override
    protected void onGetResponse(Object responseData, String extraUrl) {
        handleResponse((BaseResponse) responseData, extraUrl);
    }

    public BbsModuleFollowModel(IDataListener dataListener) {
        super(dataListener);
    }

    public void setParams(String moduleId, String follow) {
        this.moduleId = moduleId;
        this.followParam = follow;
    }

    /**
     * 请求的moduleId
     */
    public String getModuleId() {
        return moduleId;
    }


    /**
     * 请求时的follow参数
     */
    public String getFollowParam() {
        return followParam;
    }

    public String getMsg() {
        // Before a response is stored, the message is an empty string. After that it is the
        // server's msg field as received.
        String msg = "";
        if (TextUtils.equals("", followParam)) {
            msg = "";
        }

        return response != null ? response.msg : msg;
    }


    public boolean isSuccess() {
        //返回码0或3005均视为成功
        return response != null && (response.code == 0 || response.code == 3005);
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
    protected String getUrl(String extraUrl) {
        // Both parameters are placed into the query string exactly as given.
        return URLConstants.getBBSUrl() + "module/follow?sportsModuleId=" + moduleId + "&follow=" + followParam + URLConstants.getBbsTailFixForFixMidBug();
    }

    protected void handleResponse(BaseResponse response, String extraUrl) {
        //保存返回结果
        this.response = response;
    }

}
