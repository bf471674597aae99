package com.tencent.news.sports.mvp;

/**
 * The older contracts' name for a page: the calls a presenter makes on its page are those of IView.
 */
public interface PageView extends IView {
}
