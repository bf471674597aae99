package com.tencent.news.sports.prop.operation;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.dynamicload.view.DLBaseView;
import com.tencent.news.sports.common.DLBaseOperations;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.prop.pojo.PropBuyResp;
import com.tencent.news.sports.prop.pojo.PropItemInfo;
import com.tencent.news.sports.prop.pojo.PropMsgPO;

public class GiftShowOperations extends DLBaseOperations {

    private GiftShowListener listener;

    public GiftShowOperations(DLBaseView.ProxyCallBack callBack, GiftShowListener listener) {
        super(callBack);
        this.listener = listener;
    }

    public void clickComment() {
        doOperation("click_comment_btn", null);
    }

    public void clickGift(String mid, String propId) {
        Bundle bundle = newBundle("mid", mid);
        bundle = appendBundle("prop_id", propId, bundle);
        doOperation("click_gift_btn", bundle);
    }

    public void clickGiftRank(String targetCode, String uid, MatchInfo matchInfo) {
        Bundle bundle = newBundle("targetCode", targetCode);
        bundle = appendBundle("selected_uid", uid, bundle);
        bundle = appendBundle("matchinfo", matchInfo, bundle);
        doOperation("gift_rank_click", bundle);
    }

    /**
     * 展示道具购买栏。
     */
    public void showPropMsg(PropMsgPO propMsgPO) {
        if (propMsgPO != null) {
            Bundle b = newBundle("LOCAL_operation", "LOCAL_prop_fake_write");
            b = appendBundle("prop_msg", propMsgPO, b);
            doOperation("navi_from_gift_show", b);
        }
    }

    public void showMatchInfo(MatchInfo matchInfo) {
        if (matchInfo != null) {
            Bundle b = newBundle("LOCAL_operation", "LOCAL_prop_notify_matchinfo");
            b = appendBundle("matchinfo", matchInfo, b);
            doOperation("navi_from_gift_show", b);
        }
    }

    public void showRank(boolean showRank) {
        Bundle b = newBundle("LOCAL_operation", "LOCAL_prop_notify_rank");
        b = appendBundle("showrank", showRank, b);
        doOperation("navi_from_gift_show", b);
    }

    @Override
    public Bundle doProxyRequest(String src, Bundle args) {
        // Null args or no listener skip dispatch, but the request is always passed on to the
        // superclass and its result returned.
        if (args != null && listener != null) {
            switch (src) {
                case "rose_sports_in_room": {
                    // A missing "in_room" value reads as false, which hides the rank.
                    boolean isInRoom = args.getBoolean("in_room");
                    listener.onShowRank(isInRoom);
                    break;
                }

                // ------------ buy operation ------------
                case "navi_from_gift_buy": {
                    String operation = args.getString("LOCAL_operation");
                    // Compares with TextUtils.equals, so a missing operation matches nothing and
                    // the request is ignored.
                    if (TextUtils.equals("LOCAL_prop_buy_begin", operation)) {
                        PropItemInfo itemInfo = getSerialDataFromBundle(args, "prop_item_info", PropItemInfo.class);
                        listener.onBuyBegin(itemInfo);
                    } else if (TextUtils.equals("LOCAL_prop_buy_complete", operation)) {
                        // A missing "success" value reads as false. The result and item info may
                        // be null when their keys are absent.
                        Boolean success = args.getBoolean("success", false);
                        PropBuyResp result = getSerialDataFromBundle(args, "prop_buy_resp", PropBuyResp.class);
                        PropItemInfo itemInfo = getSerialDataFromBundle(args, "prop_item_info", PropItemInfo.class);
                        listener.onBuyComplete(success, result, itemInfo);
                    } else if (TextUtils.equals("LOCAL_buy_lottery", operation)) {
                        String mid = args.getString("mid");
                        // Empty mids are not forwarded to the listener.
                        if(!TextUtils.isEmpty(mid)){
                            listener.onLotteryBuy(mid);
                        }
                    }
                    break;
                }
            }
        }

        return super.doProxyRequest(src, args);
    }

    public interface GiftShowListener {

        void onShowRank(boolean isInRoom);

        void onBuyBegin(PropItemInfo itemInfo);

        void onBuyComplete(boolean success, PropBuyResp result, PropItemInfo itemInfo);

        void onLotteryBuy(String mid);
    }
}
