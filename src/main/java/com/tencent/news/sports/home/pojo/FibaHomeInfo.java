/*
 * Holds a home page's header data: update frequency, day and night background images, one group of
 * matches with a title and date, plus lists of ad cards and tabs. FibaHeadDataModel calls
 * syncMatchInfo on refresh responses, which pushes each match's MatchInfo into the shared
 * MatchInfoPool. Accessors that read through matchInfo tolerate a missing group by returning null
 * or "".
 */
package com.tencent.news.sports.home.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FibaHomeInfo extends BaseDataPojo{

    /**
     * Tab type codes kept as strings, so compare them with equals, not ==.
     */
    public static final String TYPE_SCHEDULE = "1";
    public static final String TYPE_VIDEOS = "2";
    public static final String TYPE_TEAMS = "3";
    public static final String TYPE_SCOREBOARD = "4";
    public static final String TYPE_BBS = "5";
    public static final String TYPE_H5 = "6";

    private static final long serialVersionUID = -1904573386964526919L;

    /**
     * Refresh interval in seconds, as text; getUpdateFrequency converts it to milliseconds.
     */
    private String updateFrequency;
    private String bg;
    private String nightBg;

    private MatchGroup matchInfo;
    private ArrayList<AdInfo> ad;
    private ArrayList<TabInfo> tab;

    public long getUpdateFrequency(){
        // Empty, unparseable, zero or negative values all fall back to 30000 ms; "10" gives 10000.
        long fre = 30 * 1000; //默认30秒
        if(!TextUtils.isEmpty(updateFrequency)){
            // The -1 fallback sends a parse failure into the same default path as a non-positive
            // value.
            int frequency = NumberUtils.optInt(updateFrequency, -1);
            if(frequency > 0){
                // Widening to long before multiplying keeps large second counts from overflowing
                // int arithmetic.
                fre = (long)frequency * 1000;
            }
        }
        return fre;
    }

    public ArrayList<TabInfo> getTab() {
        return tab;
    }

    public ArrayList<AdInfo> getAd() {
        return ad;
    }

    /**
     * Null when there is no match group or the group has no list; callers must check.
     */
    public ArrayList<HomeHotMatchInfo> getMatchesList(){
        return matchInfo != null ? matchInfo.getMatches() : null;
    }

    public String getDayBgImage() {
        return bg;
    }

    public String getNightBgImage() {
        return nightBg;
    }

    public String getTitle() {
        // Gives "" only when the group is missing; a group with a null title still returns null.
        return matchInfo != null ? matchInfo.getTitle() : "";
    }

    public String getDate() {
        return matchInfo != null ? matchInfo.getDate() :"";
    }

    @Override
    public boolean hasDataToShow() {
        if(CollectionUtils.sizeOf(tab) > 0 || CollectionUtils.sizeOf(ad) > 0){
            return true;
        }
        if(matchInfo != null){
            return CollectionUtils.sizeOf(matchInfo.matches) > 0;
        }
        return false;
    }

    public void syncMatchInfo(){
        // Batch is 0 when there is no list, so the loop is skipped; each element in the list must
        // be non-null, because its matchInfo is read directly.
        int batch = getMatchesList() != null ? getMatchesList().size() : 0;
        for(int i = 0; i < batch; i++){
            HomeHotMatchInfo info = getMatchesList().get(i);
            MatchInfoPool.getInstance().syncToPool(info.matchInfo);
        }
    }

    /**
     * Nested type that shadows the package's top-level TabInfo inside this class; its type is a
     * string code, while the top-level one uses int codes.
     */
    public static class TabInfo implements Serializable{

        private static final long serialVersionUID = 7625314379748345321L;

        private String icon;
        private String name;
        private String columnId;
        private String type;
        private String nightIcon;
        private String scheme;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getColumnId() {
            return columnId;
        }

        public String getType() {
            return type;
        }

        public String getNightIcon() {
            return nightIcon;
        }

        public String getScheme() {
            return scheme;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class AdInfo implements Serializable{
        private static final long serialVersionUID = 8312924406112648974L;
        private String icon;
        private String name;
        private String url;
        private String nightIcon;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getNightIcon() {
            return nightIcon;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Group of matches under one title and date; hasDataToShow reads its matches field directly.
     */
    public static class MatchGroup implements Serializable{

        private static final long serialVersionUID = 1722384079916366497L;

        private String title;
        private String date;
        private ArrayList<HomeHotMatchInfo> matches;

        public String getDate() {
            return date;
        }

        public ArrayList<HomeHotMatchInfo> getMatches() {
            return matches;
        }

        public String getTitle() {
            return title;
        }

    }

}
