/*
 * Declares the view, model and presenter interfaces for a circle detail screen, built on the
 * shared IView, IModel and IPresenter types. Together they cover the title, the join or quit
 * button, posting and supporting topics, sharing, and tracking whether the circle is followed.
 */
package com.tencent.news.sports.bbs.contract;

import android.app.Activity;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.mvp.IModel;
import com.tencent.news.sports.mvp.IPresenter;
import com.tencent.news.sports.mvp.IView;

public interface BbsCircleDetailContract {
    interface View extends IView {
        void updateTitle(String title);

        void openPostTopic();

        void showQuitDialog(String circleName);

        /**
         * Visibility and enabled state are separate flags, so the button can be shown but
         * disabled, or hidden outright.
         */
        void updateJoinOrQuitBtnStatus(boolean visible, boolean enable);

    }

    interface Model extends IModel {

        void insertNewTopic(BbsTopicPO topicPO);

        String getModuleName();

        void setIsInfoFollowed(boolean isFollowed);

        boolean isFollowed();

        H5SharePO getBbsListH5SharePo();
    }

    interface Presenter extends IPresenter {

        void exitCircle();

        void onClickPostTopic(Activity activity);

        void onJoinOrQuitBtnClick(Activity activity);

        void onShareMenuClick();

        void doSupportTopic(BbsTopicPO bbsTopicPO, Activity activity);

    }
}
