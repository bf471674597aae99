/*
 * Bridges a plugin proxy channel to a callback: incoming proxy requests are decoded from their
 * parameter map and handed to DLCallback, while openReplyCommentPage sends a reply request outward
 * through the inherited doOperation. doProxyRequest returns null on every path, so results reach
 * the caller only through the callback.
 */
package com.tencent.news.sports.livecomment;

import android.text.TextUtils;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.common.DLBaseOperations;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.HashMap;

class DLLiveCommentOperations extends DLBaseOperations {

    /**
     * Receiver of decoded proxy events, supplied at construction; the fragment implements it.
     */
    interface DLCallback {
        void onMatchInfoUpdate(MatchInfo matchInfo);

        void onCommentSend(CommentInfo myComment, CommentInfo replyComment);
    }

    private DLCallback mDLCallback;

    DLLiveCommentOperations(Object module, IPluginExportViewService.ICommunicator communicator, DLCallback dlCallback) {
        super(module, communicator);
        mDLCallback = dlCallback;
    }

    @Override
    public HashMap<String, Object> doProxyRequest(String action, HashMap<String, Object> params) {
        // With no callback there is nobody to deliver to, so a missing action, callback or params
        // returns null before any map lookup or cast.
        if (action == null || mDLCallback == null || params == null) {
            return null;
        }

        switch (action) {
            case "navi_from_gift_show":
                String operation = (String) params.get("LOCAL_operation");

                // Only the match-info notification sub-operation is handled under this action; any
                // other operation value falls through to the break with no effect.
                if (TextUtils.equals(operation, "LOCAL_prop_notify_matchinfo")) {
                    MatchInfo newMatch = getSerialDataFromParam(params, "matchinfo", MatchInfo.class);
                    if (newMatch != null) {
                        mDLCallback.onMatchInfoUpdate(newMatch);
                    }
                }
                break;

            case "publish_comment":
                // Both comments are built from the same map: the replied-to comment reads the
                // "reply_"-prefixed keys, and the user's own comment also takes reply_id. Absent
                // keys simply give null strings.
                mDLCallback.onCommentSend(
                        // 自己的发言
                        CommentInfo.generateMyComment(
                                (String) params.get("uid"),
                                (String) params.get("uin"),
                                (String) params.get("reply_id"),
                                (String) params.get("content"),
                                null),
                        // 回复的发言
                        CommentInfo.generateComment(
                                (String) params.get("reply_uid"),
                                (String) params.get("reply_uin"),
                                (String) params.get("reply_comment_id"),
                                (String) params.get("reply_content"),
                                (String) params.get("reply_nick"),
                                null
                        )
                );
                break;
        }
        return null;
    }

    /**
     * 回复评论
     */
    void openReplyCommentPage(String replyUid, String replyUin, String replyNick, String commentId, String comment) {
        // An empty uid means no request is sent; otherwise the fields go out under the
        // "reply_comment" operation.
        if (!TextUtils.isEmpty(replyUid)) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("uin", replyUid);
            param.put("nick", replyNick);
            param.put("comment_id", commentId);
            param.put("content", comment);
            doOperation("reply_comment", param);
        }
    }
}
