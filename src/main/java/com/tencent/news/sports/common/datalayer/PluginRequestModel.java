/*
 * A BaseDataModel that takes its request parameters from a Bundle and also reports results to a
 * RequestCallback. The constructor stores the bundle and callback, then calls parseBundle. Because
 * of that order, subclass field initializers run after parseBundle and can overwrite what it sets.
 * On a response, the normal listener path runs first, then parseResponse turns the response into a
 * Bundle for onSuccess. Errors go to onError with only the message.
 */
package com.tencent.news.sports.common.datalayer;

import android.os.Bundle;

/**
 * <p>
 *     封装插件请求的参数和回调
 * </p>
 */
public abstract class PluginRequestModel<T> extends BaseDataModel<T> {
    private     RequestCallback mDLRequestCallback  = null;
    private     Bundle          mParamBundle        = null;

    public PluginRequestModel(IDataListener baseDataListener,
                              Bundle bundle,
                              RequestCallback requestCallback) {
        super(baseDataListener);
        mParamBundle = bundle;
        mDLRequestCallback = requestCallback;
        parseBundle(bundle);
    }

    public abstract void parseBundle(Bundle bundle);

    public abstract Bundle parseResponse(T response);

    @Override
    protected void notifyDataError(int errCode, String errMsg, String dataType) {
        // The model's own listener is notified before the callback, which receives only the
        // message and no code.
        super.notifyDataError(errCode, errMsg, dataType);

        if (mDLRequestCallback != null) {
            mDLRequestCallback.onError(errMsg);
        }
    }

    @Override
    protected void onGetResponse(T response, String dataType) {
        super.onGetResponse(response, dataType);

        // A null response calls neither onSuccess nor onError on the callback.
        if (mDLRequestCallback != null && response != null) {
            Bundle resultBundle = parseResponse(response);
            mDLRequestCallback.onSuccess(resultBundle);
        }
    }

    /**
     * <p>
     *     请求的回调接口
     * </p>
     */
    public interface RequestCallback {

        /**
         * <p>
         *     请求成功时的回调方法
         * </p>
         */
        void onSuccess(Bundle bundle);

        /**
         * <p>
         *     请求失败时的回调方法
         * </p>
         */
        void onError(String errMsg);
    }
}
