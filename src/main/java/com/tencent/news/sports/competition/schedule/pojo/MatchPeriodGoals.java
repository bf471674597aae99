/*
 * Holds one period's score table as a head row plus data rows, with getRowItem returning null for
 * a missing list or an out-of-range index.
 */
package com.tencent.news.sports.competition.schedule.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 每一盘的得分信息
 */
public class MatchPeriodGoals implements Serializable {
    private static final long serialVersionUID = -2710792623729344311L;
    public List<String> head;
    public List<List<String>> rows;

    public List<String> getRowItem(int i) {
        if (rows != null && i >= 0 && i < rows.size()) {
            return rows.get(i);
        } else {
            return null;
        }
    }

    public boolean isRowsEmpty() {
        return rows == null || rows.size() <= 0;
    }
}
