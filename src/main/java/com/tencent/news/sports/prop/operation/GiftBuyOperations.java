package com.tencent.news.sports.prop.operation;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.dynamicload.view.DLBaseView;
import com.tencent.news.sports.common.DLBaseOperations;
import com.tencent.news.sports.prop.pojo.PropBuyResp;
import com.tencent.news.sports.prop.pojo.PropItemInfo;

public class GiftBuyOperations extends DLBaseOperations {

    public GiftBuyOperations(DLBaseView.ProxyCallBack callBack, OnBackPressedCallback backPressedCallback) {
        super(callBack);
        setOnBackPressedCallback(backPressedCallback);
    }

    public void startBuy(PropItemInfo itemInfo) {
        // Every operation goes through the "navi_from_gift_buy" channel with the action in
        // "LOCAL_operation"; GiftShowOperations.doProxyRequest matches on these exact strings.
        Bundle b = newBundle("LOCAL_operation", "LOCAL_prop_buy_begin");
        b = appendBundle("prop_item_info", itemInfo, b);
        doOperation("navi_from_gift_buy", b);
    }

    public void reportBuyResult(boolean success, PropBuyResp result, PropItemInfo itemInfo) {
        Bundle b = newBundle("LOCAL_operation", "LOCAL_prop_buy_complete");
        b = appendBundle("prop_item_info", itemInfo, b);
        b = appendBundle("prop_buy_resp", result, b);
        b = appendBundle("success", success, b);
        doOperation("navi_from_gift_buy", b);
    }

    public void buyLottery(String mid) {
        // An empty or null mid is dropped here; the receiver makes the same check.
        if(TextUtils.isEmpty(mid)){
            return;
        }
        Bundle b = newBundle("LOCAL_operation", "LOCAL_buy_lottery");
        b = appendBundle("mid", mid, b);
        doOperation("navi_from_gift_buy", b);
    }
}
