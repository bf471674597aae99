/*
 * Callback pair that reports a prop exchange's state change and then its completion.
 */
package com.tencent.news.sports.prop.helper;

public interface PropExchangeCallback {

    void onPropExchangeStateChanged( boolean isOk );

    void onPropExchangeDone();

}
