/*
 * Holds the sponsor naming data for a match list or a page's top banner. It parses the icon
 * width-to-height ratio with a fallback, checks that there is enough to display, and compares all
 * six fields for equality.
 */
package com.tencent.news.sports.data.matchlist;

import android.text.TextUtils;

import com.tencent.news.sports.utils.SportsLogger;

import java.io.Serializable;

/**
 * Comment: 赛事列表、页面顶部banner 的 赛事 相关冠名Bean
 *
 */

public class MatchAdInfo implements Serializable {

    private static final long serialVersionUID = 2206212869984676592L;

    public String icon;//冠名的广告图标
    public String whRatio;//冠名广告图标的宽高比
    public String mUrl;//点击冠名的广告跳转的地址
    public String tag;//赞助标志
    public String desc;//赛事的冠名
    public String adType;//冠名广告的类型

    public MatchAdInfo() {

    }

    /**
     * Falls back to 2 when whRatio is empty or cannot be parsed: "1.5" gives 1.5, while "abc" is
     * logged and gives 2.
     */
    public float getWHRatioFloat() {
        float defaultWHRatio = 2f;
        if (!TextUtils.isEmpty(whRatio)) {
            try {
                defaultWHRatio = Float.parseFloat(whRatio);
            } catch (Exception e) {
                SportsLogger.e("MatchAdInfo", "----" + e.toString());
            }
        }
        return defaultWHRatio;
    }

    /**
     * True only for adType "1".
     */
    public boolean isCelebrateType() {
        return "1".equals(adType);
    }

    /**
     * Needs a non-empty desc plus at least one of icon or tag. An empty icon with tag "x" and desc
     * "y" is valid; a missing desc is always invalid.
     */
    public boolean isAdInfoValid() {
        return (!TextUtils.isEmpty(icon) || !TextUtils.isEmpty(tag)) && !TextUtils.isEmpty(desc);
    }

    @Override
    public boolean equals(Object o) {
        // A mismatch in any of the first five fields breaks out to return false; adType decides
        // the rest.
        IF:
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MatchAdInfo that = (MatchAdInfo) o;

            if (icon != null ? !icon.equals(that.icon) : that.icon != null) break IF;
            if (whRatio != null ? !whRatio.equals(that.whRatio) : that.whRatio != null) break IF;
            if (mUrl != null ? !mUrl.equals(that.mUrl) : that.mUrl != null) break IF;
            if (tag != null ? !tag.equals(that.tag) : that.tag != null) break IF;
            if (desc != null ? !desc.equals(that.desc) : that.desc != null) break IF;
            return adType != null ? adType.equals(that.adType) : that.adType == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal objects hash alike.
        int result = icon != null ? icon.hashCode() : 0;
        result = 31 * result + (whRatio != null ? whRatio.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (adType != null ? adType.hashCode() : 0);
        return result;
    }
}
