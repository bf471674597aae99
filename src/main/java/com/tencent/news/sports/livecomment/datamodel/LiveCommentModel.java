/*
 * Fetches live-room comments for one match id and keeps two cursors between requests: a time
 * offset for polling newer comments and a comment id for paging back to older ones. getUrl picks
 * the cursor by request type, and onGetResponse advances it from each reply. Each reply replaces
 * the held data rather than merging with it, so getCommentList returns only the latest page.
 */
package com.tencent.news.sports.livecomment.datamodel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;
import com.tencent.news.sports.livecomment.pojo.CommentInfoListPO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间评论列表数据获取
 */

public class LiveCommentModel extends BaseDataModel<CommentInfoListPO> {
    private static final String TAG = "LiveCommentModel";
    private String mid;
    private String lastCommentId = "";
    /**
     * Stays empty until a load-more or refresh reply sets it. While it is empty, getUrl builds the
     * comment-id form for every request type.
     */
    private String lastOffset = ""; //最新的轮询
    private String firstCommentId;

    /**
     * Start point for backward paging, changed by loadPreviousData and by each load-previous
     * reply.
     */
    private String commentId = "";

    public LiveCommentModel(String mid, IDataListener l) {
        super(l);
        this.mid = mid;
    }

    @Override
    protected String getUrl(String type) {
        String url = URLConstants.getAppUrl() + "dmComment/liveList?mid=" + mid;
        // Previous-page requests, and any request made before an offset is known, ask for ten
        // comments starting at commentId.
        if (isFromLoadPrev(type) || lastOffset.isEmpty()) {
            url += "&commentId=" + commentId + "&topN=10";
        } else if (isFromLoadMore(type) || isFromRefresh(type)) {
            // Newer comments are polled over a window from the last offset up to now in whole
            // seconds. For example, a clock of 1,234,567 ms gives an endOffset of 1,234.
            long endOffset = System.currentTimeMillis() / 1000;
            url += "&startOffset=" + lastOffset + "&endOffset=" + endOffset;
        }

        return url;
    }

    @Override
    protected void onGetResponse(CommentInfoListPO response, String type) {
        super.onGetResponse(response, type);
        if (isFromLoadMore(type) || isFromRefresh(type)) {
            // The reply's last offset becomes the start of the next polling window.
            lastOffset = response.getLastOffset();
        } else if (isFromLoadPrev(type)) {
            String firstId = response.getFirstId();
            // An empty first id leaves commentId unchanged, so the next backward request starts
            // from the same point again.
            if(!firstId.isEmpty()){
                this.commentId = firstId;
            }
        }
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
            // A null id falls back to a full load instead of load-more.
            loadData();
        }
    }

    /** 加载之前的数据 */
    public void loadPreviousData(String lastId) {
        firstCommentId = lastId;
        if (lastId != null) {
            // A null id keeps the current commentId as the backward start point.
            commentId = lastId;
        }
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
