/*
 * Fetches the Olympic game category list from the sports server and turns it into list rows. The
 * base data model drives the request through getUrl, getClazz and getCacheName. onGetResponse
 * keeps the parsed OlympicGamesPO in mResponseData, and getBeanDataList later reads that stored
 * response to build its rows. The URL is fixed, so the extras argument has no effect on it.
 */
package com.tencent.news.sports.olympics.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.olympics.pojo.OlympicGamesPO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OlympicGamesDataModel extends BaseDataModel<OlympicGamesPO> {

    public OlympicGamesDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    public List<IBeanItem> getBeanDataList() {
        // A missing response and a response with no games both give a size of 0, so callers get an
        // empty list and never a null one.
        final int gameListSize = mResponseData == null ? 0 : mResponseData.getGameListSize();
        if (gameListSize <= 0) {
            return Collections.emptyList();
        }

        final List<IBeanItem> ret = new ArrayList<>(gameListSize);

        for (int i = 0; i < gameListSize; i++) {
            // Every row gets the same item type 1, with the game item itself as its data.
            ret.add(CommonBeanItem.newInstance(1,
                    mResponseData.getGameItem(i)));
        }

        return ret;
    }

    @Override
    protected String getUrl(String extras) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/olyCate";
    }

    @Override
    protected Class<?> getClazz() {
        return OlympicGamesPO.class;
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_olyCate";
    }

    @Override
    protected void onGetResponse(OlympicGamesPO response, String extras) {
        super.onGetResponse(response, extras);
        // The response is stored only after the base class has handled it, and getBeanDataList
        // reads this field on each call.
        mResponseData = response;
    }
}
