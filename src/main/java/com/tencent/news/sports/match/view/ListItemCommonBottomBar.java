/*
 * Compound bottom bar for list items: the constructor inflates a fixed layout into this
 * RelativeLayout and looks up a source label and a comment-count label, which callers then fill,
 * hide or recolour through the public setters. Each setter that writes text also makes its label
 * visible again, so a label hidden for an earlier item comes back on the next fill.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;

/**
 * 列表Item通用的底部Bar控件
 * 
 */
public class ListItemCommonBottomBar extends RelativeLayout {

	private LayoutInflater layoutInflater;
	protected RelativeLayout listItemBarLayout;
	private TextView sourceTextView;
	private TextView commentNumTextView;
	
	public ListItemCommonBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because the layout is attached to this view, inflate returns the root that was passed
		// in, so listItemBarLayout refers to this bar itself.
		listItemBarLayout = (RelativeLayout) layoutInflater.inflate(R.layout.list_item_common_bottom_bar, this, true);
		sourceTextView = (TextView) this.findViewById(R.id.item_source);
		commentNumTextView = (TextView) this.findViewById(R.id.item_comment_num);
	}

	public ListItemCommonBottomBar(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	/** 不显示评论数的控件 */
	public void notShowCommentNum() {
		commentNumTextView.setVisibility(View.GONE);
	}

	public void notShowSource() {
		sourceTextView.setVisibility(View.GONE);
	}

	/**
	 * 设置评论数
	 * 
	 * @param number
	 */
	public void setCommentNum(String number) {
		// Appends the suffix 评, so "12" shows as "12评"; by Java string concatenation a null number
		// shows as "null评".
		commentNumTextView.setText(number + "评");
		commentNumTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置新闻来源
	 * 
	 * @param text
	 */
	public void setSourceText(String text) {
		sourceTextView.setText(text);
		sourceTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param color
	 */
	public void setTextColor(int color) {
		sourceTextView.setTextColor(color);
		commentNumTextView.setTextColor(color);
	}
}
