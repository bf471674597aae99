/*
 * Draws a short header row in the live list with a dot icon, a text label and an optional top
 * logo. inflateConvertView caches the views and caps the label width at half the screen.
 * fillDataToView picks the label and dot icon by the item's ctype, sets the logo from isTopIndex,
 * then hides the label and dot together when the label is empty. applyTheme uses mContentTextView,
 * so inflation must come first.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveCommentator;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;

public class ImgTxtSimpleHeaderWrapper extends ImgTxtBaseWrapper {
    private TextView mContentTextView;
    private ImageView mDotView;
    private View mTopLogo;

    public ImgTxtSimpleHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        mContentTextView.setTextColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_header_text_color)));
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position,
            int direction, boolean itemListOK, boolean enableSectionList, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.img_txt_simple_header_item, parent, false);
        mLeftDivider = convertView.findViewById(R.id.left_divider);
        mTopLogo = convertView.findViewById(R.id.top_logo);

        mContentTextView = (TextView) convertView.findViewById(R.id.content);
        mDotView = (ImageView) convertView.findViewById(R.id.dot);

        // The cap is half the screen width taken once at inflation; e.g. a 1080 px wide screen
        // gives a 540 px maximum.
        int screenWidthHalf = SystemUtil.getScreenWidthIntPx()/2;
        mContentTextView.setMaxWidth(screenWidthHalf);

        mDotView = (ImageView) convertView.findViewById(R.id.dot);
        // bringToFront raises the divider area above its siblings in the z-order, so it draws over
        // views it overlaps.
        View leftDivider = convertView.findViewById(R.id.left_divider_area);
        if (leftDivider != null) {
            leftDivider.bringToFront();
        }

        return convertView;
    }

    @Override
    public void fillDataToView(Object source, Object value, int position, int direction,
            boolean enableSectionList, boolean isLastItem) {
        String content = "";

        if (value instanceof ImgTxtLiveItem) {
            ImgTxtLiveItem data = (ImgTxtLiveItem) value;
            if (data.getCtype() == 1) { // commentator item
                ImgTxtLiveCommentator commentator = data.getCommentator();
                if (commentator != null) {
                    // The label becomes the nick plus the role in parentheses, e.g. nick "A" and
                    // role "B" give "A(B)"; an empty nick leaves the label empty even when a role
                    // is set.
                    String nick = commentator.getNick();
                    String role = commentator.getRole();
                    if (!TextUtils.isEmpty(nick)) {
                        role = TextUtils.isEmpty(role) ? "" : "("+role+")";
                        content = nick + role;
                    }
                }
                mDotView.setImageResource(R.drawable.imgtxt_live_commentator_indicator_point);
            } else {
                // Any ctype other than 1 uses the item's content as is; a null content is handled
                // by the isEmpty checks below.
                content = data.getContent();
                mDotView.setImageResource(R.drawable.imgtxt_live_event_indicator_point);
            }

            // The logo is only updated for ImgTxtLiveItem values, so other values keep the
            // previous visibility.
            mTopLogo.setVisibility((data.isTopIndex())? View.VISIBLE : View.GONE);
        }

        // INVISIBLE rather than GONE keeps the label's space in the layout, so the row does not
        // change size when the label is empty.
        if (!TextUtils.isEmpty(content)) {
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(content);
        } else {
            mContentTextView.setText("");
            mContentTextView.setVisibility(View.INVISIBLE);
        }

        // The dot follows the same empty-label test as the text, so the two always show or hide
        // together.
        if (TextUtils.isEmpty(content)) {
            mDotView.setVisibility(View.INVISIBLE);
        } else {
            mDotView.setVisibility(View.VISIBLE);
        }
    }
}
