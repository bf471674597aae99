/*
 * Holds one day of the competition match list: its matches, a version string and a title. Equality
 * and hashing cover all three fields, so two days are equal only when their lists, versions and
 * titles are all equal.
 */
package com.tencent.news.sports.data.matchlist;

import java.io.Serializable;
import java.util.List;

/**
 * Comment: 赛事列表请求的Bean里单个天的组合Bean
 *
 */

public class DayMatchListInfo implements Serializable {

    private static final long serialVersionUID = -6541733683819034232L;

    private List<ScheduleMatchItem> list;//当天的具体赛事

    private String version;//赛事列表里，对于每个日期比赛列表，需要自己缓存和作为增量更新的标准

    private String title;

    public DayMatchListInfo() {

    }

    public List<ScheduleMatchItem> getList() {
        return list;
    }

    public String getVersion() {
        return version;
    }

    public int getListSize() {
        return list != null ? list.size() : 0;
    }

    /**
     * Returns null for an index outside 0 to size-1, or when the list is missing, instead of
     * throwing.
     */
    public ScheduleMatchItem getChd(int idx) {
        ScheduleMatchItem ret = null;
        if (idx >= 0 && idx < getListSize()) {
            ret = list.get(idx);
        }
        return ret;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        // A mismatch in list or version breaks out of the labeled block and falls through to
        // return false. Otherwise the result depends on the titles.
        IF:
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DayMatchListInfo that = (DayMatchListInfo) o;

            if (list != null ? !list.equals(that.list) : that.list != null) break IF;
            if (version != null ? !version.equals(that.version) : that.version != null) break IF;
            return title != null ? title.equals(that.title) : that.title == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual multiplier 31, so equal objects
        // have equal hashes; null fields count as 0.
        int result = list != null ? list.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
