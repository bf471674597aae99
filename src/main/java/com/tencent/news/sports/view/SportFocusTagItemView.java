/*
 * A grid item for a focus tag. Each constructor stores the context, inflates a layout holding a
 * text view inside a root linear layout, and binds both views. Callers reach the text and the root
 * through the getters. The setters only replace the stored references and do not change what is
 * shown on screen.
 */
package com.tencent.news.sports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;

@SuppressLint("NewApi")
public class SportFocusTagItemView extends LinearLayout {

	private Context context;
	private TextView mText;
	private LinearLayout mRoot;

	public SportFocusTagItemView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SportFocusTagItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SportFocusTagItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public TextView getmText() {
		return mText;
	}

	public void setmText(TextView mText) {
		this.mText = mText;
	}

	public LinearLayout getmRoot() {
		return mRoot;
	}

	public void setmRoot(LinearLayout mRoot) {
		this.mRoot = mRoot;
	}

	private void init(){
		LayoutInflater.from(context).inflate(R.layout.sport_tag_grid_item, this, true);
		mText=(TextView) findViewById(R.id.sport_tag_text);
		mRoot=(LinearLayout) findViewById(R.id.sport_focus_root);
	}

}
