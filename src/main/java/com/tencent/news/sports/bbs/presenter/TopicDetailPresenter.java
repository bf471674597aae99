/*
 * Runs a topic detail page by extending the reply presenter. Its model is a TopicDetailListModel
 * that loads the topic by id with request extras and report parameters, and reports back through
 * the MultiDataModel callbacks. Support, vote and follow actions each create a one-shot model that
 * is added to the presenter, and the BaseDataModel callbacks handle their results; any other model
 * type is passed to the parent. Result handlers redraw one row by finding the first list item of a
 * given type and calling view.updateItem. Topic id, extras, params and scroll position must be set
 * before the model is created or loaded, and detachView drops the context and clears the vote
 * helper.
 */
package com.tencent.news.sports.bbs.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.news.sports.bbs.contract.DetailContracts;
import com.tencent.news.sports.bbs.core.BbsEventBus;
import com.tencent.news.sports.bbs.model.BbsAttendUserModel;
import com.tencent.news.sports.bbs.model.TopicDetailListModel;
import com.tencent.news.sports.bbs.model.TopicSupportModel;
import com.tencent.news.sports.bbs.model.VoteSubmitModel;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.BbsVoteResultRetPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.bbs.view.vote.BbsVoteHelper;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.MultiDataModel;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.manager.BbsDataSyncHelper;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailPresenter extends ReplyDetailPresenter<DetailContracts.DetailView, DetailContracts.DetailPageView> implements BbsEventBus.ReplyListener, MultiDataModel.IMultiDataListener {

    /**
     * 0 means no pending scroll. 1 means scroll to the model's tab index after the first non-cache
     * load. It is reset to 0 once it has been used.
     */
    private int scrollPosition;

    private BbsVoteHelper voteDialog;

    private Bundle requestExtras;

    private Map<String, String> requestParams;

    /**
     * Needed only to build the model; detachView sets it to null.
     */
    private Context context;

    public TopicDetailPresenter(@NonNull DetailContracts.DetailPageView view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    protected DetailContracts.DetailView createModel() {
        // Reads topicId, requestExtras and requestParams at creation, so their setters must run
        // before this. The presenter itself is the MultiDataModel listener.
        TopicDetailListModel model = new TopicDetailListModel(context);
        model.loadTopic(topicId);
        model.setExtras(requestExtras);
        model.setReportInfo(requestParams);
        model.setDataListener(this);
        return model;
    }

    public void setRequestExtras(Bundle requestExtras) {
        this.requestExtras = requestExtras;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    private void supportTopic(BbsTopicPO topic) {
        // Skips the request if the topic is already supported by the server flag or the local
        // record. refreshSupportItem runs in every case, so the row is redrawn even when no
        // request is made.
        if (model != null && topic != null && !isTopicSupported(topic)) {
            model.onRefresh();
            TopicSupportModel topicSupportModel = new TopicSupportModel(this);
            addDataModel(topicSupportModel);
            topicSupportModel.setTopic(topic);
            topicSupportModel.loadData();
        }
        refreshSupportItem();
    }

    private boolean isTopicSupported(BbsTopicPO topic) {
        // Combines the topic's own flag with BbsDataSyncHelper's record for the current user id.
        return topic != null && BbsDataSyncHelper.isSupported(topic.getId(), topic.isSupported(), LoginManager.getInstance().getUserId());
    }

    /**
     * 刷新第一个类型为 6 的列表项
     */
    private void refreshSupportItem() {
        if (model == null) {
            return;
        }
        List<IBeanItem> data = model.getDataList();
        if (data != null) {
            // Only the first item of type 6 is updated. The loop stops at that item even when
            // there is no view.
            for (int i = 0; i < data.size(); i++) {
                IBeanItem item = data.get(i);
                if (item != null && item.getItemType() == 6) {
                    if (view != null) {
                        view.updateItem(i, item);
                    }
                    break;
                }
            }
        }
    }

    private void vote(String voteId, HashMap<String, String> choices) {
        VoteSubmitModel voteSubmitModel = new VoteSubmitModel(this);
        addDataModel(voteSubmitModel);
        voteSubmitModel.setVoteParams(topicId, voteId, choices);
        // Unlike the other request models, this one is started with refreshData rather than
        // loadData.
        voteSubmitModel.refreshData();
    }

    private void followUser(UserInfo person) {
        if (person != null) {
            BbsAttendUserModel attendUserModel = new BbsAttendUserModel(this);
            addDataModel(attendUserModel);
            // Sends the user's current followed state with the id. A null user does nothing.
            attendUserModel.setParams(person.id, person.getFollowed());
            attendUserModel.loadData();
        }
    }

    public void shareTopic() {
        if (view != null && model != null) {
            view.share(model.getShareInfo());
        }
    }

    public void onSupportTopic(Activity context, BbsTopicPO topic) {
        if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(context)) {
            supportTopic(topic);
        }
    }

    public void onRemoveItem(Activity context, int pos) {
        if (SystemUtil.checkAndTipNetwork()
                && LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(context)) {
            // Passes the network and login checks, then removeItem stores pos as the model's tab
            // index.
            removeItem(pos);
        }
    }

    private void removeItem(int pos) {
        if (model != null){
            model.setTabIndex(pos);
        }
    }

    public void onFollowUser(Activity context, UserInfo person) {
        if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(context)) {
            followUser(person);
        }
    }

    public void onVote(Activity context, String voteId, HashMap<String, String> choices) {
        if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(context)) {
            vote(voteId, choices);
        }
    }

    public void setVoteDialog(BbsVoteHelper voteDialog) {
        this.voteDialog = voteDialog;
    }

    @Override
    public void onDataComplete(BaseDataModel model, String extra) {
        // Topic support, vote and follow results are handled here and their models removed. Every
        // other model, including the reply models, goes to the parent.
        if (model instanceof TopicSupportModel) {
            onSupportResult(true);
            if (view != null) {
                view.dismissProgressDialog();
            }
            removeDataModel(model);
        } else if (model instanceof VoteSubmitModel) {
            onVoteResult(true, ((VoteSubmitModel) model).getResponseData(), ((VoteSubmitModel) model).getVoteId(), null);
            removeDataModel(model);
        } else if (model instanceof BbsAttendUserModel) {
            onFollowResult((BbsAttendUserModel) model);
            removeDataModel(model);
        } else {
            super.onDataComplete(model, extra);
        }
    }

    @Override
    public void onDataError(BaseDataModel model, int errorNo, String errMsg, String extra) {
        if (model instanceof TopicSupportModel) {
            onSupportResult(false);
            if (view != null) {
                view.dismissProgressDialog();
            }
            removeDataModel(model);
        } else if (model instanceof VoteSubmitModel) {
            onVoteResult(false, ((VoteSubmitModel) model).getResponseData(), ((VoteSubmitModel) model).getVoteId(), errMsg);
            removeDataModel(model);
        } else if (model instanceof BbsAttendUserModel) {
            onFollowResult((BbsAttendUserModel) model);
            removeDataModel(model);
        } else {
            super.onDataError(model, errorNo, errMsg, extra);
        }
    }

    private void onFollowResult(@NonNull BbsAttendUserModel followModel) {
        if (followModel.isRequestSuccess()) {
            // On success the follow row is redrawn only when isReplyAllowed accepts the new
            // followed status. On failure the server message is shown and the row is redrawn
            // anyway.
            if (this.model != null && this.model.isReplyAllowed(followModel.getFollowedStatus())) {
                refreshFollowItem();
            }
        } else {
            if (view != null) {
                view.showTipText(followModel.getResponseMsg());
                refreshFollowItem();
            }
        }
    }

    private void refreshFollowItem() {
        if (model == null || view == null) {
            return;
        }
        List<IBeanItem> dataList = model.getDataList();
        if (dataList == null) {
            return;
        }
        // Updates only the first item of type 12.
        for (int i = 0; i < dataList.size(); i++) {
            IBeanItem item = dataList.get(i);
            if (item != null && item.getItemType() == 12) {
                view.updateItem(i, item);
                break;
            }
        }
    }

    private void onVoteResult(boolean isSuccess, BbsVoteResultRetPO responseData, String voteId, String errMsg) {
        // 保存投票状态
        if (model != null) {
            // The model records the vote result, success or failure, before any tip. Example: a
            // successful call whose response has isSuccess false and a non-empty message shows
            // that message. If hasVoted is true the data reloads, and notifyDataChanged runs in
            // every path.
            model.showVoteResult(responseData, voteId);
        }
        if (!isSuccess) {
            if (view != null) {
                view.showTipText(errMsg);
            }
        } else if (responseData != null) {
            if (!responseData.isSuccess() && !TextUtils.isEmpty(responseData.getMsg())) {
                if (view != null) {
                    view.showTipText(responseData.getMsg());
                }
            }
            // 已投票状态刷新视图
            if (responseData.isHasVoted()) {
                refreshData();
            }
        }
        notifyDataChanged();
    }

    private void onSupportResult(boolean isSuccess) {
        // isReplyAllowed decides from the success flag whether to redraw the support row. Failures
        // also show a fixed tip.
        if (model != null && model.isReplyAllowed(isSuccess)) {
            refreshSupportItem();
        }
        if (!isSuccess) {
            if (view != null) {
                view.showTipText("点赞失败");
            }
        }
    }

    /**
     * 查询详情回调
     */
    @Override
    public void onDataComplete(MultiDataModel multiDataModel, String extra) {
        // Callbacks from any MultiDataModel other than this presenter's model are ignored.
        if (view == null || model == null || multiDataModel != model) {
            return;
        }

        BbsTopicDetailDataPO entity = model.getDetailData();

        notifyDataChanged();

        view.onRefreshSuccess();

        if (!view.isContentEmpty()) {
            view.showContentView();
        } else {
            view.showEmptyView();
        }

        view.dismissProgressDialog();

        // A model still loading at this point is treated as a cache delivery. The footer then
        // reports no more data, the follow state is hidden and any scroll waits for the network
        // result.
        boolean isCache = model.isLoading();
        if (isCache) {
            view.updateFooterState(false, false);
        } else {
            view.updateFooterState(multiDataModel.hasMoreData(), false);
        }

        if (entity != null) {
            view.updateLike(entity.getBzTitle(), isCache);
        }

        view.showFollowState(!isCache);

        // Example: scrollPosition 1 with tab index 3 scrolls to position 3 at offset 0. Any other
        // nonzero value leaves targetPos at -1, so there is no scroll, but scrollPosition is still
        // reset to 0 so later loads don't scroll.
        if (!isCache && scrollPosition != 0) {
            int targetPos = -1;
            if (scrollPosition == 1) {
                targetPos = model.getTabIndex();
            }
            if (targetPos >= 0)
                view.onScrollTo(targetPos, 0);
            scrollPosition = 0;
        }
    }

    @Override
    public void onDataError(MultiDataModel multiDataModel, int errorNo, String errMsg, String extra) {
        if (view == null) {
            return;
        }

        // Error 2001 shows the message if there is one and closes the page. Other errors keep the
        // page open in a failure state.
        if (errorNo == 2001) {
            if (!TextUtils.isEmpty(errMsg)) {
                view.showTipText(errMsg);
            }
            view.finishPage();
        } else {
            view.onRefreshFailure();

            // A null model counts as having no more data.
            view.updateFooterState(multiDataModel != null && multiDataModel.hasMoreData(), true);

            view.showTipText(errMsg);

            if (view.isContentEmpty()) {
                view.showErrorView();
            }

            if (BaseDataModel.isFromRefresh(extra)) {
                view.showTipText(errMsg);
            }

            view.dismissProgressDialog();
        }
    }

    @Override
    public void onDataCancel(MultiDataModel multiDataModel, String extra) {
    }

    /**
     * 回帖事件回调
     */
    @Override
    public void onReplyAdded(BbsTopicReplyListPO reply) {
        // Runs only for replies the model reports as liked. It redraws each item of type 102 whose
        // reply id matches, and stops after the first match unless that reply is elite, in which
        // case later items are still checked.
        if (reply != null && model != null && model.isReplyLiked(reply)) {
            List<IBeanItem> dataList = model.getDataList();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    IBeanItem item = dataList.get(i);
                    if (item != null && item.getItemType() == 102) {
                        Object itemData = item.getItemData();
                        if (itemData instanceof BbsTopicReplyListPO) {
                            BbsTopicReplyListPO replyListPO = (BbsTopicReplyListPO) itemData;
                            // 点赞返回时与已赞的回复相同，则刷新item
                            if (view != null && TextUtils.equals(replyListPO.getId(), reply.getId())) {
                                view.updateItem(i, item);
                                if (!replyListPO.isElite) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected BbsTopicReplyListPO getReplyListPO() {
        // Returns null, so sendReply and onReply with no long-press selection pass a null reply
        // here.
        return null;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void onLogout() {
        // Vote choices are cleared on logout.
        super.onLogout();
        if (voteDialog != null) {
            voteDialog.clearAll();
        }
    }

    @Override
    public void detachView() {
        // Runs the parent's unregistering first, then releases the context and clears the vote
        // helper.
        super.detachView();
        context =null;
        if (voteDialog != null) {
            voteDialog.clearAll();
        }
    }
}
