/*
 * Sticky header that shows a quarter group of the live list. The base class drives it through
 * updateStickyView; for an ImgTxtQuarter it shows the quarter name followed directly by its score,
 * with a background that tells the current quarter apart from past ones. A null object, any other
 * type or an empty title hides the container as INVISIBLE, and initView starts it hidden that way.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtQuarter;

public class ImgTxtMatchInfoStickView extends BaseRecyclerStickyViewEx {

    private static final String TAG = "ImgTxtMatchInfoStickView";

    private TextView mGroupTitle;
    private View mContainer;

    public ImgTxtMatchInfoStickView(Context context) {
        super(context);
    }

    public ImgTxtMatchInfoStickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        mGroupTitle = (TextView) findViewById(R.id.txt_title);
        mContainer = findViewById(R.id.container);
        // Starts hidden until the first group object arrives; this needs the two views looked up
        // just above.
        updateStickyView(null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Logs every visibility change made to the whole sticky view.
        Loger.d(TAG, "setVisibility = " + visibility);
    }

    @Override
    protected void updateStickyView(Object object) {
        if (object == null) {
            // INVISIBLE, not GONE, so the container keeps its layout space while hidden.
            mContainer.setVisibility(View.INVISIBLE);
            return;
        }

        String titleText = "";
        boolean isCurrentQuarter = false;
        if (object instanceof ImgTxtQuarter) {
            SpannableStringBuilder builder = new SpannableStringBuilder("");
            ImgTxtQuarter quarter = (ImgTxtQuarter) object;
            String title = quarter.quarter;
            String score = quarter.score;
            // Null parts become empty and are joined with no separator, e.g. quarter "Q1" and
            // score " 25:20" give "Q1 25:20".
            builder.append(title == null ? "" : title).append(score == null ? "" : score);
            isCurrentQuarter = quarter.currentQuarter;
            titleText = builder.toString();
        }

        if (TextUtils.isEmpty(titleText)) {
            mContainer.setVisibility(View.INVISIBLE);
        } else {
            mContainer.setVisibility(View.VISIBLE);
            mGroupTitle.setVisibility(View.VISIBLE);
            mGroupTitle.setText(titleText);
            // The current quarter gets img_txt_group_bg and earlier quarters img_txt_group_bg_old.
            mContainer.setBackgroundResource(isCurrentQuarter ?
                    R.drawable.img_txt_group_bg : R.drawable.img_txt_group_bg_old);
        }
    }

    @Override
    public void applyTheme() {

    }

    @Override
    protected int getStickyViewType() {
        // Fixed view type this sticky view reports to the base class.
        return 9;
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.img_txt_stick_layout;
    }
}
