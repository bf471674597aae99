/*
 * Stand-in for the news app's payment (IPayService): no payment can be made here, so every pay
 * request ends unpaid, answered "cancel".
 */
package com.tencent.news.dlplugin.host;

import android.content.Context;
import android.os.Bundle;

import com.tencent.dlplugin.helper.pay.PayHelper;

public class PayService extends HostService {
    public void startPay(Context context, Bundle bundle, PayHelper.BasePayCallBack callBack) {
        if (callBack != null) {
            callBack.onRawResponse("cancel");
        }
    }
}
