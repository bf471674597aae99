/*
 * Response payload of the game list request. The list in data may be absent, so callers should use
 * getGameListSize and getGameItem instead of reading the list directly.
 */
package com.tencent.news.sports.olympics.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.CollectionUtils;

import java.util.List;

public class OlympicGamesPO extends BaseDataPojo {

    private static final long serialVersionUID = -8149971403798779155L;

    private String code;
    private String version;

    private List<OlympicGameItem> data;

    public OlympicGameItem getGameItem(int position) {
        // Returns the null fallback when the list is missing or the position lies outside it.
        return CollectionUtils.get(data, position, null);
    }

    public List<OlympicGameItem> getGameList() {
        return data;
    }

    public int getGameListSize() {
        return data == null ? 0 : data.size();
    }
}
