/*
 * Drives the forum list screen. BbsListModel and per-like BbsSupportTopicModel instances both
 * report through the same IDataListener callbacks and are told apart with instanceof. Login-gated
 * actions are stored in mLoginTask and run once after onLoginSuccess. Any circle follow change
 * from BbsSyncMgr and any login state change reload the list. onCreate registers with BbsSyncMgr
 * and LoginManager, and onDestroy removes both.
 */
package com.tencent.news.sports.bbs.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.news.sports.bbs.contract.BbsListContract;
import com.tencent.news.sports.bbs.core.BbsSyncMgr;
import com.tencent.news.sports.bbs.core.LoginTask;
import com.tencent.news.sports.bbs.model.BbsListModel;
import com.tencent.news.sports.bbs.model.BbsSupportTopicModel;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.mvp.BasePresenter;

public class BbsListPresenter extends BasePresenter<BbsListContract.Model, BbsListContract.View> implements
        BbsListContract.Presenter, IDataListener, LoginStatusListener, BbsSyncMgr.ICircleChangeListener {
    private static final String TAG = "BbsListPresenter";
    /**
     * Latest login-gated action, run once on login success and dropped on cancel or logout.
     */
    private LoginTask mLoginTask;

    public BbsListPresenter(BbsListContract.View view) {
        super(view);
    }

    @Override
    protected BbsListContract.Model createModel() {
        return new BbsListModel(this);
    }

    @Override
    public void doSupportTopic(final BbsTopicPO topic, Activity activity) {
        if (topic != null && !TextUtils.isEmpty(topic.id)) {
            mLoginTask = LoginTask.getLoginTask(new Runnable() {
                @Override
                public void run() {
                    doSupportTopic(topic);
                }
            }, activity);
        }
    }

    @Override
    public void onBbsCircleChanged(String circleId, boolean isFollow) {
        // The circle id and new state are ignored; any follow change anywhere reloads the whole
        // list.
        refreshData();
    }

    @Override
    public void onClickMyBbsEntry(Activity activity) {
        // This entry needs a QQ or WeChat login specifically; without one it only triggers that
        // login, and nothing is stored to open the page afterwards.
        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            LoginManager.getInstance().triggerLoginForWeixinOrQQ(activity, 0);
        } else {
            if (mView != null && mModel != null) {
                mView.enterMyBbsPage(mModel.getMyBbsUrl());
            }
        }
    }

    @Override
    public void onClickPostTopic(Activity activity) {
        mLoginTask = LoginTask.getLoginTask(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.openPostTopic();
                }
            }
        }, activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BbsSyncMgr.getInstance().registerCircleChangeListener(this);
        LoginManager.getInstance().addLoginStatusListener(this);
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String dataType) {
        // A cancelled like is treated as a finished one: the model is removed and, if the response
        // is not a success, the optimistic count is reverted.
        if (dataModel instanceof BbsSupportTopicModel) {
            removeModel(dataModel);
            onPraiseTopicResponse((BbsSupportTopicModel) dataModel);
        }
    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String dataType) {
        Loger.d(TAG, "dataType: " + dataType);
        // All handling, including removing a finished like model, happens only while a view is
        // attached.
        if (mView != null) {
            if (dataModel instanceof BbsListModel) {
                refreshRecyclerView();

                mView.onRefreshSuccess();
                mView.updateFooterState(dataModel.hasMoreData(), false);
                // Content versus empty view is chosen after the list is redrawn from the model.
                if (!mView.isContentEmpty()) {
                    mView.showContentView();
                } else {
                    mView.showEmptyView();
                }
            } else if (dataModel instanceof BbsSupportTopicModel) {
                removeModel(dataModel);
                onPraiseTopicResponse((BbsSupportTopicModel) dataModel);
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel dataModel, int retCode, String retMsg, String dataType) {
        Loger.e(TAG, "retCode: " + retCode + ", retMsg: " + retMsg);
        if (null != mView) {
            if (dataModel instanceof BbsListModel) {
                // Existing content stays on screen after an error; the error view appears only
                // when nothing has loaded.
                if (mView.isContentEmpty()) {
                    mView.showErrorView();
                }

                mView.onRefreshFailure();
                mView.updateFooterState(true, true);
            } else if (dataModel instanceof BbsSupportTopicModel) {
                removeModel(dataModel);
                onPraiseTopicResponse((BbsSupportTopicModel) dataModel);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BbsSyncMgr.getInstance().unregisterCircleChangeListener(this);
        LoginManager.getInstance().removeLoginStatusListener(this);
    }

    @Override
    public void onLoginCancel() {
        mLoginTask = null;
    }

    @Override
    public void onLoginSuccess() {
        // The model and list are updated for the new user before the pending action runs, then the
        // action is cleared.
        onLoginStatusChange();
        if (mLoginTask != null) {
            mLoginTask.run();
            mLoginTask = null;
        }
    }

    /**
     * The model is told first so it can reset its login-dependent data, then the list is redrawn
     * from it, then a server reload is requested.
     */
    private void onLoginStatusChange() {
        if (mModel != null) {
            mModel.onLoginStatusChange();
            refreshRecyclerView();
            refreshData();
        }
    }

    @Override
    public void onLogout() {
        onLoginStatusChange();
        mLoginTask = null;
    }

    @Override
    public void onShareMenuClick() {
        if (mView != null && mModel != null) {
            mView.onShare(mModel.getBbsListH5SharePo());
        }
    }

    private void doSupportTopic(BbsTopicPO po) {
        if (po != null && !TextUtils.isEmpty(po.id)) {
            BbsSupportTopicModel model = new BbsSupportTopicModel(this);
            addModel(model);
            model.setParam(po);
            model.loadData();

            // The like count rises before the server answers; a failure or cancel lowers it again
            // in onPraiseTopicResponse.
            po.incSptNum(LoginManager.getInstance().getUserId());
        }
    }

    private void onPraiseTopicResponse(BbsSupportTopicModel model) {
        boolean isSuccess = model.isResponseSuccess();
        // On failure the server's error message is shown and the same user's like is removed from
        // the topic.
        if (!isSuccess) {
            if (mView != null) {
                mView.showTextTips(model.getErrorMsg());
            }

            BbsTopicPO po = model.getTopicPO();
            if (po != null) {
                po.decSptNum(LoginManager.getInstance().getUserId());
            }
        }
    }
}
