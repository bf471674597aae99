/*
 * Keeps the one current lottery message for a match, runs draw requests through LotteryDrawModel,
 * and tells registered PropLotteryListener objects when that message is new, updated or gone. A
 * message from onNewLotteryMessage replaces the current one unless it is a duplicate or a draw is
 * still pending. An active message is announced at once and scheduled for removal on the UI thread
 * after its display time. triggerLotteryDraw and buyLotteryProp2 set status 1 (drawing), raise the
 * combo count and send a request. The request's callbacks then either show a hit dialog and remove
 * the message, or store a miss or error status and remove it 3000 ms later. A successful wallet
 * exchange calls buyLotteryProp2 again with the stored match id.
 */
package com.tencent.news.sports.prop.helper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.ListenerManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.LotteryHitDialog;
import com.tencent.news.sports.prop.model.LotteryDrawModel;
import com.tencent.news.sports.prop.pojo.PropLotteryListener;
import com.tencent.news.sports.prop.pojo.PropLotteryMsg;

public class PropLotteryManager implements IDataListener, WalletExchangeManager.ExchangeListener {

    private static final String TAG = "PropLotteryMgr";

    /**
     * Used only to build the hit dialog.
     */
    private Context context;

    /**
     * The single current message, null until the first one arrives and never set back to null;
     * removal sets status 4 instead.
     */
    private PropLotteryMsg lotteryMsg;

    /**
     * Created on the first registration, which is why every notify method checks it for null.
     */
    private ListenerManager<PropLotteryListener> msgListeners;

    /**
     * Created on the first request and reused; the match id and source flag are set again before
     * each load, and this manager is its data listener.
     */
    private LotteryDrawModel lotteryRequest;

    /**
     * One shared runnable, so cancelDelayedRemoval always removes the same pending post it
     * scheduled.
     */
    private Runnable removeRunnable;
    /**
     * Set by triggerLotteryDraw and buyLotteryProp2, and read by onExchangeDone to retry the
     * purchase after a wallet exchange.
     */
    private String matchId;

    public PropLotteryManager( Context context, String matchId ) {
        this.context = context;
        this.matchId = matchId;
    }

    /**
     * A null message is ignored. For a duplicate, only the active flag is copied and no listener
     * is told.
     */
    public synchronized void onNewLotteryMessage( PropLotteryMsg msg ) {
        if( msg != null ) {
            if( lotteryMsg != null ) {
                if( lotteryMsg.isTheSameMsg( msg ) ) {
                    Loger.i( TAG, "-->onNewLotteryMessageObtained(), duplicated lottery msg, ignore" );
                    lotteryMsg.setActive( msg.isActive() );
                    return;
                }
                // 1: drawing
                if( lotteryMsg.getStatus() == 1 ) {
                    Loger.i( TAG, "-->onNewLotteryMessageObtained(), former msg still on the way, ignore" );
                    return;
                }
                // The removal runnable acts on whatever lotteryMsg holds when it fires, so an old
                // timer left in place would remove the new message early; the old message is then
                // reported gone (status 4).
                cancelDelayedRemoval();
                notifyMsgGone2();
            }

            lotteryMsg = msg;

            Loger.i( TAG, "-->onNewLotteryMessageObtained(), put new lottery msg, time to remove delay: " + lotteryMsg
                    .getDisplayTime() );

            // An inactive message is stored silently as finished, so a later buyLotteryProp2 takes
            // the status-4 path and announces it as new.
            if( msg.isActive() ) {
                notifyNewMsgComing2();
                // A negative display time schedules nothing, so the message stays until some other
                // step removes it.
                autoRemoveMsgInDelay2( msg.getDisplayTime() );
            } else {
                // 4: finished
                lotteryMsg.setStatus( 4 );
            }

        }
    }

    /**
     * Does nothing if there is no message or a draw is already pending. Otherwise it sends the
     * request, then marks the message drawing with one more combo, then tells listeners.
     */
    public synchronized void triggerLotteryDraw( String matchId ) {

        Loger.d( TAG, "triggerLotteryDraw - mid = " + matchId + ", mProLotter msg status: " + ( lotteryMsg == null ?
                "null" :
                        lotteryMsg.getStatus() ) );

        if( lotteryMsg != null && lotteryMsg.getStatus() != 1 ) {
            this.matchId = matchId;
            sendLotteryDrawRequest( matchId, true );

            lotteryMsg.addComboNum();
            lotteryMsg.setStatus( 1 );
            notifyMsgUpdated();
        }
    }

    /**
     * An empty match id is ignored. Example: status 4 → counts reset, announced as new, request
     * sent; status 2 → combo +1, update sent, request sent; status 1 → combo +1 and update only,
     * so repeated taps during a draw send no extra request.
     */
    public synchronized void buyLotteryProp2( String matchId ) {
        if( !TextUtils.isEmpty( matchId ) ) {
            this.matchId = matchId;
            Loger.d( TAG, "buyLotteryProp() - mid = " + matchId + ", former item=" + lotteryMsg );
            if( lotteryMsg != null ) {
                int oldStatus = lotteryMsg.getStatus();
                lotteryMsg.setStatus( 1 );
                if( oldStatus == 4 ) {
                    lotteryMsg.resetNum();
                    notifyNewMsgComing2();
                } else {
                    lotteryMsg.addComboNum();
                    notifyMsgUpdated();
                }
                if( oldStatus != 1 ) {
                    sendLotteryDrawRequest( matchId, false );
                }
            } else {
                if( SystemUtil.isDebugMode() ) {
                    DLTipsToast.showTextTips( "debuginfo : no propInfo in matchdetail now!" );
                }
                Loger.e( TAG, "-->buyLotteryProp(), but no existing lottery message" );
            }
        }
    }

    /**
     * Any pending removal is cancelled first so the message cannot vanish while its reply is
     * awaited. The reply comes back through onDataComplete or onDataError.
     */
    private void sendLotteryDrawRequest( String matchId, boolean isFromMsg ) {
        if( !TextUtils.isEmpty( matchId ) ) {
            Loger.d( TAG, "sendLotteryDrawReq - mid = " + matchId );
            if( lotteryRequest == null ) {
                lotteryRequest = new LotteryDrawModel( matchId, this );
            }
            cancelDelayedRemoval();

            lotteryRequest.setFromMessage( isFromMsg );
            lotteryRequest.setMatchId( matchId );
            lotteryRequest.loadData();
        }
    }

    /**
     * Nothing is sent when there are no listeners or no message.
     */
    private synchronized void notifyNewMsgComing2() {
        Loger.d( TAG, "-->notifyNewMsgComing(), msg status: " + ( lotteryMsg == null ?
                "NULL" :
                        lotteryMsg.getStatus() ) );
        if( msgListeners != null ) {

            if( lotteryMsg != null ) {
                msgListeners.startNotifyBack( new ListenerManager.INotifyCallBack() {
                    @Override
                    public void onNotify( Object listener ) {
                        ( ( PropLotteryListener ) listener ).onLotteryMsgNew( lotteryMsg );
                    }
                } );
            }
        }
    }

    private synchronized void notifyMsgUpdated() {
        Loger.d( TAG, "notify prop msg updated ...., mProgLotteryMsg: " + lotteryMsg );
        if( msgListeners != null ) {
            msgListeners.startNotifyBack( new ListenerManager.INotifyCallBack() {
                @Override
                public void onNotify( Object listener ) {
                    ( ( PropLotteryListener ) listener ).onLotteryMsgUpdated( lotteryMsg );
                }
            } );
        }
    }

    /**
     * The status is set to 4 before listeners are told, so they receive the message already
     * finished. The object itself stays in lotteryMsg.
     */
    private synchronized void notifyMsgGone2() {
        if( lotteryMsg != null ) {

            Loger.d( TAG, "-->notifyMsgGone(), status=" + lotteryMsg.getStatus() + ", STATUS_DRAWING: 1" );

            lotteryMsg.setStatus( 4 );

            if( msgListeners != null ) {
                msgListeners.startNotifyBack( new ListenerManager.INotifyCallBack() {
                    @Override
                    public void onNotify( Object listener ) {
                        if( listener instanceof PropLotteryListener ) {
                            // 全局道具消息不存在了，通知界面移除道具View
                            ( ( PropLotteryListener ) listener ).onLotteryMsgGone( lotteryMsg );
                        }
                    }

                } );
            }
        }
    }

    /**
     * A negative delay is ignored and leaves any earlier post in place. Otherwise the earlier post
     * is cancelled first, so at most one removal is pending.
     */
    private void autoRemoveMsgInDelay2( long delayInMils ) {
        Loger.d( TAG, "-->autoRemoveMsgInDelay(), delayInMils=" + delayInMils + ", mRemoveRunnable: " + removeRunnable );
        if( delayInMils >= 0 ) {
            if( removeRunnable == null ) {
                removeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        notifyMsgGone2();
                    }
                };
            }

            cancelDelayedRemoval();
            UiThreadUtil.postDelay( removeRunnable, delayInMils );
        }
    }

    /**
     * Before the first scheduling there is nothing to remove.
     */
    private void cancelDelayedRemoval() {
        if( removeRunnable != null ) {
            UiThreadUtil.removeRunnable( removeRunnable );
        }
    }

    /**
     * A null or already registered listener changes nothing, so registering twice does not replay
     * the current message.
     */
    public synchronized void registerMsgListener2( PropLotteryListener listener ) {
        Loger.d( TAG, "-->registerMsgListener(), onLogoClickListener=" + listener );
        if( listener != null ) {
            if( msgListeners == null ) {
                msgListeners = new ListenerManager<>();
            }
            if( !msgListeners.contains( listener ) ) {
                msgListeners.addListener( listener );

                // 直接把已有道具消息回调给监听者
                if( lotteryMsg != null && lotteryMsg.isActive() ) {
                    listener.onLotteryMsgNew( lotteryMsg );
                }
            }
        }
    }

    public synchronized void unregisterMsgListener2( PropLotteryListener listener ) {
        Loger.d( TAG, "-->unregisterMsgListener(), onLogoClickListener=" + listener );
        if( listener != null && msgListeners != null ) {
            msgListeners.removeListener( listener );
        }
    }

    /************************
     * PropDraw请求回调
     ************************/

    @Override
    public void onDataComplete( BaseDataModel model, String dataType ) {
        // Only LotteryDrawModel results are handled.
        if( model instanceof LotteryDrawModel ) {
            LotteryDrawModel drawModel = ( LotteryDrawModel ) model;
            if( drawModel.isHit() ) {
                showPropDialog( drawModel.getPrizeLogo(), drawModel.getHitTitle(), drawModel.getHitWord(), drawModel
                        .getBtnWord(), drawModel.getResultUrl(), drawModel.getResultUrlTitle() );

                // 中奖了，移除，请注意顺序！！！
                cancelDelayedRemoval();
                notifyMsgGone2();
            } else {
                // 2: miss, remove 3000 ms after the reply
                updateMsgStatus( drawModel.getHitWord(), 2 );
                autoRemoveMsgInDelay2( 3000L );
            }
        }
    }

    @Override
    public void onDataError( BaseDataModel model, int errCode, String errCodeMsg, String dataType ) {
        // Tip choice: a non-empty errCodeMsg is shown first; otherwise code 7 shows the wallet tip
        // and code 2 shows a fixed text. Code 7 then removes the message at once, even if
        // errCodeMsg was shown. Every other code stores status 5 with errCodeMsg and removes the
        // message after 3000 ms.
        if( model instanceof LotteryDrawModel ) {
            if( ! TextUtils.isEmpty( errCodeMsg ) ) {
                DLTipsToast.showTextTips( errCodeMsg );
            } else {
                if( errCode == 7 ) {
                    WalletExchangeManager.getInstance().showTipToast();
                } else if( errCode == 2 ) {
                    DLTipsToast.showTextTips( "登录态失效，请重新登录" );
                }
            }
            if( errCode == 7 ) {
                cancelDelayedRemoval();
                notifyMsgGone2();
            } else {
                // 5: error
                updateMsgStatus( errCodeMsg, 5 );
                autoRemoveMsgInDelay2( 3000L );
            }
        }
    }

    @Override
    public void onDataCancel( BaseDataModel model, String dataType ) {
    }

    /**
     * The word is stored as given, even if empty or null, and listeners get an update only when a
     * message exists.
     */
    private synchronized void updateMsgStatus( String word, int status ) {
        if( lotteryMsg != null ) {
            lotteryMsg.setStatus( status );
            lotteryMsg.setWord( word );
            notifyMsgUpdated();
        }
    }

    private void showPropDialog( String prizeLogo, String hitTitle, String hitWord, String btnWord,
            String resultUrl, String resultUrlTitle ) {
        LotteryHitDialog dialog = new LotteryHitDialog( context, LotteryHitDialog.createHitArgs( prizeLogo, hitTitle,
                hitWord, btnWord, resultUrl, resultUrlTitle ) );
        dialog.show();
    }

    /************************
     * ExchangeListener
     ************************/
    @Override
    public void onExchangeStart() {
        Loger.d( TAG, "onWalletAutoExchangedStart ..." );
    }

    /**
     * On success, the purchase is retried with the stored match id. On failure, a non-empty
     * message is shown as a tip.
     */
    @Override
    public void onExchangeDone( boolean isOk, String msg ) {
        Loger.i( TAG, "onWalletAutoExchangeEnd ..., success: " + isOk + ", retMsg: " + msg );
        if( isOk ) {
            if( !TextUtils.isEmpty( matchId ) ) {
                buyLotteryProp2( matchId );
            }
        } else if( !TextUtils.isEmpty( msg ) ) {
            DLTipsToast.showTextTips( msg );
        }
    }
}
