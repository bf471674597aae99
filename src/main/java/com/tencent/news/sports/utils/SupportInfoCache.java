/*
 * Keeps the last known support data for matches, teams and players in one process-wide LRU cache
 * of 20 entries, so a freshly fetched copy never shows lower counts than one seen earlier. Each
 * sync method takes a fetched object, builds a key (the match mid, or an id prefixed with "team_"
 * or "player_" so the three kinds share the cache without colliding), and either stores a new
 * SupportInfo or merges with the cached one. The merge takes the larger of each count and keeps
 * the fetched support type only when it is positive. It writes the result into both the fetched
 * object and the cached entry, so callers see their object changed in place. The return value
 * tells whether the cache held any larger value than the fetch.
 */
package com.tencent.news.sports.utils;

import android.util.LruCache;
import android.text.TextUtils;

import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.data.playerdetail.PlayerInfoPO;
import com.tencent.news.sports.data.teamdetail.TeamDetailInfoPO;

/***
 * 支持数据的缓存池（单例）。
 * 刷新同一对象的支持数据时，与缓存池中的数据同步，确保支持数据只增不减，避免数据跳变。
 */
public class SupportInfoCache {

    /**
     * Cached values for one key. For matches, left and right map to leftSupport and rightSupport.
     * For teams and players, they map to support and oppose. Every sync sets all three fields, so
     * these defaults never reach a caller.
     */
    public static class SupportInfo {
        public int supportType = 0;
        public int rightSupport = -1;
        public int leftSupport = -1;
    }

    private static String TAG = SupportInfoCache.class.getSimpleName();

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static SupportInfoCache instance = null;

    //support 缓存池
    private LruCache<String, SupportInfo> supportCache = null;
    /**
     * LruCache counts each entry as 1 by default, so this limit is a number of keys; past it, the
     * least recently used key is evicted.
     */
    private int maxSize = 0;

    private SupportInfoCache(int max) {
        maxSize = max;
        supportCache = new LruCache<String, SupportInfo>(maxSize);
    }

    /**
     * Builds the single instance on first use under a class lock, with capacity 20.
     */
    public static SupportInfoCache getInstance() {
        if (instance == null) {
            synchronized (SupportInfoCache.class) {
                if (instance == null) {
                    instance = new SupportInfoCache(20);
                }
            }
        }
        return instance;
    }

    /***
     * 以比赛 mid 为 key 同步支持数据：
     * 缓存池中已有数据时，支持数取两者的较大值，支持类型优先取拉取到的有效值，并同时写回 MatchDetailInfo 与缓存池；
     * 缓存池中的任一数据大于拉取到的数据时返回 true；
     * 缓存池中没有数据时，将拉取到的数据加入缓存池。
     */
    public boolean syncMatchSupportInfo(MatchDetailInfo matchDetailInfo) {
        // Stays false for null input, an empty mid and a first-time insert.
        boolean ret = false;

        if (null == matchDetailInfo || null == matchDetailInfo.matchInfo) {
            return ret;
        }

        String mid = matchDetailInfo.matchInfo.mid;
        SportLog.logVerbose(TAG, "-->syncSupportInfo(), mid=" + mid);
        if (TextUtils.isEmpty(mid)) {
            return ret;
        }

        // The lookup also marks the entry as recently used, which delays its eviction.
        SupportInfo supportInfo = supportCache.get(mid);
        if (null != supportInfo) {
            //看看缓存池中的数据是否超出 matchDetailInfo 中拉取到的数据
            if (supportInfo.supportType > matchDetailInfo.supportType
                    || supportInfo.leftSupport > matchDetailInfo.leftSupport
                    || supportInfo.rightSupport > matchDetailInfo.rightSupport) {
                // True when any cached field is strictly greater, e.g. a cached left count of 120
                // against a fetched 100.
                ret = true;
            }

            //支持数取最大值，支持类型优先取拉取到的有效值，只增不减
            int newSupportType = (matchDetailInfo.supportType > 0 ? matchDetailInfo.supportType : supportInfo.supportType);
            // Example: fetched type 0, left 100, right 50 against cached type 2, left 120, right
            // 40 gives type 2, left 120, right 50, and ret is true because 120 > 100.
            int newLeftSupport = Math.max(matchDetailInfo.leftSupport, supportInfo.leftSupport);
            int newRightSupport = Math.max(matchDetailInfo.rightSupport, supportInfo.rightSupport);

            // This changes the caller's object. The cached entry is updated by mutation, so no put
            // is needed.
            matchDetailInfo.supportType = newSupportType;
            matchDetailInfo.leftSupport = newLeftSupport;
            matchDetailInfo.rightSupport = newRightSupport;

            supportInfo.supportType = newSupportType;
            supportInfo.leftSupport = newLeftSupport;
            supportInfo.rightSupport = newRightSupport;

            SportLog.logVerbose(TAG, "found existing support info in pool, newSupportType=" + newSupportType
                    + ", newLeftSupport=" + newLeftSupport + ", newRightSupport=" + newRightSupport + ", changed=" + ret);
        } else {
            SportLog.logVerbose(TAG, "no existing support info, add it");

            SupportInfo newSupportInfo = new SupportInfo();
            newSupportInfo.supportType = matchDetailInfo.supportType;
            newSupportInfo.leftSupport = matchDetailInfo.leftSupport;
            newSupportInfo.rightSupport = matchDetailInfo.rightSupport;

            // On first sight the fetched values are stored unchanged, including a zero type or
            // negative counts.
            supportCache.put(mid, newSupportInfo);
        }
        return ret;
    }

    /***
     * 球队支持数据，用缓存池数据，前缀为 key。详细对比处理规则，参考 syncMatchSupportInfo 注释
     *
     */
    public boolean syncTeamSupportInfo2(TeamDetailInfoPO.TeamDetailInfo teamDetailInfo) {
        boolean ret = false;
        if (teamDetailInfo != null) {
            // The prefix keeps team keys apart from match mids and player keys in the shared
            // cache.
            String teamId = "team_" + teamDetailInfo.teamId;
            SportLog.logVerbose(TAG, "-->syncTeamSupportInfo(), teamId=" + teamId + ", teamDetailInfo.supportType=" + teamDetailInfo.supportType);

            if (TextUtils.isEmpty(teamId)) {
                return ret;
            }

            SupportInfo supportInfo = supportCache.get(teamId);
            if (null != supportInfo) {

                //看看缓存池中的数据是否超出 teamDetailInfo 中拉取到的数据
                if (supportInfo.supportType > teamDetailInfo.supportType
                        || supportInfo.leftSupport > teamDetailInfo.support
                        || supportInfo.rightSupport > teamDetailInfo.oppose) {
                    ret = true;
                }

                //支持数取最大值，支持类型优先取拉取到的有效值，只增不减
                int newSupportType = (teamDetailInfo.supportType > 0 ? teamDetailInfo.supportType : supportInfo.supportType);
                // Same merge as for matches: larger count wins, and a positive fetched type
                // overrides the cached one.
                int newLeftSupport = Math.max(teamDetailInfo.support, supportInfo.leftSupport);
                int newRightSupport = Math.max(teamDetailInfo.oppose, supportInfo.rightSupport);


                // The merged values go back into the team object the caller passed in.
                teamDetailInfo.supportType = newSupportType;
                teamDetailInfo.support = newLeftSupport;
                teamDetailInfo.oppose = newRightSupport;

                supportInfo.supportType = newSupportType;
                supportInfo.leftSupport = newLeftSupport;
                supportInfo.rightSupport = newRightSupport;

                SportLog.logVerbose(TAG, "found existing support info in pool, newSupportType=" + newSupportType
                        + ", newLeftSupport=" + newLeftSupport + ", newRightSupport=" + newRightSupport + ", changed=" + ret);
            } else {
                SportLog.logVerbose(TAG, "no existing support info, add it");

                SupportInfo newSupportInfo = new SupportInfo();
                newSupportInfo.supportType = teamDetailInfo.supportType;
                newSupportInfo.leftSupport = teamDetailInfo.support;
                newSupportInfo.rightSupport = teamDetailInfo.oppose;

                // A new team key holds the fetched values until a later sync merges into it.
                supportCache.put(teamId, newSupportInfo);
            }
        }
        return ret;
    }

    /***
     * 球员支持数据，用缓存池数据，前缀为 key。详细对比处理规则，参考 syncMatchSupportInfo 注释
     *
     */
    public boolean syncPlayerSupportInfo2(PlayerInfoPO.PlayerInfo playerDetailInfo) {
        boolean ret = false;
        if (playerDetailInfo != null) {
            // The "player_" prefix separates player entries from team and match entries.
            String playerId = "player_" + playerDetailInfo.getPlayerId();
            SportLog.logVerbose(TAG, "-->syncPlayerSupportInfo(), playerId=" + playerId + ", supportType=" + playerDetailInfo.supportType);
            if (TextUtils.isEmpty(playerId)) {
                return ret;
            }

            SupportInfo supportInfo = supportCache.get(playerId);
            if (null != supportInfo) {

                //看看缓存池中的数据是否超出 playerDetailInfo 中拉取到的数据
                if (supportInfo.supportType > playerDetailInfo.supportType
                        || supportInfo.leftSupport > playerDetailInfo.support
                        || supportInfo.rightSupport > playerDetailInfo.oppose) {
                    ret = true;
                }

                //支持数取最大值，支持类型优先取拉取到的有效值，只增不减
                int newSupportType = (playerDetailInfo.supportType > 0 ? playerDetailInfo.supportType : supportInfo.supportType);
                // Counts only grow. For example, a fetched oppose of 8 against a cached 10 leaves
                // 10 in both the cache and the player object.
                int newLeftSupport = Math.max(playerDetailInfo.support, supportInfo.leftSupport);
                int newRightSupport = Math.max(playerDetailInfo.oppose, supportInfo.rightSupport);


                // The player object is updated in place so the caller shows the merged numbers.
                playerDetailInfo.supportType = newSupportType;
                playerDetailInfo.support = newLeftSupport;
                playerDetailInfo.oppose = newRightSupport;

                supportInfo.supportType = newSupportType;
                supportInfo.leftSupport = newLeftSupport;
                supportInfo.rightSupport = newRightSupport;

                SportLog.logVerbose(TAG, "found existing support info in pool, newSupportType=" + newSupportType
                        + ", newLeftSupport=" + newLeftSupport + ", newRightSupport=" + newRightSupport + ", changed=" + ret);
            } else {
                SportLog.logVerbose(TAG, "no existing support info, add it");

                SupportInfo newSupportInfo = new SupportInfo();
                newSupportInfo.supportType = playerDetailInfo.supportType;
                newSupportInfo.leftSupport = playerDetailInfo.support;
                newSupportInfo.rightSupport = playerDetailInfo.oppose;

                // A first insert may evict the least recently used key once 20 keys are stored.
                supportCache.put(playerId, newSupportInfo);
            }
        }
        return ret;
    }
}
