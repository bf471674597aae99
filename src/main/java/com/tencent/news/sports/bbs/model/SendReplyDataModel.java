/*
 * Posts a reply to a topic, or to another reply, at the reply/create endpoint. setReplyParams
 * fills a body map that getBodyParams hands to the PostDataModel base. The parsed
 * BbsSendReplyDataPO is kept in sendReplyData for isSendSucceeded, getSendMessage and getReply,
 * and nothing is cached.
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

public class SendReplyDataModel extends PostDataModel {

    private BbsSendReplyDataPO sendReplyData;
    private Map<String, String> bodyParams;
    private int position;

    @Override
    protected void onGetResponse(Object responseData, String loadType) {
        BbsSendReplyDataPO result = (BbsSendReplyDataPO) responseData;
        handleResponse(result, loadType);
    }

    public SendReplyDataModel(IDataListener listener) {
        super(listener);
    }

    /**
     * The body map is created once and reused, so each call overwrites the same keys. With no
     * parent reply, pid and ppid are both "0". Otherwise pid is the parent's id and ppid is the
     * parent's own pid: replying to reply 42, whose pid is 7, sends pid=42 and ppid=7.
     */
    public void setReplyParams(String topicId, String content, BbsTopicReplyListPO parentReply, int position, String images) {
        this.position = position;
        if(bodyParams == null){
            bodyParams = new HashMap<>(8);
        }
        if(parentReply == null) {
            bodyParams.put("pid", "0");
            bodyParams.put("ppid", "0");
        }else {
            bodyParams.put("pid", parentReply.getId());
            bodyParams.put("ppid", parentReply.getPid());
        }
        bodyParams.put("tid", topicId);
        bodyParams.put("content", content);
        bodyParams.put("images", images);
    }

    public BbsTopicReplyListPO getReply(){
        return sendReplyData != null ? sendReplyData.getReply() : null;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsSendReplyDataPO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected Map<String, String> getBodyParams() {
        return bodyParams;
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.getBBSUrl() + "reply/create?";
    }

    /**
     * Keeps the parsed result. getReply returns the created reply from it, or null when no result
     * has arrived.
     */
    protected void handleResponse(BbsSendReplyDataPO responseData, String loadType) {
       this.sendReplyData = responseData;
    }

    public boolean isSendSucceeded(){
        return sendReplyData != null && sendReplyData.isSendSuccess();
    }

    /**
     * Falls back to a fixed failure text when there is no result or its msg is empty.
     */
    public String getSendMessage(){
        if(sendReplyData != null && !TextUtils.isEmpty(sendReplyData.getMsg())) {
            return sendReplyData.getMsg();
        } else {
            return "发送失败";
        }
    }
}
