/*
 * Renders a quoted-comment row in the image-text live list. inflateConvertView inflates the row
 * and caches the left divider and content TextView, applyTheme colors that TextView, and
 * fillDataToView writes the quoted user name followed by the comment text, tinting only the name
 * part. applyTheme and fillDataToView both dereference mContent, so inflateConvertView must run
 * first.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtComment;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;

public class ImgTxtQuoteWrapper extends ImgTxtBaseWrapper{
    private TextView mContent;

    public ImgTxtQuoteWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // mContent is null until inflateConvertView has run, so calling applyTheme earlier throws.
        mContent.setTextColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_content_color)));
        mContent.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_area_bg_color)));
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position,
            int direction, boolean itemListOK, boolean enableSectionList, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.img_txt_quote_item, parent, false);
        mLeftDivider = convertView.findViewById(R.id.left_divider);
        mContent = (TextView) convertView.findViewById(R.id.content);

        return convertView;
    }

    @Override
    public void fillDataToView(Object source, Object value, int position, int direction,
            boolean enableSectionList, boolean isLastItem) {
        if (value instanceof ImgTxtLiveItem) {
            ImgTxtLiveItem data = (ImgTxtLiveItem) value;

            SpannableStringBuilder str = null;
            ImgTxtComment quoteComment = data.getComment();
            if (quoteComment != null) {
                String content = "";
                String quoteUserName = quoteComment.getUserName();
                // Two spaces are added after the name to separate it from the text, and a null
                // name becomes "" with no spaces, so the span below covers zero characters; e.g.
                // "Tom" and "Goal" give "Tom  Goal" with the span over characters 0 to 5.
                quoteUserName = (quoteUserName==null?"":quoteUserName + "  ");
                content = quoteComment.getContent();
                content = content==null ? "" : content;

                str = new SpannableStringBuilder(quoteUserName + content);
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(
                        ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_quote_username_color)));
                // The span covers the name and its trailing spaces, and INCLUSIVE_INCLUSIVE lets
                // text inserted at either edge take the same color.
                str.setSpan(span, 0, quoteUserName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // With no quoted comment the text is cleared, so a recycled row does not keep an
            // earlier quote.
            mContent.setText((str==null ? "" : str));
        }
    }
}
