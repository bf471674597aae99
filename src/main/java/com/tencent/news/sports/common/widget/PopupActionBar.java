/*
 * A horizontal bar of text buttons built at runtime from two parallel arrays, labels and ids, with
 * thin grey dividers between buttons. setActionBtn must find a child LinearLayout with id
 * root_layout already inside this view, such as one inflated from XML. It clears that child and
 * rebuilds it through generateLayout. Every button click goes to this view's onClick, which passes
 * the clicked TextView on to the listener from setBtnOnClickListener. Buttons are told apart by
 * the view id taken from the id array. cellViewType is only stored for callers to read back.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 弹出菜单, 没有添加对drawableleft的支持
 *
 */
public class PopupActionBar extends LinearLayout implements View.OnClickListener {
    /**
     * 复制
     */
    public static final int BTN_ID_COPY = 2;
    public static final int BTN_ID_REPORT = 3;
    /**
     * Labels and ids listed in matching order, so index 0 is copy and index 1 is report when
     * passed as the two arrays of setActionBtn.
     */
    public static final String[] sActionStrings = {"复制", "投诉"};
    public static final int[] sActionIds = {BTN_ID_COPY, BTN_ID_REPORT};
    private LinearLayout rootLayout;
    private String[] mText;
    private int[] mBtnId;
    private Context mContext;

    private int mTextViewPadding = SystemUtil.dpToPx(10);
    // 分割线的水平宽度
    private int mSplitLineWidth = SystemUtil.dpToPx(1);
    private OnClickListener mBtnOnClickListener = null;
    private int cellViewType = 0;   // 记录所属的popup_action_bar的类型

    /**
     * The halving is integer division on pixels. If dpToPx(1) is 3, the divider becomes 1px. If it
     * is 1, then 1/2 is 0 and the width stays at 1.
     */
    public PopupActionBar(Context context) {
        super(context);
        this.mContext = context;
        // 分割线取1dp的一半, 但不小于1px
        if ((mSplitLineWidth / 2) >= 1) {
            mSplitLineWidth = mSplitLineWidth / 2;
        }
    }

    public PopupActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // 分割线取1dp的一半, 但不小于1px
        if ((mSplitLineWidth / 2) >= 1) {
            mSplitLineWidth = mSplitLineWidth / 2;
        }
    }

    public PopupActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // 分割线取1dp的一半, 但不小于1px
        if ((mSplitLineWidth / 2) >= 1) {
            mSplitLineWidth = mSplitLineWidth / 2;
        }
    }

    /**
     * Expects mText and mBtnId to be non-null with equal lengths and rootLayout to be set, which
     * setActionBtn checks first. Dividers go only between buttons, so 3 labels give 5 children:
     * button, line, button, line, button.
     */
    private void generateLayout() {
        for (int i = 0; i < mText.length; i++) {
            TextView tv = generateTextView(mText[i], mBtnId[i]);
            tv.setOnClickListener(this);
            rootLayout.addView(tv);
            if (i != mText.length - 1) {//最后一个不加分割线
                View splitLine = generateSplitLine();
                rootLayout.addView(splitLine);
            }
        }
    }

    /**
     * 生成分割线
     */
    private View generateSplitLine() {
        View splitView = new View(mContext);
        splitView.setBackgroundColor(Color.parseColor("#ff666666"));
        // MATCH_PARENT height makes each divider span the full height of the bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mSplitLineWidth, LayoutParams.MATCH_PARENT);
        splitView.setLayoutParams(params);
        return splitView;
    }

    private TextView generateTextView(String text, int id) {
        TextView textView = new TextView(mContext);
        // The caller's id becomes the view id, so the click listener can tell which action was
        // chosen from getId().
        textView.setId(id);
        textView.setText(text);
        StringUtil.setTextSize(mContext, textView, R.dimen.live_room_comment_action_bar_text_size);
        textView.setPadding(mTextViewPadding, 0, mTextViewPadding, 0);
        textView.setTextColor(Color.parseColor("#fff0f4f8"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        return textView;
    }

    public int getCellViewType() {
        return cellViewType;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing.
        if (mBtnOnClickListener != null) {
            mBtnOnClickListener.onClick(v);
        }
    }

    /**
     * 设置文字按钮
     *
     * @param textAndTags 每个按钮的文字
     * @param btnId       每个按钮的id, 长度须与文字数组一致
     */
    public View setActionBtn(String textAndTags[], int btnId[]) {
        // The lookup is done once and cached. findViewById returns null when no root_layout child
        // exists, and removeAllViews below would then fail.
        if (rootLayout == null) {
            rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        }
        // Old buttons are removed before the arrays are checked, so null or mismatched arrays
        // leave the bar empty rather than unchanged.
        rootLayout.removeAllViews();
        mText = textAndTags;
        mBtnId = btnId;
        if (mText == null || mBtnId == null || mText.length != mBtnId.length) {
            return this;
        }
        generateLayout();
        return this;
    }

    public void setBtnOnClickListener(OnClickListener btnOnClickListener) {
        mBtnOnClickListener = btnOnClickListener;
    }

    public void setCellViewType(int type) {
        cellViewType = type;
    }
}
