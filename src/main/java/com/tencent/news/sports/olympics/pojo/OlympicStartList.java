/*
 * Start list of an event: caption text plus an optional table. Each accessor passes through to the
 * table, and when the table is missing it returns a fixed fallback instead of throwing.
 */
package com.tencent.news.sports.olympics.pojo;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class OlympicStartList implements Serializable {

    private static final long serialVersionUID = -8622389539139059817L;

    private String text;
    private OlympicStartListTable table;

    /**
     * With no table this returns null.
     */
    public List<String> getHeader() {
        return table == null ? null : table.getHead();
    }

    public List<String> getTableRowItem(int rowIndex) {
        return table == null ? null : table.getRowItem(rowIndex);
    }

    public int getTableRowSize() {
        return table == null ? 0 : table.getRowSize();
    }

    /**
     * With no table this returns an empty list, unlike getHeader and getTableRowItem, which return
     * null.
     */
    public List<String> getWidth() {
        return table == null ? Collections.<String>emptyList() : table.getWidth();
    }

    public String getText() {
        return text;
    }
}
