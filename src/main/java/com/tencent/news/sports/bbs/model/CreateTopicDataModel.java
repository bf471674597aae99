/*
 * Builds the POST request that creates a new forum topic. Callers fill the fields through
 * setPostContent, then the PostDataModel base reads getBodyParams and getUrl when it sends. The
 * reply is parsed into BbsPostMainTopicResponse and is not cached.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsPostMainTopicResponse;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

import java.util.HashMap;
import java.util.Map;

public class CreateTopicDataModel extends PostDataModel<BbsPostMainTopicResponse> {
    private String sportsModuleId;
    private boolean fromModuleList;//是否是从板块列表进入
    private String title;
    private String content;
    private String images;

    public CreateTopicDataModel(IDataListener listener) {
        super(listener);
    }

    /**
     * Call this before the request is sent, because getBodyParams reads these fields directly.
     * Null values go into the body map as they are.
     */
    public void setPostContent(String sportsModuleId, String title, String content, String images, boolean fromModuleList) {
        this.sportsModuleId = sportsModuleId;
        this.title = title;
        this.content = content;
        this.images = images;
        this.fromModuleList = fromModuleList;
    }

    @Override
    protected Map<String, String> getBodyParams() {
        HashMap<String, String> bodyParams = new HashMap<>(4);
        bodyParams.put("sportsModuleId", sportsModuleId);
        bodyParams.put("title", title);
        bodyParams.put("content", content);
        bodyParams.put("images", images);
        bodyParams.put("platform", "newsapp_android");
        // reportPage tells the server which entry screen the post came from: moduleList when
        // fromModuleList is true, otherwise communityList.
        if (!fromModuleList) {
            bodyParams.put("reportPage", "communityList");//用于业务统计打点
        } else {
            bodyParams.put("reportPage", "moduleList");  //用于业务统计打点
        }
        return bodyParams;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsPostMainTopicResponse.class;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.getBBSUrl() + "topic/create";
    }
}
