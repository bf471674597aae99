/*
 * Callbacks for selecting a RankItemPO and for jumping to a URL with the next title.
 */
package com.tencent.news.sports.prop.view;

import com.tencent.news.sports.prop.pojo.RankItemPO;

public interface RankItemListener {
    void onRankItemSelected( RankItemPO rankItemPO );

    void onRankJump( String nextTitle, String url );
}
