/*
 * Serializable description of one video shown in a horizontal layout. It holds raw string fields
 * plus a jump link and an optional tag icon. Its getters derive display values: the preferred
 * cover image, a duration without a zero leading hour, and a title prefixed with a VIP icon span
 * for paid videos. That span text is cached in a transient field.
 */
package com.tencent.news.sports.match.pojo;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.textview.CenterImageSpan;
import com.tencent.news.sports.jumpdata.JumpDataLink;

import java.io.Serializable;

/**
 * 横屏视频信息
 */
public class SportsHorizontalVideoInfoPO implements Serializable {
    private static final long serialVersionUID = -4931125868771684864L;
    public String matchId;
    public String competitionId;
    public String title;
    public String desc;
    public String matchIndex;
    public String cateDesc;
    public String isPay;
    public String pic;
    public String pic2;
    public String vid;
    public String checkUpTime;
    public String tag;
    public String playUrl;
    public String h5url;
    public String videoCate;
    public String view;
    public String duration;
    public String secondTitle;
    public String type;
    private JumpDataLink jumpLink;
    /**
     * Transient, so it is skipped by serialization. After an instance is read back it is null
     * again and getVipAndTitle rebuilds it on first use.
     */
    private transient SpannableStringBuilder mSpannableBuilder;
    private TagIcon tagIcon;
    /** 对应cover id*/
    public String covers;
    /**
     * @return 图片地址
     */
    public String getCoverUrl() {
        // pic2 wins whenever it is non-empty; otherwise pic is returned, even if it is null.
        String thumbUrl = pic;
        if (!TextUtils.isEmpty(pic2)) {
            thumbUrl = pic2;
        }
        return thumbUrl;
    }
    /**
     * @return 视频时长
     */
    public String getDuration() {
        String duration = this.duration;
        if (!TextUtils.isEmpty(duration)) {
            // Drops a zero hour only when there are at least two colons and the text starts with
            // "00:" or "0:". "00:03:25" becomes "03:25" and "0:45:10" becomes "45:10", while
            // "12:30" and "01:02:03" come back unchanged.
            int lastIndex = this.duration.lastIndexOf(":");
            int firstIndex = this.duration.indexOf(":");
            if (firstIndex > 0 && (lastIndex > firstIndex)) {
                if (this.duration.startsWith("00:") || this.duration.startsWith("0:")) {
                    duration = this.duration.substring(firstIndex + 1);
                }
            }
        }
        return duration;
    }
    /**
     * @return 标题
     */
    public String getTitle() {
        return title;
    }
    /**
     * @return vid
     */
    public String getVid() {
        return vid;
    }
    /**
     * 获取视频标签
     */
    public String getVideoTag() {
        return tag;
    }
    /**
     * 标题前需要添加VIP标志
     * 
     * @return 标题
     */
    public CharSequence getVipAndTitle() {
        // Built once and then reused, so later changes to title or isPay do not show. It returns
        // null while the title is empty.
        if (mSpannableBuilder == null && (!TextUtils.isEmpty(getTitle()))) {
            mSpannableBuilder = new SpannableStringBuilder(getTitle());
            if (isNeedPay()) {
                // The inserted "A" is a placeholder that the 14dp centred VIP drawable span then
                // covers, placing the icon before the title.
                mSpannableBuilder.insert(0, "A");
                Drawable drawable = Application.getDrawableFromRes(
                        R.drawable.vip_s);
                drawable.setBounds(0, 0, SystemUtil.dpToPx(14), SystemUtil.dpToPx(14));
                CenterImageSpan centerImageSpan = new CenterImageSpan(drawable);
                mSpannableBuilder.setSpan(centerImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        return mSpannableBuilder;
    }

    /**
     * 是否是收费视频
     *
     * @return boolean
     */
    public boolean isNeedPay() {
        // Same test as isPay. Both return false for null or any value other than "1".
        return TextUtils.equals("1", isPay);
    }
    /**
     * 获取跳转信息
     *
     * @return 跳转信息
     */
    public JumpDataLink getJumpLink() {
        return jumpLink;
    }
    /**
     * 是否收费视频
     *
     * @return true is Pay video, false isn't Pay video
     */
    public boolean isPay() {
        return "1".equals(isPay);
    }

    /**
     * The cover id comes from the covers field.
     */
    public String getCid() {
        return covers;
    }

    /**
     * 视频标识的图标信息
     */
    public static class TagIcon implements Serializable {
        private static final long serialVersionUID = 5196809771895922718L;
        private String ratio;
        private String url;

        public float getRatio() {
            // Parses ratio through NumberUtils.optFloat, passing 1 as its second argument.
            return NumberUtils.optFloat(ratio, 1);
        }

        public String getUrl() {
            return url;
        }
    }

    public TagIcon getTagIcon() {
        return tagIcon;
    }
}
