package com.tencent.news.sports.mvp;

/**
 * The older contracts' name for a page's data side: it loads, refreshes and lists as IModel does.
 */
public interface DataModel extends IModel {
}
