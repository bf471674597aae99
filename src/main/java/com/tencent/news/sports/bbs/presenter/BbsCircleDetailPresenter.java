/*
 * Drives the circle detail screen. The main model built in createModel loads the circle's topics
 * and follow state, reporting through the MultiDataModel callbacks, while short-lived
 * BbsJoinOrExitModel and BbsSupportTopicModel instances handle join/quit and likes through the
 * IDataListener callbacks. Actions that need login are wrapped in a LoginTask kept in mLoginTask
 * and replayed on onLoginSuccess. Join/quit results are broadcast through BbsSyncMgr, which calls
 * back onBbsCircleChanged here and in other registered listeners. onCreate registers three
 * listeners and onDestroy must remove the same three.
 */
package com.tencent.news.sports.bbs.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.boss.BbsBoss;
import com.tencent.news.sports.bbs.contract.BbsCircleDetailContract;
import com.tencent.news.sports.bbs.core.BbsSyncMgr;
import com.tencent.news.sports.bbs.core.LoginTask;
import com.tencent.news.sports.bbs.model.BbsCircleDetailMultiModel;
import com.tencent.news.sports.bbs.model.BbsJoinOrExitModel;
import com.tencent.news.sports.bbs.model.BbsSupportTopicModel;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.MultiDataModel;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.mvp.BasePresenter;
import com.tencent.news.utils.view.BaseTipsToast;

public class BbsCircleDetailPresenter extends BasePresenter<BbsCircleDetailContract.Model, BbsCircleDetailContract.View> implements
        BbsCircleDetailContract.Presenter, MultiDataModel.IMultiDataListener,
        BbsSyncMgr.ICircleChangeListener, IDataListener, BbsSyncMgr.ITopicStateChangedListener, LoginStatusListener {
    private static final String TAG = "BbsCircleDetailPresenter";
    /**
     * Compared against ids in sync events and newly created topics so only events for this circle
     * touch the view.
     */
    private String mCircleId;
    /**
     * Holds the task returned for the latest login-gated action; each new action overwrites it,
     * onLoginSuccess runs it once and clears it, and cancel or logout drop it.
     */
    private LoginTask mLoginTask;

    public BbsCircleDetailPresenter(BbsCircleDetailContract.View view, String circleId) {
        super(view);
        mCircleId = circleId;
    }

    @Override
    public void doSupportTopic(final BbsTopicPO topic, Activity activity) {
        // A topic with no id is ignored without any login prompt.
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
    public void exitCircle() {
        if (mModel == null || mView == null) {
            return;
        }

        // The button is set to not-joined at once with false as its second flag, before the server
        // answers; the real result arrives later through onJoinOrExitCircleResponse and
        // onBbsCircleChanged.
        joinOrExitCircle("0");
        mView.updateJoinOrQuitBtnStatus(false, false);
    }

    public void joinOrExitCircle() {
        if (mModel == null || mView == null) {
            return;
        }

        // Not followed sends a join request ("1") and updates the button at once; followed shows a
        // confirmation dialog instead of sending anything here.
        boolean isFollowed = mModel.isFollowed();
        if (!isFollowed) {
            joinOrExitCircle("1");
            mView.updateJoinOrQuitBtnStatus(true, false);
        } else {
            mView.showQuitDialog(mModel.getModuleName());
        }
    }

    @Override
    public void onBbsCircleChanged(String circleId, boolean isFollow) {
        // Updating the model's cached flag matters because joinOrExitCircle branches on
        // mModel.isFollowed() for the next tap.
        if (TextUtils.equals(mCircleId, circleId) && mView != null && mModel != null) {
            mModel.setIsInfoFollowed(isFollow);
            mView.updateJoinOrQuitBtnStatus(isFollow, true);
        }
    }

    @Override
    public void onClickPostTopic(Activity activity) {
        if (activity != null) {
            mLoginTask = LoginTask.getLoginTask(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.openPostTopic();
                    }
                }
            }, activity);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // These registrations must stay paired with the removals in onDestroy, or the singletons
        // keep calling a destroyed presenter.
        LoginManager.getInstance().addLoginStatusListener(this);
        BbsSyncMgr.getInstance().registerCircleChangeListener(this);
        BbsSyncMgr.getInstance().registerTopicChangedListener(this);
    }

    /**
     * MultiDataModel.IMultiDataListener
     */
    @Override
    public void onDataComplete(MultiDataModel dataModel, String dataType) {
        Loger.d(TAG, "onDataComplete, dataModel: " + dataModel);
        // The identity check keeps callbacks from any other multi model from redrawing this
        // screen.
        if (dataModel == mModel && mView != null && mModel != null) {
            mView.refreshRecycleView(mModel.getDataList());
            mView.onRefreshSuccess();
            mView.updateFooterState(dataModel.hasMoreData(), false);
            mView.updateJoinOrQuitBtnStatus(mModel.isFollowed(), true);
            mView.updateTitle(mModel.getModuleName());
            // Empty versus content is decided after the list has been refreshed with the new data.
            if (mView.isContentEmpty()) {
                mView.showEmptyView();
            } else {
                mView.showContentView();
            }
        }
    }

    @Override
    public void onDataError(MultiDataModel dataModel, int retCode, String retMsg, String dataType) {
        Loger.e(TAG, "retCode: " + retCode + ", retMsg: " + retMsg + ", dataType: " + dataType);
        if (mView != null) {
            // On error, content already on screen stays visible; the error view appears only when
            // nothing has loaded.
            if (mView.isContentEmpty()) {
                mView.showErrorView();
            } else {
                mView.showContentView();
            }

            mView.onRefreshFailure();
            mView.updateFooterState(true, true);
        }

    }

    @Override
    public void onDataCancel(MultiDataModel dataModel, String dataType) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BbsSyncMgr.getInstance().unregisterCircleChangeListener(this);
        BbsSyncMgr.getInstance().unRegisterTopicChangedListener(this);
        LoginManager.getInstance().removeLoginStatusListener(this);
    }

    @Override
    public void onJoinOrQuitBtnClick(Activity activity) {
        // The label reflects the state before the click: a followed circle reports "follow".
        BbsBoss.trackBbsCircleListClickEvent(mModel != null && mModel.isFollowed() ? "follow" : "unfollow");
        mLoginTask = LoginTask.getLoginTask(new Runnable() {
            @Override
            public void run() {
                // The network check runs inside the task, so it happens after any login has
                // finished.
                if (SystemUtil.isNetworkAvailable()) {
                    joinOrExitCircle();
                } else if (mView != null) {
                    mView.showTipsError(Application.getStringFromRes(R.string.network_hint));
                }
            }
        }, activity);
    }

    @Override
    public void onLoginCancel() {
        mLoginTask = null;
    }

    @Override
    public void onLoginSuccess() {
        // The data reload comes first so the screen reflects the new user, then the pending action
        // runs once and is cleared so a later login does not replay it.
        refreshData();

        if (mLoginTask != null) {
            mLoginTask.run();
            mLoginTask = null;
        }
    }
    @Override

    public void onLogout() {
        // Reloading on logout also refreshes the follow state; any pending action is discarded.
        refreshData();
        mLoginTask = null;
    }


    @Override
    public void onShareMenuClick() {
        if (mView != null && mModel != null) {
            mView.onShare(mModel.getBbsListH5SharePo());
        }
    }

    @Override
    public void onTopicCreated(BbsTopicPO po) {
        // A topic posted to this circle is inserted locally and shown without a server reload.
        if (po != null && TextUtils.equals(mCircleId, po.getModuleId()) && mModel != null && mView != null) {
            mModel.insertNewTopic(po);
            mView.refreshRecycleView(mModel.getDataList());
        }
    }

    @Override
    protected BbsCircleDetailContract.Model createModel() {
        BbsCircleDetailMultiModel model = new BbsCircleDetailMultiModel();
        // The presenter must be set as listener and the circle id set before the model loads,
        // since onDataComplete checks dataModel == mModel.
        model.setDataListener(this);
        model.setCircleId(mCircleId);
        return model;
    }

    private void doSupportTopic(BbsTopicPO po) {
        if (po != null && !TextUtils.isEmpty(po.id)) {
            BbsSupportTopicModel model = new BbsSupportTopicModel(this);
            addModel(model);
            model.setParam(po);
            model.loadData();

            // The like count is raised optimistically right after the request starts;
            // onPraiseTopicResponse lowers it again if the request fails.
            po.incSptNum(LoginManager.getInstance().getUserId());
        }
    }

    private void joinOrExitCircle(String type) {
        BbsJoinOrExitModel model = new BbsJoinOrExitModel(this);
        addModel(model);
        model.setParams(mCircleId, type);
        model.refreshData();
    }

    private void onJoinOrExitCircleResponse(BbsJoinOrExitModel model) {
        boolean isSuccess = model.isResponseSuccess();
        // Type "1" means join; on failure the flag is flipped back to the state before the
        // request, so a failed join notifies false and a failed quit notifies true, reverting the
        // button.
        boolean isFollowed = TextUtils.equals(model.getType(), "1");
        if (!isSuccess) {
            if (mView != null) {
                mView.showTipsError(isFollowed ? "加入圈子失败!" : "退出圈子失败!");
            }

            isFollowed = !isFollowed;
        }

        // The notification is sent on success and failure alike; this presenter is itself
        // registered, so it reaches onBbsCircleChanged, which sets the model flag and the button.
        BbsSyncMgr.getInstance().notifyBbsCircleChanged(mCircleId, isFollowed);
    }

    /**
     * Success needs no work because the count was already incremented in doSupportTopic.
     */
    private void onPraiseTopicResponse(BbsSupportTopicModel model) {
        boolean isSuccess = model.isResponseSuccess();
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

    @Override
    public void onDataError(BaseDataModel dataModel, int retCode, String retMsg, String dataType) {
        // A join/quit error goes through the same response handling, which reverts the state, and
        // additionally toasts the server's retMsg.
        if (dataModel instanceof BbsJoinOrExitModel) {
            onJoinOrExitCircleResponse((BbsJoinOrExitModel) dataModel);
            BaseTipsToast tipsToast = new BaseTipsToast();
            tipsToast.showTips(Application.getInstance(), retMsg, 0);
            removeModel(dataModel);
        } else if (dataModel instanceof BbsSupportTopicModel) {
            removeModel(dataModel);
            onPraiseTopicResponse((BbsSupportTopicModel) dataModel);
        }
    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String dataType) {
        if (dataModel instanceof BbsJoinOrExitModel) {
            onJoinOrExitCircleResponse((BbsJoinOrExitModel) dataModel);
            removeModel(dataModel);
        } else if (dataModel instanceof BbsSupportTopicModel) {
            removeModel(dataModel);
            onPraiseTopicResponse((BbsSupportTopicModel) dataModel);
        }
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String dataType) {

    }
}
