/*
 * Signals picture upload start and end, then the reply to send.
 */
package com.tencent.news.sports.bbs;

public interface OnSendCommentListener {
    void onBeginUploadPic();
    void onEndUploadPic(boolean isSuccess, String picUrl);
    void onSendReply(String replyInfo, String picUrl);
}
