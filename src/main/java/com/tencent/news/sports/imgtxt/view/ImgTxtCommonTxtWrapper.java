/*
 * Binds one plain text entry of the picture-and-text live list. inflateConvertView builds the row
 * and caches its views, and fillDataToView passes the data to refreshUI, which writes to those
 * cached fields, so inflation must come first. refreshUI builds the body text once per item,
 * appending the optional plus text in red, and stores it back on the item so later binds reuse it.
 * It then chooses between the event icon, a dot or neither, sets the bottom padding by whether
 * richer content follows, and shows or hides the time. applyTheme recolours both texts and the row
 * background.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;

/**
 * 图文直播文本条目
 */
public class ImgTxtCommonTxtWrapper extends ImgTxtBaseWrapper {

    /**
     * Bottom padding of the content text when the item has no extended content (player info,
     * image, link, quote or video); SL_PADDING is used when it has any.
     */
    private static final int BIG_PADDING = SystemUtil.dpToPx(24);
    private static final int SL_PADDING = SystemUtil.dpToPx(4);
    private TextView mTimeContent;
    private TextView mContent;
    private View mDotView;
    private ImageView mEventLogoImageView;

    public ImgTxtCommonTxtWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        mTimeContent.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_content_color)));
        mContent.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_content_color)));
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_cell_bg_color)));
    }


    @Override
    public void fillDataToView(Object position, Object data, int positionInList, int viewType, boolean hasHeader, boolean hasFooter) {
        refreshUI(data);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position, int viewType, boolean hasHeader, boolean hasFooter, ViewGroup rootView) {
        convertView = layoutInflater.inflate(R.layout.img_txt_common_text_item, rootView, false);
        mLeftDivider = convertView.findViewById(R.id.left_divider);
        mDotView = convertView.findViewById(R.id.dot);
        mTimeContent = (TextView) convertView.findViewById(R.id.time_content);
        mContent = (TextView) convertView.findViewById(R.id.content);
        mEventLogoImageView = (ImageView) convertView.findViewById(R.id.event_logo);
        return convertView;
    }

    /**
     * Anything that is not an ImgTxtLiveItem is ignored, so the recycled row keeps whatever it
     * showed last.
     */
    private void refreshUI(Object data) {
        if (!(data instanceof ImgTxtLiveItem)) {
            return;
        }
        ImgTxtLiveItem item = (ImgTxtLiveItem) data;
        String timeStr = item.getTime();
        SpannableStringBuilder textStr = item.getCachedSpannable();
        // The spannable is built only on the first bind and cached on the item; when content is
        // empty nothing is cached, so this branch runs again on every bind and the text view is
        // cleared further down.
        if (textStr == null) {//无缓存
            String content = item.getContent();
            if (!TextUtils.isEmpty(content)) {
                textStr = new SpannableStringBuilder(content);
                String plus = item.getPlus();
                if (!TextUtils.isEmpty(plus)) {
                    textStr.append(plus);
                    // Example: content "Goal" (length 4) with plus "+1" colours indices 4 to 6, so
                    // only the appended part turns red.
                    textStr.setSpan(new ForegroundColorSpan(Application.getColorFromRes(R.color.red_primary)),
                            content.length(), content.length() + plus.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                item.setSpannableContent(textStr);
            }
        }
        boolean hasExtendedContent = item.hasFootballPlayerInfo() || item.hasImage() || item.hasLink()
                || item.hasQuote() || item.hasVideo();
        //显示状态时为显示icon，隐藏状态时为显示bullet point
        boolean showDot = false;
        // A positive result is used as a drawable resource id for the item's first event; zero or
        // less hides the icon.
        int eventId = getEventResByEventId(item.getFirstEvent());
        if (eventId > 0) {
            mEventLogoImageView.setImageResource(eventId);
            mEventLogoImageView.setVisibility(View.VISIBLE);
        } else {
            mEventLogoImageView.setVisibility(View.GONE);
        }
        // Reads back the visibility set just above, so this branch runs exactly when eventId was
        // not positive.
        if (mEventLogoImageView.getVisibility() != View.VISIBLE) {
            /**
             * 如果eventIcon不显示，则显示dot，dot的显示规则如下：
             * 1. 如果有解说员，则不显示
             * 2. 如果有有效的球队，则不显示
             * 3. 其他情况，显示dot
             */
            showDot = item.getCommentator() == null && !isValidTeamId(item);
        }
        // When the dot shows, the icon is set INVISIBLE instead of staying GONE, so it still takes
        // its layout space; without a dot, the dot is INVISIBLE and keeps its space too.
        if (showDot) {
            mDotView.setVisibility(View.VISIBLE);
            mEventLogoImageView.setVisibility(View.INVISIBLE);
        } else {
            mDotView.setVisibility(View.INVISIBLE);
        }
        // Only the bottom padding changes; the other three sides are read back so their layout
        // values are kept.
        mContent.setPadding(mContent.getPaddingLeft(), mContent.getPaddingTop(), mContent.getPaddingRight(), (!hasExtendedContent) ? BIG_PADDING : SL_PADDING);
        if (!TextUtils.isEmpty(timeStr)) {
            mTimeContent.setText(timeStr);
            mTimeContent.setVisibility(View.VISIBLE);
        } else {
            mTimeContent.setVisibility(View.GONE);
        }

        // The text is cleared explicitly because the view is recycled and would otherwise show the
        // previous item's content.
        if (!TextUtils.isEmpty(textStr)) {
            mContent.setText(textStr);
        } else {
            mContent.setText("");
        }
        mContent.setVisibility(View.VISIBLE);
    }
}
