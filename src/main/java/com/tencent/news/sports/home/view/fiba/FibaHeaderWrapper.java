/*
 * Renders a header row holding a title, a date, a divider and a rounded container.
 * inflateConvertView inflates fiba_match_cell_header_layout once and caches the four child views.
 * fillDataToView writes the title and date taken from a TwoArgBeanData, and applyTheme recolours
 * the texts, the divider and the background from theme resources. The cached views are set only in
 * inflateConvertView, so it must run before fillDataToView. applyTheme skips any view that is
 * still null.
 */
package com.tencent.news.sports.home.view.fiba;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

public class FibaHeaderWrapper extends ListViewBaseWrapper {
    private TextView mDateTextView;
    private View mDividerView;
    private TextView mTitleTextView;
    private View mContainerView;

    public FibaHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        if (mDateTextView != null) {
            mDateTextView.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_black));
        }

        if (mTitleTextView != null) {
            mTitleTextView.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_black));
        }

        if (mDividerView != null) {
            mDividerView.setBackgroundColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_divider_color));
        }

        if (mContainerView != null) {
            mContainerView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.fiba_round_rect_bg_drawable));
        }
    }

    @Override
    public void fillDataToView(Object itemData, Object dataSource, int position, int viewType, boolean isLoadData, boolean isLastItem) {
        // Any other dataSource type is ignored, and the row keeps whatever text it showed before.
        if (dataSource instanceof TwoArgBeanData) {
            TwoArgBeanData twoArgBeanData = (TwoArgBeanData) dataSource;
            Object fst = twoArgBeanData.getFstObj();

            Object sec = twoArgBeanData.getSecObj();
            // The first object is the title and the second is the date, each turned into text with
            // toString. A null becomes an empty string. For example, a pair of ("Group A", null)
            // shows "Group A" with a blank date.
            String title = fst == null ? "" : fst.toString();
            String dateStr = sec == null ? "" : sec.toString();

            mDateTextView.setText(dateStr);
            mTitleTextView.setText(title);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isLoadData, boolean isLastItem, ViewGroup parent) {
        // Inflation and the child lookups happen only once per wrapper. Later calls return the
        // same convertView together with the cached references.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fiba_match_cell_header_layout, parent, false);

            mDateTextView = (TextView) convertView.findViewById(R.id.date);
            mDividerView = convertView.findViewById(R.id.divider);
            mTitleTextView = (TextView) convertView.findViewById(R.id.title);
            mContainerView = convertView.findViewById(R.id.container);
        }

        return convertView;
    }
}
