/*
 * Data model for a match's text-live index, which carries the item id list, ad info and live
 * sources. The version from each response is stored and appended to the next request URL as vmd5.
 * NewMsgTipsModel reuses the same request and reports whether the stored version differs from one
 * the caller already has.
 */
package com.tencent.news.sports.imgtxt.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.OnIdxListListener;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveIdsPO;
import com.tencent.news.sports.match.pojo.LiveSource;

import java.util.Collections;
import java.util.List;

public class ImgTxtIdxModel extends BaseDataModel<ImgTxtLiveIdsPO> implements OnIdxListListener {
    /**
     * Set from each response. A null response resets it to null, which drops vmd5 from the next
     * URL.
     */
    protected String version;
    private String mid;

    public ImgTxtIdxModel(String mid, IDataListener dataListener) {
        super(dataListener);
        this.mid = mid;
    }

    public ImgTxtLiveIdsPO.AdInfo getAdInfo() {
        if (mResponseData == null) {
            return null;
        }
        return mResponseData.getAdInfo();
    }

    @Override
    protected Class<?> getClazz() {
        return ImgTxtLiveIdsPO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    public List getIdxList() {
        // Gives an empty list before any response arrives.
        return mResponseData == null ? Collections.emptyList() : mResponseData.getIdsList();
    }

    /**
     * Unlike getIdxList, this returns null rather than an empty list when no response is held.
     */
    public List<LiveSource> getLiveSourceList() {
        return mResponseData == null ? null : mResponseData.getLiveSourceList();
    }

    @Override
    protected String getUrl(String key) {
        String url = URLConstants.SPORT_BASE_URL + "newsVertical/textLiveIndex?sportmid=" + mid;
        if (!TextUtils.isEmpty(version)) {
            url += "&vmd5=" + version;
        }
        return url;
    }

    @Override
    protected void onGetResponse(ImgTxtLiveIdsPO imgTxtIdsPo, String key) {
        version = imgTxtIdsPo != null ? imgTxtIdsPo.version : null;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    public static class NewMsgTipsModel extends ImgTxtIdxModel {

        public NewMsgTipsModel(String mid, IDataListener dataListener) {
            super(mid, dataListener);
        }

        /**
         * True only when a version is stored and it differs from the given one. For example,
         * stored "a" and given "b" gives true, while no stored version gives false.
         */
        public boolean hasNewMsg(String version) {
            return !TextUtils.isEmpty(this.version) && !TextUtils.equals(this.version, version);
        }
    }
}
