/*
 * Reports a click on a sticky view, along with its position.
 */
package com.tencent.news.sports.common.recyclerview;

public interface IStickClickListener {
    void onStickClick(BaseRecyclerStickyViewEx stickyView, int position);
}
