/*
 * Data model for one match's text-live detail request. It builds the URL from the match id, parses
 * the response through a registered ImgTxtDeserializer, and gathers the items from every refresh
 * and load-more into one map keyed by item id. After each response it reads the match details the
 * deserializer captured and pushes the embedded MatchInfo into the shared MatchInfoPool.
 * findItemByIdx looks ids up in that gathered map, so items from earlier responses can still be
 * found.
 */
package com.tencent.news.sports.imgtxt.datamodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.dlplugin.helper.deserializer.ItemDeserializer;
import com.tencent.dlplugin.helper.deserializer.TopicItemDeserializer;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.helper.model.TopicItem;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.match.pojo.MatchRelatedNewsItem;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class ImgTxtDetailModel extends BaseDataModel<Map<String, ImgTxtLiveItem>> {

    private String mid;
    /**
     * Grows across responses and is never cleared here. A later item with the same key replaces
     * the earlier one.
     */
    private Map<String, ImgTxtLiveItem> mRequestedItems;
    private MatchDetailInfo matchDetailInfo;
    /**
     * The same instance is registered in the Gson and read after each response; that is how match
     * details reach this model.
     */
    private ImgTxtDeserializer mImgTxtDeserializer;

    ImgTxtDetailModel(String mid, IDataListener dataListener) {
        super(dataListener);
        this.mid = mid;
        mImgTxtDeserializer = new ImgTxtDeserializer();
    }

    private void syncMatchInfo(MatchDetailInfo matchDetailInfo) {
        if (matchDetailInfo != null) {
            MatchInfo matchInfo = matchDetailInfo.matchInfo;
            if (matchInfo != null) {
                MatchInfoPool.getInstance().syncToPool(matchInfo);
            }
        }
    }

    /**
     * Returns null for an empty id, or before any response has arrived.
     */
    ImgTxtLiveItem findItemByIdx(String idx) {
        return mRequestedItems != null && !TextUtils.isEmpty(idx) ? mRequestedItems.get(idx) : null;
    }

    Map<String, ImgTxtLiveItem> getAllDataMap() {
        return mRequestedItems;
    }

    @Override
    protected Type getClsType() {
        // This exact type is also the key under which mImgTxtDeserializer is registered in
        // obtainGson, so the custom parser runs only for this map type.
        return new TypeToken<Map<String, ImgTxtLiveItem>>(){}.getType();
    }

    MatchDetailInfo getMatchDetailInfo() {
        return matchDetailInfo;
    }

    @Override
    protected String getUrl(String key) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/textLiveDetail?sportmid=" + mid;
    }

    @Override
    protected Gson obtainGson() {
        // Built once and reused, so the deserializer registered here stays the one read in the
        // response handlers.
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .registerTypeAdapter(getClsType(), mImgTxtDeserializer)
                    .registerTypeAdapter(Item.class, new ItemDeserializer())
                    .registerTypeAdapter(TopicItem.class, new TopicItemDeserializer())
                    .registerTypeAdapter(MatchRelatedNewsItem.class, new MatchRelatedDeserializer())
                    .create();
        }
        return mGson;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected void onAppendMoreData(Map<String, ImgTxtLiveItem> oldData, Map<String, ImgTxtLiveItem> newData) {
        super.onAppendMoreData(oldData, newData);
        if (mRequestedItems == null) {
            mRequestedItems = new HashMap<>();
        }

        if (newData != null && newData.size() > 0) {
            mRequestedItems.putAll(newData);
        }

        // If this response had no match object, the value kept from the previous response is used
        // again and synced again.
        matchDetailInfo = mImgTxtDeserializer.getMatchDetailInfo();
        syncMatchInfo(matchDetailInfo);
    }

    @Override
    protected Map<String, ImgTxtLiveItem> onRefreshNewData(Map<String, ImgTxtLiveItem> oldData, Map<String, ImgTxtLiveItem> newData) {
        if (mRequestedItems == null) {
            mRequestedItems = new HashMap<>();
        }

        if (newData != null && newData.size() > 0) {
            mRequestedItems.putAll(newData);
        }

        matchDetailInfo = mImgTxtDeserializer.getMatchDetailInfo();
        syncMatchInfo(matchDetailInfo);
        // The base class still receives the raw old and new maps, not the gathered map.
        return super.onRefreshNewData(oldData, newData);
    }
}
