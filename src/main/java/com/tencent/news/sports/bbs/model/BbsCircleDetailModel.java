/*
 * Fetches the detail record of one circle, parsed into BbsCircleDetailDataPO. setModuleId must be
 * called before a request, because both the URL and the cache name are built from moduleId, and an
 * unset id is concatenated as the text "null".
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsCircleDetailDataPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;

/**
 * 用于获取圈子详细信息
 * 用{@link BbsCircleDetailMultiModel#loadModule(String)}来加载数据
 */
class BbsCircleDetailModel extends BaseDataModel<BbsCircleDetailDataPO> {
    private String moduleId;

    BbsCircleDetailModel(IDataListener dataListener) {
        super(dataListener);
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsCircleDetailDataPO.class;
    }

    @Override
    protected String getUrl(String extraUrl) {
        return URLConstants.getBBSUrl() + "module/detail?sportsModuleId=" + moduleId + URLConstants.getBbsTailFixForFixMidBug();
    }

    @Override
    protected String getCacheName() {
        // Appending the module id and the current user's id gives each circle and each account its
        // own cache name.
        return super.getCacheName() + "_circle_mid_" + moduleId + "_" + LoginManager.getInstance().getUserId();
    }
}
