/*
 * Runs one paid kick from start to finish for a PropKickView. configure copies the request fields
 * and, if the required ones are set, checks the network and queries the wallet balance. With
 * enough balance it sends the kick through PropKickModel. Otherwise it offers an exchange, and
 * onExchangeDone sends the kick once the exchange succeeds. If a cart URL was given, the cart page
 * is preloaded in the view's web fragment before the request. The kick result then updates the
 * view and starts the page animation with the JSON built from the H5 info. The owner must call
 * release when it goes away, which also stops any late model callback from sending another
 * request.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.helper.PropExchangeCallback;
import com.tencent.news.sports.prop.model.PropKickModel;
import com.tencent.news.sports.prop.pojo.PropKickResp;
import com.tencent.news.sports.prop.pojo.PropRankH5PO;
import com.tencent.news.sports.prop.view.PropKickView;

/**
 * 踢榜的核心逻辑。调用：<br>
 * 步骤执行顺序：<br>
 * 1. checkBalanceAndKick <br>
 * 2. onExchangeDone <br>
 * 3. doKickRequest <br>
 * 4. onDataComplete <br>
 * 5. onPropExchangeDone
 */

public class PropKickPresenter implements IDataListener, WalletExchangeManager.ExchangeBuyListener, PropExchangeCallback {

    private static final String TAG = "PropKickPresenter";
    /**
     * Context used for the exchange confirmation.
     */
    private Context context;
    private PropKickModel kickModel;
    private String matchId;
    private String propsId;
    private String buyNum;
    private String parentId;
    private String rankType;
    private String cartUrl;
    private String userId;
    /**
     * Animation data; updateWebH5 fills its upUser part from the kick response before serializing
     * it.
     */
    private PropRankH5PO h5Info;
    private PropKickView kickView;
    /**
     * Web fragment obtained in loadCartUrl; it stays set after a kick, so a later kick without a
     * cart URL still sees the fragment from the earlier one.
     */
    private PropExWebViewFragment webView;
    /**
     * Price in K币 from the preview; compared with the wallet balance, and the only field not
     * counted among the required parameters.
     */
    private int costKb;

    public PropKickPresenter(Context context, PropKickView kickView) {
        this.context = context;
        this.kickView = kickView;
        // The presenter listens to its own model, so kick results arrive in onDataComplete and
        // onDataError.
        kickModel = new PropKickModel(this);
    }

    /**
     * 配置必要的参数，并且实现操作的触发
     *
     * @param builder
     */
    public void configure(PropKickRequestBuilder builder) {
        // A null builder is ignored. Each call overwrites every field, so the presenter handles
        // one kick at a time, and missing required fields stop the flow with no message.
        if (builder != null) {
            matchId = builder.matchId;
            propsId = builder.propsId;
            buyNum = builder.buyNum;
            costKb = builder.costKb;
            parentId = builder.parentId;
            rankType = builder.rankType;
            cartUrl = builder.cartUrl;
            h5Info = builder.h5Info;
            userId = builder.userId;
            if (hasRequiredParams()) {
                checkBalanceAndKick();
            }
        }
    }

    PropRankH5PO getH5Info() {
        return h5Info;
    }

    /**
     * Every String field except cartUrl must be non-empty; costKb is not checked, so a zero cost
     * passes as long as the balance is at least 0.
     */
    private boolean hasRequiredParams() {
        return !TextUtils.isEmpty(matchId)
                && !TextUtils.isEmpty(propsId)
                && !TextUtils.isEmpty(buyNum)
                && !TextUtils.isEmpty(parentId)
                && !TextUtils.isEmpty(rankType)
                && !TextUtils.isEmpty(userId);
    }

    /**
     * Checked again because this also runs from asynchronous callbacks; after release kickModel is
     * null and nothing is sent. The cart page starts loading before the request so it can be ready
     * when the result arrives.
     */
    private void doKickRequest() {
        if (hasRequiredParams() && kickModel != null) {
            Loger.d(TAG, "doKickRequest, cartUrl = " + cartUrl);
            if (!TextUtils.isEmpty(cartUrl)) {
                loadCartUrl(cartUrl);
            }

            kickModel.kick(matchId, propsId, buyNum, parentId, rankType, userId);
        }
    }

    /**
     * 检查 K币 余额是否满足踢榜需求：
     * 1. 如果满足：直接踢榜；<br>
     * 2. 如果不满足：兑换K币，兑换成功后再踢榜；
     */
    private void checkBalanceAndKick() {
        // If the network check fails nothing else happens. The progress dialog opened here stays
        // open through doKickRequest when the balance is enough.
        if (SystemUtil.checkAndTipNetwork()) {
            showKickProgress();
            WalletExchangeManager.getInstance().queryBalance(new WalletExchangeManager.BalanceQueryCallback() {
                @Override
                public void onBalanceQueryDone(boolean success, boolean fromCache) {
                    if (success) {
                        // For example, with a cost of 500 and a balance of 300 the dialog closes
                        // and an exchange for the full 500 is offered, not for the 200 that is
                        // missing.
                        if (WalletExchangeManager.getInstance().getKbCount2()
                                >= costKb) {// check K币
                            doKickRequest();
                        } else {// k币不够
                            dismissKickProgress();
                            autoExchangeCoins(costKb);
                        }
                    } else {
                        dismissKickProgress();
                        DLTipsToast.showTipsError("获取余额失败");
                    }
                }
            });
        }
    }

    private void autoExchangeCoins(int kbCount2) {
        // The result comes back through onExchangeDone on this presenter.
        WalletExchangeManager.getInstance().exchangeWithConfirm(context, kbCount2, "完成踢榜", this);
    }

    @Override
    public void onExchangeDone(boolean success, String resMsg) {
        Loger.i(TAG, "onWalletAutoExchangeEnd, success: " + success + ", resMsg: " + resMsg);
        if (success) {
            // The progress dialog was closed before the exchange and is not reopened, so a kick
            // after an exchange runs without it.
            doKickRequest();
        } else {
            if (!TextUtils.isEmpty(resMsg)) {
                DLTipsToast.showTextTips(resMsg);
            }
        }
    }

    /**
     * These wallet callbacks need no action; only onExchangeDone moves the flow forward.
     */
    @Override
    public void onExchangeStart() {
        Loger.d(TAG, "onWalletAutoExchangedStart ...");
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onConfirmed(boolean isSuccess) {
    }

    @Override
    public void onBuyStart() {
    }

    @Override
    public void onBuyFinished(boolean isSuccess, boolean isChanged, int diamondCount) {
    }

    private void showKickProgress() {
        if (kickView != null) {
            kickView.showProgressDialog();
        }
    }

    private void dismissKickProgress() {
        if (kickView != null) {
            kickView.dismissProgressDialog();
        }
    }

    /**
     * Takes the web fragment from the view, which may create it, registers for its callbacks,
     * hides it through reloadData and preloads the cart page, all before any result exists.
     */
    private void loadCartUrl(String url) {
        if (kickView != null) {
            webView = kickView.getWebFragment();
            if (webView != null) {
                webView.addListener(this);
                kickView.reloadData();
                webView.preloadUrl(url, null);
            }
        }
    }

    /**
     * Needs the web fragment, H5 info and a response; it creates upUser if absent, copies the
     * kicking user's icon, nick, rank and points into it, and passes the JSON with the cart URL to
     * the animation.
     */
    private void updateWebH5(PropKickResp kickResp) {
        Loger.d(TAG, "webview = " + webView + ", h5info = " + h5Info);
        if (webView != null && h5Info != null && kickResp != null) {
            PropRankH5PO.UserData upUser = h5Info.upUser;
            if (upUser == null) {
                upUser = new PropRankH5PO.UserData();
                h5Info.upUser = upUser;
            }
            upUser.head = kickResp.userIcon;
            upUser.name = kickResp.userNick;
            upUser.rankNum = kickResp.rank;
            upUser.supNum = kickResp.points;

            String h5InfoToJson = h5Info.toJsonString();
            Loger.d(TAG, "mCartUrl = " + cartUrl + ", h5info = " + h5InfoToJson);
            webView.startAnimation(cartUrl, h5InfoToJson);
        }
    }

    /**
     * Nulling the model makes doKickRequest and any later onDataComplete do nothing; the listeners
     * added to the web fragment and the wallet manager are removed as well.
     */
    void release() {
        Loger.d(TAG, "onDestroy, to remove back press onLogoClickListener ....");

        if (webView != null) {
            webView.removeListener(this);
        }

        if (kickModel != null) {
            kickModel.onDestroy();
            kickModel = null;
        }

        WalletExchangeManager.getInstance().removeExchangeListener(this);
    }

    @Override
    public void onDataComplete(BaseDataModel model, String originData) {
        if (model instanceof PropKickModel) {
            // The response is read from the model, not from the callback arguments.
            PropKickResp kickResp = (PropKickResp) kickModel.getResponseData();
            Loger.d(TAG, "onDataComplete, msg = " + kickResp);
            // On success the progress dialog stays open while the cart page animates. It is closed by
            // onPropExchangeStateChanged or onPropStart, or here when there is no cart page to update.
            if (kickResp != null) {
                if (kickView != null) {
                    // The view is told first, so the rank list updates before the animation
                    // starts.
                    kickView.onKickResult(kickResp);
                }

                updateWebH5(kickResp);
                if (TextUtils.isEmpty(cartUrl) || h5Info == null || webView == null) {
                    dismissKickProgress();
                }
            } else {
                // 踢榜失败
                dismissKickProgress();
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel model, int errrCode, String msg, String originData) {
        // Only errors from the kick model close the dialog, but a toast is shown for any model,
        // with the server message first, then code 7 and code 2.
        if (model instanceof PropKickModel) {
            dismissKickProgress();
            Loger.d(TAG, "onDataError, msg = " + msg);
        }
        if (!TextUtils.isEmpty(msg)) {
            DLTipsToast.showTextTips(msg);
        } else if (errrCode == 7) {
            WalletExchangeManager.getInstance().showTipToast();
        } else if (errrCode == 2) {
            DLTipsToast.showTextTips("登录态失效，请重新登录");
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String msg) {

    }


    /**
     * The web page reporting a state change is one of the points that closes the dialog kept open
     * after a successful kick.
     */
    @Override
    public void onPropExchangeStateChanged(boolean isSuccess) {
        Loger.d(TAG, "onWebview finished to dismiss progres dialog, isSuccess: " + isSuccess);
        dismissKickProgress();
    }

    @Override
    public void onPropExchangeDone() {
        Loger.d(TAG, "onAnimationFinished, now empty the mPropExWebViewFragment: " + webView);
    }

    // 用于生成请求的参数
    public static class PropKickRequestBuilder {
        private String matchId;
        private String propsId;
        private String buyNum;
        private int costKb;
        private String parentId;
        private String rankType;
        private String cartUrl;
        private String userId;
        private PropRankH5PO h5Info;

        PropKickRequestBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        PropKickRequestBuilder setMatchId(String matchId) {
            this.matchId = matchId;
            return this;
        }

        PropKickRequestBuilder setPropsId(String propsId) {
            this.propsId = propsId;
            return this;
        }

        PropKickRequestBuilder setParentId(String parentId) {
            this.parentId = parentId;
            return this;
        }

        PropKickRequestBuilder setRankType(String rankType) {
            this.rankType = rankType;
            return this;
        }

        PropKickRequestBuilder setBuyNum(String buyNum) {
            this.buyNum = buyNum;
            return this;
        }

        PropKickRequestBuilder setCostKb(int costKb) {
            this.costKb = costKb;
            return this;
        }

        PropKickRequestBuilder setCartUrl(String cartUrl) {
            this.cartUrl = cartUrl;
            return this;
        }

        PropKickRequestBuilder setH5Info(PropRankH5PO h5Info) {
            this.h5Info = h5Info;
            return this;
        }
    }
}
