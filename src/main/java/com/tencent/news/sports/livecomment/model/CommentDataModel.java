/*
 * Builds request URLs for one match's live comment list and keeps only the latest parsed response,
 * from which the comment list and refresh duration are read. Callers choose the request kind:
 * loadMoreComments pages forward with a lastId or, given null, does a full loadData, while
 * loadPrevComments stores a commentId and loads earlier history. getUrl reads the stored ids,
 * which the load methods set just before starting their request. Both append and prepend replace
 * the held response instead of merging it, so getCommentList returns only the newest batch.
 */
package com.tencent.news.sports.livecomment.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;
import com.tencent.news.sports.livecomment.pojo.CommentInfoListPO;

import java.util.List;

public class CommentDataModel extends BaseDataModel {

    private String sportMid;
    private String commentId;
    /**
     * Cursor for load-more requests, kept from the last non-null value passed to loadMoreComments
     * and read by getUrl.
     */
    private String lastId;

    public CommentDataModel(String sportMid, IDataListener dataListener) {
        super(dataListener);
        this.sportMid = sportMid;
    }

    /**
     * 是否需要保存缓存
     *
     * @return false, 不保存
     */
    @Override
    protected boolean isNeedCache() {
        return false;
    }

    /**
     * 处理: 加载更多数据的请求返回的response数据对象
     *
     * @param previousData 旧数据
     * @param newData      新数据
     */
    @Override
    protected void onAppendMoreData(Object previousData, Object newData) {
        handleAppendMoreData((CommentInfoListPO) previousData, (CommentInfoListPO) newData);
    }

    /**
     * 处理: 加载历史数据的请求返回的response数据对象
     *
     * @param previousData 旧数据
     * @param newData      新数据
     */
    @Override
    protected void onPrependPrevData(Object previousData, Object newData) {
        handlePrependPrevData((CommentInfoListPO) previousData, (CommentInfoListPO) newData);
    }

    /**
     * 加载数据更多数据时的回调处理
     *
     * @param previousData 原数据
     * @param newData      最新数据
     */
    protected void handleAppendMoreData(CommentInfoListPO previousData, CommentInfoListPO newData) {
        Loger.d("LiveCommentModel", "onAppendMoreData - " + newData);
        // previousData is ignored, so the new page replaces the old response rather than being
        // added to it.
        mResponseData = newData;
    }

    /**
     * 加载更早数据时的回调处理
     *
     * @param previousData 原数据
     * @param newData      最新数据
     */
    protected void handlePrependPrevData(CommentInfoListPO previousData, CommentInfoListPO newData) {
        // As with append, older history replaces the held response instead of being joined to it.
        mResponseData = newData;
    }

    /**
     * 获取数据解析的类定义
     */
    @Override
    protected Class<?> getClazz() {
        return CommentInfoListPO.class;
    }

    /**
     * 获取请求的URL
     *
     * @param requestType 请求的类型: 加载数据, 加载更多数据, 加载更早数据等
     * @return URL Address
     */
    @Override
    protected String getUrl(String requestType) {
        // With sportMid 123, a load-more with lastId 45 gives message/list?sportmid=123&lastId=45,
        // and a load-prev with commentId 9 gives message/preList?sportmid=123&commentId=9; an
        // empty id leaves the plain list URL.
        String url = URLConstants.SPORT_BASE_URL + "message/list?sportmid=" + sportMid;

        if (BaseDataModel.isFromLoadMore(requestType)) {       //加载更多数据
            if (!TextUtils.isEmpty(lastId)) {
                url += "&lastId=" + lastId;
            }
        } else if (BaseDataModel.isFromLoadPrev(requestType)) {     //加载更早的历史数据
            // Without a commentId the prev request falls back to the plain list URL rather than
            // preList.
            if (!TextUtils.isEmpty(commentId)) {
                url = URLConstants.SPORT_BASE_URL + "message/preList?sportmid=" + sportMid + "&commentId=" + commentId;
            }
        }

        return url;
    }

    /**
     * 加载历史评论
     */
    public void loadPrevComments(String commentId) {
        this.commentId = commentId;
        loadPrevData();
    }

    /**
     * 加载更多评论
     */
    public void loadMoreComments(String lastId) {
        // A null lastId means there is no cursor yet, so a full reload is done instead of paging.
        if (lastId != null) {
            this.lastId = lastId;
            loadMoreData();
        } else {
            loadData();
        }
    }

    @Override
    public void loadData() {
        super.loadData();

        Loger.d("LiveCommentModel", "load Data");
    }

    public List<CommentInfo> getCommentList() {
        // Returns null, not an empty list, before any response has been stored.
        return mResponseData == null ? null : ((CommentInfoListPO) mResponseData).getCommentList();
    }

    public long getRefreshDuration() {
        // Returns 0 until a response is stored.
        return mResponseData == null ? 0 : ((CommentInfoListPO) mResponseData).getRefreshDuration();
    }
}
