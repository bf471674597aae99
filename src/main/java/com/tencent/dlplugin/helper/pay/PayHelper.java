package com.tencent.dlplugin.helper.pay;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

/**
 * Types of the host's payment (IPayService).
 */
public class PayHelper {

    /**
     * Gets the host's payment result as its raw response.
     */
    public interface BasePayCallBack extends IRuntimeService.IRuntimeResponse {
    }
}
