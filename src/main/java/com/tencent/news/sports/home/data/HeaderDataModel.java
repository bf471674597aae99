/*
 * Data model for the sports home header, loading HomeMatchColumnInfo through BaseDataModel. The
 * endpoint and the cache name depend on the channel id given at construction.
 */
package com.tencent.news.sports.home.data;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.home.pojo.HomeMatchColumnInfo;

/**
 * 头部数据Model层
 */
public class HeaderDataModel extends BaseDataModel<HomeMatchColumnInfo> {

    private String channelId;

    public HeaderDataModel( String channelId, IDataListener listener) {
        super(listener);
        this.channelId = channelId;
    }

    @Override
    protected String getUrl(String requestType) {
        String baseUrl = URLConstants.SPORT_BASE_URL;
        String url;
        // The winter channel id selects its own index endpoint; every other id, including null,
        // uses the sports index. requestType is ignored.
        if(TextUtils.equals(channelId, "news_news_icesnow")){
            url = baseUrl + "newsVertical/winterOlyIndex";
        }else{
            url = baseUrl + "newsVertical/sportsIndex";
        }
        return url;
    }

    @Override
    protected Class<?> getClazz() {
        return HomeMatchColumnInfo.class;
    }

    @Override
    protected String getCacheName() {
        // The channel id is part of the cache name, so each channel caches its own header data.
        return "header_data_" + channelId;
    }
}
