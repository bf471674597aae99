/*
 * Loads the detail entries of one match's image-text live feed and keeps every entry received so
 * far in a map keyed by index id. A Gson is built once with a custom deserializer that parses each
 * response. After every refresh or append, the match detail held by that deserializer is read
 * back, stored, and pushed into the shared match info pool. Lookups by index then go through the
 * accumulated map rather than through the latest response alone.
 */
package com.tencent.news.sports.ui.datamodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.data.MatchDetailInfo;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.imgtxt.ImgTxtLiveItem;
import com.tencent.news.sports.utils.MatchInfoPool;
import com.tencent.news.sports.utils.SportsUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class ImgTxtDetailModel extends BaseDataModel<Map<String, ImgTxtLiveItem>> {

    /**
     * 已经请求过的item
     */
    private Map<String, ImgTxtLiveItem> mRequestedItems;

    /**
     * 请求的比赛Id
     */
    private String mid;

    private Gson mGson;

    /**
     * The same instance is registered with the Gson and read afterwards for the match detail, so
     * parsing and getMatchDetailInfo must go through this one object.
     */
    private ImgTxtDeserializer mImgTxtDeserializer;

    /**
     * 解析得到的比赛详情
     */
    private MatchDetailInfo matchDetailInfo;

    ImgTxtDetailModel(final String mid, IDataListener iDataListener) {
        super(iDataListener);
        this.mid = mid;
        mImgTxtDeserializer = new ImgTxtDeserializer();
    }


    @Override
    protected String getUrl(String pageName) {
        StringBuilder sb = new StringBuilder();
        sb.append(SportsUtils.BASE_URL).append("newsVertical/")
                .append("textLiveDetail").append("?")
                .append("sportmid=").append(mid);

        return sb.toString();
    }

    /**
     * 不缓存
     */
    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Gson obtainGson() {
        if (mGson == null) {
            // Built once and cached; the adapter is registered for the Map<String, ImgTxtLiveItem>
            // type from getClsType, so the deserializer handles the whole response map.
            mGson = new GsonBuilder().registerTypeAdapter(getClsType(), mImgTxtDeserializer).create();
        }
        return mGson;
    }

    @Override
    protected Type getClsType() {
        return new TypeToken<Map<String, ImgTxtLiveItem>>() {
        }.getType();
    }


    @Override
    protected void onAppendMoreData(final Map<String, ImgTxtLiveItem> oldData, final Map<String, ImgTxtLiveItem> newData) {
        super.onAppendMoreData(oldData, newData);
        if (mRequestedItems == null) {
            mRequestedItems = new HashMap<>();
        }
        if (newData != null && newData.size() > 0) {
            mRequestedItems.putAll(newData);
        }
        // Runs even when newData is empty, so the stored detail is replaced by whatever the
        // deserializer currently holds.
        matchDetailInfo = mImgTxtDeserializer.getMatchDetailInfo();
        syncMatchInfo(matchDetailInfo);
    }

    @Override
    protected Map<String, ImgTxtLiveItem> onRefreshNewData(final Map<String, ImgTxtLiveItem> oldData, final Map<String, ImgTxtLiveItem> newData) {
        if (mRequestedItems == null) {
            mRequestedItems = new HashMap<>();
        }
        if (newData != null && newData.size() > 0) {
            mRequestedItems.putAll(newData);
        }
        matchDetailInfo = mImgTxtDeserializer.getMatchDetailInfo();
        syncMatchInfo(matchDetailInfo);
        // The accumulated map is filled before the base refresh handling runs, and the base result
        // is returned unchanged.
        return super.onRefreshNewData(oldData, newData);
    }


    ImgTxtLiveItem findItemByIdx(String idx) {
        // Null when nothing has been received yet or the key is empty.
        if (mRequestedItems == null || TextUtils.isEmpty(idx)) {
            return null;
        }
        return mRequestedItems.get(idx);
    }

    /**
     * 获取所有item
     */
    Map<String, ImgTxtLiveItem> getAllDataMap() {
        // Returns the live map itself, so callers see entries added by later responses.
        return mRequestedItems;
    }

    MatchDetailInfo getMatchDetailInfo() {
        return matchDetailInfo;
    }

    private void syncMatchInfo(MatchDetailInfo matchDetailInfo) {
        // Only a non-null match info reaches the pool; when either level is missing, the pool
        // keeps its previous entry.
        if (matchDetailInfo != null) {
            MatchInfo matchInfo = matchDetailInfo.matchInfo;
            if (matchInfo != null) {
                MatchInfoPool.getInstance().updateMatchInfo(matchInfo);
            }
        }
    }
}
