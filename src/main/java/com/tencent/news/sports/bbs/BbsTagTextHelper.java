/*
 * Builds the rich text for forum topic titles and user names. A title gets one inline image per
 * known tag, each a short placeholder string covered by an image span and followed by a space,
 * with the headline after them. The result is stored on the topic so later binds reuse it. Tag
 * image spans are kept in a static map keyed by placeholder, so all titles share one span per tag
 * type until it is reclaimed. User names get a right-side VIP icon and golden colour, or a plain
 * look with the caller's colour.
 */
package com.tencent.news.sports.bbs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.textview.CenterImageSpan;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class BbsTagTextHelper {

    /**
     * Keyed by placeholder text such as "[elite]"; values are soft references, so the garbage
     * collector may clear them under memory pressure, and getTagSpan then rebuilds and re-stores
     * the span.
     */
    private static HashMap<String, SoftReference<CenterImageSpan>> tagSpanCache = new HashMap<>(8);

    /**
     * 在内容前拼接一些标签信息
     */
    private static CharSequence setTextWithTags(Context context, TextView tv, String content, List<Integer> tags) {
        if (tv == null) {
            return null;
        }
        CharSequence cs = null;
        // buildTagSpans always returns a builder, empty when no tag matched, so this branch is
        // always taken. With null content, the bare and possibly empty tag text is set on the
        // view.
        SpannableStringBuilder ssb = buildTagSpans(tags);
        if (ssb != null) {
            if (content != null) {
                cs = TextUtils.concat(ssb, content);
            } else {
                cs = ssb;
            }
            tv.setText(cs);
        } else if (content != null) {
            cs = content;
            tv.setText(cs);
        }

        return cs;
    }

    /**
     * Renders a topic title into the view. The first call builds the text and stores it on the
     * topic; any later call reuses it, so changes to the headline or tags after that are not shown
     * until spannableContent is cleared.
     */
    public static void setTopicTitle(Context context, TextView tv, BbsTopicPO topic) {
        if (tv == null || topic == null) {
            return;
        }

        // A non-null stored value means the text was already built for this topic.
        if (topic.spannableContent != null) {
            tv.setText(topic.spannableContent);
        } else {
            CharSequence cs = setTextWithTags(context, tv, topic.getHeadLine(), topic.tags);
            topic.spannableContent = cs;
        }
    }

    /**
     * Appends one image per recognised tag in list order, each followed by a space. Duplicate tags
     * appear twice, and values outside 1 to 7 are skipped. For example, tags [3, 2] give "[settop]
     * [elite] " with both placeholders drawn as images.
     */
    private static SpannableStringBuilder buildTagSpans(List<Integer> tags) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (tags != null && tags.size() > 0) {
            for (int tagStr : tags) {
                switch (tagStr) {
                    case 2:
                        SpannableString spanString0 = new SpannableString("[elite]");
                        CenterImageSpan imgSpan0 = getTagSpan("[elite]");
                        if (imgSpan0 != null) {
                            // The span covers the whole placeholder, so the image replaces those
                            // characters. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
                            // outside the span.
                            spanString0.setSpan(imgSpan0, 0, spanString0.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spanString0).append(" ");
                        }
                        break;

                    case 4:
                        SpannableString spanString = new SpannableString("[perfect]");
                        CenterImageSpan imgSpan = getTagSpan("[perfect]");
                        if (imgSpan != null) {
                            spanString.setSpan(imgSpan, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spanString).append(" ");
                        }
                        break;

                    case 3:
                        SpannableString spanString2 = new SpannableString("[settop]");
                        CenterImageSpan imgSpan2 = getTagSpan("[settop]");
                        if (imgSpan2 != null) {
                            spanString2.setSpan(imgSpan2, 0, spanString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spanString2).append(" ");
                        }
                        break;

                    case 5:
                        SpannableString spanString4 = new SpannableString("[activity]");
                        CenterImageSpan imgSpan4 = getTagSpan("[activity]");
                        if (imgSpan4 != null) {
                            spanString4.setSpan(imgSpan4, 0, spanString4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spanString4).append(" ");
                        }
                        break;

                    case 1:
                        SpannableString spanString6 = new SpannableString("[guess]");
                        CenterImageSpan imgSpan6 = getTagSpan("[guess]");
                        if (imgSpan6 != null) {
                            spanString6.setSpan(imgSpan6, 0, spanString6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spanString6).append(" ");
                        }
                        break;

                    case 7:
                        SpannableString spanString9 = new SpannableString("[live]");
                        CenterImageSpan imgSpan9 = getTagSpan("[live]");
                        if (imgSpan9 != null) {
                            spanString9.setSpan(imgSpan9, 0, spanString9.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spanString9).append(" ");
                        }
                        break;

                    case 6:
                        SpannableString spanString10 = new SpannableString("[pk]");
                        CenterImageSpan imgSpan10 = getTagSpan("[pk]");
                        if (imgSpan10 != null) {
                            spanString10.setSpan(imgSpan10, 0, spanString10.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spanString10).append(" ");
                        }
                        break;

                }
            }
        }

        return ssb;
    }

    /**
     * Returns the cached span for a placeholder, or creates and caches it. It returns null for a
     * placeholder with no mapped drawable, which makes the caller skip that tag.
     */
    private static CenterImageSpan getTagSpan(String type) {
        if (tagSpanCache == null) {
            tagSpanCache = new HashMap<>(8);
        }

        CenterImageSpan span = null;
        // The entry may exist while its referent has been cleared, so both the missing key and a
        // null get() fall through to rebuilding.
        SoftReference<CenterImageSpan> weakRef = tagSpanCache.get(type);
        if (weakRef != null) {
            span = weakRef.get();
        }

        if (span == null) {
            int resId = -1;
            switch (type) {
                case "[elite]":
                    resId = R.drawable.cum_tag_jing;
                    break;

                case "[guess]":
                    resId = R.drawable.cum_tag_guanzhu;
                    break;

                case "[settop]":
                    resId = R.drawable.cum_tag_zhiding;
                    break;

                case "[activity]":
                    resId = R.drawable.cum_tag_huodong;
                    break;

                case "[perfect]":
                    resId = R.drawable.cum_tag_shifushuo;
                    break;

                case "[pk]":
                    resId = R.drawable.cum_tag_pk;
                    break;

                case "[live]":
                    resId = R.drawable.feed_tag_interactive;
                    break;

            }

            // resId stays -1 only when the switch matched no placeholder.
            if (resId != -1) {
                Drawable drawable = Application.getDrawableFromRes(resId);
                int height = SystemUtil.dpToPx(19);
                // Scales the width to keep the drawable's aspect ratio at a fixed 19dp height. For
                // example, if dpToPx returns 57 and the intrinsic size is 60x30, the width is 57 *
                // 60 / 30 = 114. The 1.0f factor makes the division floating point before the cast
                // truncates it.
                int width = (int) (1.0f * height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
                drawable.setBounds(0, 0, width, height);

                span = new CenterImageSpan(drawable);
                // The one span instance stored here is reused in every title that carries this
                // tag.
                tagSpanCache.put(type, new SoftReference<>(span));
            }
        }
        return span;
    }

    /**
     * 设置用户名，VIP 用户在名字右侧显示 VIP 图标并使用金色字体
     */
    public static void setUserName(TextView textView, String name, int vipType, @ColorRes int resId) {
        // A null name returns before anything changes, so the view keeps its previous text, colour
        // and icons.
        if (textView == null || name == null) {
            return;
        }
        // vip处理
        VipManager vipManager = VipManager.getInstance();
        boolean isVip = vipManager.isVip(vipType);
        if (isVip) {
            int size = SystemUtil.dpToPx(15);

            Drawable vipIcon = Application.getDrawableFromRes(vipManager.getVipIconRes(vipType));
            // If the icon resource yields null, the compound drawables are left as they were,
            // while the text and golden colour are still applied.
            if (vipIcon != null) {
                vipIcon.setBounds(0, 0, size, size);
                textView.setCompoundDrawables(null, null, vipIcon, null);
                textView.setCompoundDrawablePadding(SystemUtil.dpToPx(2));
            }
        } else {
            // Clears any VIP icon a previous bind left on this view, so a non-VIP name does not
            // keep it.
            textView.setCompoundDrawables(null, null, null, null);
        }
        textView.setText(name);
        // VIP names always use the golden colour and ignore the caller's resId.
        textView.setTextColor(Application.getColorFromRes(isVip ? R.color.std_golden
                : resId));
    }
}
