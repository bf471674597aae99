/*
 * Holds the named parameters of a jump as a string-keyed map that is itself Serializable, so
 * JumpDataManager can copy it into Intent extras both whole and entry by entry. Every typed getter
 * reads through getValueAsString, which returns a value only when the stored object is a String,
 * so an entry stored as another type reads as null. The setters store plain strings under the same
 * keys the getters read.
 */
package com.tencent.news.sports.jumpdata;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/*************************************************
 * 跳转参数，以key-value形式保存不同页面所需要的参数
 */
public class JumpParam extends HashMap<String, Object> implements Serializable,Cloneable {

    /**
     * Fixes the serialized form, since the map is placed into Intent extras as a Serializable
     * under "jumpParamMap".
     */
    private static final long serialVersionUID = -4397407763626880661L;

    private String getValueAsString(String key) {
        String value = null;
        Object o = null;
        try {
            o = this.get(key);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Any non-String value yields null rather than its text; for example, an Integer stored
        // under "mid" reads as null, and so does a missing key.
        if (o instanceof String) {
            value = (String)o;
        }
        return value;
    }

//    ---------------------------------------------------------------------
//    以下是各个参数获取的接口集合
//    ---------------------------------------------------------------------

    public String getAtype() {
        return getValueAsString("atype");
    }

    public String getCallbackName() {
        return getValueAsString("callbackName");
    }

    public String getCategory() {
        return getValueAsString("category");
    }

    public String getCid() {
        return getValueAsString("cid");
    }
    public String getColumnId() {
        return getValueAsString("columnId");
    }

    public String getCompetitionId() {
        return getValueAsString("competitionId");
    }

    public String getFrom() {
        return getValueAsString("from");
    }

    public String getId() {
        return getValueAsString("id");
    }

    public String getImmerseType() {
        return getValueAsString("immerseType");
    }

    public String getLiveId() {
        return getValueAsString("liveId");
    }

    public String getLivePeriod(){return getValueAsString("livePeriod");}

    public String getMid() {
        return getValueAsString("mid");
    }

    public String getModuleId() {
        return getValueAsString("moduleId");
    }

    public String getNewsId() {
        return getValueAsString("newsId");
    }

    public String getServiceId() {
        return getValueAsString("serviceId");
    }

    public String getSetId() {
        return getValueAsString("setId");
    }

    public String getSourceId() {
        return getValueAsString("sourceId");
    }

    public String getSourceType() {
        return getValueAsString("sourceType");
    }

    public String getTab() {
        return getValueAsString("tab");
    }

    public String getTargetCode() {
        return getValueAsString("targetCode");
    }

    public String getTitle() {
        return getValueAsString("title");
    }

    public String getTopicId() {
        return getValueAsString("topicId");
    }

    public String getUrl() {
        return getValueAsString("url");
    }

    public String getVid(){
        return getValueAsString("vid");
    }

    public boolean isNeedLogin() {
        // Only the exact string "1" gives true; "true", an Integer 1 or a missing key all give
        // false. jump() checks this before any other route.
        return TextUtils.equals("1", getValueAsString("needLogin"));
    }

//    保存参数接口
    public void setAtype(String atype) {
        // Setters cover only some keys; others, such as newsId, livePeriod or needLogin, must be
        // stored with put.
        put("atype", atype);
    }
    public void setCid(String cid) {
        put("cid", cid);
    }
    public void setFrom(String from) {
        put("from", from);
    }
    public void setId(String id) {
        put("id", id);
    }

    public void setLiveId(String id) {
        put("liveId", id);
    }

    public void setMid(String mid) {
        put("mid", mid);
    }

    public void setModuleId(String moduleId) {
        put("moduleId", moduleId);
    }

    public void setTab(String tab) {
        put("tab", tab);
    }
    public void setTitle(String title) {
        put("title", title);
    }
    public void setTopicId(String topicId) {
        put("topicId", topicId);
    }
    public void setUrl(String url) {
        put("url", url);
    }
    public void setVid(String vid){put("vid",vid);}

}
