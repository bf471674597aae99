/*
 * Declares the view, model and presenter interfaces for a topic list screen. They cover posting a
 * topic, opening a personal page from a URL string, sharing, supporting topics, and reacting to
 * login changes in the model.
 */
package com.tencent.news.sports.bbs.contract;

import android.app.Activity;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.mvp.IModel;
import com.tencent.news.sports.mvp.IPresenter;
import com.tencent.news.sports.mvp.IView;

public interface BbsListContract {
    interface View extends IView
    {
        void openPostTopic();
        /**
         * Takes a URL string, the same type that Model.getMyBbsUrl returns.
         */
        void enterMyBbsPage(String url);
    }

    interface Model extends IModel
    {

        H5SharePO getBbsListH5SharePo();

        String getMyBbsUrl();

        void onLoginStatusChange();
    }


    interface Presenter extends IPresenter
    {
        void onClickPostTopic(Activity activity);

        void onClickMyBbsEntry(Activity activity);

        void onShareMenuClick();

        void doSupportTopic(BbsTopicPO bbsTopicPO,Activity activity);

    }
}
