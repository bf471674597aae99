/*
 * Fetches the Olympic event category list from newsVertical/olyCate, caches it under the base name
 * plus "_olyCate", keeps the parsed OlympicGamesPO in mResponseData and turns it into list items
 * on demand. The response arrives through onGetResponse, which casts it and hands it to
 * handleResponse; buildBeanItems reads the stored result afterwards.
 */
package com.tencent.news.sports.olympics.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.olympics.pojo.OlympicGamesPO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Model
 *
 */
public class OlympicGamesModel extends BaseDataModel {

    public OlympicGamesModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getUrl(String loadType) {
        // The same URL serves every load type.
        return URLConstants.SPORT_BASE_URL + "newsVertical/olyCate";
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName()+"_olyCate";
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected void onGetResponse(Object responseData, String loadType) {
        OlympicGamesPO playersPO = (OlympicGamesPO) responseData;
        handleResponse(playersPO, loadType);
    }

    @Override
    protected Class<?> getClazz() {
        return OlympicGamesPO.class;
    }

    protected void handleResponse(OlympicGamesPO dataPO, String loadType) {
        super.onGetResponse(dataPO, loadType);

        this.mResponseData = dataPO;
    }

    /**
     * 将项目列表转换为列表项
     */
    public List<IBeanItem> buildBeanItems() {
        // A missing response or an empty game list gives an immutable empty list rather than null.
        int itemCount = mResponseData == null ? 0 : ((OlympicGamesPO) mResponseData).getGameListSize();
        if (itemCount <= 0) {
            return Collections.emptyList();
        }

        List<IBeanItem> itemList = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            // Each game becomes a type-1 item, the view type that OlympicAdapter binds to
            // LeagueItemWrapper.
            itemList.add(CommonBeanItem.newInstance(1, ((OlympicGamesPO) mResponseData).getGameItem(i)));
        }

        return itemList;
    }
}
