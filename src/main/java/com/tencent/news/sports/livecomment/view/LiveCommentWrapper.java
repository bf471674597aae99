/*
 * Renders one live-room comment as a row of a list. inflateConvertView creates the row once, and
 * fillDataToCommContent turns a CommentInfo into coloured spannable text chosen by comment type.
 * The built text is cached on the CommentInfo and reused while the theme is unchanged. Badge
 * placeholders are then added at the head or tail of a copy, and TextViewEx draws image spans over
 * them. Clicks on the avatar, the name or a comment span open the user's profile through
 * DLHostCaller.
 */
package com.tencent.news.sports.livecomment.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.textview.ISpanInterface;
import com.tencent.news.sports.common.widget.textview.OnSpanClickCallback;
import com.tencent.news.sports.common.widget.textview.SimpleImageSpan;
import com.tencent.news.sports.common.widget.textview.TextViewEx;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;
import com.tencent.news.sports.livecomment.pojo.CommentUserInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentWrapper extends ListViewBaseWrapper implements View.OnClickListener, OnSpanClickCallback {
    public static final int ID_CONTENT_CONTAINER = R.id.original_content_container;
    private static final String TAG = "LiveCommentWrapper";

    /**
     * {@link #fillWithBadges(com.tencent.news.sports.livecomment.pojo.CommentInfo, android.text.SpannableStringBuilder)}
     */
    private static final String sIconPlaceHolder = "[icon]";

    /**
     * {@link #sIconPlaceHolder} 的长度
     */
    private static final int sIconPlaceHolderLength = 6;

    /**
     * Last comment bound to this row. The click handler, isUserVip and the skip check in
     * fillDataToCommContent all read it.
     */
    private CommentInfo mCommentInfo;
    private TextViewEx mContentTv;
    /**
     * Theme package that was current when the row was last filled. Together with mCommentInfo it
     * decides whether a rebind can be skipped.
     */
    private int currentTheme;

    /**
     * Pixel size of the comment text size. It is used as the height of the local badges, and their
     * width is this value times their ratio.
     */
    private static final int ITEM_TEXT_HEIGHT = Application.getDimensionPixelSize(R.dimen
            .live_room_comment_content_text_size);

    /**
     * 构造器
     * @param context mContext
     */
    public LiveCommentWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position, int viewType, boolean selected, boolean pressed, ViewGroup parent) {
        // The text view is looked up only when the row is first inflated, and later calls return
        // the same convertView.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.live_comments_item_normal_layout, parent, false);
            mContentTv = (TextViewEx) convertView.findViewById(R.id.original_content);
            mContentTv.setEnableDynamicImage(true);
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object holder, Object dataObj, int position, int viewType, boolean selected, boolean pressed) {
        // Data that is not a CommentInfo is ignored, so the row keeps its previous content.
        if (dataObj instanceof CommentInfo) {
            fillDataToCommContent((CommentInfo)dataObj);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the avatar and the name react. A click does nothing when no comment is bound or its
        // user id is empty.
        if (id == R.id.user_img || id == R.id.user_name) {
            if (null != mCommentInfo && !TextUtils.isEmpty(mCommentInfo.getUserId())) {
                DLHostCaller.openUserProfilePage(mContext, mCommentInfo.getUin(), mCommentInfo.getUserId());
            }
        }
    }

    @Override
    public void onSpanClick(ISpanInterface spanItem) {
        CommentInfo info = null;
        // Only CommentInfoClickSpan carries a comment, so other span types open nothing.
        if (spanItem instanceof CommentInfo.CommentInfoClickSpan) {
            info = CommentInfo.CommentInfoClickSpan.class.cast(spanItem).getCommentInfo();
        }
        if (info != null) {
            DLHostCaller.openUserProfilePage(mContext, info.getUin(), info.getUserId());
        }
    }

    /**
     * 填充聊天评论内容
     * @param commentInfo 新评论
     */
    private void fillDataToCommContent(CommentInfo commentInfo) {
        // The check uses reference equality. Rebinding the same object under the same theme does
        // no work, but an equal-looking new object is always rebuilt.
        if (currentTheme == PThemeService.getInstance().getCurrentThemePackage() && mCommentInfo == commentInfo) {
            return;
        }
        mCommentInfo = commentInfo;
        currentTheme = PThemeService.getInstance().getCurrentThemePackage();
        if (mCommentInfo != null) {
            // A comment with neither content nor user name is shown as a blank row.
            if (TextUtils.isEmpty(mCommentInfo.getContent()) && TextUtils.isEmpty(mCommentInfo.getUserName())) {
                fillEmptyMsg();
            } else {
                SpannableStringBuilder stringBuilder = commentInfo.getSpannableContent();
                // The cached spannable is reused unless it is missing or was built under a
                // different theme, for example after a night-mode switch.
                if (stringBuilder == null || commentInfo.getSpannableTheme() != currentTheme) {
                    // The types are 0 for normal, 1 for a red-packet prize, 2 for a prop and 3 for
                    // an MC message. Any other type clears the text.
                    switch (commentInfo.getCommentType()) {
                        case 0:
                            stringBuilder = fillNormalMsg(commentInfo);
                            break;
                        case 1:
                            stringBuilder = fillPrizeMsg(commentInfo);
                            break;
                        case 2:
                            stringBuilder = fillPropMsg(commentInfo);
                            break;
                        case 3:
                            stringBuilder = fillMCMsg(commentInfo);
                            break;
                        default:
                            fillEmptyMsg();
                            break;
                    }
                }
                if (mContentTv != null) {
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        // The text is copied so that the badge placeholders inserted later do not
                        // change the cached spannable. Without the copy, each rebind would add
                        // more "[icon]" markers.
                        fillWithBadges(commentInfo, new SpannableStringBuilder(stringBuilder));
                    } else {
                        fillEmptyMsg();
                    }
                }
                applyVipTheme();
            }
        } else {
            fillEmptyMsg();
        }
    }

    /**
     * Clears the text and makes the background transparent, so a reused row shows nothing of its
     * previous comment.
     */
    private void fillEmptyMsg() {
        if (mContentTv != null) {
            mContentTv.setBackgroundColor(Application.getColorFromRes(R.color.transparent));
            mContentTv.setText("");
        }
    }

    /**
     * 填充MC文本
     * @param mc mc
     */
    private SpannableStringBuilder fillMCMsg(CommentInfo mc) {
        SpannableStringBuilder stringBuilder = null;
        if (mc != null) {
            String content = mc.getContent();
            // Null content becomes an empty string, and the colour span then covers the range 0 to
            // 0.
            stringBuilder = new SpannableStringBuilder(content == null ? "" : content);
            mc.setSpannableContent(stringBuilder);
            // The colour comes from Application.getColorFromRes, not from
            // ThemeUtils.getThemeColor, which the other builders use.
            ForegroundColorSpan span4Blue = new ForegroundColorSpan(Application.getColorFromRes(
                    R.color.live_comment_blue_color));
            // With inclusive flags, text inserted later at either end of the copy falls inside
            // this span.
            mc.getSpannableContent().setSpan(span4Blue, 0, content == null ? 0 : content.length(), Spannable
                    .SPAN_INCLUSIVE_INCLUSIVE);
            stringBuilder = mc.getSpannableContent();
        }
        return stringBuilder;
    }

    /**
     * 填充红包文本
     * @param prize prize
     */
    private SpannableStringBuilder fillPrizeMsg(CommentInfo prize) {
        SpannableStringBuilder stringBuilder = null;
        if (prize != null) {
            String content = prize.getContent();
            stringBuilder = new SpannableStringBuilder(content == null ? "" : content);
            // The whole prize text gets one themed yellow span.
            ForegroundColorSpan span4Yellow = new ForegroundColorSpan(ThemeUtils.getThemeColor(mContext, R.color
                    .live_comment_yellow_color));
            stringBuilder.setSpan(span4Yellow, 0, content == null ? 0 : content.length(), Spannable
                    .SPAN_INCLUSIVE_INCLUSIVE);
            prize.setSpannableContent(stringBuilder);
            stringBuilder = prize.getSpannableContent();
        }
        return stringBuilder;
    }

    /**
     * 填充道具文本
     * @param prop prop
     */
    private SpannableStringBuilder fillPropMsg(CommentInfo prop) {

        SpannableStringBuilder stringBuilder = null;
        if (prop != null) {
            final String content;
            // The user name is padded as " name  "; without a name only two spaces are used. The
            // content follows directly after.
            if (!TextUtils.isEmpty(prop.getUserName())) {
                content = " " + prop.getUserName() + "  ";
            } else {
                content = "  ";
            }
            String postfix = prop.getContent();
            stringBuilder = new SpannableStringBuilder(content + postfix);
            prop.setSpannableContent(stringBuilder);
            final ForegroundColorSpan span4UserInfo = new ForegroundColorSpan(ThemeUtils.getThemeColor(mContext, R
                    .color.T_3));
            final ForegroundColorSpan span4Content = new ForegroundColorSpan(ThemeUtils.getThemeColor(mContext, R
                    .color.T_3));
            // Both spans use T_3 but are split at the prefix length. For the name "Tom", the
            // prefix " Tom  " spans 0 to 6 and the content spans 6 to the end.
            stringBuilder.setSpan(span4UserInfo, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(span4Content, content.length(), stringBuilder.length(), Spannable
                    .SPAN_INCLUSIVE_INCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * 填充普通文本
     * @param normal normal
     */
    private SpannableStringBuilder fillNormalMsg(CommentInfo normal) {
        SpannableStringBuilder stringBuilder = null;
        if (normal != null) {
            // mCommentInfo was already set to this comment in fillDataToCommContent, so this is
            // the VIP flag of the comment being built.
            final boolean isUserVip = isUserVip();
            final SpannableStringBuilder spannableString = assembleNormalSpan(normal.getUserName(), normal
                    .getContent(), isUserVip, normal.isOwnComment());
            normal.setSpannableContent(spannableString);
            stringBuilder = normal.getSpannableContent();
        }
        return stringBuilder;
    }

    /**
     * 拼装带前缀的文本
     * @param prefix  prefix
     * @param postfix postfix
     */
    private SpannableStringBuilder assembleNormalSpan(String prefix, String postfix, boolean vip, boolean isOwn) {
        // An empty builder is returned when the name or the content is null, and the caller then
        // shows a blank row.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        if (null != prefix && null != postfix) {
            // Line breaks in the content are flattened to spaces. For the name "Ann" and the
            // content "hi\nall", the result is " Ann  hi all", with the prefix span at 0 to 6 and
            // the T_1 span at 6 to 12.
            postfix = postfix.replace("\n", " ");
            stringBuilder = new SpannableStringBuilder(postfix);
            prefix = " " + prefix + "  ";
            SpannableStringBuilder prefixSS = new SpannableStringBuilder(prefix);
            int length = prefixSS.length();
            // The padded prefix always contains spaces, so this branch runs whenever both strings
            // are non-null.
            if (!TextUtils.isEmpty(prefixSS)) {
                stringBuilder = prefixSS.append(stringBuilder);

                int colorRes = R.color.live_comment_grey_color;
                // The comment's own author takes precedence: blue wins over VIP yellow, and grey
                // is the default.
                if (isOwn) {
                    colorRes = R.color.live_comment_blue_color;
                } else if (vip) {
                    colorRes = R.color.live_comment_yellow_color;
                }
                ForegroundColorSpan span4Prefix = new ForegroundColorSpan(ThemeUtils.getThemeColor(mContext,
                        colorRes));
                stringBuilder.setSpan(span4Prefix, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ForegroundColorSpan span4Postfix = new ForegroundColorSpan(ThemeUtils.getThemeColor(mContext, R
                        .color.T_1));
                stringBuilder.setSpan(span4Postfix, length, stringBuilder.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return stringBuilder;
    }

    @Override
    public void applyTheme() {
        fillDataToCommContent(mCommentInfo);
    }

    private void applyVipTheme() {
        isUserVip();
    }

    /**
     * 填充徽章
     * @param commentInfo   commentInfo
     * @param stringBuilder stringBuilder
     */
    private void fillWithBadges(CommentInfo commentInfo, SpannableStringBuilder stringBuilder) {
        if (commentInfo == null || TextUtils.isEmpty(stringBuilder)) {
            fillEmptyMsg();
            return;
        }
        // The author's own normal comment gets a head badge with a width-to-height ratio of
        // 0.5625. The badge is stored in the comment's badge list, so it persists across binds.
        if (commentInfo.isNormalType() && commentInfo.isOwnComment()) {
            insertLocalBadge(commentInfo, R.drawable.ic_live_current, .5625f, true);
        }
        // A VIP icon is added in front only for normal and prop comments.
        if (isUserVip() && shouldShowVipIconInFront(commentInfo)) {
            int vipRes = commentInfo.getVipRes();
            insertLocalBadge(commentInfo, vipRes, 1.0f, true);
        }
        List<CommentUserInfo.Badge> badges = commentInfo.getBadges();
        int size = CollectionUtils.sizeOf(badges);

        if (size > 0) {
            int headCount = 0;
            int tailCount = 0;
            // Each non-null badge adds one placeholder. Head badges are inserted at 0 and tail
            // badges are appended.
            for (int i = 0; i < badges.size(); i++) {
                CommentUserInfo.Badge bg = badges.get(i);
                if (bg != null) {
                    if (bg.isHead()) {
                        stringBuilder.insert(0, sIconPlaceHolder);
                    } else {
                        stringBuilder.insert(stringBuilder.length(), sIconPlaceHolder);
                    }
                }
            }
            // The image spans are cached on the comment and built only while that list is empty.
            // Later binds reuse them.
            List imageSpans = commentInfo.imageSpans;
            if (CommonUtil.isEmpty(imageSpans)) {
                imageSpans = new ArrayList<>();
                commentInfo.imageSpans = imageSpans;
                for (int i = 0; i < badges.size(); i++) {
                    final CommentUserInfo.Badge tBadge = badges.get(i);
                    if (tBadge == null) {
                        continue;
                    }
                    // These capture how many head or tail badges came before this one. With 2 head
                    // badges, 1 tail badge and an 8-character text, the length becomes 26, the
                    // head spans are 0 to 6 and 6 to 12, and the tail span is 20 to 26. All
                    // placeholders are identical, so which marker a span covers does not matter.
                    final int headCnt = headCount;
                    final int tailCnt = tailCount;

                    if (tBadge.isHead()) {
                        headCount++;
                    } else {
                        tailCount++;
                    }

                    imageSpans.add(new SimpleImageSpan() {
                        @Override
                        public String getUrl() {
                            // Local badges have no URL and draw their drawable resource directly.
                            // Remote badges show a transparent placeholder until their URL loads.
                            return tBadge.isLocal() ? null : tBadge.getUrl();
                        }

                        @Override
                        public int getPlaceHolderRes() {
                            return tBadge.isLocal() ? tBadge.getLocalRes() : R.drawable.transparent_pic;
                        }

                        @Override
                        public int getStart() {
                            if (tBadge.isHead()) {
                                return sIconPlaceHolderLength * (headCnt);
                            } else {
                                return stringBuilder.length() - (tailCnt + 1) * sIconPlaceHolderLength;
                            }
                        }

                        @Override
                        public int getEnd() {
                            if (tBadge.isHead()) {
                                return sIconPlaceHolderLength * (headCnt + 1);
                            } else {
                                return stringBuilder.length() - tailCnt * sIconPlaceHolderLength;
                            }
                        }

                        @Override
                        public double getWhRatio() {
                            return tBadge.getWhRatio();
                        }

                        @Override
                        public int getHeight() {
                            // Every badge span is drawn 16dp high, whatever height was set on the
                            // badge.
                            return SystemUtil.dpToPx(16);
                        }
                    });
                }
            }
            // Text with badges goes through the overload that takes image spans, and text without
            // badges is set directly.
            mContentTv.setText(stringBuilder, imageSpans);
        } else {
            mContentTv.setText(stringBuilder);
        }
    }

    /**
     * 插入本地徽章
     * @param commentInfo commentInfo
     * @param localRes    本地资源
     * @param whRatio     宽高比
     * @param headShow    是否头部显示
     */
    private void insertLocalBadge(CommentInfo commentInfo, final int localRes, float whRatio, boolean headShow) {
        if (commentInfo != null) {
            List<CommentUserInfo.Badge> badges = commentInfo.getBadges();
            if (badges == null) {
                badges = new ArrayList<>();
                commentInfo.setBadges(badges);
            }

            // A badge with the same local resource is never added twice, so repeated binds do not
            // stack copies of the current-user or VIP badge.
            if (CollectionUtils.test(badges, item -> item != null && item.getLocalRes() == localRes)) {
                return;
            }

            CommentUserInfo.Badge badge = new CommentUserInfo.Badge();
            badge.setLocal();
            badge.setHeight(ITEM_TEXT_HEIGHT);
            // The width is truncated to an int. For example, a height of 36 with a ratio of 0.5625
            // gives 20.
            badge.setWidth((int) (ITEM_TEXT_HEIGHT * whRatio));
            badge.setLocalRes(localRes);
            badge.setHead(headShow);
            badges.add(badge);
        }
    }

    /**
     * 用户是否 VIP
     */
    private boolean isUserVip() {
        return mCommentInfo != null && mCommentInfo.isUserVip();
    }

    /**
     * 是否在前面显示 VIP 图标
     * @param info info
     */
    private boolean shouldShowVipIconInFront(CommentInfo info) {
        // A null comment counts as eligible, as do normal and prop types.
        return info == null || info.isNormalType() || info.isPropType();
    }
}
