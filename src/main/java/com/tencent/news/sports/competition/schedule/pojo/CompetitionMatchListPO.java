/*
 * Holds a schedule list response keyed by date: dates gives the display order and matches maps
 * each date string to its DayMatchListInfo. Paged loads are merged with prependData and
 * appendData, which add the new dates at the front or back and put the new days into the same map.
 * syncDataFrom overwrites individual days and the refresh settings from a newer response without
 * touching dates. getDatesVersionMap builds request parameters from updateDates and the version
 * currently stored for each of those days, so its result depends on what matches holds at call
 * time.
 */
package com.tencent.news.sports.competition.schedule.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 赛程列表的数据
 */

public class CompetitionMatchListPO extends BaseDataPojo {
    private static final long serialVersionUID = -4008309270172529989L;

    /**
     * Date keys whose stored versions getDatesVersionMap reports; syncDataFrom replaces this list
     * only when the incoming one is non-empty.
     */
    private List<String> updateDates;
    private int updateFrequency;
    private Map<String, DayMatchListInfo> matches;
    private List<String> dates;
    private String today;
    /**
     * Raw flag text; isHotColumn() is true only for exactly "1", so null or any other value means
     * false.
     */
    private String isHotColumn;
    private List<WorldCupAdInfo> adLogo;
    private String adUrl;
    private String adIcon;

    public CompetitionMatchListPO() {
    }

    public String getToday() {
        return this.today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public int getUpdateFrequency() {
        return updateFrequency;
    }

    public void setUpdateFrequency(int updateFrequency) {
        this.updateFrequency = updateFrequency;
    }

    public String getIsHotColumn() {
        return isHotColumn;
    }

    public boolean isHotColumn() {
        return "1".equals(isHotColumn);
    }

    public List<String> getDates() {
        return dates;
    }

    public List<String> getUpdateDates() {
        return updateDates;
    }

    public void setUpdateDates(List<String> updateDates) {
        this.updateDates = updateDates;
    }

    public int getDatesSize() {
        return dates == null ? 0 : dates.size();
    }

    /**
     * Reuses the caller's map when one is given, clearing it first, so it ends up holding only the
     * current updateDates; with no updateDates the argument is returned untouched, possibly null
     * and not cleared. Example: updateDates ["d1", ""] with matches holding d1 at version "3"
     * yields only "dates[d1]" -> "3", because the empty entry is skipped.
     */
    public Map<String, String> getDatesVersionMap(Map<String, String> datesVersionMaps) {
        if (updateDates != null && updateDates.size() > 0) {
            if (datesVersionMaps == null) {
                datesVersionMaps = new HashMap<>(updateDates.size());
            } else {
                datesVersionMaps.clear();
            }

            for (String date : updateDates) {
                if (!TextUtils.isEmpty(date)) {
                    DayMatchListInfo info = matches == null ? null : matches.get(date);
                    // A date missing from matches still gets its key, with a null value, so every
                    // non-empty update date appears in the map.
                    datesVersionMaps.put("dates[" + date + "]", info == null ? null : info.getVersion());
                }
            }
        }
        return datesVersionMaps;
    }

    public Map<String, DayMatchListInfo> getMatches() {
        return matches;
    }

    public boolean isMatchesEmpty() {
        return matches == null || matches.size() <= 0;
    }

    public int getMatchesSize() {
        return matches == null ? 0 : matches.size();
    }


    public List<WorldCupAdInfo> getAdLogoList() {
        return adLogo;
    }


    public WorldCupAdInfo getAdBanner() {
        return WorldCupAdHelper.getAdBanner(adLogo);
    }


    public WorldCupAdInfo getAdLogo() {
        return WorldCupAdHelper.getAdLogo(adLogo);
    }

    public String getAdUrl() {
        return adUrl;
    }

    /**
     * Depends only on adIcon; adUrl is not checked here.
     */
    public boolean isHasFloatingAd() {
        return !TextUtils.isEmpty(adIcon);
    }

    public String getFloatingAdIconUrl() {
        return adIcon;
    }


    /**
     * Merges only when the other page has both dates and matches. Its dates go before the existing
     * ones, and on a repeated date the incoming day replaces the stored one while the date string
     * then appears twice in dates.
     */
    public void prependData(CompetitionMatchListPO po) {
        if (po != null && !po.isDataEmpty()) {
            if (this.dates == null) { this.dates = new ArrayList<>(); }
            if (this.matches == null) { this.matches = new HashMap<>(); }
            this.dates.addAll(0, po.getDates());
            this.matches.putAll(po.getMatches());
        }
    }

    /**
     * Same guard and merge as prependData, except that the incoming dates are added after the
     * existing ones.
     */
    public void appendData(CompetitionMatchListPO po) {
        if (po != null && !po.isDataEmpty()) {
            if (this.dates == null) { this.dates = new ArrayList<>(); }
            if (this.matches == null) { this.matches = new HashMap<>(); }
            this.dates.addAll(po.getDates());
            this.matches.putAll(po.getMatches());
        }

    }

    /**
     * Empty when either dates or matches is missing or empty; both merge methods use this as the
     * gate on the incoming page.
     */
    public boolean isDataEmpty() {
        return dates == null || dates.size() <= 0 || matches == null || matches.size() <= 0;
    }

    /**
     * Each incoming entry with a non-empty date and a non-null day overwrites or adds that day,
     * and dates is never changed. updateFrequency, today and updateDates are copied only when the
     * incoming value is positive or non-empty, so a partial response keeps the current settings.
     */
    public void syncDataFrom(CompetitionMatchListPO po) {
        if (po != null) {
            if (po.getMatchesSize() > 0) {
                if (matches == null) {
                    matches = new HashMap<>(po.getMatchesSize());
                }

                Set<Map.Entry<String, DayMatchListInfo>> entrySet = po.getMatches().entrySet();
                for (Iterator<Map.Entry<String, DayMatchListInfo>> iterator = entrySet.iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, DayMatchListInfo> entry = iterator.next();
                    if (entry != null) {
                        String date = entry.getKey();
                        DayMatchListInfo info = entry.getValue();
                        if (!TextUtils.isEmpty(date) && info != null) {
                            matches.put(date, info);
                        }
                    }
                }

            }

            if (po.getUpdateFrequency() > 0) {
                setUpdateFrequency(po.getUpdateFrequency());
            }

            if (!TextUtils.isEmpty(po.getToday())) {
                setToday(po.getToday());
            }

            List<String> updateDates = po.getUpdateDates();
            if (updateDates != null && updateDates.size() > 0) {
                setUpdateDates(updateDates);
            }
        }
    }

}
