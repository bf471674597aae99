/*
 * Fetches the ordered list of entry ids for one match's image-text live feed and remembers the
 * version string returned with it. The next request sends that version back as vmd5. The nested
 * tips model compares a caller's version with the stored one to report whether new messages exist.
 */
package com.tencent.news.sports.ui.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.OnIdxListListener;
import com.tencent.news.sports.data.imgtxt.ImgTxtLiveIdsPO;
import com.tencent.news.sports.utils.SportsUtils;

import java.util.Collections;
import java.util.List;

public class ImgTxtIdxModel extends BaseDataModel<ImgTxtLiveIdsPO> implements OnIdxListListener {

    private String mid;
    /**
     * Set from each response in onGetResponse; it stays null until the first response and is reset
     * to null by a null response.
     */
    protected String version;

    public ImgTxtIdxModel(final String mid, IDataListener iDataListener) {
        super(iDataListener);
        this.mid = mid;
    }

    @Override
    protected String getUrl(String pageName) {
        StringBuilder sb = new StringBuilder();
        sb.append(SportsUtils.BASE_URL).append("newsVertical/")
                .append("textLiveIndex").append("?")
                .append("sportmid=").append(mid);
        // The first request has no version yet, so the parameter is left out.
        if (!TextUtils.isEmpty(version)) {
            sb.append("&vmd5=").append(version);
        }

        return sb.toString();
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
        // Returns an empty list before any response, so callers can always iterate the result.
        return mResponseData == null ? Collections.emptyList() : mResponseData.getIdsList();
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected void onGetResponse(final ImgTxtLiveIdsPO imgTxtLiveIdsPO, final String s) {
        this.version = imgTxtLiveIdsPO != null ? imgTxtLiveIdsPO.version : null;
    }

    public static class NewMsgTipsModel extends ImgTxtIdxModel {

        public NewMsgTipsModel(final String mid, final IDataListener iDataListener) {
            super(mid, iDataListener);
        }


        public boolean hasNewMsg(String version) {
            // False while no version is stored; for example, stored "a" against argument "b" gives
            // true, and "a" against "a" gives false.
            return !TextUtils.isEmpty(this.version) && !TextUtils.equals(this.version, version);
        }

    }
}
