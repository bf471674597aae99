/*
 * Runs a reply detail screen. It loads one reply and its sub-replies through a
 * SubReplyListDataModel built from topicId and replyId, then moves the view between its loading,
 * empty, content and error states. Send, report and support requests each use their own model.
 * Each model is added when it starts and removed in the shared onDataComplete/onDataError
 * callbacks, which pick a branch by model type. showReplyMenu stores the chosen reply, its
 * position and the text to copy, and the copy, report, delete and send actions read these later.
 * initModel registers the presenter with BbsEventBus and LoginManager, and detachView unregisters
 * it from both.
 */
package com.tencent.news.sports.bbs.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.contract.ReplyContracts;
import com.tencent.news.sports.bbs.core.BbsEventBus;
import com.tencent.news.sports.bbs.model.ReplySupportModel;
import com.tencent.news.sports.bbs.model.ReportDataModel;
import com.tencent.news.sports.bbs.model.SendReplyDataModel;
import com.tencent.news.sports.bbs.model.SubReplyListDataModel;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.mvp.BasePresenter;

public class ReplyDetailPresenter<M extends ReplyContracts.ReplyItemView, V extends ReplyContracts.ReplyView> extends BasePresenter<M, V> implements BbsEventBus.ReplyListener, IDataListener, LoginStatusListener {

    /**
     * Package-private so a subclass's createModel can read it; set it through setTopicId before
     * the model is created.
     */
    String topicId;

    private BbsTopicReplyListPO replyListPO;// 回帖详情原始数据

    /**
     * Null when no reply is chosen; sendReply then falls back to getReplyListPO().
     */
    @Nullable
    private BbsTopicReplyListPO selectedReply;
    private String replyId;// 回帖id

    /**
     * -1 marks "no position"; clearSelection and showReplyMenu reset it to -1.
     */
    private int replyPosition = -1;
    @Nullable
    private String copyContent;// 复制内容

    public ReplyDetailPresenter(@NonNull ReplyContracts.ReplyView view) {
        super(view);
    }

    @Override
    public void initModel() {
        super.initModel();
        // 监听回帖操作
        BbsEventBus.getInstance().addReplyListener(this);
        // 监听登录状态
        LoginManager.getInstance().addLoginStatusListener(this);
    }

    @Override
    protected M createModel() {
        // Copies topicId and replyId into the model at creation, so setTopicId and setReplyId must
        // be called before this runs. The cast to M is unchecked.
        SubReplyListDataModel model = new SubReplyListDataModel(this);
        model.setIds(topicId, replyId);
        return (M) model;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public void onDataComplete(BaseDataModel model, String extra) {
        if (view == null) {
            return;
        }
        if (model instanceof SubReplyListDataModel) {
            SubReplyListDataModel subReplyListDataModel = (SubReplyListDataModel) model;
            replyListPO = subReplyListDataModel.getPreplyData();

            // A missing reply or one flagged as deleted shows an error tip and closes the page
            // instead of rendering.
            if (replyListPO != null && !replyListPO.isHasDeleted()) {
                view.onRefreshSuccess();

                notifyDataChanged();

                view.showReplyError(replyListPO.getUserName());

                view.updateFooterState(subReplyListDataModel.hasMoreData(), false);

                // Checked after notifyDataChanged, so the empty test sees the newly loaded data.
                if (view.isContentEmpty()) {
                    view.showEmptyView();
                } else {
                    view.showContentView();
                }

                view.dismissProgressDialog();
            } else {
                view.showErrorTip("回帖不存在或已删除");
                view.finishPage();
            }

        } else if (model instanceof ReportDataModel) {
            onDeleteResult((ReportDataModel) model);
            // Request models are removed once their result is handled, because each is used for
            // only one request.
            removeDataModel(model);
        } else if (model instanceof SendReplyDataModel) {
            onSendResult((SendReplyDataModel) model);
            removeDataModel(model);
        } else if (model instanceof ReplySupportModel) {
            removeDataModel(model);
        }
    }

    @Override
    public void onDataError(BaseDataModel model, int errorNo, String errMsg, String extra) {
        if (view == null) {
            return;
        }

        if (model instanceof SubReplyListDataModel) {
            view.onRefreshFailure();

            // On a list load failure both footer arguments are true, whatever hasMoreData would
            // return.
            view.updateFooterState(true, true);

            if (view.isContentEmpty()) {
                view.showErrorView();
            } else {
                view.showContentView();
            }

            view.dismissProgressDialog();
        } else if (model instanceof ReportDataModel) {
            onDeleteResult((ReportDataModel) model);
            removeDataModel(model);
        } else if (model instanceof SendReplyDataModel) {
            onSendResult((SendReplyDataModel) model);
            removeDataModel(model);
        } else if (model instanceof ReplySupportModel) {
            removeDataModel(model);
        }

        // Runs for every model type, so the dialog is also dismissed after report, send and
        // support errors.
        view.dismissProgressDialog();
    }

    @Override
    public void onDataCancel(BaseDataModel model, String extra) {
    }

    /**
     * 回复评论
     */
    public void sendReply(String reply, String title) {
        // Added to the presenter before loadData so the result callback can find it and remove it.
        // The target is the long-pressed reply if there is one, otherwise getReplyListPO(), with
        // replyPosition -1 when nothing is selected.
        final SendReplyDataModel model = new SendReplyDataModel(this);
        addDataModel(model);
        model.setReplyParams(topicId, reply, selectedReply != null ? selectedReply : getReplyListPO(),
                replyPosition, title);
        model.loadData();
    }

    private void supportReply(BbsTopicReplyListPO reply) {
        // A null reply does nothing. Otherwise the bus is notified before the request is sent, so
        // listeners update without waiting for the server.
        if (reply != null) {
            BbsEventBus.getInstance().notifyReplyAdded(topicId, reply);
            ReplySupportModel replySupportModel = new ReplySupportModel(this);
            addDataModel(replySupportModel);
            replySupportModel.setIds(reply.getId(), reply.getMid());
            replySupportModel.loadData();
        }
    }

    private void deleteReply() {
        // Needs a reply chosen through showReplyMenu. The request sends the reply id with the type
        // "reply", and onDeleteResult reports the outcome.
        if (selectedReply != null) {
            ReportDataModel model = new ReportDataModel(this);
            addDataModel(model);
            model.setReportParams(selectedReply.getId(), "reply");
            model.loadData();
        }
    }

    /**
     * 回复评论
     */
    public void onReply(Activity context) {
        if (SystemUtil.checkAndTipNetwork()) {
            // Clears any earlier long-press choice, so a following sendReply targets
            // getReplyListPO() rather than a stale reply.
            clearSelection();
            reportAfterLogin(context, getReplyListPO());
        }
    }

    public void support(Activity context, BbsTopicReplyListPO replyItem) {
        // The login check can start a login flow and return false; in that case nothing is sent.
        if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(context)) {
            supportReply(replyItem);
        }
    }

    /**
     * 长按回帖
     */
    public void showReplyMenu(View v, BbsTopicReplyListPO reply, int replyPosition, int type, float x, float y, String copyContent) {
        if (view == null) {
            return;
        }
        // Selection state is stored here for the menu actions that follow. A position of 0 or
        // below becomes -1, for example 0 → -1 and 4 → 4, but onReplyTouch receives the raw
        // argument.
        this.selectedReply = reply;// 选择
        this.replyPosition = replyPosition;
        if (replyPosition > 0) {
            this.replyPosition = replyPosition;
        } else {
            this.replyPosition = -1;
        }
        this.copyContent = copyContent;
        // Types 102 and 112 get the two-entry menu {3, 1}; any other type gets {3, 2, 1}.
        int[] menuTypes = type == 102 || type == 112 ?
                new int[]{3, 1} : new int[]{3, 2, 1};
        view.onReplyTouch(v, replyPosition, menuTypes, x, y);
    }

    /**
     * 复制
     */
    public void copyContent(Activity context) {
        if (context != null) {
            // Copies the text saved by the last showReplyMenu call. A null context or a missing
            // clipboard service skips both the copy and the tip.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clip = ClipData.newPlainText(null, copyContent);
                clipboardManager.setPrimaryClip(clip);
                if (view != null) {
                    view.showTipText(Application.getStringFromRes(R.string.copy_success_msg));
                }
            }
        }
    }

    /**
     * 弹出举报框
     */
    public void reportReply(Activity context) {
        if (SystemUtil.checkAndTipNetwork()) {
            // Uses the reply from the last long press, which may be null if no menu was opened.
            reportAfterLogin(context, selectedReply);
        }
    }

    private void reportAfterLogin(Activity context, BbsTopicReplyListPO reply) {
        // Callers check the network first; this adds the login check and needs a view before
        // opening the reply UI.
        if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(context) && view != null) {
            view.showReply(reply);
        }
    }

    public void onDeleteReply(Activity context) {
        if (SystemUtil.checkAndTipNetwork()
                && LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(context)) {
            deleteReply();
        }
    }

    /**
     * Subclasses override this to change the fallback target used by sendReply and onReply.
     */
    protected BbsTopicReplyListPO getReplyListPO() {
        return replyListPO;
    }

    private void clearSelection() {
        selectedReply = null;
        replyPosition = -1;
    }

    // 举报回帖结果
    private void onDeleteResult(@NonNull ReportDataModel model) {
        clearSelection();
        if (view != null) {
            // On success a fixed success tip is shown; otherwise the model's own message is shown.
            String tip = model.isSuccess() ? "举报成功" : model.getMessage();
            view.showTipText(tip);
        }
    }

    // 发送回复结果
    private void onSendResult(SendReplyDataModel model) {
        if (model != null && view != null) {
            boolean isSuccess = model.isSendSucceeded();
            BbsTopicReplyListPO reply = model.getReply();
            // The bus is notified only on success with a returned reply and a live model. The
            // selection is cleared afterwards in every case.
            if (isSuccess && reply != null && this.model != null) {
                // 消息通知
                BbsEventBus.getInstance().notifyReplyRemoved(topicId, reply);
            }
            clearSelection();
            view.showLikeResult(isSuccess, model.getSendMessage());
        }
    }

    @Override
    public void detachView() {
        // Unregisters the listeners added in initModel, so the singleton bus and LoginManager stop
        // calling a detached presenter.
        super.detachView();
        BbsEventBus.getInstance().removeReplyListener(this);
        LoginManager.getInstance().removeLoginStatusListener(this);
    }

    /**
     * 回帖事件回调
     */

    @Override
    public void onReplyAdded(BbsTopicReplyListPO reply) {
    }

    @Override
    public void onReplyRemoved(BbsTopicReplyListPO reply) {
        if (model != null) {
            // 同步回复数
            int pos = model.getReplyIndex(reply);
            Loger.d("BbsReplyDetailPresenter", "syncSendReply() -> pos : " + pos);
            notifyDataChanged();
        }
    }

    @Override
    public String getTopicId() {
        return topicId;
    }

    @Override
    public void onLoginSuccess() {
        // Any successful login reloads the data, so user-specific state is fetched again.
        refreshData();
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLogout() {

    }
}
