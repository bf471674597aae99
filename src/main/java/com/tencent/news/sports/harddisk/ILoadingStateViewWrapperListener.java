/*
 * Callback for a click on a loading-state error view.
 */
package com.tencent.news.sports.harddisk;

public interface ILoadingStateViewWrapperListener {
    public void onLoadingStateErrorViewClicked();
}
