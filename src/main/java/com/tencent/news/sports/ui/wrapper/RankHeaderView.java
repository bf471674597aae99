/*
 * Builds the column-name bar of a ranking table as a horizontal row of TextViews, one per
 * RankGroupData.RankHeadPo. fillData reuses the existing children, creates TextViews where a
 * position holds none, gives each a width weight, hides surplus children and then calls
 * applyTheme, which paints the first column in the highlight color and the rest gray.
 * RankTableHeadWrapper and RankHeaderStickView both use it to show the head of a RankInfoData.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.ui.pojo.RankGroupData;

import java.util.List;

/**
 * 排名表的列名栏，每列一个TextView，列信息来自RankInfoData.head
 */

public class RankHeaderView extends LinearLayout {

    private DLThemeSettingsHelper themeSettingsHelper = DLThemeSettingsHelper.getInstance();
    public RankHeaderView(Context context) {
        this(context, null);
    }

    public RankHeaderView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RankHeaderView(Context context, AttributeSet attr, int default_style) {
        super(context, attr, default_style);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * A null data skips the rebuild but still reapplies the theme to whatever children exist.
     */
    public void fillData(RankGroupData.RankInfoData data) {
        if(data != null) {
            int cols = 0;
            List<RankGroupData.RankHeadPo> headPos = data.head;
            if(headPos != null) {
                cols = headPos.size();
            }
            for(int i=0; i<cols;i++) {
                RankGroupData.RankHeadPo headPo = headPos.get(i);
                if(headPo != null) {
                    // Child i holds column i, so a bar that already has enough TextViews is
                    // updated in place without adding views.
                    View child = getChildAt(i);
                    TextView textView = null;
                    if(child instanceof TextView) {
                        textView = (TextView)child;
                    } else {
                        if(child != null) {
                            removeView(child);
                        }
                        textView = createTxtView();
                        // The MATCH_PARENT width here is replaced with 0 by setLayoutWeight below,
                        // so only the weight sizes the column.
                        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, (float)headPo.width));
                    }

                    // Only column 0 gets left padding, vertical centering and 14dp text; the other
                    // columns keep the centered 12dp style from createTxtView.
                    if(0 == i) {
                        textView.setPadding(SystemUtil.dpToPx(12), 0,0,0);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                    textView.setVisibility(VISIBLE);
                    textView.setText(headPo.desc);
                    // With widths 3, 1 and 1, the columns take 60%, 20% and 20% of the bar, since
                    // each has zero width and shares the space by weight.
                    setLayoutWeight(textView, headPo.width);
                }
            }
            int childNum = getChildCount();
            // Example: a 5-column head followed by a 3-column head leaves children 3 and 4
            // attached but GONE, so they can be reused by a later wider head.
            for(int i=cols; i<childNum; i++) {
                View child = getChildAt(i);
                if(child != null) {
                    child.setVisibility(GONE);
                }
            }

            // Schedules a redraw and relayout 50 ms later, after the column changes above.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                    requestLayout();
                }
            }, 50);
        }

        applyTheme();
    }

    private TextView createTxtView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setSingleLine();
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    private void setLayoutWeight(View view, int weight) {
        // Views whose params are not LinearLayout params are left as they are.
        if(view != null && view.getLayoutParams() instanceof  LayoutParams) {
            LayoutParams layoutParams = (LayoutParams)view.getLayoutParams();
            if(layoutParams != null) {
                layoutParams.width = 0;
                layoutParams.weight = (float)weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public void applyTheme() {
        int txtColor = themeSettingsHelper.getThemeColor(getContext(), R.color.comp_db_rank_header_txt_gray_color);
        int txtHighLightColor = themeSettingsHelper.getThemeColor(getContext(), R.color.blue_primary);
        for(int i=0; i<getChildCount(); i++) {
            View child = getChildAt(i);
            if(child instanceof TextView) {
                if(i == 0) {
                    TextView textView = (TextView)child;
                    textView.setTextColor(txtHighLightColor);
                } else {
                    TextView textView = (TextView)child;
                    textView.setTextColor(txtColor);
                }
            }
        }
        setBackgroundColor(themeSettingsHelper.getThemeColor(getContext(), R.color.competition_db_common_bg_color));
    }
}
