/*
 * Callback for an action on a list item, given the view, the item's index and the item itself.
 */
package com.tencent.news.sports.match;

import android.view.View;

public interface ViewActionListener {
    void onItemAction(View v, int index, Object item);
}
