/*
 * Holds one list of record rows of the record tab item type; a null or zero-length list counts as
 * empty.
 */
package com.tencent.news.sports.ui.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.util.List;

public class CompetitionRecordDetailPO extends BaseDataPojo {

    private static final long serialVersionUID = -7372859646231015642L;

    public List<CompetitionRecordPO.TabDataItem> row;

    public boolean isRowListEmpty() {
        return ((row == null) || (row.size() <= 0));
    }

}
