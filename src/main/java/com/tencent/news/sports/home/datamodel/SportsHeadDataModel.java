/*
 * Loads the header of a sports home channel into a HomeMatchColumnInfo. The channel given to the
 * constructor picks both the endpoint and the cache name, so each channel keeps its own cached
 * header.
 */
package com.tencent.news.sports.home.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.home.pojo.HomeMatchColumnInfo;

public class SportsHeadDataModel extends BaseDataModel<HomeMatchColumnInfo> {
    private static final String TAG = "SportsHeadDataModel";
    private String mChannel;

    public SportsHeadDataModel(String channel, IDataListener dataListener) {
        super(dataListener);
        this.mChannel = channel;
    }

    @Override
    protected String getUrl(String attachedParam) {
        // Only the exact channel "news_news_icesnow" uses winterOlyIndex; any other channel,
        // including null, uses sportsIndex.
        return URLConstants.SPORT_BASE_URL +
                (TextUtils.equals(mChannel, "news_news_icesnow") ? "newsVertical/winterOlyIndex" : "newsVertical/sportsIndex");
    }

    @Override
    protected Class<?> getClazz() {
        return HomeMatchColumnInfo.class;
    }

    @Override
    protected String getCacheName() {
        // One cache per channel, for example "header_data_news_news_icesnow", so channels never
        // overwrite each other; a null channel gives "header_data_null".
        return "header_data_" + mChannel;
    }
}
