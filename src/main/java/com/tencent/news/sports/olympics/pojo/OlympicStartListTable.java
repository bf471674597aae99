/*
 * Table data for a start list: column widths kept as strings, header cells, and rows of cell
 * strings. The lists come from deserialization and may be null. The row accessors turn a missing
 * list or an out-of-range index into an empty result.
 */
package com.tencent.news.sports.olympics.pojo;

import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class OlympicStartListTable implements Serializable {

    private static final long serialVersionUID = -6950448440106102193L;

    private List<String> width;
    private List<String> head;
    private List<List<String>> row;

    public List<String> getHead() {
        return head;
    }

    public List<List<String>> getRow() {
        return row;
    }

    /**
     * Uses the empty-list fallback when rows are missing or the index is outside them.
     */
    public List<String> getRowItem(int index) {
        return CollectionUtils.get(row, index, Collections.<String>emptyList());
    }

    public int getRowSize() {
        return row == null ? 0 : row.size();
    }

    public List<String> getWidth() {
        return width;
    }
}
