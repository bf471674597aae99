/*
 * Loads the header data of a home page from the newsVertical/fibaIndex endpoint into a
 * FibaHomeInfo through the BaseDataModel request flow, with caching enabled. When a response comes
 * from a refresh, its match entries are pushed into the shared MatchInfoPool so other views see
 * the latest match states.
 */
package com.tencent.news.sports.home.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.home.pojo.FibaHomeInfo;

public class FibaHeadDataModel extends BaseDataModel<FibaHomeInfo> {
    private static final String TAG = "FibaHeadDataModel";

    @Override
    protected String getUrl(String attachedParam) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/fibaIndex";
    }

    @Override
    protected Class<?> getClazz() {
        return FibaHomeInfo.class;
    }

    @Override
    protected void onGetResponse(FibaHomeInfo data, String attachedParam) {
        Loger.d(TAG, "onGetResponse");
        // Only refresh responses update the pool; responses for other attachedParam values are
        // left to the base class without syncing.
        if(isFromRefresh(attachedParam)){
            // A null parse result is skipped, so a failed or empty response leaves the pool as it
            // was.
            if(data != null){
                data.syncMatchInfo();
            }
        }
    }

    @Override
    protected int getCacheMode() {
        return 0;
    }

    @Override
    protected long getCacheTime() {
        // Cache lifetime of 300000, which is five minutes if the base class counts milliseconds.
        return 300000L;
    }

    @Override
    protected boolean isNeedCache() {
        return true;
    }

    public FibaHeadDataModel(IDataListener dataListener) {
        super(dataListener);
    }
}
