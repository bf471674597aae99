/*
 * Fetches the current user's VIP status from a fixed endpoint with no caching; getVipStatus reads
 * the vip field of the last parsed VipStatusPO.
 */
package com.tencent.news.sports.vip.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.vip.pojo.VipStatusPO;

/**
 * 获取会员状态的请求
 */
public class VipStatusModel extends BaseDataModel<VipStatusPO> {

    public VipStatusModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected Class<?> getClazz() {
        return VipStatusPO.class;
    }

    @Override
    protected String getUrl(String tag) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/vipStatus?upgrade=1";
    }

    /**
     * The "0" fallback covers only a missing response object; a response whose vip is null still
     * returns null.
     */
    public String getVipStatus() {
        //没有响应数据时返回0
        return mResponseData == null ? String.valueOf(0) : mResponseData.vip;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

}
