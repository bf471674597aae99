/*
 * Sends a follow or unfollow request for one user. setParams must come first, because getUrl and
 * getReqMapParams read the uid and status it stores. The stored status chooses the endpoint. After
 * the response, getErrorMsg, isSuccess and getFollowedStatus read the parsed result and fall back
 * to fixed values when there is none.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BbsAttendUserRetPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

import java.util.HashMap;
import java.util.Map;

public class BbsAttendUserModel extends PostDataModel<BbsAttendUserRetPO> {
    private String attendUid;
    private String isRequestFollow;

    public BbsAttendUserModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getUrl(String dataType) {
        // When isUnAttend is true for the stored status, the request goes to user/follow; any
        // other status, including null, goes to user/unFollow.
        if (BbsAttendUserRetPO.isUnAttend(isRequestFollow)) {
            return URLConstants.getBBSUrl() + "user/follow?";
        } else {
            return URLConstants.getBBSUrl() + "user/unFollow?";
        }
    }

    @Override
    protected Map<String, String> getReqMapParams(String dataType) {
        // uid is the only parameter sent; it is whatever setParams last stored.
        Map<String, String> params = new HashMap<>(1);
        params.put("uid", attendUid);
        return params;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsAttendUserRetPO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    public void setParams(String attendUid, String isRequestFollow) {
        this.attendUid = attendUid;
        this.isRequestFollow = isRequestFollow;
    }

    public String getErrorMsg() {
        // Falls back to "操作失败" both when no response was parsed and when its message is empty.
        return mResponseData != null && !TextUtils.isEmpty(mResponseData.getMsg()) ? mResponseData.getMsg() : "操作失败";
    }

    public boolean isSuccess() {
        return mResponseData != null && mResponseData.isSuccess();
    }

    public String getFollowedStatus() {
        // Returns an empty string when no response has been parsed.
        return mResponseData != null ? mResponseData.getFollowedStatus() : "";
    }
}
