/*
 * Requests the header data of one circle's detail page from module/detail, using the circle id
 * stored through setCircleId. The same id and the logged-in user id are added to the cache name,
 * so cached headers of different circles or different accounts are kept apart.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsCircleDetailDataPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;

/**
 * 圈子详情顶部请求
 */
class BbsCircleDetailHeaderModel extends BaseDataModel<BbsCircleDetailDataPO> {
    private String mCircleId;

    BbsCircleDetailHeaderModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return BbsCircleDetailDataPO.class;
    }

    @Override
    protected String getUrl(String dataType) {
        return URLConstants.getBBSUrl() + "module/detail?sportsModuleId=" + mCircleId + URLConstants.getBbsTailFixForFixMidBug();
    }

    public void setCircleId(String circleId) {
        mCircleId = circleId;
    }

    @Override
    protected String getCacheName() {
        // For example, circle "12" and user "u1" give the base name followed by
        // "_circle_mid_12_u1".
        return super.getCacheName() + "_circle_mid_" + mCircleId + "_" + LoginManager.getInstance().getUserId();
    }
}
