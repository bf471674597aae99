/*
 * Callback through which page script reports its row height; H5ViewWrapper implements it to resize
 * itself.
 */
package com.tencent.news.sports.match.view;

public interface IH5ViewWrapperJsCallback {

    void setHeight(int height);
}
