/*
 * Drives a forum reply-detail screen: it loads a root reply with its sub-replies through a detail
 * model, and it handles replying, liking, copying and reporting a reply. Menu and comment-bar
 * clicks record a target reply in mActioningPO and mActioningPos. doSendReply and doReportReply
 * then use that target, and resetReplyTarget clears it after each response. Network responses come
 * back through onDataComplete and onDataError, which dispatch on the model's concrete type. Every
 * one-shot request model is removed there once it is handled. The presenter registers with the
 * shared BbsSyncMgr and LoginManager in onCreate and unregisters from both in onDestroy.
 */
package com.tencent.news.sports.bbs.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.contract.BbsReplyDetailContract;
import com.tencent.news.sports.bbs.core.BbsSyncMgr;
import com.tencent.news.sports.bbs.model.BbsReplyDetailModel;
import com.tencent.news.sports.bbs.model.BbsReportModel;
import com.tencent.news.sports.bbs.model.BbsSendReplyModel;
import com.tencent.news.sports.bbs.model.BbsSupportReplyModel;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.mvp.BasePresenter;

public class BbsReplyDetailPresenter<M extends BbsReplyDetailContract.Model,V extends BbsReplyDetailContract.View> extends BasePresenter<M,V>
                                                       implements BbsReplyDetailContract.Presenter
                                                           , IDataListener
                                                           , BbsSyncMgr.IReplySyncListener
                                                           , LoginStatusListener {
    private static final String TAG = "BbsReplyDetailPresenter";

    public BbsReplyDetailPresenter(BbsReplyDetailContract.View view) {
        // The view is cast to V without a check, so callers must pass a view that actually
        // implements the presenter's view type.
        super((V) view);
    }

    /**
     * Together with mTopicId, this is handed to the detail model when createModel runs, so it must
     * be set before then.
     */
    private String mReplyId;
    /**
     * The reply picked from the context menu; while null, sends fall back to the root reply.
     */
    private BbsTopicReplyListPO mActioningPO;
    /**
     * This stays INVALID_POS unless a menu was opened on a positive list position.
     */
    private int mActioningPos = INVALID_POS;
    /**
     * The raw text captured when the menu opened, used later by copyCommentContent.
     */
    private String mActionReplyContent;

    private static final int INVALID_POS = -1;

    @Override
    public void onCreate() {
        super.onCreate();

        // Listening starts here and must be undone in onDestroy, or the singletons keep a
        // reference to this presenter.
        BbsSyncMgr.getInstance().registerReplyChangesListener(this);
        LoginManager.getInstance().addLoginStatusListener(this);
    }

    private void onReportReplyResponse(BbsReportModel model) {
        // Whether the report succeeded or failed, the target is cleared first, and both the
        // success and error paths route here.
        resetReplyTarget();
        if (null != mView) {
            mView.showTextTips(model.isResponseSuccess() ? "举报成功" : model.getErrorMsg());
        }
    }

    private void onSendReplyResponse(BbsSendReplyModel model) {
        if (null != model && null != mView) {
            final boolean isSuccess = model.isResponseSuccess();
            BbsTopicReplyListPO replyListPO = model.getReplyListPO();

            // Only a successful response that carries the new reply is passed to BbsSyncMgr, the
            // same manager this presenter listens to for reply changes.
            if (isSuccess && replyListPO != null && mModel != null) {
                BbsSyncMgr.getInstance().sendReply(mTopicId, replyListPO);
            }

            // The target is cleared on failure too, so a later send defaults to the root reply
            // unless a menu is opened again.
            resetReplyTarget();

            mView.onSendCommentDone(isSuccess, model.getErrorMsg());
        }
    }

    String mTopicId;

    public void setTopicId(String topicId) {
        mTopicId = topicId;
    }

    public void setReplyId(String replyId) {
        mReplyId = replyId;
    }

    @Override
    public String getTopicId() {
        return mTopicId;
    }

    /**
     * This stays null until a detail load completes, so callers such as onCommentBarClick may pass
     * null to the view before then.
     */
    private BbsTopicReplyListPO rootReply;

    protected BbsTopicReplyListPO getRootReply() {
        return rootReply;
    }

    @Override
    public void onCommentBarClick(Activity act) {
        if (SystemUtil.checkAndTipNetwork()) {
            // The bar always replies to the root, so any menu-selected target is dropped first.
            resetReplyTarget();
            openWriteCommentFragment(act,getRootReply());
        }
    }

    @Override
    protected M createModel() {
        BbsReplyDetailModel model = new BbsReplyDetailModel(this);
        // Ids are copied when the model is created, so calling setTopicId or setReplyId later does
        // not reach an existing model.
        model.setParams(mTopicId, mReplyId);
        return (M) model;
    }

    @Override
    public void onReplyContentClick(View view,
                                    BbsTopicReplyListPO po,
                                    int position,
                                    int replyMode,
                                    float x,
                                    float y,
                                    String originalContent) {
        if (null != mView) {
            this.mActioningPO = po;
            // Position 0 is treated like a missing position; for example, position 0 stores -1,
            // while position 3 stores 3.
            if (position > 0) {
                this.mActioningPos = position;
            } else {
                this.mActioningPos = INVALID_POS;
            }
            this.mActionReplyContent = originalContent;
            int[] itemArray = null;
            // replies still being sent (102) or failed to send (112) get a shorter menu
            if ((replyMode == 102)
                    || (replyMode == 112)) {
                itemArray = new int[] {3, 1};
            } else {
                itemArray = new int[] {3, 2, 1};
            }

            mView.showReplyMenu(view, position, itemArray, x, y);
        }
    }

    @Override
    public void onReplySupportClick(Activity activity, BbsTopicReplyListPO po) {
        if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(activity)) {
            // The like is sent only when the user is already logged in; otherwise the login is
            // triggered and the click is dropped.
            doSupportReply(po);
        }
    }

    private void doSupportReply(BbsTopicReplyListPO po) {
        if (null != po) {
            // The sync manager is told before the request is made, and the support response is
            // never inspected, so a failed like is not rolled back here.
            BbsSyncMgr.getInstance().praiseReply(mTopicId, po);

            BbsSupportReplyModel model = new BbsSupportReplyModel(this);
            addModel(model);
            model.setParams(po.getId(), po.getMid());
            model.loadData();
        }
    }

    @Override
    public void onSelectReplyMenu(Activity activity) {
        if (SystemUtil.checkAndTipNetwork()) {
            // This replies to the reply saved by onReplyContentClick, and it passes null if none
            // was saved.
            openWriteCommentFragment(activity, mActioningPO);
        }
    }

    @Override
    public void copyCommentContent(Activity activity) {
        if (null != activity) {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != cmb) {
                // The clip gets no label, and its text is whatever was captured at the last menu
                // open.
                cmb.setPrimaryClip(ClipData.newPlainText(null, mActionReplyContent));
                if (null != mView) {
                    mView.showTextTips(Application.getStringFromRes(R.string.copy_success_msg));
                }
            }
        }
    }

    @Override
    public void doReportReply(Activity activity) {
        if (SystemUtil.checkAndTipNetwork()) {
            // Network is checked before login, and a report with no selected reply does nothing.
            if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(activity)) {
                doReportReply();
            }
        }
    }

    @Override
    public void doSendReply(String content, String picId) {
        BbsSendReplyModel model = new BbsSendReplyModel(this);
        // The model stays registered until onDataComplete or onDataError removes it.
        addModel(model);
        // The target is the menu-selected reply if there is one, else the root reply, together
        // with its list position (-1 when unknown).
        model.setParams(mTopicId, content, null == mActioningPO ? getRootReply() : mActioningPO, mActioningPos, picId);
        model.loadData();
    }

    private void doReportReply() {
        if (null != mActioningPO) {
            BbsReportModel model = new BbsReportModel(this);
            addModel(model);
            // Only the selected reply's id is sent, with a fixed type string.
            model.setParams(mActioningPO.getId(), "reply");
            model.loadData();
        }
    }

    private void openWriteCommentFragment(Activity activity,
                                          BbsTopicReplyListPO referenceReply) {
        // If the user is not logged in, the login prompt is triggered and the editor is not
        // opened; a later onLoginSuccess only refreshes data.
        if (LoginManager.getInstance().checkAndTriggerLoginForWeixinOrQQ(activity)) {
            if (null != mView) {
                mView.showWriteCommentFrag(referenceReply);
            }
        }
    }

    private void resetReplyTarget() {
        // mActionReplyContent is deliberately left alone, since only the target used for sending
        // and reporting is reset.
        mActioningPO = null;
        mActioningPos = INVALID_POS;
    }

    @Override
    public void syncPraiseReply(BbsTopicReplyListPO replyPO) {
    }

    @Override
    public void syncSendReply(BbsTopicReplyListPO replyPO) {
        if (null != mModel) {
            // The returned insert position is only logged, and the whole list is then refreshed.
            int pos = mModel.insertReply(replyPO);
            Loger.d(TAG, "syncSendReply() -> pos : " + pos);
            refreshRecyclerView();
        }
    }

    @Override
    public void onDataComplete(BaseDataModel model, String extra) {
        if (null != mView) {
            if (model instanceof BbsReplyDetailModel) {
                BbsReplyDetailModel replyDetailModel = (BbsReplyDetailModel) model;
                rootReply = replyDetailModel.getRootReply();
                // A missing or deleted root reply shows an error and closes the screen, skipping
                // every update below.
                if (rootReply == null || rootReply.isHasDeleted()) {
                    mView.showTipsError("回帖不存在或已删除");
                    mView.quitActivity();
                    return;
                }

                mView.onRefreshSuccess();

                refreshRecyclerView();

                mView.updateCommentBar(rootReply.getUserName());
                // The second argument is false here, while the error path passes true.
                mView.updateFooterState(replyDetailModel.hasMoreData(), false);
                if (mView.isContentEmpty()) {
                    mView.showEmptyView();
                } else {
                    mView.showContentView();
                }

                mView.dismissProgressDialog();
            } else if (model instanceof BbsReportModel) {
                onReportReplyResponse((BbsReportModel) model);
                removeModel(model);
            } else if (model instanceof BbsSendReplyModel) {
                onSendReplyResponse((BbsSendReplyModel) model);
                removeModel(model);
            } else if (model instanceof BbsSupportReplyModel) {
                // A like's response gets no UI feedback.
                removeModel(model);
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String extra) {
        // do nothing
    }

    @Override
    public void onDataError(BaseDataModel model, int error, String errMsg, String extra) {
        if (null != mView) {
            if (model instanceof BbsReplyDetailModel) {
                mView.onRefreshFailure();
                // This marks the footer as having more data and being in error.
                mView.updateFooterState(true, true);
                if (mView.isContentEmpty()) {
                    // The error view replaces the content only when nothing has been loaded yet;
                    // existing content stays visible.
                    mView.showErrorView();
                } else {
                    mView.showContentView();
                }

                mView.dismissProgressDialog();
            } else if (model instanceof BbsReportModel) {
                onReportReplyResponse((BbsReportModel) model);
                removeModel(model);
            } else if (model instanceof BbsSendReplyModel) {
                onSendReplyResponse((BbsSendReplyModel) model);
                removeModel(model);
            }  else if (model instanceof BbsSupportReplyModel) {
                removeModel(model);
            }

            mView.dismissProgressDialog();
        }
    }

    @Override
    public void onLoginSuccess() {
        // Data is refreshed after login, since the server's reply data may differ for a logged-in
        // user.
        refreshData();
    }

    @Override
    public void onLoginCancel() {
        // do nothing
    }

    @Override
    public void onLogout() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This mirrors the registration in onCreate.
        BbsSyncMgr.getInstance().unregisterReplyChangesListener(this);
        LoginManager.getInstance().removeLoginStatusListener(this);
    }
}
