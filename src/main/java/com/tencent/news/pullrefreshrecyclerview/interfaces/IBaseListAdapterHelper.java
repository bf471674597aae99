package com.tencent.news.pullrefreshrecyclerview.interfaces;

/**
 * Marks the list adapters of this library.
 */
public interface IBaseListAdapterHelper {
}
