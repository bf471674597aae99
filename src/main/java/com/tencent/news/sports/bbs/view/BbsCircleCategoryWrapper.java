/*
 * Renders one circle-category row in a list: inflateConvertView inflates the row once and caches
 * the name label, then fillDataToView splits the group title onto two lines and styles the row as
 * selected or not. fillDataToView relies on nameView, so inflateConvertView must run first on each
 * wrapper. applyTheme reapplies the same colour choice from the category field's selected flag and
 * does nothing while that field is null.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsCircleListDataPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 *
 * 圈子数据源中category
 *
 */
public class BbsCircleCategoryWrapper extends ListViewBaseWrapper {

    /**
     * Cached in inflateConvertView so that fillDataToView and applyTheme do not have to look it up
     * again on every bind.
     */
    private TextView nameView;

    public BbsCircleCategoryWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int ch, int gr, boolean isFl, boolean isLa, ViewGroup parent) {
        // Inflates only when no convertView exists yet, so a recycled wrapper keeps its view and
        // the cached nameView stays matched to it.
        if (inflater != null && convertView == null) {
            convertView = inflater.inflate(R.layout.bbs_circle_list_category_item, parent, false);
            nameView = (TextView) convertView.findViewById(R.id.bbs_all_circle_group_name);
        }
        return convertView;
    }

    /**
     * Holds the item applyTheme reads; fillDataToView only uses its local item.
     */
    BbsCircleListDataPO.BbsGroupItem category;

    @Override
    public void fillDataToView(Object obj, Object dataObj, int ch, int gr, boolean isFl, boolean isLa) {
        // Any data that is not a BbsGroupItem is ignored and the row keeps whatever it showed
        // before.
        if (dataObj == null || ! (dataObj instanceof BbsCircleListDataPO.BbsGroupItem)) {
            return;
        }
        BbsCircleListDataPO.BbsGroupItem item = (BbsCircleListDataPO.BbsGroupItem) dataObj;
        // Titles shorter than four characters, and null titles, are shown as they are with no line
        // break.
        if (item.title == null || item.title.length() < 4) {
            nameView.setText(item.title);
        } else {
            // The break goes at the first character that is not a Latin letter, e.g. "NBA篮球"
            // splits at 3 into "NBA" and "篮球"; a title that starts with such a character, or has
            // none, gets 0.
            int brPos = findSplitIndex(item.title);
            // 如果在中英文切换处，不能折行，则随便一折行，如果无法折行，则不换行
            if (brPos == 0) {
                // 中英文切换处不能断行
                brPos = item.title.length() / 2;
            }
            if (brPos == item.title.length()) {
                nameView.setText(item.title);
            } else {
                String newCateName = item.title.substring(0, brPos) + "\n" + item.title.substring(brPos);
                nameView.setText(newCateName);
            }
        }

        // Selected rows use a fixed text colour at 18dip, while unselected rows use a theme colour
        // at 15dip.
        if (item.selected) {
            convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.bbs_circle_category_item_selected_bg_color));
            nameView.setTextColor(ContextCompat.getColor(mContext, R.color.bbs_category_selected_text_color));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        } else {
            convertView.setBackgroundColor(themeSettingsHelper.getThemeColor( mContext, R.color.bbs_circle_category_item_bg_color));
            nameView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.bbs_category_unselected_text_color));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        }

    }

    @Override
    public void applyTheme() {
        if (category == null) {
            return;
        }

        if (convertView != null) {
            convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, category.selected ? R.color.bbs_circle_category_item_selected_bg_color : R.color.bbs_circle_category_item_bg_color));
        }
        if (nameView != null) {
            nameView.setTextColor(category.selected ? Application.getColorFromRes(R.color.bbs_category_selected_text_color) : themeSettingsHelper.getThemeColor(mContext, R.color.bbs_category_unselected_text_color));
        }
    }


    /**
     * Scans left to right and returns the index of the first character that is neither upper- nor
     * lower-case. Returns 0 when every character is a letter or the first one is not, and the
     * caller then halves the title, e.g. "篮球中心" becomes "篮球" and "中心".
     */
    private int findSplitIndex(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLowerCase(c)) {
                continue;
            } else if (Character.isUpperCase(c)) {
                continue;
            } else {
                return i;
            }
        }
        return 0;
    }


}
