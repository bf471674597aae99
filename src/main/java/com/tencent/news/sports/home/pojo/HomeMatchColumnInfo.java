/*
 * Holds a sports home channel header: column cards, match cards, five tabs, a live count,
 * winter-channel buttons and their background, and a refresh interval. Button lookups scan olyTabs
 * for the first schedule-type entry. syncMatchInfo pushes every match's MatchInfo into the shared
 * MatchInfoPool, and syncUpdateFreQuency replaces the interval text that getUpdateFreQuency turns
 * into milliseconds.
 */
package com.tencent.news.sports.home.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeMatchColumnInfo implements Serializable {
    /**
     * Fallback refresh interval in milliseconds, 30 seconds.
     */
    public static final int DEFAULT_REFERSH_FREQUENCY = 30 * 1000; //默认30秒
    private static final long serialVersionUID = 4662548651373225262L;
    public ArrayList<ColumnInfo> columns;
    public ArrayList<HomeHotMatchInfo> matches;
    public TabInfo tab1;
    public TabInfo tab2;
    public TabInfo tab3;
    public TabInfo tab4;
    public TabInfo tab5;
    public String liveOnNum;
    /*****************ice and snow*****************/
    private String olyTabsBg;
    private List<OlympicBtnPO> olyTabs;
    /*****************end*****************/
    private String updateFrequency;

    public String getColumnIdForIce() {
        // Returns the columnId of the first schedule-type button; later schedule buttons are
        // ignored, and null means no schedule button or no button list.
        if (olyTabs != null) {
            for (OlympicBtnPO po : olyTabs) {
                if (po.isScheduleType()) {
                    return po.getColumnId();
                }
            }
        }
        return null;
    }

    public String getLiveNum() {
        // Never null, so the count can be shown directly.
        return liveOnNum == null ? "" : liveOnNum;
    }

    public int getMatchesSize() {
        return matches != null ? matches.size() : 0;
    }

    public List<OlympicBtnPO> getOlyTabs() {
        return olyTabs;
    }

    public String getOlyTabsBg() {
        return olyTabsBg;
    }

    /**
     * 返回赛程按钮的名称，为空表示不需要显示
     */
    public String getSchduleNameForIce() {
        // A schedule button with a null name gives "" through OlympicBtnPO.getName, while no
        // schedule button gives null.
        if (olyTabs != null) {
            for (OlympicBtnPO po : olyTabs) {
                if (po.isScheduleType()) {
                    return po.getName();
                }
            }
        }
        return null;
    }

    public long getUpdateFreQuency() {
        if (!TextUtils.isEmpty(updateFrequency)) {
            try {
                // Seconds to milliseconds: "20" gives 20000 and "-5" gives -5000; text such as
                // "abc" throws, is caught below, and the 30000 default is returned.
                long fre = Long.valueOf(updateFrequency);
                return fre * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return DEFAULT_REFERSH_FREQUENCY;
    }

    public boolean isHasMatchCard() {
        // True when matches holds at least one card.
        return !CollectionUtils.isEmpty(matches);
    }


    public void syncMatchInfo() {
        int batch = matches != null ? matches.size() : 0;
        // Each match element must be non-null, since its matchInfo is read directly; an empty or
        // null list syncs nothing.
        for (int i = 0; i < batch; i++) {
            HomeHotMatchInfo matchInfo = matches.get(i);
            MatchInfoPool.getInstance().syncToPool(matchInfo.matchInfo);
        }
    }

    /**
     * Sets the interval text in seconds that getUpdateFreQuency will read next.
     */
    public void syncUpdateFreQuency(String updateFrequency) {
        this.updateFrequency = updateFrequency;
    }

}
