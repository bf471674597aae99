/*
 * Maps the flat comment records of the newer list response onto the older CommentInfo and
 * CommentUserInfo shape, so code written for CommentInfoListPO can read either response. Each
 * record yields one comment plus a nested user, both built from the same record's fields, and the
 * loop interval is carried over at list level.
 */
package com.tencent.news.sports.livecomment.datamodel;

import com.tencent.news.sports.livecomment.pojo.CommentInfo;
import com.tencent.news.sports.livecomment.pojo.CommentInfoListPO;
import com.tencent.news.sports.livecomment.pojo.CommentInfoListPONew;
import com.tencent.news.sports.livecomment.pojo.CommentUserInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentModelConvertor {


    private static CommentInfo convertToOldComment(CommentInfoListPONew.CommentNew commentNew) {
        CommentInfo old = new CommentInfo();
        old.setCommentId(commentNew.getCommentId());
        old.setContent(commentNew.getContent());
        // Every converted comment gets type "0", whatever the source record held.
        old.setType("0");
        old.setPostTime(commentNew.getTime());
        CommentUserInfo user = convertToOldUserInfo(commentNew);
        old.setUserinfo(user);
        return old;
    }

    private static CommentUserInfo convertToOldUserInfo(CommentInfoListPONew.CommentNew commentNew) {
        CommentUserInfo oldUser = new CommentUserInfo();
        oldUser.setUserid(commentNew.getUserId());
        oldUser.setNick(commentNew.getNick());
        oldUser.setHead(commentNew.getHead());
        // The record's user index fills the uin field of the older user object.
        oldUser.setUin(commentNew.getUIndex());
        return oldUser;
    }

    public static CommentInfoListPO toOldCommentListP0(CommentInfoListPONew commentNewListPO, String type) {
        CommentInfoListPO old = new CommentInfoListPO();
        old.setLoopInterval(commentNewListPO.getLoopInterval());
        List<CommentInfoListPONew.CommentNew> commentNewList = commentNewListPO.getCommentList();
        ArrayList<CommentInfo> oldList = new ArrayList<>();
        // A missing source list yields an empty, non-null comment list, so callers can iterate the
        // result without a null check.
        if (commentNewList != null) {
            for(CommentInfoListPONew.CommentNew commentNew: commentNewList) {
                oldList.add(convertToOldComment(commentNew));
            }
        }
        old.setCommentList(oldList);
        return old;
    }

}
