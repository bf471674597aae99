package com.tencent.news.sports.livecomment;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.dynamicload.view.DLBaseView;
import com.tencent.news.sports.common.DLBaseOperations;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.prop.pojo.PropMsgPO;

/**
 * This class passes fragment actions out through doOperation and dispatches incoming proxy
 * requests to the listener. doProxyRequest always returns null.
 */
class CommentOperations extends DLBaseOperations {

    private OperationListener listener;

    CommentOperations(DLBaseView.ProxyCallBack back, OperationListener lis) {
        super(back);
        listener = lis;
    }

    void openGiftRank(String matchId) {
        Bundle bundle = newBundle("mid", matchId);
        doOperation("gift_rank_click", bundle);
    }

    /**
     * Both gift-rank entries send the same operation: one carries the full MatchInfo, the other
     * only the match id.
     */
    void openGiftRankWithMatch(MatchInfo matchInfo) {
        Bundle bundle = newBundle("matchinfo", matchInfo);
        doOperation("gift_rank_click", bundle);
    }

    void replyComment(String targetUin, String targetUid, String targetNick, String targetCommentId, String commentContent) {
        // Without a target uin no reply operation is sent.
        if (!TextUtils.isEmpty(targetUin)) {
            Bundle bundle = newBundle("uin", targetUin);
            bundle = appendBundle("uid", targetUid, bundle);
            bundle = appendBundle("nick", targetNick, bundle);
            bundle = appendBundle("comment_id", targetCommentId, bundle);
            bundle = appendBundle("content", commentContent, bundle);
            doOperation("reply_comment", bundle);
        }
    }

    @Override
    public Bundle doProxyRequest(String op, Bundle arg1) {
        // A missing op, listener or bundle means nothing is dispatched.
        if (op == null || listener == null || arg1 == null) {
            return null;
        }
        switch (op) {
            case "navi_from_gift_show":
                // The sub-operation is read from the bundle's LOCAL_operation key. Unrecognised
                // values are ignored.
                String parmar = arg1.getString("LOCAL_operation");
                if (TextUtils.equals(parmar, "LOCAL_prop_fake_write")) {
                    PropMsgPO msgPO = getSerialDataFromBundle(arg1, "prop_msg", PropMsgPO.class);
                    if (msgPO != null) {
                        listener.onPropMessage(msgPO);
                    }
                } else if (TextUtils.equals(parmar, "LOCAL_prop_notify_matchinfo")) {
                    MatchInfo matchInfo = getSerialDataFromBundle(arg1, "matchinfo", MatchInfo.class);
                    if (matchInfo != null) {
                        listener.setMatchInfo(matchInfo);
                    }
                } else if (TextUtils.equals(parmar, "LOCAL_prop_notify_rank")) {
                    // A missing showrank key reads as false, which hides the rank button.
                    boolean enable = arg1.getBoolean("showrank");
                    listener.onRankEnabledChanged(enable);
                }
                break;

            case "publish_comment":
                CommentInfo publishedComment = CommentInfo.generateMyComment(arg1.getString("uid"),
                        arg1.getString("uin"),
                        arg1.getString("reply_id"),
                        arg1.getString("content"),
                        null);
                // The replied comment is built from the reply_ keys even for a plain comment. The
                // listener merges it whenever it is non-null.
                CommentInfo repliedComment = CommentInfo.generateComment(arg1.getString("reply_uid"),
                        arg1.getString("reply_uin"),
                        arg1.getString("reply_comment_id"),
                        arg1.getString("reply_content"),
                        arg1.getString("reply_nick"),
                        null);
                listener.onCommentPublished(publishedComment, repliedComment);
                break;
        }
        return null;
    }

    interface OperationListener {
        void onCommentPublished(CommentInfo newComment, CommentInfo repliedComment);

        void setMatchInfo(MatchInfo info);

        void onPropMessage(PropMsgPO messagePO);

        void onRankEnabledChanged(boolean rankEnabled);
    }

}
