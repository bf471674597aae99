/*
 * Loads the detail records of one match's text live and accumulates them by id in itemMap, which
 * getItem and getItemMap read. getUrl targets the detail endpoint for the match id, and obtainGson
 * parses responses with a Gson that routes the map type to its deserializer. appendItems and
 * refreshItems both merge the new map into itemMap, then read the match detail kept by the
 * deserializer and push its match info into the shared MatchInfoPool. Caching is turned off.
 */
package com.tencent.news.sports.imgtxt.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.imgtxt.datamodel.ImgTxtDeserializer;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class ImgTxtDetailDataModel extends BaseDataModel{

    private String matchId;
    /**
     * Entries are only added or replaced by id, never removed, so an id already loaded stays
     * available across refreshes.
     */
    private Map<String, ImgTxtLiveItem> itemMap;
    private ImgTxtDeserializer deserializer;
    private Gson gson;
    private MatchDetailInfo matchDetail;

    @Override
    protected void onAppendMoreData(Object oldData, Object newData) {
        appendItems((Map<String, ImgTxtLiveItem>) oldData, (Map<String, ImgTxtLiveItem>) newData);
    }

    @Override
    protected Object onRefreshNewData(Object oldData, Object newData) {
        return refreshItems((Map<String, ImgTxtLiveItem>) oldData, (Map<String, ImgTxtLiveItem>) newData);
    }

    ImgTxtDetailDataModel(String matchId, IDataListener listener){
        super(listener);
        this.matchId = matchId;
        deserializer = new ImgTxtDeserializer();
    }

    /**
     * Runs the base append first, then merges; the match info is re-read and synced even when
     * newData is empty.
     */
    protected void appendItems(Map<String, ImgTxtLiveItem> oldData, Map<String, ImgTxtLiveItem> newData) {
        super.onAppendMoreData(oldData, newData);

        if(itemMap == null) {
            itemMap = new HashMap<>();
        }
        if(newData != null && newData.size() > 0) {
            itemMap.putAll(newData);
        }
        matchDetail = deserializer.getMatchDetailInfo();
        syncMatchInfo(matchDetail);
    }

    /**
     * Unlike appendItems, merges before delegating to the base refresh, and returns the base
     * result rather than itemMap.
     */
    protected Map<String, ImgTxtLiveItem> refreshItems(Map<String, ImgTxtLiveItem> oldData, Map<String, ImgTxtLiveItem> newData) {
        if(itemMap == null) {
            itemMap = new HashMap<>();
        }
        if(newData != null && newData.size() > 0) {
            itemMap.putAll(newData);
        }
        matchDetail = deserializer.getMatchDetailInfo();
        syncMatchInfo(matchDetail);

        return (Map<String, ImgTxtLiveItem>) super.onRefreshNewData(oldData, newData);
    }

    @Override
    protected String getUrl(String urlParams) {
        StringBuilder ss = new StringBuilder();
        // urlParams is ignored; for matchId "100" the url is the sport base url followed by
        // newsVertical/textLiveDetail?sportmid=100.
        ss.append(URLConstants.SPORT_BASE_URL).append("newsVertical/textLiveDetail").append("?sportmid=").append(matchId);
        return ss.toString();
    }

    @Override
    protected Gson obtainGson() {
        // Built once, with the adapter registered for the same Type that getClsType returns, so
        // parsing that type goes through the deserializer.
        if (gson == null) {
            gson = new GsonBuilder().registerTypeAdapter(getClsType(), deserializer).create();
        }
        return gson;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Type getClsType() {
        // An anonymous TypeToken subclass captures the generic map type, which a plain Class
        // object cannot express.
        return new TypeToken<Map<String, ImgTxtLiveItem>>() {
        }.getType();
    }

    ImgTxtLiveItem getItem(String id) {
        // A null or empty id returns null without consulting the map.
        if(itemMap != null && !TextUtils.isEmpty(id)) {
            return itemMap.get(id);
        }
        return null;
    }

    Map<String, ImgTxtLiveItem> getItemMap() {
        return itemMap;
    }

    MatchDetailInfo getMatchDetail() {
        return matchDetail;
    }

    private void syncMatchInfo(MatchDetailInfo info) {
        // Nothing is pushed to the pool when the match detail or its match info is absent.
        if(info != null && info.matchInfo != null) {
            MatchInfoPool.getInstance().syncToPool(info.matchInfo);
        }
    }
}
