/*
 * Drives a circle detail screen: it builds a multi-part data model for the circle id, pushes its
 * list and follow state to the view, and handles follow/unfollow and topic-support requests. Each
 * follow or support request makes a short-lived data model, registers it with addDataModel, and
 * removes it when this presenter gets its complete or error callback. Actions that need a
 * logged-in user go through PendingLoginAction and wait in pendingTask until a login callback runs
 * or drops them. Follow results are broadcast on the event bus and come back through
 * onFollowChanged. The listeners added in initModel are removed in detachView.
 */
package com.tencent.news.sports.bbs.presenter;

import android.app.Activity;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.boss.BbsEventReporter;
import com.tencent.news.sports.bbs.contract.TopicViewContracts;
import com.tencent.news.sports.bbs.core.BbsEventBus;
import com.tencent.news.sports.bbs.core.PendingLoginAction;
import com.tencent.news.sports.bbs.model.BbsCircleDetailMultiModel;
import com.tencent.news.sports.bbs.model.BbsModuleFollowModel;
import com.tencent.news.sports.bbs.model.TopicSupportModel;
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

public class CircleDetailPresenter extends BasePresenter<TopicViewContracts.TopicDetailView,TopicViewContracts.TopicListView>
        implements BbsEventBus.FollowListener,BbsEventBus.TopicListener,IDataListener,MultiDataModel.IMultiDataListener,LoginStatusListener {
    private String circleId;
    /**
     * Holds the action returned by the latest tryRunOrLogin call. onLoginSuccess runs it and
     * clears it, login cancel or logout clears it, and any newer request replaces it.
     */
    private PendingLoginAction pendingTask;

    public CircleDetailPresenter(@NonNull TopicViewContracts.TopicListView view, String circleId){
        super(view);
        this.circleId = circleId;
    }

    /**
     * Registers for login changes and for follow and topic events; detachView must remove these
     * listeners again.
     */
    @Override
    public void initModel() {
        super.initModel();
        LoginManager.getInstance().addLoginStatusListener(this);
        BbsEventBus.getInstance().addFollowListener(this);
        BbsEventBus.getInstance().addTopicListener(this);
    }

    @Override
    protected TopicViewContracts.TopicDetailView createModel() {
        // The listener is set before loadModule is called, so results for circleId reach
        // onDataComplete(MultiDataModel, ...).
        BbsCircleDetailMultiModel dataModel = new BbsCircleDetailMultiModel();
        dataModel.setDataListener(this);
        dataModel.loadModule(circleId);
        return dataModel;
    }

    @Override
    public void onDataComplete(MultiDataModel dataModel, String dataType) {
        Loger.d("BbsCircleDetailPresenter","onDataComplete, dataModel: " + dataModel);
        // A result from any model other than the current one is ignored, so a late answer from a
        // replaced model cannot overwrite the view.
        if (dataModel != model || view == null || model == null) return;
        view.setDataList(model.getDataList());
        view.onRefreshSuccess();
        view.updateFooterState(dataModel.hasMoreData(), false);
        view.showList(model.isFollowed(),true);
        view.showToast(model.getTopicId());
        if(view.isContentEmpty()){
            view.showEmptyView();
        } else{
            view.showContentView();
        }
    }

    @Override
    public void onDataError(MultiDataModel dataModel, int errorCode, String errorMsg, String dataType) {
        Loger.e("BbsCircleDetailPresenter", errorCode + "" + errorMsg + ", dataType: " + dataType);
        if (view == null) return;
        // Content already on screen stays visible on error; the error view is shown only when
        // nothing is displayed yet.
        if(view.isContentEmpty()){
            view.showErrorView();
        } else{
            view.showContentView();
        }
        view.onRefreshFailure();
        view.updateFooterState(true, true);
    }

    @Override
    public void onDataCancel(MultiDataModel dataModel, String dataType) {

    }

    /**
     * If the circle is already followed, showError is called and no request is sent. Otherwise a
     * follow request with param "1" goes out and the view shows the followed state before the
     * answer arrives.
     */
    private void checkFollowState() {
        if (model == null || view == null) return;
        if(model.isFollowed()){
            view.showError(model.getTopicId());
        } else {
            requestFollow("1");//请求关注
            view.showList(true,false);
        }
    }

    public void reloadFollowState(){
        if (model == null || view == null) return;
        // The empty param makes handleFollowResult treat the request as not-followed when it
        // finishes, and the list is shown unfollowed meanwhile.
        requestFollow("");//请求再查询关注状态
        view.showList(false,false);
    }

    /**
     * 支持圈子贴子
     */
    public void supportTopic(final BbsTopicPO topic,final  Activity activity){
        // A topic with no id is dropped before any login prompt; the runnable keeps the topic so
        // it can be supported after login.
        if(topic == null || TextUtils.isEmpty(topic.id)) return;
        pendingTask = PendingLoginAction.tryRunOrLogin(new Runnable() {
            @Override
            public void run() {
                doSupportTopic(topic);
            }
        }, activity);
    }

    private void doSupportTopic(BbsTopicPO topic){
        if(topic == null || TextUtils.isEmpty(topic.id)) return;
        TopicSupportModel topicSupportModel = new TopicSupportModel(this);
        addDataModel(topicSupportModel);
        topicSupportModel.setTopic(topic);
        topicSupportModel.loadData();
        // The support count rises for the current user right after the request is sent, before any
        // answer; handleSupportResult takes it back if support fails.
        topic.incSptNum(LoginManager.getInstance().getUserId());
    }

    public void loginAndRefresh(Activity activity) {
        // Does nothing without an activity; otherwise the runnable shows loading and reloads the
        // data.
        if(activity != null){
            pendingTask = PendingLoginAction.tryRunOrLogin(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.showLoading();
                    }
                    refreshData();
                }
            }, activity);
        }
    }

    public void showExtraInfo(){
        if(view != null && model != null){
            view.showTitle(model.getShareInfo());
        }
    }

    /**
     * 关注/取消关注圈子
     */
    public void followOrUnfollow(final Activity activity) {
        boolean isCurFollowed = model != null && model.isFollowed();
        // Tracks the state before the click: a followed circle reports "follow", an unfollowed or
        // modelless one reports "unfollow".
        BbsEventReporter.trackCircleClick(isCurFollowed ? "follow" : "unfollow");
        pendingTask = PendingLoginAction.tryRunOrLogin(new Runnable() {
            @Override
            public void run() {
                // The network is checked only when the runnable runs, which may be after login; if
                // it is offline then, only the network hint is shown.
                if (SystemUtil.isNetworkAvailable()) {
                    checkFollowState();
                } else if (view != null) {
                    view.showErrorTip(Application.getStringFromRes(R.string.network_hint));
                }
            }
        }, activity);
    }

    private void requestFollow(String follow) {
        // Each call creates its own model, so overlapping requests get separate callbacks and are
        // removed one by one.
        BbsModuleFollowModel circleFollowModel = new BbsModuleFollowModel(this);
        addDataModel(circleFollowModel);
        circleFollowModel.setParams(circleId,follow);
        circleFollowModel.refreshData();
    }

    private void handleFollowResult(@NonNull BbsModuleFollowModel circleFollowModel) {
        boolean success = circleFollowModel.isSuccess();
        // The state comes from the request param, not the response: param "1" that succeeds gives
        // true and param "1" that fails gives false. An empty param gives false on success and
        // true on failure. The result is broadcast so onFollowChanged applies it.
        boolean isFollowed = TextUtils.equals(circleFollowModel.getFollowParam(), "1");
        if (!success) {
            if (view != null) {
                view.showErrorTip(isFollowed ? "加入圈子失败!" : "退出圈子失败!");
            }
            //失败时候，取反，还原成原样
            isFollowed = !isFollowed;
        }
        BbsEventBus.getInstance().notifyFollowChanged(circleId, isFollowed);
    }

    @Override
    public void onFollowChanged(String circleId, boolean followed) {
        // Events for other circles, or those that arrive once the view or model is gone, are
        // ignored.
        if (!TextUtils.equals(this.circleId, circleId)|| view == null || model == null ) return;
        model.setFollowed(followed);
        view.showList(followed,true);
    }

    @Override
    public void onDataComplete(BaseDataModel baseDataModel, String dataType) {
        // A follow model is handled before it is removed; a support model is removed first and
        // then handled.
        if (baseDataModel instanceof BbsModuleFollowModel) {
            handleFollowResult((BbsModuleFollowModel) baseDataModel);
            removeDataModel(baseDataModel);
        } else if (baseDataModel instanceof TopicSupportModel) {
            removeDataModel(baseDataModel);
            handleSupportResult((TopicSupportModel) baseDataModel);
        }
    }

    @Override
    public void onDataError(BaseDataModel baseDataModel, int i, String s, String dataType) {
        if (baseDataModel instanceof BbsModuleFollowModel) {
            handleFollowResult((BbsModuleFollowModel) baseDataModel);
            // On error the server message is also toasted, after the follow state has been
            // reverted and broadcast.
            DLTipsToast.showTextTips(s);
            removeDataModel(baseDataModel);
        } else if (baseDataModel instanceof TopicSupportModel) {
            removeDataModel(baseDataModel);
            handleSupportResult((TopicSupportModel) baseDataModel);
        }
    }

    private void handleSupportResult(@NonNull TopicSupportModel model){
        // Only failure needs work: the model's error message is shown and the count added in
        // doSupportTopic is taken back for the current user id.
        if(!model.isSupportSuccess()){//失败
            if(view != null){
                view.showTipText(model.getErrorMessage());
            }
            BbsTopicPO topicPO = model.getTopic();
            if(topicPO != null){
                topicPO.decSptNum(LoginManager.getInstance().getUserId());
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel baseDataModel, String s) {

    }

    @Override
    public void onTopicChanged(BbsTopicPO event) {
        // Only topics whose module id matches this circle are merged into the model, and the whole
        // list is then pushed to the view again.
        if(event == null || !TextUtils.equals(circleId,event.getModuleId()) || model == null || view == null) return;
        model.showTopic(event);
        view.setDataList(model.getDataList());
    }

    @Override
    public void detachView() {
        // Removes the listeners added in initModel so bus and login events no longer reach this
        // presenter after detach.
        super.detachView();
        BbsEventBus.getInstance().removeFollowListener(this);
        BbsEventBus.getInstance().removeTopicListener(this);
        LoginManager.getInstance().removeLoginStatusListener(this);
    }

    @Override
    public void onLoginSuccess() {
        // Data is reloaded first. The waiting action then runs once and is cleared so it cannot
        // run a second time.
        refreshData();
        if(pendingTask != null){
            pendingTask.runPending();
            pendingTask = null;
        }
    }

    @Override
    public void onLoginCancel() {
        // Cancelling login drops the waiting action without running it.
        pendingTask = null;
    }

    @Override
    public void onLogout() {
        // Logout reloads the data and discards any action still waiting for login.
        refreshData();
        pendingTask = null;
    }
}
