/*
 * Bridges the gift display UI and the plugin host. The click and show methods each build a
 * key/value map and pass it to doOperation under an operation name. doProxyRequest receives
 * incoming requests, decodes them and calls GiftShowListener. An incoming rose_sports_in_room
 * becomes onShowRank, and navi_from_gift_buy is split by its LOCAL_operation value into buy begin,
 * buy complete and lottery buy, matching the maps GiftBuyOperations builds. Every incoming request
 * is then also passed to the superclass, and the listener doubles as the superclass callback.
 */
package com.tencent.news.sports.prop.operation;

import android.text.TextUtils;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.common.DLBaseOperations;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.prop.pojo.PropBuyResp;
import com.tencent.news.sports.prop.pojo.PropItemInfo;
import com.tencent.news.sports.prop.pojo.PropMsgPO;

import java.util.HashMap;

public class GiftShowOperations extends DLBaseOperations {

    private GiftShowListener listener;

    public GiftShowOperations(IPluginExportViewService.ICommunicator callBack, GiftShowListener listener) {
        super(listener, callBack);
        this.listener = listener;
    }

    public void clickComment() {
        // No payload is sent, so the operation name alone carries the event.
        doOperation("click_comment_btn", null);
    }

    public void clickGift(String mid, String propId) {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("mid", mid);
        bundle.put("prop_id", propId);
        doOperation("click_gift_btn", bundle);
    }

    public void clickGiftRank(String targetCode, String uid, MatchInfo matchInfo) {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("targetCode", targetCode);
        bundle.put("selected_uid", uid);
        bundle.put("matchinfo", matchInfo);
        doOperation("gift_rank_click", bundle);
    }

    /**
     * 展示道具购买栏。
     */
    public void showPropMsg(PropMsgPO propMsgPO) {
        // Null messages, like null match info below, are dropped without sending anything.
        if (propMsgPO != null) {
            HashMap<String, Object> b = new HashMap<>();
            b.put("LOCAL_operation", "LOCAL_prop_fake_write");
            b.put("prop_msg", propMsgPO);
            doOperation("navi_from_gift_show", b);
        }
    }

    public void showMatchInfo(MatchInfo matchInfo) {
        if (matchInfo != null) {
            HashMap<String, Object> b = new HashMap<>();
            b.put("LOCAL_operation", "LOCAL_prop_notify_matchinfo");
            b.put("matchinfo", matchInfo);
            doOperation("navi_from_gift_show", b);
        }
    }

    public void showRank(boolean showRank) {
        // The flag is sent even when false, so the receiver can both show and hide the rank.
        HashMap<String, Object> b = new HashMap<>();
        b.put("LOCAL_operation", "LOCAL_prop_notify_rank");
        b.put("showrank", showRank);
        doOperation("navi_from_gift_show", b);
    }

    @Override
    public HashMap<String, Object> doProxyRequest(String src, HashMap<String, Object> args) {
        // With no args or no listener, nothing is dispatched here, but the request still reaches
        // the superclass.
        if (args != null && listener != null) {
            switch (src) {
                case "rose_sports_in_room": {
                    // A missing or non-Boolean value counts as not being in the room.
                    boolean isInRoom = Boolean.TRUE.equals(args.get("in_room"));
                    listener.onShowRank(isInRoom);
                    break;
                }

                // ------------ buy operation ------------
                case "navi_from_gift_buy": {
                    String operation = (String) args.get("LOCAL_operation");
                    if (TextUtils.equals("LOCAL_prop_buy_begin", operation)) {
                        // Payloads are read through getSerialDataFromParam against the expected
                        // class rather than by a plain cast.
                        PropItemInfo itemInfo = getSerialDataFromParam(args, "prop_item_info", PropItemInfo.class);
                        listener.onBuyBegin(itemInfo);
                    } else if (TextUtils.equals("LOCAL_prop_buy_complete", operation)) {
                        // A missing success flag reads as failure.
                        Boolean success = Boolean.TRUE.equals(args.get("success"));
                        PropBuyResp result = getSerialDataFromParam(args, "prop_buy_resp", PropBuyResp.class);
                        PropItemInfo itemInfo = getSerialDataFromParam(args, "prop_item_info", PropItemInfo.class);
                        listener.onBuyComplete(success, result, itemInfo);
                    } else if (TextUtils.equals("LOCAL_buy_lottery", operation)) {
                        String mid = (String) args.get("mid");
                        // Empty ids are dropped again on the receiving side.
                        if(!TextUtils.isEmpty(mid)){
                            listener.onLotteryBuy(mid);
                        }
                    }
                    break;
                }
            }
        }

        // Runs after local dispatch for every source, handled or not, and its result is what the
        // caller gets back.
        return super.doProxyRequest(src, args);
    }

    /**
     * The instance given to the constructor receives every decoded callback.
     */
    public interface GiftShowListener {

        void onShowRank(boolean isInRoom);

        void onBuyBegin(PropItemInfo itemInfo);

        void onBuyComplete(boolean success, PropBuyResp result, PropItemInfo itemInfo);

        void onLotteryBuy(String mid);
    }
}
