/*
 * Holds a match id and returns a list of PropItemInfo for a given displayWhere value.
 */
package com.tencent.news.sports.prop.helper;

import com.tencent.news.sports.prop.pojo.PropItemInfo;

import java.util.List;

public interface PropItemProvider {

    String getMatchId();

    void setMatchId( String matchId );

    List<PropItemInfo> getPropItems( int displayWhere );

}
