/*
 * Renders one text entry of a live broadcast: an optional time, the content text with an extra
 * segment appended in red, either an event icon or a dot marker, and a bottom padding that depends
 * on whether the entry carries other media. The styled text is built once and stored back on the
 * item through setSpannableContent, so a recycled row showing the same item reuses it. Event icons
 * and team membership come from the base wrapper's helpers, which read the match info supplied
 * through setMatchDetailHolder. inflateConvertView must run before fillDataToView or applyTheme,
 * because both use the child views it finds.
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
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;

public class ImgTxtCommonTextWrapper extends ImgTxtLiveBaseWrapper {

    private TextView timeView, contentView;
    private ImageView eventLogo;
    private View dotView;

    /**
     * Bottom padding for the content: 24dp when the entry is text only, 4dp when more content
     * follows it in the row.
     */
    private static final int noExtraPadding = SystemUtil.dpToPx(24);
    private static final int smallPadding = SystemUtil.dpToPx(4);

    public ImgTxtCommonTextWrapper(Context context) {
        super(context);
    }


    @Override
    public View inflateConvertView(LayoutInflater inflater, int pos, int listItemViewType, boolean invalidateFlag, boolean cacheFlag, ViewGroup viewGroup) {
        convertView = inflater.inflate(R.layout.img_txt_common_text_item, viewGroup, false);
        divider = convertView.findViewById(R.id.left_divider);
        dotView = convertView.findViewById(R.id.dot);
        timeView = (TextView) convertView.findViewById(R.id.time_content);
        contentView = (TextView) convertView.findViewById(R.id.content);
        eventLogo = (ImageView) convertView.findViewById(R.id.event_logo);

        return convertView;
    }

    @Override
    public void fillDataToView(Object posObj, Object data, int pos, int listItemViewType, boolean distanceFlag, boolean canSelectTextView) {
        bindLiveItem(data);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        // Reads timeView and contentView directly, so it relies on inflateConvertView having run
        // first.
        timeView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.img_txt_content_color));
        contentView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.img_txt_content_color));
        themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.img_txt_cell_bg_color);
    }

    private void bindLiveItem(Object obj) {
        if (obj instanceof ImgTxtLiveItem) {
            ImgTxtLiveItem item = (ImgTxtLiveItem) obj;
            String time = item.getTime();

            // Null on the first bind of an item; after that, the spannable stored by the branch
            // below is returned.
            SpannableStringBuilder spannableString = item.getCachedSpannable();

            if (spannableString == null) {
                String text = ((ImgTxtLiveItem) obj).getContent();
                String plus = null;
                // With empty content nothing is built or cached, so the plus segment is dropped
                // even if it is non-empty, and the next bind tries again.
                if (!TextUtils.isEmpty(text)) {
                    spannableString = new SpannableStringBuilder(text);
                    plus = item.getPlus();
                    if (!TextUtils.isEmpty(plus)) {
                        spannableString.append(plus);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Application.getColorFromRes(R.color.red_primary));
                        // The red span covers only the appended part; for example, "Goal" plus "
                        // 1-0" gives the range 4 to 8.
                        spannableString.setSpan(colorSpan, text.length(), text.length() + plus.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    item.setSpannableContent(spannableString);
                }
            }

            // getEventIcon returns -1 for unknown event types, which hides the logo.
            int logoRid = getEventIcon(item.getFirstEvent());
            if (logoRid > 0) {
                eventLogo.setImageResource(logoRid);
                eventLogo.setVisibility(View.VISIBLE);
            } else {
                eventLogo.setVisibility(View.GONE);
            }

            // The dot is shown only when there is no event icon, no commentator, and the entry's
            // team is not one of the match's two teams.
            boolean showDot = eventLogo.getVisibility() != View.VISIBLE && (item.getCommentator() == null) && !isTeamInMatch(item.getTeamId());

            if (showDot) {
                dotView.setVisibility(View.VISIBLE);
                // Switching the logo from GONE to INVISIBLE keeps its layout space while the dot
                // is showing.
                eventLogo.setVisibility(View.INVISIBLE);
            } else {
                dotView.setVisibility(View.INVISIBLE);
            }

            // An entry counts as pure text when it has no player info, image, link, quote or
            // video.
            boolean pureWord = !item.hasFootballPlayerInfo() && !item.hasImage() && !item.hasLink() && !item.hasQuote() && !item.hasVideo();

            contentView.setPadding(
                    contentView.getPaddingLeft(),
                    contentView.getPaddingTop(),
                    contentView.getPaddingRight(),
                    pureWord ? noExtraPadding : smallPadding);

            if (!TextUtils.isEmpty(time)) {
                timeView.setText(time);
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }

            // Clearing the text on empty content keeps a recycled row from showing the previous
            // item's text.
            if (!TextUtils.isEmpty(spannableString)) {
                contentView.setText(spannableString);
            } else {
                contentView.setText("");
            }
            contentView.setVisibility(View.VISIBLE);
        }

    }
}
