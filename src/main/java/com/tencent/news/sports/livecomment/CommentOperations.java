/*
 * Bridges the live comment view and its host: user actions are packed into key/value bundles and
 * sent through the inherited doOperation under an operation name, while incoming requests arrive
 * in doProxyRequest and go to an OperationListener. The same listener is given to the base class
 * and kept here for dispatch. Both gift rank openers send "gift_rank_click", one keyed by match
 * id, the other carrying the whole match info.
 */
package com.tencent.news.sports.livecomment;

import android.text.TextUtils;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.common.DLBaseOperations;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.prop.pojo.PropMsgPO;

import java.util.HashMap;

class CommentOperations extends DLBaseOperations {

    /**
     * Receives every callback from doProxyRequest; while it is null, all incoming requests are
     * ignored.
     */
    private OperationListener listener;

    CommentOperations(IPluginExportViewService.ICommunicator back, OperationListener lis) {
        super(lis, back);
        listener = lis;
    }

    void openGiftRank(String matchId) {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("mid", matchId);
        doOperation("gift_rank_click", bundle);
    }

    void openGiftRankWithMatch(MatchInfo matchInfo) {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("matchinfo", matchInfo);
        doOperation("gift_rank_click", bundle);
    }

    /**
     * Nothing is sent when targetUin is null or empty; the other fields may be null and go into
     * the bundle as they are.
     */
    void replyComment(String targetUin, String targetUid, String targetNick, String targetCommentId, String commentContent) {
        if (!TextUtils.isEmpty(targetUin)) {
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("uin", targetUin);
            bundle.put("uid", targetUid);
            bundle.put("nick", targetNick);
            bundle.put("comment_id", targetCommentId);
            bundle.put("content", commentContent);
            doOperation("reply_comment", bundle);
        }
    }

    @Override
    public HashMap<String, Object> doProxyRequest(String op, HashMap<String, Object> arg1) {
        if (op == null || listener == null || arg1 == null) {
            return null;
        }
        switch (op) {
            case "navi_from_gift_show":
                // This request carries its real sub-operation under "LOCAL_operation"; an absent
                // or unmatched value does nothing.
                String parmar = (String) arg1.get("LOCAL_operation");
                if (TextUtils.equals(parmar, "LOCAL_prop_fake_write")) {
                    // The listener is called only when a PropMsgPO could be read from "prop_msg".
                    PropMsgPO msgPO = getSerialDataFromParam(arg1, "prop_msg", PropMsgPO.class);
                    if (msgPO != null) {
                        listener.onPropMessage(msgPO);
                    }
                } else if (TextUtils.equals(parmar, "LOCAL_prop_notify_matchinfo")) {
                    MatchInfo matchInfo = getSerialDataFromParam(arg1, "matchinfo", MatchInfo.class);
                    if (matchInfo != null) {
                        listener.setMatchInfo(matchInfo);
                    }
                } else if (TextUtils.equals(parmar, "LOCAL_prop_notify_rank")) {
                    // Comparing with Boolean.TRUE makes a missing or non-Boolean "showrank" count
                    // as false, so the rank is disabled instead of failing.
                    boolean enable = Boolean.TRUE.equals(arg1.get("showrank"));
                    listener.onRankEnabledChanged(enable);
                }
                break;

            case "publish_comment":
                // Each field is cast to String, so the host must store these values as strings or
                // null. The new comment takes its reply link from "reply_id", while the replied
                // comment is rebuilt from the "reply_" fields.
                CommentInfo publishedComment = CommentInfo.generateMyComment((String) arg1.get("uid"),
                        (String) arg1.get("uin"),
                        (String) arg1.get("reply_id"),
                        (String) arg1.get("content"),
                        null);
                CommentInfo repliedComment = CommentInfo.generateComment((String) arg1.get("reply_uid"),
                        (String) arg1.get("reply_uin"),
                        (String) arg1.get("reply_comment_id"),
                        (String) arg1.get("reply_content"),
                        (String) arg1.get("reply_nick"),
                        null);
                listener.onCommentPublished(publishedComment, repliedComment);
                break;
        }
        return null;
    }

    /**
     * Implemented by the comment view to receive what doProxyRequest extracts.
     */
    interface OperationListener {
        void onCommentPublished(CommentInfo newComment, CommentInfo repliedComment);

        void setMatchInfo(MatchInfo info);

        void onPropMessage(PropMsgPO messagePO);

        void onRankEnabledChanged(boolean rankEnabled);
    }

}
