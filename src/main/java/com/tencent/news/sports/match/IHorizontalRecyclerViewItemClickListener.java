/*
 * Callback for a click on an item inside a horizontally scrolling RecyclerView, with its position
 * and data.
 */
package com.tencent.news.sports.match;

import android.view.View;

//横向滑动容器（recyclerview）中item点击事件接口类
public interface IHorizontalRecyclerViewItemClickListener {
   void  onHorizontalRecyclerViewItemClick(View view ,int position, Object data);
}
