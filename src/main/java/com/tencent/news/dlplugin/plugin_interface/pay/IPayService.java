/*
 * Starts a host payment from a Context with a Bundle of details, answering through a
 * PayHelper.BasePayCallBack.
 */
package com.tencent.news.dlplugin.plugin_interface.pay;

import android.content.Context;
import android.os.Bundle;

import com.tencent.dlplugin.helper.pay.PayHelper;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IPayService extends IRuntimeService {
    String code = "0.1";
    String name = "pay_service";

    void startPay(Context context, Bundle bundle, PayHelper.BasePayCallBack callBack);
}
