/*
 * Fetches the index of text-live item ids for one match and remembers the response's version so
 * the next request carries it as vmd5. onGetResponse stores the version, getUrl appends it when
 * non-empty, and the accessors read ids, ad info and live sources from the last response held in
 * mResponseData. VersionChecker issues the same request, keeps only the version, and compares it
 * with a value the caller supplies.
 */
package com.tencent.news.sports.imgtxt.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.OnIdxListListener;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveIdsPO;
import com.tencent.news.sports.match.pojo.LiveSource;

import java.util.Collections;
import java.util.List;

public class ImgTxtIdxDataModel extends BaseDataModel implements OnIdxListListener {
    private String matchId;
    /**
     * Empty until a response arrives, so the first request has no vmd5 parameter; a null response
     * clears it again.
     */
    protected String version;

    public ImgTxtIdxDataModel(String matchId, IDataListener listener){
        super(listener);
        this.matchId = matchId;
    }

    @Override
    protected void onGetResponse(Object resp, String from) {
        updateVersion((ImgTxtLiveIdsPO) resp, from);
    }

    @Override
    protected String getUrl(String urlParams) {
        StringBuilder ss = new StringBuilder();
        ss.append(URLConstants.SPORT_BASE_URL).append("newsVertical/textLiveIndex?sportmid=").append(matchId);
        // For matchId "100" and version "abc" the url ends with
        // textLiveIndex?sportmid=100&vmd5=abc.
        if (!TextUtils.isEmpty(version)) {
            ss.append("&").append("vmd5").append("=").append(version);
        }

        return ss.toString();
    }

    @Override
    protected Class<?> getClazz() {
        return ImgTxtLiveIdsPO.class;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    public List getIdxList() {
        if(mResponseData == null) {
            // Before any response this is the shared immutable empty list, so callers must not add
            // to it.
            return Collections.EMPTY_LIST;
        }
        return ((ImgTxtLiveIdsPO)mResponseData).getIdsList();
    }

    public ImgTxtLiveIdsPO.AdInfo getAdInfo2(){
        // Unlike getIdxList, these two accessors return null rather than an empty value when no
        // response has arrived.
        return this.mResponseData == null ? null : ((ImgTxtLiveIdsPO) mResponseData).getAdInfo();
    }

    public List<LiveSource> getLiveSourceList2(){
        return this.mResponseData == null ? null : ((ImgTxtLiveIdsPO) mResponseData).getLiveSourceList();
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    protected void updateVersion(ImgTxtLiveIdsPO resp, String from) {
        this.version = resp != null ? resp.version : null;
    }

    public static class VersionChecker extends ImgTxtIdxDataModel {
        @Override
        protected void onGetResponse(Object resp, String from) {
            // 仅仅做下version的update
            super.updateVersion((ImgTxtLiveIdsPO) resp, from);
        }

        public VersionChecker(String matchId, IDataListener listener) {
            super(matchId, listener);
        }

        /**
         * Reports a change only once a version has been stored: with none stored it returns false;
         * stored "a" against "b" or null gives true, and "a" against "a" gives false.
         */
        public boolean isVersionChanged(String version) {
            // 上一次Version和当前version不等，则认为已经改变
            return !TextUtils.isEmpty(this.version) && !TextUtils.equals(this.version, version);
        }
    }
}
