/*
 * Horizontal row of header cells, one TextView per column of a RankGroupData.RankInfoData.
 * fillData reuses existing child TextViews by index, creates missing ones, and sizes each by its
 * column's width used as a layout weight. It hides any surplus children and ends with applyTheme,
 * which colors the first column blue and the rest gray. Surplus children are hidden rather than
 * removed, so a later header with more columns can reuse them.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;

import java.util.List;

public class RankHeaderView extends LinearLayout {

    private PThemeService themeSettingsHelper = PThemeService.getInstance();

    public RankHeaderView(Context context) {
        this(context, null);
    }


    public RankHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTxtView() {
        TextView txtView = new TextView(getContext());
        txtView.setGravity(Gravity.CENTER);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        txtView.setSingleLine();
        txtView.setMaxLines(1);
        txtView.setEllipsize(TextUtils.TruncateAt.END);
        return txtView;
    }

    /**
     * Sets width to 0 so the weight alone decides the cell's share. For example, weights 2, 1, 1
     * give the cells half, a quarter and a quarter of the row. Views without LinearLayout params
     * are left unchanged.
     */
    private void setLayoutWeight(View childView, int weight) {
        if (null != childView && childView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LayoutParams) childView.getLayoutParams();
            if (null != linearLayoutParams) {
                linearLayoutParams.width = 0;
                linearLayoutParams.weight = weight;
                childView.setLayoutParams(linearLayoutParams);
            }
        }

    }

    public void applyTheme() {
        int grayColor = getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.comp_db_rank_header_txt_gray_color));
        int blueColor = getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.blue_primary));
        // Index 0 is the first column, so its text is highlighted in blue. A non-TextView child is
        // skipped but still counts toward the index.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                if (i == 0) {
                    ((TextView) child).setTextColor(blueColor);
                } else {
                    ((TextView) child).setTextColor(grayColor);
                }
            }
        }
        setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.competition_db_common_bg_color)));
    }


    public void fillData(RankGroupData.RankInfoData rankInfoData) {
        if (null != rankInfoData) {
            List<RankGroupData.RankHeadPo> headList = rankInfoData.head;
            // A null head list counts as zero columns, so every existing child ends up hidden.
            int headSize = headList != null ? headList.size() : 0;
            for (int i = 0; i < headSize; i++) {
                RankGroupData.RankHeadPo rankHeadPo = headList.get(i);
                if (null != rankHeadPo) {
                    View child = getChildAt(i);
                    TextView txtView;
                    if (child instanceof TextView) {
                        txtView = (TextView) child;
                    } else {
                        // A non-TextView child at this index is removed, and a new TextView is
                        // appended to the row.
                        if (null != child) {
                            removeView(child);
                        }
                        txtView = createTxtView();
                        // setLayoutWeight below replaces this weight again and also sets the width
                        // to 0.
                        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, rankHeadPo.width);
                        addView(txtView, params);
                    }
                    // 第一列左侧留白、纵向居中并使用较大字号
                    if (i == 0) {
                        txtView.setPadding(SystemUtil.dpToPx(12), 0, 0, 0);
                        txtView.setGravity(Gravity.CENTER_VERTICAL);
                        txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                    // Visibility is reset because an earlier fill with fewer columns may have
                    // hidden this view.
                    txtView.setVisibility(VISIBLE);
                    txtView.setText(rankHeadPo.desc);
                    setLayoutWeight(txtView, rankHeadPo.width);
                }
            }

            // Example: a 5-column header filled after a 7-column one hides children 5 and 6.
            for (int i = headSize; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (null != child) {
                    child.setVisibility(GONE);
                }
            }

            // Schedules invalidate and requestLayout 50 ms after filling, so the changed weights
            // and texts get laid out again.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                    requestLayout();
                }
            }, 50);

        }

        // Runs even for null data, so colors follow the current theme on every call.
        applyTheme();

    }
}
