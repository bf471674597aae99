/*
 * Sends prop purchase events through the plugin communicator. Each call packs a map with a
 * LOCAL_operation marker plus its payload and issues it under the source key navi_from_gift_buy,
 * which GiftShowOperations.doProxyRequest decodes using the same keys.
 */
package com.tencent.news.sports.prop.operation;

import android.text.TextUtils;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.common.DLBaseOperations;
import com.tencent.news.sports.prop.pojo.PropBuyResp;
import com.tencent.news.sports.prop.pojo.PropItemInfo;

import java.util.HashMap;

public class GiftBuyOperations extends DLBaseOperations {

    public GiftBuyOperations(IPluginExportViewService.ICommunicator callBack, OnBackPressedCallback backPressedCallback) {
        super(backPressedCallback, callBack);
        // The callback is passed to the superclass and also set explicitly.
        setOnBackPressedCallback(backPressedCallback);
    }

    public void startBuy(PropItemInfo itemInfo) {
        HashMap<String, Object> b = new HashMap<>();
        b.put("LOCAL_operation", "LOCAL_prop_buy_begin");
        b.put("prop_item_info", itemInfo);
        doOperation("navi_from_gift_buy", b);
    }

    public void reportBuyResult(boolean success, PropBuyResp result, PropItemInfo itemInfo) {
        HashMap<String, Object> b = new HashMap<>();
        b.put("LOCAL_operation", "LOCAL_prop_buy_complete");
        b.put("prop_item_info", itemInfo);
        b.put("prop_buy_resp", result);
        b.put("success", success);
        doOperation("navi_from_gift_buy", b);
    }

    public void buyLottery(String mid) {
        // A null or empty match id sends nothing.
        if(TextUtils.isEmpty(mid)){
            return;
        }
        HashMap<String, Object> b = new HashMap<>();
        b.put("LOCAL_operation", "LOCAL_buy_lottery");
        b.put("mid", mid);
        doOperation("navi_from_gift_buy", b);
    }
}
