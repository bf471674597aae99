/*
 * Holds the competition match list: an ordered list of dates, a map from date to that day's
 * matches, and the dates that changed in the latest response. getDatesVersionMap builds request
 * parameters from the stored per-day versions. syncDataFrom then merges an incremental response
 * into this instance, while appendData and prependData add pages at the end or the front. The
 * dates list and the matches map are kept separately, so only the list holds the display order.
 */
package com.tencent.news.sports.data.matchlist;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comment: 赛事列表请求的Bean
 *
 */

public class CompetitionMatchListPO extends BaseDataPojo {

    private static final long serialVersionUID = -4008309270172529989L;

    private List<String> dates;
    private Map<String, DayMatchListInfo> matches;
    private List<String> updateDates;

    /**
     * Only positive values replace the stored frequency during syncDataFrom.
     */
    private int updateFrequency;//获取更新频率，即获取增量数据的间隔时间

    private String isHotColumn;

    private String today;

    /**
     * Counts as empty when either the dates or the matches are missing, even if the other has
     * content.
     */
    public boolean isDataEmpty() {
        return this.dates == null || this.dates.size() <= 0 || this.matches == null || this.matches.size() <= 0;
    }

    public boolean isMatchesEmpty() {
        return this.matches == null || this.matches.size() <= 0;
    }

    /**
     * Fills targetMap only when updateDates has entries. Otherwise targetMap comes back untouched,
     * and it may be null or still hold old entries. When filled, it is cleared first or created at
     * the size of updateDates. Each non-empty date d becomes the key "dates[d]" and maps to that
     * day's version. For example, updateDates [d1] with a stored version v7 gives {"dates[d1]":
     * v7}. A day that is not stored maps to null.
     */
    public Map<String, String> getDatesVersionMap(Map<String, String> targetMap) {
        if (updateDates != null && updateDates.size() > 0) {
            if (targetMap == null) {
                targetMap = new HashMap<>(updateDates.size());
            } else {
                targetMap.clear();
            }
            for (String date : updateDates) {
                if (!TextUtils.isEmpty(date)) {
                    DayMatchListInfo info = matches == null ? null : matches.get(date);
                    targetMap.put("dates[" + date + "]", info == null ? null : info.getVersion());
                }
            }
        }
        return targetMap;
    }

    /**
     * Merges an incremental response. Days are overwritten by date and never removed. The dates
     * list is left unchanged. Frequency, today and updateDates are replaced only when the source
     * has a positive or non-empty value, and updateDates then refers to the source's own list.
     */
    public void syncDataFrom(CompetitionMatchListPO sourceData) {
        if (sourceData != null) {
            //update matches
            if (sourceData.getMatchesSize() > 0) {
                if (this.matches == null) {
                    this.matches = new HashMap<>(sourceData.getMatchesSize());
                }
                Map<String, DayMatchListInfo> sourceMatches = sourceData.getMatches();
                for (Map.Entry<String, DayMatchListInfo> entry : sourceMatches.entrySet()) {
                    if (entry != null) {
                        String date = entry.getKey();
                        DayMatchListInfo dayInfo = entry.getValue();
                        // Entries with an empty date or a null day are skipped so that they cannot
                        // overwrite stored days.
                        if (!TextUtils.isEmpty(date) && dayInfo != null) {
                            this.matches.put(date, dayInfo);
                        }
                    }
                }
            }
            //update frequency
            if (sourceData.getUpdateFrequency() > 0) {
                this.setUpdateFrequency(sourceData.getUpdateFrequency());
            }
            //today
            if (!TextUtils.isEmpty(sourceData.getToday())) {
                this.setToday(sourceData.getToday());
            }
            //updateDates
            List<String> sourceUpdateDates = sourceData.getUpdateDates();
            if (sourceUpdateDates != null && sourceUpdateDates.size() > 0) {
                this.setUpdateDates(sourceUpdateDates);
            }
        }
    }

    public Map<String, DayMatchListInfo> getMatches() {
        return matches;
    }

    public int getMatchesSize() {
        return matches == null ? 0 : matches.size();
    }

    public List<String> getDates() {
        return dates;
    }

    public int getDatesSize() {
        return dates == null ? 0 : dates.size();
    }

    public List<String> getUpdateDates() {
        return updateDates;
    }

    public void setUpdateDates(List<String> updateDates) {
        this.updateDates = updateDates;
    }

    public int getUpdateFrequency() {
        return updateFrequency;
    }

    public void setUpdateFrequency(int updateFrequency) {
        this.updateFrequency = updateFrequency;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    /**
     * Creates this instance's dates and matches when missing. Dates go at the end and are not
     * de-duplicated. Days with the same date overwrite existing ones.
     */
    public void appendData(CompetitionMatchListPO appendData) {
        if (appendData != null) {
            // Nothing changes unless the other instance has both dates and matches.
            if (!appendData.isDataEmpty()) {
                if (this.dates == null) {
                    this.dates = new ArrayList<>();
                }
                if (this.matches == null) {
                    this.matches = new HashMap<>();
                }
                this.dates.addAll(appendData.getDates());
                this.matches.putAll(appendData.getMatches());
            }
        }
    }

    /**
     * Works like appendData, but inserts the new dates at the front in their own order: [d3, d4]
     * with [d1, d2] prepended becomes [d1, d2, d3, d4]. Days with the same date overwrite existing
     * ones, and dates are not de-duplicated.
     */
    public void prependData(CompetitionMatchListPO prependData) {
        if (prependData != null) {
            if (!prependData.isDataEmpty()) {
                if (this.dates == null) {
                    this.dates = new ArrayList<>();
                }
                if (this.matches == null) {
                    this.matches = new HashMap<>();
                }
                this.dates.addAll(0, prependData.getDates());
                this.matches.putAll(prependData.getMatches());
            }
        }
    }

    /**
     * True only for the exact string "1"; null or any other value gives false.
     */
    public boolean isHotColumn() {
        return "1".equals(isHotColumn);
    }

    public String getIsHotColumn(){
        return isHotColumn;
    }
}
