/*
 * Sends a request to join or leave a circle. setParams stores the circle id and a type, TYPE_JOIN
 * or TYPE_EXIT, which getUrl sends as sportsModuleId and follow. onGetResponse keeps the parsed
 * response so isResponseSuccess and getErrorMsg can be read afterwards. getCircleId and getType
 * let a listener tell which action finished.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BaseResponse;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

public class BbsJoinOrExitModel extends PostDataModel<BaseResponse> {
    public static final String TYPE_JOIN = "1";
    public static final String TYPE_EXIT = "0";
    private String mCircleId;
    private String mType; //1表示加入 0 表示 退出

    public BbsJoinOrExitModel(IDataListener dataListener) {
        super(dataListener);
    }


    @Override
    protected String getUrl(String dataType) {
        return URLConstants.getBBSUrl() + "module/follow?sportsModuleId=" + mCircleId + "&follow=" + mType + URLConstants.getBbsTailFixForFixMidBug();
    }

    @Override
    protected Class<?> getClazz() {
        return BaseResponse.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    public void setParams(String circleId, String type) {
        mCircleId = circleId;
        mType = type;
    }


    public String getCircleId() {
        return mCircleId;
    }

    public String getType() {
        return mType;
    }

    /**
     * Null until a response arrives; it then holds the most recent response, even across later
     * setParams calls.
     */
    private BaseResponse baseDataPO;

    @Override
    protected void onGetResponse(BaseResponse retPo, String dataType) {
        baseDataPO = retPo;
    }

    public String getErrorMsg() {
        String defaultMsgText;
        // Any type other than TYPE_JOIN, null included, gets the leave-circle default message.
        if (TextUtils.equals(TYPE_JOIN, mType)) {
            defaultMsgText = "加入社区失败，请稍候重试";
        } else {
            defaultMsgText = "退出社区失败，请稍候重试";
        }
        // The default is used only when no response exists; a response's msg is returned as it is,
        // even when empty.
        return baseDataPO != null ? baseDataPO.msg : defaultMsgText;
    }

    public boolean isResponseSuccess() {
        // Response codes 0 and 3005 both count as success; any other code, or no response, fails.
        return baseDataPO != null && (baseDataPO.code == 0 || baseDataPO.code == 3005);
    }
}
