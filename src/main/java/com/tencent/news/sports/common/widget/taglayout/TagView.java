/*
 * AppCompatTextView subclass that TagLayout creates for each tag and passes to its listener; every
 * constructor and setSelected only delegate to the superclass, so it behaves as a plain
 * AppCompatTextView.
 */
package com.tencent.news.sports.common.widget.taglayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TagView extends AppCompatTextView {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
