/*
 * Caches image-text live items on top of IdxCacheData, keyed by String ids. It adds a version
 * string and two helpers that compare the loaded detail list with the full id index.
 */
package com.tencent.news.sports.data.imgtxt;

import com.tencent.news.sports.common.datalayer.IdxCacheData;

public class ImgTxtCacheData extends IdxCacheData<String, ImgTxtLiveItem> {

    private static final String TAG = "ImgTxtCacheData";

    private static final long serialVersionUID = 5125250677532190351L;

    private String version = null;

    public ImgTxtCacheData() {
        super();
    }

    /**
     * Returns the id of the last loaded detail item, or null when none are loaded or that slot
     * holds null.
     */
    public String getLastItemId(){
        ImgTxtLiveItem item = null;
        if (getDetailDataListSize() > 0){
            item = detailDataList.get(detailDataList.size() - 1);
        }
        return item == null ? null : item.getId();
    }

    @Override
    public boolean isHasMoreData() {
        // More remains while fewer details are loaded than ids are indexed: 20 ids with 10 details
        // gives true, and 20 with 20 gives false.
        return getDetailDataListSize() < getIdxListSize();
    }
    
    public void setVersion(String version){
        this.version = version;
    }
    public String getVersion(){
        return this.version;
    }
}
