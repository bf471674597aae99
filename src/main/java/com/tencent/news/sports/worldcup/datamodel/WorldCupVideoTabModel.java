/*
 * Requests the list of World Cup video columns from a fixed endpoint. The result is parsed into
 * WorldCupVideoColumnPo and cached under a fixed name. The columns are then exposed as tab
 * entries.
 */
package com.tencent.news.sports.worldcup.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoColumnPo;

import java.util.List;

/**
 * 世界杯视频栏目Model
 */
public class WorldCupVideoTabModel extends BaseDataModel<WorldCupVideoColumnPo> {
    public WorldCupVideoTabModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return WorldCupVideoColumnPo.class;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected String getUrl(String hashKey) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/videoColumns";
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_videoColumns";
    }

    public List<WorldCupVideoColumnPo.ColumnTab> getVideoColumns() {
        // Returns null until a response has arrived, and also when the response has no data list.
        return mResponseData == null? null : mResponseData.getData();
    }
}
