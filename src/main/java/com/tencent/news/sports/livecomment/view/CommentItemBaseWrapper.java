/*
 * Shared base for the live-chat bubble rows. A subclass supplies only the layout; this class
 * inflates it once, finds the common views and wires the clicks. It then binds each CommentInfo
 * into the name, time, avatar, VIP badge and a coloured content text, and sizes the bubble to fit.
 * fillDataToView and applyTheme both go through bindComment, which skips the work when the same
 * comment, theme package and time text are already on screen. The coloured SpannableStringBuilder
 * is stored back on the CommentInfo so later binds can reuse it. TextViewEx reports truncation
 * through onEllipsized, which shows a show-more button; its click opens the full text using the
 * recorded cut index.
 */
package com.tencent.news.sports.livecomment.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.textview.ISpanInterface;
import com.tencent.news.sports.common.widget.textview.OnSpanClickCallback;
import com.tencent.news.sports.common.widget.textview.TextViewEx;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;

import java.util.Collections;

/**
 * 现场直播聊天列表基类
 */
public abstract class CommentItemBaseWrapper extends ListViewBaseWrapper implements View.OnClickListener,
        OnSpanClickCallback, TextViewEx.EllipsizedCallback {
    /**
     * These views and this state are package-private so the subclasses in this package can adjust
     * them; commentInfo is the comment bound last and stays null until the first bind.
     */
    TextViewEx contentView;
    TextView userNameView;
    CommentInfo commentInfo;
    View contentContainer;
    /**
     * Character index where the content was cut off. onEllipsized records it, and it is passed on
     * when the show-more button opens the full comment page.
     */
    int ellipsizedTextLength;
    private DLRoundedAsyncImageViewProxy userImageProxy;
    private TextView timeView;
    private TextView showMoreView;
    /**
     * Theme package that was current at the last bind; bindComment compares it to decide whether
     * the row must be redrawn.
     */
    private int cachedThemePackage;
    private ImageView vipIcon;

    /**
     * Bubble width limits, computed once from the screen width. For example, on a 1080 px wide
     * screen the user name is capped at 540 px and the bubble at 864 px.
     */
    private static final float halfScreenWidth = SystemUtil.getScreenWidthIntPx() / 2f;
    private static final float maxContentWidth = SystemUtil.getScreenWidthIntPx() * 0.8f;
    /**
     * 不同的直播Item需要添加不同的资源ID
     *
     * @return 返回不同类型item的布局
     */
    protected abstract int getItemLayoutRes();

    CommentItemBaseWrapper(Context context) {
        super(context);
    }

    /**
     * Builds the row view only on the first call for this wrapper. Later calls return the cached
     * convertView, so the found views and listeners stay valid. The avatar is wrapped in a rounded
     * proxy set to oval, and the content view loads dynamic images and reports truncation back to
     * this wrapper.
     */
    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemType, boolean mustInvoke,
            boolean isScrolling, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayoutRes(), parent, false);
            contentContainer = convertView.findViewById(R.id.content_container);
            contentView = (TextViewEx) convertView.findViewById(R.id.original_content);
            userNameView = (TextView) convertView.findViewById(R.id.user_name);
            vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon);
            showMoreView = (TextView) convertView.findViewById(R.id.show_more_text);
            timeView = (TextView) convertView.findViewById(R.id.time);

            DLImageView userImgView = (DLImageView) convertView.findViewById(R.id.user_img);
            userImgView.setOnClickListener(this);
            userNameView.setOnClickListener(this);
            showMoreView.setOnClickListener(this);

            userImageProxy = new DLRoundedAsyncImageViewProxy(mContext, userImgView, ImageView.ScaleType.CENTER_CROP);
            userImageProxy.setOval(true);

            contentView.setEnableDynamicImage(true);
            contentView.setEllipsizedCallback(this);
        }
        return convertView;
    }

    /**
     * Objects other than CommentInfo leave the row untouched, so it keeps whatever it showed last.
     */
    @Override
    public void fillDataToView(Object adapter, Object object, int position, int viewType,
                               boolean isScrolling, boolean needToClear) {
        if (object instanceof CommentInfo) {
            bindComment((CommentInfo) object);
        }
    }

    /**
     * Fills every view from one comment. A null comment, or one whose content and user name are
     * both empty, blanks the text views instead.
     */
    private void bindComment(CommentInfo commentInfo) {
        // Skips the work when nothing visible would change: same comment object, same theme
        // package, and the time view already shows the current relative time. A changed relative
        // time therefore still forces a full rebind.
        if(cachedThemePackage == themeSettingsHelper.getCurrentThemePackage()
                && this.commentInfo == commentInfo
                && TextUtils.equals(timeView.getText(), commentInfo == null ? "" : commentInfo.getRelativeTime())) {
            return;
        }
        // Records the comment and theme before building, so the next call can take the early exit
        // above.
        this.commentInfo = commentInfo;
        cachedThemePackage = themeSettingsHelper.getCurrentThemePackage();
        if (commentInfo != null) {
            if (!TextUtils.isEmpty(commentInfo.getContent())
                    || !TextUtils.isEmpty(commentInfo.getUserName())) {
                SpannableStringBuilder contentText = commentInfo.getSpannableContent();

                // The styled text cached on the comment is reused unless it is absent or was built
                // under a different theme. Types 0, 1 and 3 each rebuild it in their own colour;
                // any other type blanks the views.
                if (null == contentText || commentInfo.getSpannableTheme() != cachedThemePackage) {
                    switch (commentInfo.getCommentType()) {
                        case 0:
                            contentText = buildDefaultContent(commentInfo);
                            break;
                        case 1:
                            contentText = buildPrizeContent(commentInfo);
                            break;
                        case 3:
                            contentText = buildMcContent(commentInfo);
                            break;
                        default:
                            clearContent();
                            break;
                    }
                }

                // 控制气泡的最大宽度
                String time = commentInfo.getRelativeTime();
                String userName = commentInfo.getUserName();

                // Bubble width starts at the maximum, then shrinks to the wider of two measures:
                // content plus padding, or the header line of name plus time plus padding. Example
                // at 3x density: content 300 px gives 396, name 200 px gives 236, time is 100 px,
                // header total 236+100+96=432. Since 396 < 864, the bubble becomes 432 px. Content
                // of 900 px gives 996, so the 864 px maximum is kept.
                float contentLength = maxContentWidth;
                int padding = SystemUtil.dpToPx(32);
                float textLength = measureTextWidth(contentView, commentInfo.getContent()) + padding;
                float oneLineLength = measureTextWidth(userNameView, userName) + SystemUtil.dpToPx(12);

                float timeLength = measureTextWidth(timeView, time);
                // Names wider than half the screen are cut down to that width, so the header
                // cannot push the bubble past its limit.
                if (oneLineLength > halfScreenWidth) {
                    oneLineLength = halfScreenWidth;
                    userName = StringUtil.getTrimDownString(userName, userNameView.getPaint(), (int) oneLineLength);
                }
                float totalLength = oneLineLength + timeLength + padding;
                if (textLength < maxContentWidth) {
                    contentLength = textLength > totalLength ? textLength : totalLength;
                }

                ViewUtils.setViewWidth(contentContainer, (int) contentLength);

                // Each bind hides show-more first; onEllipsized turns it back on when TextViewEx
                // finds the new text truncated.
                if (contentView != null) {

                    showMoreView.setVisibility(View.GONE);
                    contentView.setBackgroundColor(Application.getColorFromRes(R.color.transparent));
                    // A link span from the comment makes the text clickable and sends span clicks
                    // to onSpanClick. Without one, the callback is cleared so a recycled row does
                    // not keep the previous comment's handler.
                    if (commentInfo.getLinkSpanInterface() != null) {
                        contentView.setText(contentText, Collections.singletonList(commentInfo.getLinkSpanInterface()));
                        contentView.setOnSpanClickCallback(this);
                    } else {
                        contentView.setText(contentText);
                        contentView.setOnSpanClickCallback(null);
                    }

                    // Normal comments are limited to six lines, which can trigger the ellipsis
                    // callback; other types show every line.
                    if (this.commentInfo.isNormalType()) {
                        contentView.setMaxLines(6);
                    } else {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        showMoreView.setVisibility(View.GONE);
                    }
                }
                if (userNameView != null) {
                    userNameView.setText(userName);
                }

                if (timeView != null) {
                    timeView.setText(time);
                }

                // The placeholder avatar follows the current theme: the day drawable for the
                // default theme, the night drawable otherwise.
                if (userImageProxy != null) {
                    userImageProxy.setUrl(commentInfo.getUserLogo(), ImageType.LIST_ICON_IMAGE,
                            DLThemeSettingsHelper.getInstance().isDefaultTheme() ?
                                    R.drawable.header_default : R.drawable.night_header_default);
                }

                // Name colour and badge are refreshed after the text, so subclasses that override
                // updateHeaderState see the new commentInfo in place.
                updateHeaderState();

            } else {
                clearContent();
            }
        } else {
            clearContent();
        }
    }

    /**
     * VIP users get a golden name, plus a badge when the comment carries a positive drawable id.
     * Everyone else gets the standard header colour and no badge.
     */
    protected void updateHeaderState() {
        boolean isVip = isCommentUserVip();
        if (userNameView != null) {
            if (isVip) {
                userNameView.setTextColor(
                        DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.std_golden)
                );
            } else {
                userNameView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.live_comment_header_text_color));
            }
        }

        if (vipIcon != null) {
            if (isVip) {
                int vipIconRes = 0;
                if(commentInfo != null) {
                    vipIconRes = commentInfo.getVipRes();
                }
                if (vipIconRes > 0) {
                    vipIcon.setImageResource(vipIconRes);
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }
            } else {
                vipIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 评论用户是否为VIP
     * @return true:是 false:否
     */
    private boolean isCommentUserVip() {
        if(commentInfo != null) {
            return commentInfo.isUserVip();
        }
        return false;
    }

    /**
     * Paints the whole content in the theme's text colour, treating null content as empty, and
     * stores the result on the comment for reuse by later binds.
     */
    private SpannableStringBuilder buildDefaultContent(CommentInfo commentInfo) {
        if (commentInfo != null) {
            String content = commentInfo.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(null == content ? "" : content);
            builder.setSpan(
                    new ForegroundColorSpan(themeSettingsHelper.getThemeColor(mContext, R.color.sport_black)),
                    0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            commentInfo.setSpannableContent(builder);
            return builder;
        }
        return null;
    }

    /**
     * Same as the default build but with the prize colour, which is read from resources rather
     * than from the theme helper.
     */
    private SpannableStringBuilder buildPrizeContent(CommentInfo commentInfo) {
        if (commentInfo != null) {
            String content = commentInfo.getContent();
            commentInfo.setSpannableContent(new SpannableStringBuilder(null == content ? "" : content));
            ForegroundColorSpan foregroundColorSpan =
                    new ForegroundColorSpan(Application.getColorFromRes(R.color.live_comment_prize_text_color));
            commentInfo.getSpannableContent().setSpan(foregroundColorSpan,
                    0, null == content ? 0 : content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return commentInfo.getSpannableContent();
        }

        return null;
    }

    /**
     * Same pattern with the host colour. The span runs from 0 to the content length, or 0 to 0
     * when the content is null.
     */
    private SpannableStringBuilder buildMcContent(CommentInfo commentInfo) {
        if (commentInfo != null) {
            String content = commentInfo.getContent();
            commentInfo.setSpannableContent(new SpannableStringBuilder(null == content ? "" : content));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    Application.getColorFromRes(R.color.live_comment_mc_text_color));
            commentInfo.getSpannableContent().setSpan(
                    foregroundColorSpan, 0, null == content ? 0 : content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return commentInfo.getSpannableContent();
        }

        return null;
    }

    /**
     * Blanks content, time and name; the avatar, badge and bubble width keep their previous
     * values.
     */
    private void clearContent() {
        if (contentView != null) {
            contentView.setBackgroundColor(Application.getColorFromRes(R.color.transparent));
            contentView.setText("");
        }
        if (timeView != null) {
            timeView.setText("");
        }
        if (userNameView != null) {
            userNameView.setText("");
        }
    }


    /**
     * Re-runs the bind with the stored comment. A changed theme package gets past the early exit
     * in bindComment; an unchanged theme with the same comment returns at once.
     */
    @Override
    public void applyTheme() {
        bindComment(commentInfo);
    }

    /**
     * Called by TextViewEx after layout. Shows the themed show-more button only when the text was
     * truncated, and stores the cut index for the click handler.
     */
    @Override
    public void onEllipsized(boolean isEllipsized, int ellipsizedIndex) {
        Loger.d("LiveCommentBaseWrapper", "onEllipsized = " + isEllipsized + ", text = "
                + (commentInfo.getContent() == null ? "" : commentInfo.getContent().substring(0, ellipsizedIndex)));
        showMoreView.setTextColor(DLThemeSettingsHelper.getInstance().
                getThemeColor(mContext, R.color.live_comment_show_more_text_color));
        DLThemeSettingsHelper.getInstance().
                setViewBackgroud(mContext, showMoreView, R.drawable.live_comment_show_more_btn_bg);
        showMoreView.setVisibility(isEllipsized ? View.VISIBLE : View.GONE);
        ellipsizedTextLength = ellipsizedIndex;
    }


    /**
     * Returns the pixel width of str drawn with the view's paint, or 0 for a null view, an empty
     * string or a missing paint.
     */
    private float measureTextWidth(TextView view, String str) {
        float width = 0f;
        if (null != view && !TextUtils.isEmpty(str)) {
            TextPaint paint = view.getPaint();
            if (null != paint) {
                width = paint.measureText(str);
            }
        }
        return width;
    }


    /**
     * Only clicks on a CommentInfo click span open a profile, and they use the span's own comment
     * rather than the bound row's.
     */
    @Override
    public void onSpanClick(ISpanInterface span) {
        if (span instanceof CommentInfo.CommentInfoClickSpan) {
            CommentInfo comment = ((CommentInfo.CommentInfoClickSpan) span).getCommentInfo();
            if (null != comment) {
                SportsPageRouter.openUserPage(mContext, comment.getUin(), comment.getUserId());
            }
        }
    }

    /**
     * Avatar and name open the poster's profile when a user id exists. Show-more opens the full
     * comment page with the content and the cut index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_img:
            case R.id.user_name:
                if (commentInfo != null && !TextUtils.isEmpty(commentInfo.getUserId())) {
                    SportsPageRouter.openUserPage(mContext, commentInfo.getUin(), commentInfo.getUserId());
                }
                break;
            case R.id.show_more_text:
                SportsPageRouter.openCommentFullPage(mContext, ellipsizedTextLength, commentInfo.getContent());
                break;
        }
    }
}
