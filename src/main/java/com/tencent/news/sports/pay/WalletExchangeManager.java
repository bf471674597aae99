/*
 * Keeps one process-wide cached wallet balance of KB and diamonds, and covers a needed KB amount
 * by converting diamonds or by buying more first. Balance queries go out through
 * SportsPageRouter.requestNewsMonetary into walletCallback. handleBalanceResult then syncs the
 * cached WalletBalanceDetail, releases every queued BalanceQueryCallback and tells
 * BalanceChangeListeners when the balance changed. For a payment, exchangeWithConfirm refreshes
 * the balance, and tryExchangeDiamond chooses a route via getPaymentMethod: it either converts
 * diamonds through a shared Diamond2KCoinModel or first buys diamonds through requestNewsForPay.
 * Only one ExchangeListener is tracked at a time; the model reports back through the IDataListener
 * methods into notifyExchangeEnd, which clears it.
 */
package com.tencent.news.sports.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.toolbox.ListenerManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.pay.pojo.WalletBalanceDetail;
import com.tencent.news.sports.prop.model.Diamond2KCoinModel;

import java.util.ArrayList;
import java.util.List;

public class WalletExchangeManager implements IDataListener, LoginStatusListener {

    private static final String LOG_TAG = WalletExchangeManager.class.getSimpleName();

    private static class SingletonHolder {
        /**
         * Holder-class idiom: the instance is built on the first call to getInstance, and building
         * it registers the manager for login events.
         */
        private static WalletExchangeManager INSTANCE = new WalletExchangeManager();
    }

    public static WalletExchangeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The listener of the exchange currently in flight; notifyExchangeEnd sets it back to null
     * after reporting, so each stored listener is told once through that path.
     */
    private ExchangeListener exchangeListener;

    /**
     * Created lazily in startDiamond2KCoin with this manager as its data listener, then reused for
     * every later conversion.
     */
    private Diamond2KCoinModel exchangeModel;

    /**
     * Callbacks waiting on the single outstanding balance request; 6 is only the initial capacity.
     */
    private final List<BalanceQueryCallback> pendingQueries = new ArrayList<BalanceQueryCallback>(6);

    /**
     * Registering here means every instance, not only the singleton, gets onLoginSuccess and
     * onLogout.
     */
    public WalletExchangeManager() {
        LoginManager.getInstance().addLoginStatusListener(this);
    }

    public void showTipToast() {
        Toast.makeText(Application.getInstance().getApplicationContext(),
                "",
                Toast.LENGTH_SHORT).show();
    }

    public static interface ExchangeListener {

        /**
         * next to exchange coin
         */
        void onExchangeStart();

        /**
         * exchange coin process done, could be success or failed
         *
         * @param isSuccess
         * @param message
         */
        void onExchangeDone(boolean isSuccess, String message);

    }

    /**
     * In the exchangeWithConfirm flow the calls run onPrepare, then onConfirmed, then, when a
     * purchase is made, onBuyStart and onBuyFinished, followed by the ExchangeListener callbacks.
     */
    public static interface ExchangeBuyListener extends ExchangeListener {

        void onPrepare();

        void onConfirmed(boolean isSuccess);

        /**
         * 开始购买
         */
        void onBuyStart();

        /**
         * 购买完成
         *
         * @param isSuccess 是否成功
         * @param isChanged 用户钻石余额是否变化
         * @param diamondCount 新购买的钻石数量
         */
        void onBuyFinished(boolean isSuccess, boolean isChanged, int diamondCount);
    }

    /**
     * Returns an empty description unless the count is positive and ownerId is non-empty;
     * otherwise it formats the count, the count multiplied by the current diamond-to-KB rate, and
     * ownerId.
     */
    private static String buildBuyDesc(int needBuyCnt, String ownerId) {
        String desc = "";
        if (needBuyCnt > 0 && !TextUtils.isEmpty(ownerId)) {
            desc = String.format("", needBuyCnt, getInstance().getDiamond2KbRate2() * needBuyCnt, ownerId);
        }
        return desc;
    }

    /**
     * diamondCount is passed to getPaymentMethod as the needed KB amount. Type 2 converts just
     * enough diamonds; any other type shows the tip toast and goes through buyDiamond, which works
     * out for itself whether a purchase is needed. A non-positive count or a null listener does
     * nothing.
     */
    public void tryExchangeDiamond(Context context, int diamondCount, String desc,
            ExchangeListener exchangeListener) {
        if (diamondCount > 0 && exchangeListener != null) {
            int type = getInstance().getPaymentMethod(diamondCount);
            if (type == 2) {
                exchangeByKbAmount(diamondCount, exchangeListener);
            } else {
                getInstance().showTipToast();
                buyDiamond(context, diamondCount, desc, exchangeListener);
            }
        }
    }

    public void buyDiamond(Context context, long needBuyKbCnt, String ownerId,
            final ExchangeListener listener) {
        Loger.d(LOG_TAG, "-->triggerBuyDiamond(), listenr = " + listener);

        if (needBuyKbCnt > 0) {
            // 需要购买的钻石 = (KB目标余额 - 现有KB - 现有钻石可兑换的KB + 兑换比例 - 1（进1法）) / 兑换比例
            final int needBuyDiamondCnt = (int)(needBuyKbCnt - getKbCount2()
                    - getDiamondCount2() * getDiamond2KbRate2() + getDiamond2KbRate2() - 1)
                    / getDiamond2KbRate2();
            // 购买完成后需要兑换的钻石数量（进1法）
            final int resultTotalKbCnt = (int)((needBuyKbCnt - getKbCount2()
                    + getDiamond2KbRate2() - 1) / getDiamond2KbRate2());
            if (needBuyDiamondCnt > 0) {
                if (listener instanceof ExchangeBuyListener) {
                    ((ExchangeBuyListener)listener).onBuyStart();
                }
                String description = buildBuyDesc(resultTotalKbCnt, ownerId);
                SportsPageRouter
                        .requestNewsForPay(context, needBuyDiamondCnt, null, description,
                                new DLRequestCallBack() {
                                    @Override
                                    public void onSuccess(Bundle bundle) {
                                        int buyDiamondCnt = 0;
                                        if (bundle != null) {
                                            buyDiamondCnt = bundle.getInt("pay_diamond_count", 0);
                                        }
                                        Loger.i(LOG_TAG, "on buy diamond process finished, "
                                                + "newBuyDiamondCnt: "
                                                + buyDiamondCnt
                                                + ", bundle: "
                                                + bundle
                                                + "listener = " + listener
                                                );
                                        // Credits the purchase to the local cache straight away,
                                        // which fires balance listeners if the count changed, so
                                        // the conversion below reads the new diamond count.
                                        getInstance().addDiamonds(buyDiamondCnt);
                                        if (listener instanceof ExchangeBuyListener) {
                                            ((ExchangeBuyListener)listener).onBuyFinished(true,
                                                    true,
                                                    buyDiamondCnt);
                                        }
                                        // 判断购买后的钻石是否足够
                                        if (needBuyDiamondCnt > buyDiamondCnt) {
                                            // 这种情况购买后仍不够，直接把所有的钻石换成kb
                                            startDiamond2KCoin(getDiamondCount2(), listener);
                                        } else {
                                            // 购买钻石和原有钻石足够，尝试兑换
                                            startDiamond2KCoin(resultTotalKbCnt, listener);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        Loger.e(LOG_TAG, "wallet exchange end error: " + errorMsg);
                                        // An ExchangeBuyListener is told of the failure directly
                                        // here. notifyExchangeEnd below separately ends whatever
                                        // listener is currently stored in the field, if there is
                                        // one.
                                        if (listener instanceof ExchangeBuyListener) {
                                            ((ExchangeBuyListener)listener).onBuyFinished(false,
                                                    false, 0);
                                            listener.onExchangeDone(false, null);
                                        }
                                        String shown = errorMsg;
                                        // A "cancel" error replaces the message passed on instead
                                        // of forwarding that raw text.
                                        if (TextUtils.equals("cancel", errorMsg)) {
                                            shown = "";
                                        }
                                        notifyExchangeEnd(false, shown);
                                    }
                                });
            } else {
                Loger.d(LOG_TAG, "current KB is diamond is enough, no need to buy more....");
                if (SystemUtil.isDebugMode()) {
                    DLTipsToast.showTextTips("debug:当前余额足够，无需购买");
                }
                // Only an ExchangeBuyListener hears about this branch; a plain ExchangeListener
                // gets no callback when the balance already suffices.
                if (listener instanceof ExchangeBuyListener) {
                    ((ExchangeBuyListener)listener).onBuyFinished(true, false, 0);
                    listener.onExchangeDone(true, null);
                }
            }
        }
    }

    public void exchangeWithConfirm(final Context context, final int diamondCount,
            final String desc, final ExchangeBuyListener listener) {
        // Does nothing without both a context and a listener. Otherwise it refreshes the balance
        // first, so tryExchangeDiamond decides with current numbers.
        if (context != null && listener != null) {
            listener.onPrepare();
            getInstance().queryBalance(new BalanceQueryCallback() {
                @Override
                public void onBalanceQueryDone(boolean isSuccess, boolean isBalanceChanged) {
                    listener.onConfirmed(isSuccess);
                    if (isSuccess) {
                        tryExchangeDiamond(context, diamondCount, desc, listener);
                    } else {
                        // A failed balance refresh ends the flow without trying any exchange.
                        listener.onExchangeDone(false, "");
                    }
                }
            });
        }
    }

    public void removeExchangeListener(ExchangeListener exchangeListener) {
        Loger.d(LOG_TAG, "removeExchangeListener, listener = " + exchangeListener);
        // Clears the field only when it holds this exact listener. The network request on the
        // model is left running, but its result will then reach no listener.
        if (exchangeListener != null && exchangeListener == this.exchangeListener) {
            this.exchangeListener = null;
            Loger.d(LOG_TAG, "removeExchangeListener, removed.....");
        }
    }

    private void exchangeByKbAmount(long needKbCnt, ExchangeListener listener) {
        exchangeDiamondToKb(calcDiamondsForKb(needKbCnt), listener);
    }

    /**
     * @param diamondCount
     * @param listener
     */
    public void exchangeDiamondToKb(long diamondCount, ExchangeListener listener) {
        // A non-positive count is dropped silently and the listener is never called.
        if (diamondCount > 0) {
            startDiamond2KCoin(diamondCount, listener);
        }
    }

    private void startDiamond2KCoin(long exchangeDiamondCnt, final ExchangeListener listener) {
        Loger.d(LOG_TAG, "-->triggerDiamond2KCoin(), exchangeDiamondCnt: "
                + exchangeDiamondCnt
                + ", listener = "
                + listener
                );
        if (exchangeDiamondCnt <= 0) {
            return;
        }

        // A different listener arriving while one is active cancels the model's request and ends
        // the earlier listener with failure before the new one takes over.
        if (this.exchangeListener != null && listener != null
                && this.exchangeListener != listener) {
            Loger.e(LOG_TAG, "previous exchange process is still ongoing....");
            // 请求被取消
            if (exchangeModel != null) {
                exchangeModel.cancelNetReq();
            }
            notifyExchangeEnd(false, null);
        }

        this.exchangeListener = listener;

        if (this.exchangeListener != null) {
            this.exchangeListener.onExchangeStart();
        }

        if (exchangeModel == null) {
            exchangeModel = new Diamond2KCoinModel(this);
        }
        // Cancels whatever the shared model was still doing before it is given the new count and
        // refreshed.
        exchangeModel.cancelNetReq();
        exchangeModel.setDiamondCount(exchangeDiamondCnt);
        exchangeModel.refreshData();
    }

    private void notifyExchangeEnd(boolean isSuccess, String msg) {
        Log.d(LOG_TAG, "notifyWalletExchangedEnd, listener = " + exchangeListener);
        if (exchangeListener != null) {
            exchangeListener.onExchangeDone(isSuccess, msg);
            exchangeListener = null;
        }
    }

    public static interface BalanceQueryCallback {
        void onBalanceQueryDone(boolean isSuccess, boolean isBalanceChanged);
    }

    public static interface BalanceChangeListener {
        void onBalanceChanged();
    }

    private ListenerManager<BalanceChangeListener> balanceListeners;

    private WalletBalanceDetail balanceDetail = null;
    /**
     * Reads the balance from the "kb_count" and "diamon_count" bundle keys; onError passes null so
     * handleBalanceResult reports a failure.
     */
    private DLRequestCallBack walletCallback = new DLRequestCallBack() {
        @Override
        public void onSuccess(Bundle bundle) {
            Loger.d(LOG_TAG, "-->mWalletRequestCallback--onSuccess()--");
            if (bundle != null) {
                long kbCnt = bundle.getLong("kb_count", 0);
                int diamondCnt = bundle.getInt("diamon_count", 0);
                handleBalanceResult(WalletBalanceDetail.newInstance(diamondCnt, kbCnt));
            }
        }

        @Override
        public void onError(String errorMsg) {
            Loger.d(LOG_TAG, "-->mWalletRequestCallback--onError()--");
            handleBalanceResult(null);
        }
    };

    @Override
    public void onDataComplete(BaseDataModel baseModel, String callbackId) {
        // Shows a toast built from the model's diamond count and buy count, then ends the exchange
        // as successful.
        if (baseModel instanceof Diamond2KCoinModel) {
            String tips = "" + exchangeModel.getDiamondCount()
                    + ""
                    + exchangeModel.getBuyCount()
                    + "";
            Toast.makeText(Application.getInstance().getApplicationContext(), tips, Toast.LENGTH_SHORT)
                    .show();
            notifyExchangeEnd(true, null);
        }
    }

    @Override
    public void onDataError(BaseDataModel baseModel, int errCode, String errStr, String callbackId) {
        if (baseModel instanceof Diamond2KCoinModel) {
            // An empty or null error text is normalised to a non-null string before it reaches the
            // listener.
            notifyExchangeEnd(false, TextUtils.isEmpty(errStr) ? "" : errStr);
        }
    }

    @Override
    public void onDataCancel(BaseDataModel baseModel, String callbackId) {
        // Any cancellation ends the current exchange as failed, whatever model reported it.
        notifyExchangeEnd(false, null);
    }

    /**
     * The listener collection is created on the first add; adding, removing and notifying all lock
     * on this manager.
     */
    public synchronized void addBalanceListener(BalanceChangeListener listener) {
        if (listener != null) {
            if (balanceListeners == null) {
                balanceListeners = new ListenerManager<BalanceChangeListener>();
            }
            balanceListeners.addListener(listener);
        }
    }

    public synchronized void removeBalanceListener(BalanceChangeListener listener) {
        if (listener != null && balanceListeners != null) {
            balanceListeners.removeListener(listener);
        }
    }

    private synchronized void notifyBalanceChanged() {
        if (balanceListeners != null) {
            balanceListeners.startNotifyBack(new ListenerManager.INotifyCallBack() {
                @Override
                public void onNotify(Object listener) {
                    // The notify callback receives untyped objects, so each one is type-checked
                    // before the call.
                    if (listener != null && listener instanceof BalanceChangeListener) {
                        ((BalanceChangeListener)listener).onBalanceChanged();
                    }
                }
            });
        }
    }

    private void queryBalanceWithoutCallback() {
        queryBalance(null);
    }

    /**
     * A non-null callback is queued, and only the first queued callback sends a request; later
     * ones wait for that same response. A null callback is not queued and always sends a request.
     */
    public void queryBalance(BalanceQueryCallback callback) {
        synchronized (pendingQueries) {
            if (callback != null) {
                pendingQueries.add(callback);
                if (pendingQueries.size() > 1) {
                    return;
                }
            }
        }

        // Clears the cached balance before asking when isQQOrWxLogined is false.
        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            clearWalletInfo2();
        }

        SportsPageRouter.requestNewsMonetary(Application.getInstance().getApplicationContext(),
                walletCallback);
    }

    private void handleBalanceResult(Object queryResult) {
        boolean isSuccess = false;
        boolean isChanged = false;
        // Anything other than a WalletBalanceDetail, including null from onError, counts as
        // failure with an unchanged balance.
        if (queryResult instanceof WalletBalanceDetail) {
            isSuccess = true;
            isChanged = getBalanceDetail().syncBalanceInfo((WalletBalanceDetail)queryResult);
            Loger.d(LOG_TAG, "--processBalanceQueryResp()--diamond:"
                    + getBalanceDetail().getDiamondCount()
                    + ",kbCount="
                    + getBalanceDetail().getKbCount()
                    );
        }

        notifyBalanceQueryDone2(isSuccess, isChanged);
    }

    private void notifyBalanceQueryDone2(boolean isSuccess,
            boolean isChanged) {
        Loger.d(LOG_TAG, "-->notifyBalanceQueryDone(boolean isSuccess=" + isSuccess
                + ", boolean isChanged="
                + isChanged
                + ")"
                );
        // Every queued callback gets the same result, and the queue is then emptied so the next
        // queryBalance sends a fresh request.
        synchronized (pendingQueries) {
            for (BalanceQueryCallback query : pendingQueries) {
                if (query != null) {
                    query.onBalanceQueryDone(isSuccess, isChanged);
                }
            }
            pendingQueries.clear();
        }

        // Balance listeners hear about it only on a successful query that actually changed the
        // cached values.
        if (isSuccess && isChanged) {
            notifyBalanceChanged();
        }
    }

    public void updateBalance(WalletBalanceDetail newInfo) {
        // syncBalanceInfo reports whether anything changed, so listeners are notified only on a
        // real change.
        if (newInfo != null && getBalanceDetail().syncBalanceInfo(newInfo)) {
            notifyBalanceChanged();
        }
    }

    /**
     * 钱包登录通知接口
     *
     * @see com.tencent.news.sports.common.login.LoginStatusListener#onLoginSuccess()
     */
    @Override
    public void onLoginSuccess() {
        Loger.d(LOG_TAG, "..........onLoginSuccess..........");
        // Refreshes the balance for the newly logged-in account without waiting on the result.
        queryBalanceWithoutCallback();
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLogout() {
        clearWalletInfo2();
    }

    private void clearWalletInfo2() {
        Loger.d(LOG_TAG, "-->clearWalletInfo()");
        // reset reports whether the cached values differed, so listeners are told only when
        // clearing changed something.
        boolean isNeedNotify = getBalanceDetail().reset();
        Loger.d(LOG_TAG, "-->clearWalletInfo()--isNeedNotify=" + isNeedNotify);
        if (isNeedNotify) {
            notifyBalanceChanged();
        }
    }

    /**
     * Adjusts the cached count locally without a server query; listeners fire only if
     * setDiamondCount reports a change.
     */
    public void addDiamonds(long buyCount2) {
        if (getBalanceDetail().setDiamondCount(getBalanceDetail().getDiamondCount() + buyCount2)) {
            notifyBalanceChanged();
        }
    }

    public void addKb(int buyCount2) {
        if (getBalanceDetail().setKbCount(getBalanceDetail().getKbCount() + buyCount2)) {
            notifyBalanceChanged();
        }
    }

    public int getDiamond2KbRate2() {
        return getBalanceDetail().getDiamond2KbRate();
    }

    /**
     * Created lazily, so callers always get a non-null balance object, even before any query.
     */
    private WalletBalanceDetail getBalanceDetail() {
        if (balanceDetail == null) {
            balanceDetail = new WalletBalanceDetail();
        }
        return balanceDetail;
    }

    public void setBalanceDetail(WalletBalanceDetail balanceDetail) {
        // Unlike updateBalance, this ignores the change result, so balance listeners are not
        // notified.
        this.getBalanceDetail().syncBalanceInfo(balanceDetail);
    }

    public void setKbCount2(String kbCount) {
        if (!TextUtils.isEmpty(kbCount)) {
            // Writes the raw string field directly: an empty value is ignored and no change is
            // announced.
            this.getBalanceDetail().kbCount = kbCount;
        }
    }

    public void setDiamond2Kb(String diamond2Kb) {
        // Stored as given, null or empty included, with no change notification.
        this.getBalanceDetail().diamond2Kb = diamond2Kb;
    }

    /**
     * 判断支付所需KB的获取方式
     *
     * @param needKbCnt 需要的KB数量
     * @return 1：现有KB够用；2：兑换钻石后够用；3：需要购买钻石
     */
    public int getPaymentMethod(int needKbCnt) {
        long curDiamondCnt = getInstance().getDiamondCount2();
        long curKbCnt = getInstance().getKbCount2();

        // E.g. 3 KB, 2 diamonds, rate 10, need 25: 3 < 25 and 2*10 = 20 < 22, so 3; with 3
        // diamonds, 30 >= 22 gives 2.
        if (curKbCnt >= needKbCnt) {
            // 现有KB够用
            return 1;
        } else if (curDiamondCnt * getInstance().getDiamond2KbRate2() >= needKbCnt - curKbCnt) {
            /**
             * 现有钻石+KB够用， 判断现有钻石可兑换的KB >= 还差的KB
             */
            return 2;
        } else {
            // 现有钻石+KB不够用，需要购买钻石
            return 3;
        }
    }

    /**
     * 计算需要兑换的钻石数量，结果向上取整
     */
    public static long calcDiamondsForKb(long needKbCnt) {
        // Returns 0 when the held KB already covers the need or the rate is not positive;
        // otherwise, e.g. need 25, 3 KB held, rate 10: (22+9)/10 = 3 diamonds.
        return needKbCnt > getInstance().getKbCount2()
                && getInstance().getDiamond2KbRate2() > 0
                ? (needKbCnt - getInstance().getKbCount2()
                + getInstance().getDiamond2KbRate2() - 1)
                / getInstance().getDiamond2KbRate2()
                : 0;
    }

    public long getKbCount2() {
        // The read can clear the cache as a side effect when isQQOrWxLogined is false, which fires
        // balance listeners if values were reset.
        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            clearWalletInfo2();
        }
        return getBalanceDetail().getKbCount();
    }

    public long getDiamondCount2() {
        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            clearWalletInfo2();
        }
        return getBalanceDetail().getDiamondCount();
    }

}
