/*
 * Sends an uncached POST that creates a new topic in a forum circle. setParams must run before the
 * request is built, since getBodyParams reads only the fields it stores.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsPostMainTopicResponse;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

import java.util.HashMap;
import java.util.Map;

public class BbsPostMainTopicModel extends PostDataModel<BbsPostMainTopicResponse> {

    private String cicleId;
    private String title;
    private String content;
    private String images;
    private boolean isFromCircle;

    public BbsPostMainTopicModel(IDataListener iDataListener) {
        super(iDataListener);
    }


    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsPostMainTopicResponse.class;
    }


    @Override
    protected String getUrl(String openForRefresh) {
        return URLConstants.getBBSUrl() +"topic/create";
    }

    @Override
    protected Map<String, String> getBodyParams() {
         HashMap<String,String> params=new HashMap<>(4);
         params.put("sportsModuleId",cicleId);
         params.put("title",title);
         params.put("content",content);
         params.put("images",images);
         params.put("platform","newsapp_android");
         // reportPage records where the post started: moduleList when isFromCircle is true,
         // communityList otherwise. Platform is always newsapp_android.
         if(!isFromCircle){
             params.put("reportPage","communityList");
         }else{
             params.put("reportPage","moduleList");
         }
         return params;
    }

    /**
     * Only stores the values for getBodyParams; it sends nothing itself.
     */
    public void setParams(String cicleId,String title,String content,String images,boolean isFromCircle){
           this.cicleId=cicleId;
           this.title=title;
           this.content=content;
           this.images=images;
           this.isFromCircle=isFromCircle;
    }
}
