/*
 * Draws one menu separator from a MenuLinePO. It sizes a single view as either a 1-pixel vertical
 * stripe or a 1-pixel horizontal rule and applies the padding as end margins.
 */
package com.tencent.news.sports.common.popupwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.popupwindow.pojo.MenuLinePO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class MenuLineWrapper extends ListViewBaseWrapper {
	
	private View mMunuLine;

	public MenuLineWrapper(Context context) {
		super(context);
	}

	@Override
	public void fillDataToView(Object holder, Object bean, int index, int wrapperType, boolean isSelect, boolean isLastRow) {
		// A bean of any other type leaves the line as it was last configured.
		if (bean != null && bean instanceof MenuLinePO) {
			setParams((MenuLinePO)bean);
		}
	}
	
	@Override
	public void applyTheme() {
	}

	@Override
	public View inflateConvertView(LayoutInflater inflater, int width, int index, boolean isSelect, boolean isLastRow, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.menu_line_layout, parent, false);
		mMunuLine = convertView.findViewById(R.id.menu_line);
		return convertView;
	}
	
	/**
	 * The cast needs the menu_line view to carry margin layout params. When isHorizontal is true,
	 * the line is 1 px wide and full height, and padding becomes the top and bottom margins; for
	 * example, padding 8 leaves 8 px clear above and below. Otherwise the line is 1 px tall and
	 * full width, with padding as the left and right margins.
	 */
	private void setParams(MenuLinePO munuLinePO) {
		mMunuLine.setBackgroundResource(munuLinePO.colorRes);

		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mMunuLine.getLayoutParams();		
		boolean isHorizontal = munuLinePO.isHorizontal;

		layoutParams.height = isHorizontal ? ViewGroup.LayoutParams.MATCH_PARENT : 1;
		layoutParams.width = isHorizontal ? 1 : ViewGroup.LayoutParams.MATCH_PARENT;
		
		int horizontalOffset = isHorizontal ? 0 : munuLinePO.padding;
		int verticalOffset = isHorizontal ? munuLinePO.padding : 0;
		layoutParams.leftMargin = horizontalOffset;
		layoutParams.rightMargin = horizontalOffset;
		layoutParams.topMargin = verticalOffset;
		layoutParams.bottomMargin = verticalOffset;
		
		mMunuLine.setLayoutParams(layoutParams);
	}

}
