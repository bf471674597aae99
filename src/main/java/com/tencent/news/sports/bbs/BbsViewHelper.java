/*
 * Builds decorated text for forum views: topic headlines prefixed with tag icons, and user names
 * with a VIP badge and color. Each tag id in a topic's tag list becomes a bracketed placeholder
 * string covered by an image span and followed by a space, then the headline text is appended.
 * Image spans are kept per placeholder in a static soft-reference map, so a span is rebuilt only
 * after the collector has cleared it. The finished headline is stored on the topic object and
 * reused on later binds.
 */
package com.tencent.news.sports.bbs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import java.util.Iterator;
import java.util.List;

public class BbsViewHelper {

    /**
     * Placeholder texts; each is fully covered by its image span, so it only shows if the span is
     * missing.
     */
    private static final String GUESS = "[guess]";
    private static final String ELITE = "[elite]";
    private static final String SETTOP = "[settop]";
    private static final String MASTERSAY = "[perfect]";
    private static final String ACTIVITY = "[activity]";
    private static final String PK = "[pk]";
    private static final String LIVE = "[live]";
    private static final int DEFAULT_SIZE = 8;

    /**
     * Values expected in BbsTopicPO.tags; any other value is skipped.
     */
    public static final int TAG_GUESS = 1;
    public static final int TAG_ELITE = 2;
    public static final int TAG_TOP = 3;
    public static final int TAG_MASTERSAY = 4;
    public static final int TAG_ACTIVITY = 5;
    public static final int TAG_PK = 6;
    public static final int TAG_LIVE = 7;

    /**
     * Keyed by placeholder string; one span instance is shared by every headline showing that tag.
     */
    private static HashMap<String, SoftReference<CenterImageSpan>> mkeyDrawableMap = new HashMap<>(8);

    /**
     * 填充帖子标题（带标签图标），结果缓存在 po.spannableContent 中
     */
    public static void fillTopicHeadLine(Context context, TextView tv, BbsTopicPO po) {
        if (tv == null || po == null) {
            return;
        }

        // A cached result is reused as is, so tag or headline changes on the same object are not
        // picked up.
        CharSequence cached = po.spannableContent;
        if (cached != null) {
            tv.setText(cached);
        } else if (!TextUtils.isEmpty(po.getHeadLine())) {
            po.spannableContent = fillTopicHeadLine(context, tv, po.getHeadLine(), po.tags);
        }
    }

    private static CharSequence fillTopicHeadLine(Context context, TextView tv, String headLine, List<Integer> attr_list) {
        if (tv == null) {
            return null;
        }
        CharSequence ret = headLine;
        // obtainSpanString returns an empty builder for no tags, so the result is then the
        // headline alone, e.g. tags [2, 3] give "[elite] [settop] " plus the headline, each
        // bracket shown as its icon.
        SpannableStringBuilder ssb = obtainSpanString(attr_list);
        if (ssb != null) {
            ret = headLine != null ? TextUtils.concat(ssb, headLine) : ssb;
            tv.setText(ret);
        } else if (headLine != null){
            tv.setText(headLine);
        }

        return ret;
    }

    /**
     * 设置用户名和认证状态
     */
    public static void fillUserNameWithVipStatus(TextView tv, String name, int isVip, int defaultColor) {
        // A null name leaves the view unchanged.
        if (tv == null || name == null) {
            return;
        }

        VipManager vipManager = VipManager.getInstance();
        // The raw status code is interpreted by VipManager, which also supplies the badge icon.
        boolean isV = vipManager.isVip(isVip);
        Drawable dw;
        if (isV) {
            // The badge is a 15dp square on the right with 2dp padding; if its drawable cannot be
            // loaded, earlier compound drawables are left in place.
            int wh = SystemUtil.dpToPx(15);
            dw = Application.getDrawableFromRes(vipManager.getVipIconRes(isVip));
            if (dw != null) {
                dw.setBounds(0, 0, wh, wh);
                tv.setCompoundDrawables(null, null, dw, null);
                tv.setCompoundDrawablePadding(SystemUtil.dpToPx(2));
            }
        } else {
            tv.setCompoundDrawables(null, null, null, null);
        }

        tv.setText(name);
        // defaultColor is treated as a color resource id, not a color value.
        tv.setTextColor(Application.getColorFromRes(isV ? R.color.std_golden : defaultColor));
    }

    private static CenterImageSpan getImgSpan(String res) {
        if (null == mkeyDrawableMap) {
            mkeyDrawableMap = new HashMap<>(8);
        }

        // A cleared soft reference yields null, which falls into the rebuild below.
        SoftReference<CenterImageSpan> refer = mkeyDrawableMap.get(res);
        CenterImageSpan imageSpan = null;
        if (null != refer) {
            imageSpan = refer.get();
        }

        if (imageSpan == null) {
            int drawableId = -1;

            // Only the seven placeholders map to drawables; any other key keeps -1 and returns
            // null without caching.
            switch (res) {
                case GUESS:
                    drawableId = R.drawable.cum_tag_guanzhu;
                    break;
                case ELITE:
                    drawableId = R.drawable.cum_tag_jing;
                    break;
                case SETTOP:
                    drawableId = R.drawable.cum_tag_zhiding;
                    break;
                case MASTERSAY:
                    drawableId = R.drawable.cum_tag_shifushuo;
                    break;
                case ACTIVITY:
                    drawableId = R.drawable.cum_tag_huodong;
                    break;
                case PK:
                    drawableId = R.drawable.cum_tag_pk;
                    break;
                case LIVE:
                    drawableId = R.drawable.feed_tag_interactive;
                    break;
            }

            if (drawableId != -1) {
                Drawable drawable = Application.getDrawableFromRes(drawableId);
                int height = SystemUtil.dpToPx(19);
                // Width keeps the drawable's aspect ratio at a 19dp height, e.g. 38px height with
                // a 60x30 intrinsic size gives 76px width.
                int width = (int) (1.0f * height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
                drawable.setBounds(0, 0, width, height);
                imageSpan = new CenterImageSpan(drawable);
                mkeyDrawableMap.put(res, new SoftReference<>(imageSpan));
            }
        }
        return imageSpan;
    }

    private static SpannableStringBuilder obtainSpanString(List<Integer> attr_list) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Never returns null; an empty or null list gives an empty builder.
        if (attr_list == null || attr_list.size() <= 0) {
            return ssb;
        }
        Iterator<Integer> it = attr_list.iterator();
        while (it.hasNext()) {
            // Tags are emitted in list order, and a duplicate id adds the icon again.
            int attr = it.next();
            switch (attr) {
                case TAG_GUESS: {
                    SpannableString guess = new SpannableString(GUESS);
                    CenterImageSpan span = getImgSpan(GUESS);
                    if (span != null) {
                        guess.setSpan(span, 0, guess.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(guess).append(" ");
                    }
                    break;
                }
                case TAG_LIVE: {
                    SpannableString live = new SpannableString(LIVE);
                    CenterImageSpan span = getImgSpan(LIVE);
                    if (span != null) {
                        live.setSpan(span, 0, live.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(live).append(" ");
                    }
                    break;
                }
                case TAG_PK: {
                    SpannableString pk = new SpannableString(PK);
                    CenterImageSpan span = getImgSpan(PK);
                    if (span != null) {
                        pk.setSpan(span, 0, pk.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(pk).append(" ");
                    }
                    break;
                }
                case TAG_MASTERSAY: {
                    SpannableString mastersay = new SpannableString(MASTERSAY);
                    CenterImageSpan span = getImgSpan(MASTERSAY);
                    if (span != null) {
                        mastersay.setSpan(span, 0, mastersay.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(mastersay).append(" ");
                    }
                    break;
                }
                case TAG_ACTIVITY: {
                    SpannableString activity = new SpannableString(ACTIVITY);
                    CenterImageSpan span = getImgSpan(ACTIVITY);
                    if (span != null) {
                        activity.setSpan(span, 0, activity.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(activity).append(" ");
                    }

                    break;
                }
                case TAG_TOP: {
                    SpannableString top = new SpannableString(SETTOP);
                    CenterImageSpan span = getImgSpan(SETTOP);
                    if (span != null) {
                        top.setSpan(span, 0, top.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(top).append(" ");
                    }

                    break;
                }
                case TAG_ELITE: {
                    SpannableString elite = new SpannableString(ELITE);
                    CenterImageSpan span = getImgSpan(ELITE);
                    if (span != null) {
                        elite.setSpan(span, 0, elite.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(elite).append(" ");
                    }
                    break;
                }

                default:
                    break;
            }
        }
        return ssb;
    }
}
