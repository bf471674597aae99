/*
 * Single callback that reports a click on a view at a list position.
 */
package com.tencent.news.sports.bbs;

import android.view.View;

public interface ItemClickListener {
  void onItemClick3(View view, int position);
}
