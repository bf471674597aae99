/*
 * Extends the reply-detail contract for a full topic page, so every reply menu, comment and send
 * callback carries over. It adds scrolling to items in a RecyclerView, sorting the reply list,
 * following and supporting the topic, voting, sharing, and refreshing the title bar.
 */
package com.tencent.news.sports.bbs.contract;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.sports.bbs.pojo.BbsTopicDetailDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.BbsVoteResultRetPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.bbs.view.vote.BbsVoteHelper;
import com.tencent.news.sports.common.function.Predicate;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.HashMap;

public interface BbsTopicDetailContract {
    /**
     * Inherits all BbsReplyDetailContract.View methods, so an implementation must also provide the
     * reply menu and comment bar behaviour.
     */
    interface View extends BbsReplyDetailContract.View
    {

        void setCommentBarVisible(boolean visible);

        void scrollToItemPosWithOffset(int itemPos, int offset);

        void refreshTitleBar(String moduleName, boolean isFollowed);

        /**
         * Gives the presenter direct access to RecyclerView holders by adapter position, for
         * example to reach an on-screen item.
         */
        RecyclerView.ViewHolder findViewHolderForAdapterPosition(int position);

    }

    interface Model extends BbsReplyDetailContract.Model
    {
        void doSupportTopic();

        H5SharePO getSharePO();

        /**
         * The second parameter name is kept as declared.
         */
        void onVoteTopicResponse(BbsVoteResultRetPO bbsVoteResultRetPO, String privoceres);

        boolean onSupportTopicResponse(boolean isSuccess);

        BbsTopicDetailDataPO getTopicData();

        boolean isTopicAuditing();

        /**
         * Finds an item position by testing each IBeanItem against the given Predicate, which
         * pairs with scrollToItemPosWithOffset on the view.
         */
        int getItemPos(Predicate<IBeanItem> predicate);

        void changeReplyListSort(int sortType);

        boolean changeTopicFollowedStatus(String followerUrl);

        int getReplyHeaderPos();

    }

    interface Presenter extends BbsReplyDetailContract.Presenter
    {

        void changeReplyListType(Activity activity, int sortType);

        void onShareMenuClick();

        void onAttendUserBtnClick(Activity activity, UserInfo userInfo);

        void onSupportTopicClick(Activity activity, BbsTopicPO bbsTopicPO);

        /**
         * A BbsVoteHelper is injected through a setter rather than passed with each call, so it
         * must be set before vote actions use it.
         */
        void setVoteHelper(BbsVoteHelper bbsVoteHelper);

        void recordReplyFiltrationItemPosition();

        void onVoteSubmitBtnClick(Activity activity, String vid, HashMap<String, String> optionG);
    }
}
