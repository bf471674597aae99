/*
 * Callbacks a presenter makes on its page. They cover progress dialogs, switching between loading,
 * content, empty and error states, pull-to-refresh and footer results, tips, list updates,
 * quitting and sharing. BaseMvpFragment implements it, mostly by forwarding to its superclass, and
 * BasePresenter holds it as its view.
 */
package com.tencent.news.sports.mvp;

import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.List;

public interface IView {

    void dismissProgressDialog();

    void showProgressDialog();

    void showProgressDialog(int resId);

    void showProgressDialog(String tips);

    void showProgressDialog(boolean cancelable, int resId);

    void showLoadingView();
    /**
     * 显示内容页面
     */
    void showContentView();
    /**
     * 显示空页面
     */
    void showEmptyView();
    /**
     * 显示错误页面
     */
    void showErrorView();

    /**
     * 更新页脚状态
     */
    void updateFooterState(boolean loading, boolean hasMore);

    /**
     * recyclerview刷新完成
     */
    void onRefreshSuccess();

    /**
     * recyclerview刷新失败
     */
    void onRefreshFailure();

    /**
     * recyclerview该要显示的内容是否为空
     */
    boolean isContentEmpty();

    /**
     * 显示错误提示
     *
     * @param tips 提示信息
     */
    void showTipsError(String tips);

    /**
     * 显示提示信息
     *
     * @param tips 提示信息
     */
    void showTextTips(String tips);

    /**
     * 刷新数据刷新列表界面
     */
    void refreshRecycleView(List<IBeanItem> dataList);

    /**
     * 更新某个成员
     */
    void changeItem(int index, IBeanItem bean);

    /**
     * Updates a bean without giving its index; BaseMvpFragment leaves finding it to the adapter
     * and ignores null beans.
     */
    void changeItem(IBeanItem bean);

    void quitActivity();

    /**
     * 分享
     */
    void onShare(H5SharePO sharePO);

}
