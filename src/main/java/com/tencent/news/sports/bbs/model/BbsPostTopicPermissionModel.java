/*
 * Fetches the user's posting permissions and length limits from the BBS server without caching,
 * and exposes them through getters. When no response is held, each getter returns a fixed default,
 * so callers can read limits at any time.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsPostTopicPermissionPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class BbsPostTopicPermissionModel extends BaseDataModel<BbsPostTopicPermissionPO> {


    public BbsPostTopicPermissionModel(IDataListener iDataListener) {
        super(iDataListener);
    }


    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsPostTopicPermissionPO.class;
    }


    @Override
    protected String getUrl(String openForRefresh) {
        return URLConstants.getBBSUrl()+"user/permission";
    }

    /**
     * Defaults with no response: title length 0 to 50, content length 1 to 50000.
     */
    public int getTitleMinLen(){
        return mResponseData!=null?mResponseData.getTitleMinLen():0;
    }

    public int getTitleMaxLen(){
        return mResponseData!=null?mResponseData.getTitleMaxLen():50;
    }
    public int getContentMinLen(){
        return mResponseData!=null?mResponseData.getContentMinLen():1;
    }

    public int getContentMaxLen(){
        return mResponseData!=null?mResponseData.getContentMaxLen():50000;
    }

    /**
     * Both video flags read false when no response is held, and getLimitedContent then returns a
     * fixed notice string.
     */
    public boolean canUploadVideo(){
        return mResponseData!=null&&mResponseData.canUploadVideo();
    }

    public boolean isUploadVideoMax(){
        return mResponseData!=null&&mResponseData.isUploadVideoMax();
    }

    public String getLimitedContent(){
        return mResponseData!=null?mResponseData.getLimitedContent():"今天发视频帖已达上线，明天再来吧~";
    }

    /**
     * Reports true when no response is held, so an unloaded permission set counts as missing.
     */
    public boolean hasNullPermission(){
        return mResponseData==null||mResponseData.hasNullPermission();
    }
}
