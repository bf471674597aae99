/*
 * A title bar counter that shows a position out of a total and is hidden when there is nothing to
 * count.
 */
package com.tencent.news.sports.ai.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;

public class AITitleBarRightView extends LinearLayout {


    private TextView titleText;
    /**
     * Public so callers can reach the container directly; updateCounter toggles its visibility.
     */
    public View contentContainer;

    public AITitleBarRightView(Context context) {
        super(context);
        initView(context);
    }

    public AITitleBarRightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AITitleBarRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ai_titlebar_right_view, this, true);
        contentContainer = findViewById(R.id.content_container);
        titleText = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * For example, total 5 and pos 2 show "2/5", and a total of 0 or less hides the container; pos
     * is shown as given, with no check against total.
     */
    public void updateCounter(int total, int pos) {
        if (total > 0) {
            contentContainer.setVisibility(VISIBLE);
            String text = pos + "/" + total;
            titleText.setText(text);
        } else {
            contentContainer.setVisibility(GONE);
        }
    }
}
