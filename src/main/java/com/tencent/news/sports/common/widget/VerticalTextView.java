/*
 * A TextView that lays its text out vertically by putting each character on its own line. It keeps
 * the unaltered text, so a repeat call with identical text does nothing.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.news.sports.common.utils.Loger;

/**
 * 竖向排列的TextView
 */
public class VerticalTextView extends AppCompatTextView {

    private final static String TAG = "VerticalTextView";
    private CharSequence originalTxt;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Splits by char index, so "abc" becomes "a\nb\nc" with no trailing break; null or empty input
     * gives an empty result.
     */
    private CharSequence processText(CharSequence text) {
        final int length = TextUtils.isEmpty(text)? 0 : text.length();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {

            CharSequence s = text.subSequence(i, i + 1);
            builder.append(s);

            if (i < length - 1) {
                builder.append("\n");
            }

        }

        return builder;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        Loger.d(TAG, "-->setText()--begin--text=" + text + ",originalTxt=" + originalTxt);

        // 文字未变化时不重新设置
        if(TextUtils.equals(originalTxt, text)){
            return;
        }

        originalTxt = text;
        super.setText(processText(text), type);
        Loger.d(TAG, "-->setText()--end--text=" + text + ",originalTxt=" + originalTxt);

    }

}
