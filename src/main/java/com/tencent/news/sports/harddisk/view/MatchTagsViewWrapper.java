/*
 * List row wrapper that hosts a TagsFloatingView and hands it the shared tag data on each bind.
 * The listener reaches the view only at inflate time, so setmOnTagsFloatingViewListener must be
 * called before the row is inflated.
 */
package com.tencent.news.sports.harddisk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.harddisk.pojo.SharedTagsDataPO;

public class MatchTagsViewWrapper extends ListViewBaseWrapper {
	private TagsFloatingView mFloatView;
	private TagsFloatingView.OnTagsFloatingViewListener mOnTagsFloatingViewListener;

	public MatchTagsViewWrapper(Context mContext) {
		super(mContext);
	}

	@Override
	public void applyTheme() {
		if(mFloatView != null){
			mFloatView.applyTheme();
		}
	}

	@Override
	public void fillDataToView(Object holder, Object dataSource,
			int position, int viewType, boolean isFirst, boolean isLast) {
		if(mFloatView != null){
			// Data of any type other than SharedTagsDataPO fails the cast. Nothing is bound before
			// inflation.
			mFloatView.fillDataToView((SharedTagsDataPO)dataSource);
		}
	}

	@Override
	public View inflateConvertView(LayoutInflater inflater, int position,
			int viewType, boolean isFirst, boolean isLast, ViewGroup parenViewGroup) {
		if(inflater != null){
			// The passed inflater is only checked for null; inflation uses an inflater built from
			// the wrapper's context.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_match_tags_layout, parenViewGroup, false);
			if(convertView instanceof TagsFloatingView){
				mFloatView = (TagsFloatingView)convertView;
				mFloatView.setOnTagsFloatingViewListener(mOnTagsFloatingViewListener);
			}
		}
		return convertView;
	}

	public void setmOnTagsFloatingViewListener(
			TagsFloatingView.OnTagsFloatingViewListener mOnTagsFloatingViewListener) {
		this.mOnTagsFloatingViewListener = mOnTagsFloatingViewListener;
	}

}
