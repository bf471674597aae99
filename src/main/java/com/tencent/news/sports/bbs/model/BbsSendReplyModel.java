/*
 * Posts a reply to a topic, either as a new top-level reply or as an answer to an existing reply,
 * using form fields built by setParams and sent as the request body. The response is kept so the
 * caller can check for success, read the error text or get the created reply. itemPos carries the
 * caller's position value through the request unchanged. setParams must be called first; until
 * then getBodyParams returns null.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BbsSendReplyDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送回复
 */
public class BbsSendReplyModel extends PostDataModel<BbsSendReplyDataPO> {

    /**
     * The map is reused across sends, but each setParams call overwrites all five keys, so no
     * value from an earlier reply is left behind.
     */
    private Map<String, String> mParams;
    private BbsSendReplyDataPO replyDataPO;
    /**
     * This class only stores this value and returns it through getItemPos.
     */
    private int itemPos;

    public BbsSendReplyModel(IDataListener dataListener) {
        super(dataListener);

    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsSendReplyDataPO.class;
    }

    @Override
    protected Map<String, String> getBodyParams() {
        return mParams;
    }

    @Override
    protected String getUrl(String actionType) {
        return URLConstants.getBBSUrl()
                + "reply/create?";
    }

    /**
     * 判断是否发送成功
     *
     * @return true:成功，false:失败
     */
    public boolean isResponseSuccess() {
        return replyDataPO != null && replyDataPO.isSendSuccess();
    }

    public String getErrorMsg() {
        // Falls back to 发送失败 when there is no response or its msg is empty.
        if (replyDataPO != null && !TextUtils.isEmpty(replyDataPO.getMsg())) {
            return replyDataPO.getMsg();
        } else {
            return "发送失败";
        }
    }

    /**
     * 获取解析后的评论数据（发布成功后返回）
     *
     * @return BbsTopicReplyListPO
     */
    public BbsTopicReplyListPO getReplyListPO() {
        return replyDataPO != null ? replyDataPO.getReply() : null;
    }

    public int getItemPos() {
        return itemPos;
    }

    public void setParams(String topicId, String content,
                          BbsTopicReplyListPO replyListPO, int pos, String imageUrls) {
        itemPos = pos;

        if (mParams == null) {
            mParams = new HashMap<>(8);
        }

        // pid and ppid are "0" for a top-level reply; when answering, pid is the target's id and
        // ppid is the target's own pid, so replying to reply 7 whose pid is 3 sends pid=7 and
        // ppid=3.
        if (replyListPO == null) {//新回复
            mParams.put("pid", "0");
            mParams.put("ppid", "0");
        } else {//回复某条评论
            mParams.put("pid", replyListPO.getId());
            mParams.put("ppid", replyListPO.getPid());
        }
        mParams.put("tid", topicId);
        mParams.put("content", content);
        mParams.put("images", imageUrls);
    }

    @Override
    protected void onGetResponse(BbsSendReplyDataPO response, String errorInfo) {
        // Only stores the response; isResponseSuccess decides later whether the send succeeded.
        replyDataPO = response;
    }

}
