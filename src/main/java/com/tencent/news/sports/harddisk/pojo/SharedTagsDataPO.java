/*
 * Ordered list of tag categories shown at the top of the match list, each with a selected tag.
 * getSelectedTags joins the selected tag texts into one line with a dot image between them; the
 * dot drawable is loaded once in the constructor.
 */
package com.tencent.news.sports.harddisk.pojo;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.taglayout.TagItem;
import com.tencent.news.sports.common.widget.taglayout.TagListDataPO;
import com.tencent.news.sports.common.widget.textview.CenterImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 硬盘比赛列表顶部公用标签
 *
 */
public class SharedTagsDataPO {
	private List<TagListDataPO> tagCategoryList;

	private Drawable spanDrawable;

	public SharedTagsDataPO() {
		tagCategoryList = new ArrayList<TagListDataPO>(3);

		spanDrawable = Application.getDrawableFromRes(R.drawable.filter_tag_dot);
	}

	public void add(TagListDataPO tagListDataPO) {
		if (tagCategoryList != null) {
			tagCategoryList.add(tagListDataPO);
		}
	}

	public void clear() {
		if (tagCategoryList != null) {
			tagCategoryList.clear();
		}
	}

	public TagListDataPO get(int idx) {
		if (idx >= 0 && idx < CollectionUtils.sizeOf(tagCategoryList)) {
			return tagCategoryList.get(idx);
		} else {
			return null;
		}
	}

	/**
	 * Returns null only when the category list is null. A category that is null, or whose selected
	 * tag has no text, adds nothing. For "NBA", "2016" and "Final" the text is "NBA * 2016 *
	 * Final", with each "*" drawn as the dot image.
	 */
	public Spannable getSelectedTags(){
		SpannableStringBuilder retSpannable = null;
		if (tagCategoryList != null) {
			retSpannable = new SpannableStringBuilder();
			int tagSize = getSize();
			TagListDataPO tagListData = null;
			TagItem tagItem = null;
			for (int i = 0; i < tagSize; i++) {
				tagListData = tagCategoryList.get(i);
				if (tagListData != null) {
					tagItem = tagListData.get(tagListData.selectedIdx);
				} else {
					tagItem = null;
				}
				if (tagItem != null && !TextUtils.isEmpty(tagItem.text)) {
					retSpannable.append(tagItem.text);
					// The separator is chosen by index, so a tag from any category except the last
					// gets one.
					if (i != tagSize - 1) {
						retSpannable.append(" ");
						int iStart = retSpannable.length();
						retSpannable.append("*");
						int iEnd = retSpannable.length();
						retSpannable.append(" ");
						// An image span draws its drawable within the drawable's bounds, so the
						// bounds are set to the intrinsic size. This one drawable is shared by
						// every dot span.
						spanDrawable.setBounds(0, 0, spanDrawable.getIntrinsicWidth(), spanDrawable.getIntrinsicHeight());
						retSpannable.setSpan(new CenterImageSpan(spanDrawable), iStart, iEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		return retSpannable;
	}

	public int getSize() {
		return CollectionUtils.sizeOf(tagCategoryList);
	}

	public List<TagListDataPO> getTagCategoryList() {
		return tagCategoryList;
	}

	public int getTagListCnt() {
		if (tagCategoryList != null) {
			return tagCategoryList.size();
		} else {
			return 0;
		}
	}

	/**
	 * Removes indices from fromIndex inclusive to toIndex exclusive, last first so that earlier
	 * indices do not shift. For 1 and 3 it removes index 2 and then index 1. Empty or
	 * out-of-bounds ranges are ignored.
	 */
	public void removeRange(int fromIndex, int toIndex) {
		if (fromIndex >= 0 && fromIndex < toIndex	&& toIndex <= getSize()) {
			for (int i = toIndex - 1; i >= fromIndex; i--) {
				tagCategoryList.remove(i);
			}
		}
	}

	public void add(int location, TagListDataPO data) {
		if (tagCategoryList != null) {
			tagCategoryList.add(location, data);
		}
	}

}
