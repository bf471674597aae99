/*
 * Fetches live-room comments for one rose id from the gw/livelist endpoint, sending a cursor and a
 * requested count that getParams chooses by request type. parseData reads the newer response shape
 * and converts it through CommentModelConvertor, so the base class and callers keep working with
 * CommentInfoListPO. As in the older model, each reply replaces the held data, so getCommentList
 * returns only the latest page. loadMoreData(String) sets the cursor that later requests send.
 */
package com.tencent.news.sports.livecomment.datamodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.dlplugin.helper.network.request.TnRequest;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.MobileUtil;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;
import com.tencent.news.sports.livecomment.pojo.CommentInfoListPO;
import com.tencent.news.sports.livecomment.pojo.CommentInfoListPONew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间评论列表数据获取
 */

public class LiveCommentModelNew extends BaseDataModel<CommentInfoListPO> {
    private static final String TAG = "LiveCommentModelNew";
    private String roseId;
    /**
     * Cursor sent for every request type except "1". It starts empty and is set only by
     * loadMoreData.
     */
    private String lastCommentId = "";
    private String lastCursor;
    private String firstCommentId;
    private String firstCursor;

    private String commentId = "";
    /**
     * Parses response bodies in parseData; readMockPropData builds its own Gson instance instead.
     */
    protected Gson mGson = new GsonBuilder().create();

    public LiveCommentModelNew(String roseId, IDataListener l) {
        super(l);
        this.roseId = roseId;
    }

    @Override
    protected String getUrl(String type) {
        String host = "https://dev.inews.qq.com/";
        // A release environment swaps the development host for the release host.
        if(URLConstants.isReleaseEnv()){
            host = "https://r.inews.qq.com/";
        }
        String url = host + "gw/livelist";
        Map<String,String> params = getParams(type);
        // applyUrlParams appends the map built by getParams to the endpoint path.
        return applyUrlParams(url,params);
    }

    @Override
    protected TnRequest getNetRequest(String type){
        return TnRequest.get(type);
    }

    private int getReqCount(String type){
        // Type "1" asks for 50 comments, and any other type asks for 20.
        if("1".equals(type)){
            return 50;
        }
        return 20;
    }

    private String getCursor(String type){
        String cursor;
        // Type "1" sends an empty cursor, so it does not depend on earlier loads. Other types
        // continue from lastCommentId.
        if("1".equals(type)){
            cursor = "";
        }else{
            cursor = this.lastCommentId;
        }
        return cursor;
    }

    private Map<String,String> getParams(String type){
        /**
         * rose_id    玫瑰直播ID
         * req_count  请求的评论计数
         * cursor     评论的起始位置:最后一个评论的id
         * platform   数据来源平台:8
         * dev_id     设备id:IMEI
         */
        Map<String,String> params = new HashMap<>();
        params.put("rose_id", roseId);
        params.put("req_count", "" + getReqCount(type));
        params.put("cursor", getCursor(type));
        params.put("platform", "8");
        params.put("dev_id", MobileUtil.getImei());
        return params;
    }

    @Override
    protected void onGetResponse(CommentInfoListPO response, String type) {
        super.onGetResponse(response, type);
        // Only a reply that is load-previous, and neither load-more nor refresh, reaches this
        // branch. A non-empty first id is stored in commentId, and an empty one leaves it
        // unchanged.
        if (!isFromLoadMore(type) && !isFromRefresh(type) && isFromLoadPrev(type)) {
            String firstId = response.getFirstId();
            if(!firstId.isEmpty()){
                this.commentId = firstId;
            }
        }
    }

    @Override
    protected Object parseData(String data, String type) {
        // A null or empty body returns null without calling Gson.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        CommentInfoListPONew infoListPONew = mGson.fromJson(data, CommentInfoListPONew.class);
        // Converted so the rest of the data layer sees the older list shape, with every comment
        // typed "0".
        CommentInfoListPO result = CommentModelConvertor.toOldCommentListP0(infoListPONew, type);
        return result;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Class<?> getClazz() {
        return CommentInfoListPO.class;
    }

    @Override
    public void loadData() {
        super.loadData();
        Loger.d(TAG, "load Data");
    }

    @Override
    protected void onAppendMoreData(CommentInfoListPO result, CommentInfoListPO sourceData) {
        Loger.d(TAG, "onAppendMoreData - " + sourceData);
        mResponseData = sourceData;
    }

    @Override
    protected void onPrependPrevData(CommentInfoListPO result, CommentInfoListPO sourceData) {
        mResponseData = sourceData;
    }

    /** 加载更多 */
    public void loadMoreData(String firstId) {
        if (firstId != null) {
            lastCommentId = firstId;
            loadMoreData();
        } else {
            // A null id triggers a refresh, whereas the older model does a full load in this case.
            refreshData();
        }
    }

    /** 加载之前的数据 */
    public void loadPreviousData(String lastId) {
        firstCommentId = lastId;
        loadPrevData();
    }

    public List<CommentInfo> getCommentList() {
        return mResponseData == null ? null : mResponseData.getCommentList();
    }

    public long getRefreshInterval() {
        // Returns 0 until a response has arrived.
        return mResponseData == null ? 0L : mResponseData.getRefreshDuration();
    }

    /** 读取json文件道具消息 */
    public ArrayList<CommentInfo> readMockPropData() {
        String data = StringUtil.readAssertResource("livecomment.txt");
        ArrayList<CommentInfo> list = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jSONArray = jsonObject.getJSONArray("data");
            list = new Gson().fromJson(jSONArray.toString(),  new TypeToken<ArrayList<CommentInfo>>() {}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
