/*
 * Shows a category entry in the circle list. The title is split over two lines, and the selected
 * entry is highlighted. fillDataToView sets the text, then picks background, text color and size
 * from the item's selected flag. inflateConvertView inflates the layout once and keeps the title
 * view.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsCircleListDataPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class BbsCircleListCategoryWrapper extends ListViewBaseWrapper {
	private TextView titleView;
	BbsCircleListDataPO.BbsGroupItem mGroupItem;

	public BbsCircleListCategoryWrapper(Context context) {
		super(context);
	}

	@Override
	public void applyTheme() {
		// Nothing is recolored while mGroupItem is null.
		if (mGroupItem != null) {
			if (convertView != null) {
				convertView.setBackgroundColor(mContext.getResources().getColor(
						ThemeUtils.getThemeResourceID(mContext, mGroupItem.selected ? R.color.bbs_circle_category_item_selected_bg_color : R.color.bbs_circle_category_item_bg_color)));
			}
			if (titleView != null) {
				// The selected text color is read directly, without theme mapping. The unselected
				// color goes through ThemeUtils.
				titleView.setTextColor(mGroupItem.selected ? Application.getColorFromRes(
						R.color.bbs_category_selected_text_color) : mContext.getResources().getColor(
                        ThemeUtils.getThemeResourceID(mContext, R.color.bbs_category_unselected_text_color)));
			}
		}
	}

	@Override
	public void fillDataToView(Object adapter, Object data, int groupPosition, int chapterPosition, boolean isLastGroup, boolean isLastChapter) {
		if (data == null || !(data instanceof BbsCircleListDataPO.BbsGroupItem)) return;

		BbsCircleListDataPO.BbsGroupItem groupItem = (BbsCircleListDataPO.BbsGroupItem) data;
        // Titles of four or more characters break after any leading run of cased letters, or else
        // at the midpoint. For example, "NBA球队" gives split 3 and becomes "NBA" and "球队". "西甲联赛"
        // gives split 0, which is replaced by 4/2 = 2, giving "西甲" and "联赛". Shorter or null
        // titles are set unchanged.
        if (groupItem.title != null && groupItem.title.length() >= 4) {
            int split = getLetterLengthAtFirst(groupItem.title);
            if (split == 0) {
                split = groupItem.title.length() / 2;
            }
            if (split == groupItem.title.length()) {
                titleView.setText(groupItem.title);
            } else {
                String str = groupItem.title.substring(0, split) + "\n"
                        + groupItem.title.substring(split);
                titleView.setText(str);
            }
        } else {
            titleView.setText(groupItem.title);
        }

        // Selected entries get 18sp text and the selected background. Others get 15sp and themed
        // colors, so the size changes with selection.
        if (groupItem.selected) {
            convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_circle_category_item_selected_bg_color)));
            titleView.setTextColor(ContextCompat.getColor(mContext, R.color.bbs_category_selected_text_color));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_circle_category_item_bg_color)));
            titleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_category_unselected_text_color)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
	}

	/**
	 * Returns the index of the first character that is neither lowercase nor uppercase. Characters
	 * without case, such as Chinese ones, stop the scan. For "NBA球队" the result is 3. It returns 0
	 * both when the first character has no case and when every character is a cased letter.
	 */
	private int getLetterLengthAtFirst(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isLowerCase(c) || Character.isUpperCase(c)) {
                continue;
            } else {
                length = i;
                break;
            }
        }

        return length;
    }

    @Override
	public View inflateConvertView(LayoutInflater layoutInflater, int orientation, int position, boolean flag,
			boolean flag1, ViewGroup parent) {
		// Inflation happens once per wrapper. A null inflater returns the current, possibly null,
		// view.
		if (layoutInflater == null || convertView != null) {
			return convertView;
        }

		convertView = layoutInflater.inflate(R.layout.bbs_circle_list_category_item, parent, false);
		titleView = convertView.findViewById(R.id.bbs_all_circle_group_name);

		return convertView;
	}
}
