/*
 * Holds a refresh response whose data maps keys to HomeHotMatchInfo entries. syncMatchInfo pushes
 * each entry's MatchInfo into the shared MatchInfoPool so cached matches take the new values.
 */
package com.tencent.news.sports.data;

import com.tencent.news.sports.utils.MatchInfoPool;

import java.io.Serializable;
import java.util.Map;

public class LiveMatchRefreshPO implements Serializable {

  private static final long serialVersionUID = -6935680122462624477L;

  public String version;
  public int code;
  public LiveMatchRefreshDetail data;

  public void syncMatchInfo() {
    if (null != data && null != data.matches) {
      // Does nothing when data or its map is null. Every value in the map must be non-null, since
      // its matchInfo is read directly.
      for (Map.Entry<String, HomeHotMatchInfo> item : data.matches.entrySet()) {
        String key = item.getKey();
        HomeHotMatchInfo value = item.getValue();
        // 同步到缓存池
        MatchInfoPool.getInstance().updateMatch(value.matchInfo);
      }
    }
  }

  public static class LiveMatchRefreshDetail implements Serializable {
    private static final long serialVersionUID = 5374006216941984371L;

    public String updateFrequency;
    public Map<String, HomeHotMatchInfo> matches;
  }
}
