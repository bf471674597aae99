/*
 * Holds the jump information for an ad shown in the schedule list: icon, width-to-height ratio
 * text, target URL, tag, description and ad type. getWHRatioFloat turns the ratio text into a
 * number, isAdInfoValid and isCelebrateType classify the ad, and equals and hashCode compare all
 * six fields.
 */
package com.tencent.news.sports.competition.schedule.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;

import java.io.Serializable;

/**
 * 赛程列表广告跳转信息
 */

public class MatchAdInfo implements Serializable {
    private static final long serialVersionUID = 2206212869984676592L;

    public String icon;

    public String whRatio;

    public String mUrl;

    public String tag;

    public String desc;
    public String adType;

    /**
     * Text that does not parse, such as "wide", is logged and the default 2 is returned; any
     * parsable value, including 0 or a negative one, is returned as it is.
     */
    public float getWHRatioFloat(){
        // 为空或解析失败时使用默认宽高比 2
        float floatWHRatio = 2;
        if(!TextUtils.isEmpty(whRatio)){
            try {
                floatWHRatio = Float.parseFloat(whRatio);
            }catch (Exception e){
                Loger.e("MatchAdInfo","----" +e.toString());
            }
        }
        return floatWHRatio;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatchAdInfo that = (MatchAdInfo) o;

        if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
        if (whRatio != null ? !whRatio.equals(that.whRatio) : that.whRatio != null) return false;
        if (mUrl != null ? !mUrl.equals(that.mUrl) : that.mUrl != null) return false;
        if (tag != null ? !tag.equals(that.tag) : that.tag != null) return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        return adType != null ? adType.equals(that.adType) : that.adType == null;

    }

    @Override
    public int hashCode() {
        int result = icon != null ? icon.hashCode() : 0;
        result = 31 * result + (whRatio != null ? whRatio.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (adType != null ? adType.hashCode() : 0);
        return result;
    }

    /**
     * Requires a description plus at least an icon or a tag; for example, a tag with a desc
     * passes, while an icon and a tag without a desc fail.
     */
    public boolean isAdInfoValid() {
        return (!TextUtils.isEmpty(icon) || !TextUtils.isEmpty(tag))
                && !TextUtils.isEmpty(desc);
    }

    /**
     * Only adType exactly "1" counts; null or any other value gives false.
     */
    public boolean isCelebrateType() {
        return "1".equals(adType);
    }
}
