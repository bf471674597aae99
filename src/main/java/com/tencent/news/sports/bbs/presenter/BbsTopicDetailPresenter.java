/*
 * Drives a forum topic detail screen. It loads the page through a multi-part model built in
 * createModel, pushes the results to the view, and handles voting, following a user, supporting
 * the topic, sharing and changing the reply sort. Each user action creates a short-lived
 * BaseDataModel and registers it with addModel. Its result comes back through the BaseDataModel
 * overloads of onDataComplete/onDataError, which dispatch on the model type and then removeModel
 * it; any other type falls through to the superclass. The main model reports through the
 * MultiDataModel overloads, which redraw the list, restore a saved reply-filter-bar offset and
 * optionally jump to the reply header. Single rows are redrawn by finding them by item type in the
 * model's data list and calling changeItem.
 */
package com.tencent.news.sports.bbs.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.sports.bbs.contract.BbsTopicDetailContract;
import com.tencent.news.sports.bbs.core.BbsSyncMgr;
import com.tencent.news.sports.bbs.model.BbsAttendUserModel;
import com.tencent.news.sports.bbs.model.BbsSupportTopicModel;
import com.tencent.news.sports.bbs.model.BbsTopicDetailMultiModel;
import com.tencent.news.sports.bbs.model.BbsVoteTopicModel;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.BbsVoteResultRetPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.bbs.view.vote.BbsVoteHelper;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.MultiDataModel;
import com.tencent.news.sports.common.function.Predicate;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.manager.BbsDataSyncHelper;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 论坛主贴页面
 */
public class BbsTopicDetailPresenter extends BbsReplyDetailPresenter<BbsTopicDetailContract.Model, BbsTopicDetailContract.View> implements BbsTopicDetailContract.Presenter, MultiDataModel.IMultiDataListener, BbsSyncMgr.IReplySyncListener {

    /**
     * Read only in createModel, so the bundle and report info must be set before the model is
     * created, or the model never receives them.
     */
    private Bundle mExtraBundle;
    private Map<String, String> mReportInfo;

    /**
     * 0 means no jump; 1 means jump to the reply list header after the next successful load. The
     * value is reset to 0 only on a load where the topic is not auditing.
     */
    private int mLocateType;
    /**
     * Used only to build the model; cleared in onDestroy.
     */
    private Context mContext;
    /**
     * Cleared on logout and destroy so vote state does not outlive the user session or the screen.
     */
    private BbsVoteHelper mBbsVoteHelper;

    // 回复筛选栏item的顶部偏移，未记录时为Integer.MAX_VALUE
    private int replyFiltrationItemOffset = Integer.MAX_VALUE;

    public BbsTopicDetailPresenter(BbsTopicDetailContract.View view, Context context) {
        super(view);
        mContext = context;
    }

    @Override
    public void setVoteHelper(BbsVoteHelper helper) {
        mBbsVoteHelper = helper;
    }

    @Override
    public void onVoteSubmitBtnClick(Activity activity, String voteId, HashMap<String, String> voteList) {
        // If the user is not logged in, the login flow is started and no vote is sent; the user
        // has to click again after logging in.
        if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(activity)) {
            doVote(voteId, voteList);
        }
    }

    @Override
    public void syncPraiseReply(BbsTopicReplyListPO tar) {
        // Nothing is redrawn unless the model accepts the praised reply, so a null reply, a
        // missing model or a rejected insert all return early.
        if (tar == null || mModel == null || !mModel.insertPraiseReply(tar)) {
            return;
        }
        List<IBeanItem> dataList = mModel.getDataList();
        if (dataList != null) {
            // Redraws every type-102 row whose reply id equals tar's id. It stops after the first
            // matching reply that is not elite, so only an elite match lets the scan continue to
            // later copies.
            for (int i = 0; i < dataList.size(); i++) {
                IBeanItem data = dataList.get(i);
                if (data != null && data.getItemType() == 102) {
                    // 需要刷新
                    Object obj = data.getItemData();
                    if (obj instanceof BbsTopicReplyListPO) {
                        BbsTopicReplyListPO replyListPO = (BbsTopicReplyListPO) obj;
                        if (mView != null && TextUtils.equals(replyListPO.getId(), tar.getId())) {
                            mView.changeItem(i, data);
                            if (!replyListPO.isElite){
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 发起投票请求
     */
    private void doVote(String voteId, HashMap<String, String> voteIdList) {
        // A new model is made for each vote so that its callbacks reach
        // onDataComplete/onDataError(BaseDataModel), which remove it again.
        BbsVoteTopicModel model = new BbsVoteTopicModel(this);
        addModel(model);
        model.setParams(mTopicId, voteId, voteIdList);
        model.refreshData();
    }

    /**
     * 修改topic的关注状态
     */
    private void refreshTopicAttendStatus() {
        if (mModel == null || mView == null) {
            return;
        }
        List<IBeanItem> dataList = mModel.getDataList();
        if (dataList != null) {
            // 遍历修改关注状态
            for (int i = 0; i < dataList.size(); i++) {
                IBeanItem data = dataList.get(i);
                // Only the first type-12 row is redrawn; later rows of that type are left
                // unchanged.
                if (data != null && data.getItemType() == 12) {
                    mView.changeItem(i, data);
                    return;
                }
            }
        }
    }

    @Override
    public void onAttendUserBtnClick(Activity activity, UserInfo userInfo) {
        if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(activity)) {
            doAttendUser(userInfo);
        }
    }

    @Override
    public void onLogout() {
        super.onLogout();
        if (mBbsVoteHelper != null) {
            mBbsVoteHelper.clearVoteHelper();
        }
    }

    @Override
    public void onDataComplete(final MultiDataModel dataModel, String extra) {
        // Callbacks from any MultiDataModel other than the current mModel are ignored, so stale
        // models cannot redraw the screen.
        if (mView == null || mModel == null || dataModel != mModel) {
            return;
        }

        BbsTopicDetailDataPO data = mModel.getTopicData();
        // The list is rebuilt before the saved filter-bar offset is restored, so the restore looks
        // up positions in the new list.
        refreshRecyclerView();
        recyclerViewScrollToPosition();
        // 刷新成功
        mView.onRefreshSuccess();
        // 内容不为空
        if (!mView.isContentEmpty()) {
            mView.showContentView();
        } else {
            mView.showEmptyView();
        }
        mView.dismissProgressDialog();

        // While the topic is auditing, the footer shows no more data, the comment bar is hidden
        // and the locate jump is skipped, leaving mLocateType set for a later load.
        boolean isTopicAuditing = mModel.isTopicAuditing();

        // 设置评论列表footerView的状态
        if (isTopicAuditing) {
            mView.updateFooterState(false, false);
        } else {
            mView.updateFooterState(dataModel.hasMoreData(), false);
        }

        if (data != null) {
            mView.refreshTitleBar(data.getBzTitle(), isTopicAuditing);
        }

        mView.setCommentBarVisible(!isTopicAuditing);

        if (!isTopicAuditing && mLocateType != 0) {
            int position = -1;
            // 1: 定位到回复列表头部
            if (mLocateType == 1) {
                // Example: after setLocateType(1), a load whose header is at position 5 scrolls to
                // 5 with offset 0 and then sets mLocateType to 0. A negative position skips the
                // scroll but still resets the value, so later refreshes do not jump.
                position = mModel.getReplyHeaderPos();
            }
            if (position >= 0) {
                mView.scrollToItemPosWithOffset(position, 0);
            }
            mLocateType = 0;
        }
    }

    @Override
    public void onDataError(final MultiDataModel dataModel, int errorCode, String msg, String extra) {
        if (mView != null) {
            // Error 2001 shows its message if there is one and closes the screen, skipping the
            // rest of the error handling.
            if (errorCode == 2001) {
                if (!TextUtils.isEmpty(msg)) {
                    mView.showTextTips(msg);
                }
                mView.quitActivity();
                return;
            }
            mView.onRefreshFailure();

            // The footer keeps its has-more state only when the failing model still has more data;
            // a null model counts as none.
            boolean hasData = dataModel != null && dataModel.hasMoreData();
            mView.updateFooterState(hasData, true);
            mView.showTextTips(msg);
            // 内容为空
            if (mView.isContentEmpty()) {
                mView.showErrorView();
            }
            // 从头拉取数据
            if (BaseDataModel.isFromRefresh(extra)) {
                mView.showTextTips(msg);
            }
            mView.dismissProgressDialog();
        }
    }

    @Override
    protected BbsTopicReplyListPO getRootReply() {
        // The topic page has no root reply, unlike the reply detail page this presenter extends.
        return null;
    }

    @Override
    public void onDataCancel(MultiDataModel dataModel, String extra) {
    }

    @Override
    protected BbsTopicDetailContract.Model createModel() {
        BbsTopicDetailMultiModel multiModel = new BbsTopicDetailMultiModel(mContext);
        multiModel.setTopicId(mTopicId);
        multiModel.setExtraBundle(mExtraBundle);
        multiModel.setReportInfo(mReportInfo);
        multiModel.setDataListener(this);
        return multiModel;
    }

    public void setExtraBundle(Bundle extras) {
        mExtraBundle = extras;
    }

    public void setReportInfo(Map<String, String> reportInfo) {
        mReportInfo = reportInfo;
    }

    @Override
    public void onDataComplete(BaseDataModel baseDataModel, String extra) {
        // Each branch finishes with removeModel, so one-shot request models are released after
        // either outcome.
        if (baseDataModel instanceof BbsSupportTopicModel) {
            onSupportTopicResponse(true);
            if (mView != null) {
                mView.dismissProgressDialog();
            }
            removeModel(baseDataModel);
        } else if (baseDataModel instanceof BbsVoteTopicModel) {
            BbsVoteTopicModel model = (BbsVoteTopicModel) baseDataModel;
            // The response data and vote id are read from the finished model and passed on,
            // together with a null error message on success.
            onVoteTopicResponse(true, model.getResponseData(), model.getVoteId(), null);
            removeModel(baseDataModel);
        } else if (baseDataModel instanceof BbsAttendUserModel) {
            onAttendUserResponse((BbsAttendUserModel) baseDataModel);
            removeModel(baseDataModel);
        } else {
            super.onDataComplete(baseDataModel, extra);
        }
    }

    @Override
    public void onDataError(BaseDataModel baseDataModel, int code, String msg, String extra) {
        if (baseDataModel instanceof BbsSupportTopicModel) {
            onSupportTopicResponse(false);
            if (mView != null) {
                mView.dismissProgressDialog();
            }
            removeModel(baseDataModel);
        } else if (baseDataModel instanceof BbsVoteTopicModel) {
            BbsVoteTopicModel model = (BbsVoteTopicModel) baseDataModel;
            onVoteTopicResponse(false, model.getResponseData(), model.getVoteId(), msg);
            removeModel(baseDataModel);
        } else if (baseDataModel instanceof BbsAttendUserModel) {
            onAttendUserResponse((BbsAttendUserModel) baseDataModel);
            removeModel(baseDataModel);
        } else {
            super.onDataError(baseDataModel, code, msg, extra);
        }
    }

    /**
     * 投票结果
     */
    private void onVoteTopicResponse(boolean isSuccess, BbsVoteResultRetPO bbsVoteResultRet, String voteId, String errorMsg) {
        // The model is told about the vote result before any success check, so local vote data is
        // updated on failure too.
        if (mModel != null) {
            mModel.onVoteTopicResponse(bbsVoteResultRet, voteId);
        }

        if (!isSuccess) {
            if (mView != null) {
                mView.showTextTips(errorMsg);
            }
        } else {
            if (bbsVoteResultRet != null) {
                // A request that succeeds can still carry a server-side failure; its message is
                // shown only when it is not empty.
                if (!bbsVoteResultRet.isSuccess() && !TextUtils.isEmpty(bbsVoteResultRet.getMsg())) {
                    if (mView != null) {
                        mView.showTextTips(bbsVoteResultRet.getMsg()); // 弹出投票结果的信息
                    }
                }
                // 如果已经投过票了 则刷新数据
                if (bbsVoteResultRet.isHasVoted()) {
                    // If the server says the user has already voted, the whole page is reloaded to
                    // pick up the current vote data.
                    refreshData();
                }
            }
        }

        refreshRecyclerView();
    }

    /**
     * 关注用户结果
     */
    private void onAttendUserResponse(BbsAttendUserModel bbsAttendUserModel) {
        // On success, the row is redrawn only if the model reports that the followed status
        // actually changed. On failure, a tip is shown and the row is redrawn from the model's
        // current data.
        if (bbsAttendUserModel.isSuccess()) {
            if (mModel != null) {
                // 关注成功 修改相关数据的本地缓存
                if (mModel.changeTopicFollowedStatus(bbsAttendUserModel.getFollowedStatus())) {
                    refreshTopicAttendStatus();
                }
            }
        } else {
            // 关注失败
            if (mView != null) {
                mView.showTextTips(bbsAttendUserModel.getErrorMsg());
                refreshTopicAttendStatus();
            }
        }
    }

    /**
     * 支持主贴
     */
    private void onSupportTopicResponse(boolean isSuccess) {
        if (mModel != null) {
            // The supporter row is redrawn only when the model reports a change. A failure also
            // shows a fixed tip.
            if (mModel.onSupportTopicResponse(isSuccess)) {
                notifySupporterWrapper();
            }
        }

        if (!isSuccess) {
            if (mView != null) {
                //点赞失败
                mView.showTextTips("点赞失败");
            }
        }
    }

    private void notifySupporterWrapper() {
        if (mModel == null) {
            return;
        }
        List<IBeanItem> dataList = mModel.getDataList();
        if (null == dataList) return;
        for (int i = 0; i < dataList.size(); i++) {
            IBeanItem data = dataList.get(i);
            // 支持者列表item
            if (data != null && data.getItemType() == 6) {
                if (mView != null) {
                    mView.changeItem(i, data);
                }
                return;
            }
        }
    }

    /**
     * 发起支持
     */
    private void doSupportTopic(BbsTopicPO po) {
        // The request is sent only for a topic the user has not supported yet. The model's
        // doSupportTopic runs before the network request is created.
        if (mModel != null && po != null && !isSupported(po)) {
            mModel.doSupportTopic();

            BbsSupportTopicModel model = new BbsSupportTopicModel(this);
            addModel(model);
            model.setParam(po);
            model.loadData();
        }

        // 无论请求是否发送过，都刷新UI
        notifySupporterWrapper();
    }

    /**
     * 发起关注
     */
    private void doAttendUser(UserInfo userInfo) {
        // A null user sends nothing. The user's current followed state is sent along with the id.
        if (userInfo != null) {
            BbsAttendUserModel model = new BbsAttendUserModel(this);
            addModel(model);
            model.setParams(userInfo.id, userInfo.getFollowed());
            model.loadData();
        }
    }

    @Override
    public void onShareMenuClick() {
        if (mView != null && mModel != null) {
            mView.onShare(mModel.getSharePO());
        }
    }

    /**
     * 恢复回复筛选栏item的位置
     */
    private void recyclerViewScrollToPosition() {
        // Integer.MAX_VALUE marks that no offset is recorded, so nothing is restored.
        if (replyFiltrationItemOffset == Integer.MAX_VALUE || mModel == null || mView == null) {
            // offset没有记录，或者没有model/view
            return;
        }

        Predicate<IBeanItem> filtrationTypePredicate = new Predicate<IBeanItem>() {
            @Override
            public boolean test(IBeanItem item) {
                return item != null && item.getItemType() == 7;
            }
        };

        // The offset is cleared only once the filter bar (type 7) is found. If the bar is missing
        // from this load, the saved offset stays for a later one.
        int position = mModel.getItemPos(filtrationTypePredicate);
        if (position >= 0) {
            mView.scrollToItemPosWithOffset(position, replyFiltrationItemOffset);
            // 处理完后重置状态
            replyFiltrationItemOffset = Integer.MAX_VALUE;
        }
    }


    /**
     * 保存状态
     */
    @Override
    public void recordReplyFiltrationItemPosition() {
        // 重置
        replyFiltrationItemOffset = Integer.MAX_VALUE;

        // The offset is cleared before this check, so a failed record also drops any older value.
        if (mModel == null) {
            return;
        }

        Predicate<IBeanItem> filtrationTypePredicate = new Predicate<IBeanItem>() {
            @Override
            public boolean test(IBeanItem item) {
                return item != null && item.getItemType() == 7;
            }
        };

        // Example: the bar is at adapter position 8 and its view top is 120 px, so the offset is
        // 120. After the next load, position 8 is scrolled back to 120 px.
        int position = mModel.getItemPos(filtrationTypePredicate);

        if (position >= 0) {
            RecyclerView.ViewHolder viewHolder = mView.findViewHolderForAdapterPosition(position);
            // A bar with no bound view holder leaves the offset at Integer.MAX_VALUE, so no
            // restore happens later.
            if (viewHolder != null) {
                View view = viewHolder.itemView;
                if (view != null) {
                    replyFiltrationItemOffset = view.getTop();
                }
            }
        }
    }


    @Override
    public void changeReplyListType(Activity activity, int replyListType) {
        // The network check runs first. If it fails, login is not checked and the sort stays
        // unchanged.
        if (SystemUtil.checkAndTipNetwork() && LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(activity)) {
            changeReplyListType(replyListType);
        }
    }

    private void changeReplyListType(int replyListType) {
        if (mModel != null) {
            // The model applies the new sort itself; the list is redrawn when the model reports
            // completion.
            mModel.changeReplyListSort(replyListType);
        }
    }

    @Override
    public void onSupportTopicClick(Activity activity, BbsTopicPO po) {
        if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(activity)) {
            doSupportTopic(po);
        }
    }

    /**
     * 该主贴是否支持过
     */
    private boolean isSupported(BbsTopicPO po) {
        // The supported state is worked out from the topic id, its own flag and the current user
        // id, so it can differ per logged-in user.
        return po != null && BbsDataSyncHelper.isSupported(po.getId(), po.isSupported(), LoginManager.getInstance().getUserId());
    }

    public void setLocateType(int type) {
        mLocateType = type;
    }

    @Override
    public void onDestroy() {
        // The superclass is torn down first; then the context reference is dropped and the vote
        // helper cleared.
        super.onDestroy();
        mContext = null;
        if (mBbsVoteHelper != null) {
            mBbsVoteHelper.clearVoteHelper();
        }
    }
}
