/*
 * Reports a delete button tap together with its delete type.
 */
package com.tencent.news.sports.bbs;

import android.view.View;

public interface IWrapperDeleteBtnClickListener {
    void onWrapperDeleteBtnClick(View v, int deleteType);
}
