/*
 * Compact single-line chat row. The user's name and content are joined into one styled text; the
 * name is golden for VIP users and in the prop colour otherwise, with a VIP badge drawn inline.
 * The view is inflated once per wrapper, and each fillDataToView rebuilds the text from scratch.
 * The avatar loads through a rounded oval proxy with a placeholder that depends on the theme.
 */
package com.tencent.news.sports.livecomment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.textview.CenterImageSpan;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;

public class NormalCommentWrapper extends ListViewBaseWrapper {
    private TextView contentView;
    private DLRoundedAsyncImageViewProxy userImageProxy;
    /**
     * Span objects are created once per wrapper and reattached to each newly built text. The prop
     * colour has a day and a night variant, chosen at build time.
     */
    private ForegroundColorSpan goldenSpan = new ForegroundColorSpan(Application.getColorFromRes(R.color.std_golden));
    private ForegroundColorSpan defaultPropSpan =
            new ForegroundColorSpan(Application.getColorFromRes(R.color.live_comment_prop_text_color));
    private ForegroundColorSpan nightPropSpan =
            new ForegroundColorSpan(Application.getColorFromRes(R.color.night_live_comment_prop_text_color));
    /**
     * Side length in pixels for the inline VIP badge image.
     */
    private static final int avatarSize = SystemUtil.dpToPx(14);

    public NormalCommentWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemType, boolean mustInvoke,
            boolean isScrolling, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_comments_item_normal_layout, parent, false);
            contentView = (TextView) convertView.findViewById(R.id.original_content);
            DLImageView userImgView = (DLImageView) convertView.findViewById(R.id.user_img);
            userImageProxy = new DLRoundedAsyncImageViewProxy(mContext, userImgView, ImageView.ScaleType.CENTER_CROP);
            userImageProxy.setOval(true);
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object adapter, Object object, int position, int viewType,
                               boolean isScrolling, boolean needToClear) {
        if (object instanceof CommentInfo) {
            bindComment((CommentInfo) object);
        }
    }

    /**
     * A null comment, or one whose content and user name are both empty, blanks the text; the
     * avatar keeps its last image in those cases.
     */
    private void bindComment(CommentInfo commentInfo) {
        if (commentInfo != null) {
            if (!TextUtils.isEmpty(commentInfo.getContent())
                    || !TextUtils.isEmpty(commentInfo.getUserName())) {

                if (contentView != null) {
                    contentView.setText(buildCommentText(commentInfo));
                }

                if (userImageProxy != null) {
                    userImageProxy.setUrl(commentInfo.getUserLogo(), ImageType.LIST_ICON_IMAGE,
                            DLThemeSettingsHelper.getInstance().isDefaultTheme() ?
                                    R.drawable.header_default : R.drawable.night_header_default);
                }

            } else {
                clearContent();
            }
        } else {
            clearContent();
        }
    }

    /**
     * Layout: the name, then an optional badge placeholder, then two spaces and the content.
     * Example with name "Ann" and a badge: characters 0-3 carry the golden span, 3-8 hold "[VIP]"
     * drawn as the image, and the spaces and content follow from 8.
     */
    private SpannableStringBuilder buildCommentText(CommentInfo info) {
        SpannableStringBuilder content = new SpannableStringBuilder("");
        if (null != info) {
            String name = TextUtils.isEmpty(info.getUserName()) ? "" : info.getUserName();
            String text = new StringBuilder("  ").append(info.getContent()).toString();
            content.append(name);
            if (info.isUserVip()) {
                // The name span has an exclusive end, so text appended after it does not inherit
                // the colour.
                content.setSpan(goldenSpan, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                int vipRes = info.getVipRes();
                if (vipRes > 0) {
                    // The literal placeholder never appears on screen; the CenterImageSpan set
                    // over its five characters draws the badge bounded to avatarSize in its place.
                    content.append("[VIP]");
                    Drawable vipIcon = Application.getDrawableFromRes(vipRes);
                    vipIcon.setBounds(0, 0, avatarSize, avatarSize);
                    content.setSpan(new CenterImageSpan(vipIcon), name.length(), name.length() + "[VIP]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Non-VIP names take the day or night prop colour, depending on the theme at build
                // time.
                content.setSpan(themeSettingsHelper.isDefaultTheme() ? defaultPropSpan : nightPropSpan,
                        0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            content.append(text);
        }
        return content;
    }

    private void clearContent() {
        if (contentView != null) {
            contentView.setText("");
        }
    }

    /**
     * Sets only the base text colour, which shows on the content part; the name keeps the colour
     * its span received at the last bind.
     */
    @Override
    public void applyTheme() {
        contentView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.live_comment_prop_text_color));
    }
}
