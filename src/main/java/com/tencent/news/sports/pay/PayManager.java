/*
 * Runs one KB payment as a chain of wallet callbacks. exchangeKb reports the start and end of the
 * balance query. If the query fails it stops with a failed onWalletAutoExchangeEnd; otherwise it
 * branches on getPaymentMethod. The balance getters and setDiamondCount read or adjust the
 * WalletExchangeManager singleton, so PayManager keeps no state of its own. The caller's
 * PayCallback hears every stage. An exchange only counts as successful when the KB balance read
 * afterwards covers the request.
 */
package com.tencent.news.sports.pay;

import android.content.Context;

/**
 * Gets the host the KB it asks for ("sports_exchange_kb") through the wallet: reads the balance,
 * then, as {@link WalletExchangeManager#getPaymentMethod(int)} decides, uses the KB already there,
 * exchanges diamonds on the server, or opens the host's diamond purchase and exchanges afterwards.
 */
public class PayManager {

    public interface PayCallback {
        void onWalletInfoRequestStart();

        void onWalletInfoRequestEnd(boolean success);

        void onBuyDiamondPage();

        void onBuyDiamondPageDone(boolean success, boolean recharged, int rechargeResult);

        void onWalletAutoExchangedStart();

        void onWalletAutoExchangeEnd(boolean success, String msg);
    }

    /**
     * Created eagerly; since the class has no fields, sharing one instance needs no locking.
     */
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public long getKbBalance() {
        return WalletExchangeManager.getInstance().getKbCount2();
    }

    public long getDiamondBalance() {
        return WalletExchangeManager.getInstance().getDiamondCount2();
    }

    public void setDiamondCount(long diamondCount) {
        // Adds the difference, e.g. balance 30 and target 50 give addDiamonds(20), and target 10
        // gives addDiamonds(-20).
        WalletExchangeManager.getInstance().addDiamonds(diamondCount - getDiamondBalance());
    }

    public void exchangeKb(final Context context, final int kbCount, final String purpose, final PayCallback callback) {
        final WalletExchangeManager wallet = WalletExchangeManager.getInstance();
        // callback must be non-null, since it is used before anything else; it is reported to from
        // the balance query's callback.
        callback.onWalletInfoRequestStart();
        wallet.queryBalance(new WalletExchangeManager.BalanceQueryCallback() {
            @Override
            public void onBalanceQueryDone(boolean isSuccess, boolean isBalanceChanged) {
                callback.onWalletInfoRequestEnd(isSuccess);
                if (!isSuccess) {
                    callback.onWalletAutoExchangeEnd(false, "钱包余额获取失败");
                    return;
                }
                // Forwards the buy and exchange stages to the caller; onPrepare and onConfirmed
                // are not passed on.
                WalletExchangeManager.ExchangeBuyListener listener = new WalletExchangeManager.ExchangeBuyListener() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onConfirmed(boolean isSuccess) {
                    }

                    @Override
                    public void onBuyStart() {
                        callback.onBuyDiamondPage();
                    }

                    @Override
                    public void onBuyFinished(boolean isSuccess, boolean isChanged, int diamondCount) {
                        callback.onBuyDiamondPageDone(isSuccess, isChanged, diamondCount);
                    }

                    @Override
                    public void onExchangeStart() {
                        callback.onWalletAutoExchangedStart();
                    }

                    @Override
                    public void onExchangeDone(boolean isSuccess, String message) {
                        // Example: kbCount 10 and an exchange that reports success but leaves 8 KB
                        // still report failure.
                        callback.onWalletAutoExchangeEnd(isSuccess && getKbBalance() >= kbCount, message);
                    }
                };
                int method = wallet.getPaymentMethod(kbCount);
                if (method == 1) {
                    callback.onWalletAutoExchangeEnd(true, null);
                } else if (method == 2) {
                    // Converts the KB shortfall into a diamond amount through calcDiamondsForKb
                    // before asking the server.
                    wallet.exchangeDiamondToKb(WalletExchangeManager.calcDiamondsForKb(kbCount), listener);
                } else {
                    wallet.buyDiamond(context, kbCount, purpose, listener);
                }
            }
        });
    }
}
