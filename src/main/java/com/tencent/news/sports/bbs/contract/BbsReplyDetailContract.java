/*
 * Declares the view, model and presenter interfaces for replies under a topic. They cover a pop-up
 * menu on a reply, copying and reporting, praising, and writing and sending a comment. The view
 * reports back whether sending succeeded and can restore unsent text in the comment bar.
 */
package com.tencent.news.sports.bbs.contract;

import android.app.Activity;

import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.mvp.IModel;
import com.tencent.news.sports.mvp.IPresenter;
import com.tencent.news.sports.mvp.IView;

public interface BbsReplyDetailContract {

    interface View extends IView {

        /**
         * Gets the pressed view, a sticky type, the press location as an int array, and the
         * down-event coordinates, so the menu can be placed at the touch point.
         */
        void showReplyMenu(android.view.View src, int stickyType, int[] pressLocation, float downMotionEventX, float downMotionYevent);

        void showWriteCommentFrag(BbsTopicReplyListPO replyListPO);

        void updateCommentBar(String lastSendText);

        void onSendCommentDone(boolean isSuccess, String errMsg);

    }

    interface Model extends IModel
    {
        /**
         * Returns an int rather than a flag, unlike insertPraiseReply below.
         */
        int insertReply(BbsTopicReplyListPO replyListPO);

        boolean insertPraiseReply(BbsTopicReplyListPO replyListPO);
    }

    interface Presenter extends IPresenter
    {
        /**
         * Also carries the last sent text, the same string the view shows through
         * updateCommentBar.
         */
        void onReplyContentClick(android.view.View itemView, BbsTopicReplyListPO replyListPO, int clickViewId, int stickyType, float downMotionEventX, float downMotionEventY, String lastSendText);

        void onSelectReplyMenu(Activity activity);

        void copyCommentContent(Activity activity);

        void doReportReply(Activity activity);

        void onReplySupportClick(Activity activity, BbsTopicReplyListPO replyListPO);

        void onCommentBarClick(Activity activity);

        /**
         * Takes the reply text plus a selected user id, which may target a specific user.
         */
        void doSendReply(String replyContent,String selectedUid);


    }
}
