/*
 * Click callback carrying the clicked view, a group object and a position.
 */
package com.tencent.news.sports.prop.view;

import android.view.View;

public interface ItemClickListener {

    void onItemClick( View view, Object groupObj, int position );

}
