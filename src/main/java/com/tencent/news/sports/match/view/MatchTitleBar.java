/*
 * Builds a title bar with back and share buttons, a center title, left and right name labels, and
 * an optional bottom divider. All three constructors lead into initView, which looks up the child
 * views and forwards back and share clicks to an ITitleBarListener. The listener is read at click
 * time, so it can be set after construction. Callers then fill the text with setTitleContent,
 * toggle the share button and divider, and call applyTheme to recolor for day or night. The
 * divider flag set by setBottomDividerVisible is shared with applyTheme, which skips recoloring a
 * hidden divider.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;

public class MatchTitleBar extends RelativeLayout {

    private static final String TAG = MatchTitleBar.class.getSimpleName();

    private Context mContext;

    private ImageView mTitleBackBtn;
    private ImageView mShareBtn = null;
    private View mBottomDivider;

    protected TextView mTitleText = null;
    protected TextView mLeftNameText = null;
    protected TextView mRightNameText = null;

    private ITitleBarListener mTitleBarListener = null;
    /**
     * Set by setBottomDividerVisible and read both when updating the divider's visibility and by
     * applyTheme, which leaves the divider's color alone while it is hidden.
     */
    private boolean mHideBottomDivider = false;

    public MatchTitleBar(Context context) {
        this(context, null);
    }

    public MatchTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        mContext = context;

        // attachToRoot is true, so the layout's children are added to this bar and the returned
        // view is the bar itself; the lookups below search inside it.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.match_title_layout, this, true);

        mTitleBackBtn = layoutView.findViewById(R.id.title_btn_back);
        mShareBtn = layoutView.findViewById(R.id.share_btn);
        mTitleText = layoutView.findViewById(R.id.title_bar_center);
        mLeftNameText = layoutView.findViewById(R.id.title_bar_left_name);
        mRightNameText = layoutView.findViewById(R.id.title_bar_right_name);

        mBottomDivider = layoutView.findViewById(R.id.bottom_divider);

        //分享按钮初始化
        if (mShareBtn != null) {
            // The listener field is read on each click, so a listener set later still gets events;
            // clicks made before any listener is set are dropped.
            mShareBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mTitleBarListener != null) {
                        mTitleBarListener.onShareBtnClicked(v);
                    }
                }
            });
        }

        //返回按钮初始化
        if (mTitleBackBtn != null) {
            // Forwards back clicks the same way the share button does, to onBackBtnClicked.
            mTitleBackBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mTitleBarListener != null) {
                        mTitleBarListener.onBackBtnClicked(v);
                    }
                }
            });
        }

    }

    /**
     * 设置TitleBar的listener
     *
     * @param titleBarListener
     */
    public void setTitleBarListener(ITitleBarListener titleBarListener) {
        mTitleBarListener = titleBarListener;
    }

    /**
     * Each of the three texts is shown only when it is non-empty; a null or empty argument hides
     * that view with GONE and leaves its old text in place, so passing only a title collapses both
     * name labels.
     */
    public void setTitleContent(String contentTitle, String leftName, String rightName) {
        if (!TextUtils.isEmpty(contentTitle)) {
            mTitleText.setText(contentTitle);
            mTitleText.setVisibility(View.VISIBLE);
        } else {
            mTitleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftName)) {
            mLeftNameText.setText(leftName);
            mLeftNameText.setVisibility(View.VISIBLE);
        } else {
            mLeftNameText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightName)) {
            mRightNameText.setText(rightName);
            mRightNameText.setVisibility(View.VISIBLE);
        } else {
            mRightNameText.setVisibility(View.GONE);
        }
    }

    public void showShareBtn() {
        mShareBtn.setVisibility(View.VISIBLE);
    }

    public void hideShareBtn() {
        mShareBtn.setVisibility(View.GONE);
    }

    public interface ITitleBarListener {
        void onShareBtnClicked(View v);
        void onBackBtnClicked(View v);
    }

    /**
     * Night mode uses a transparent background, white text and fixed night drawables. Day mode
     * resolves the list-item background, primary black text and both button drawables through
     * ThemeUtils.
     */
    public void applyTheme(boolean isNightMode) {
        // 转换背景色
        int bgResId = isNightMode ? R.color.transparent : R.color.global_list_item_background_color;
        final int color = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, bgResId));
        this.setBackgroundColor(color);

        // 转换文字颜色
        int textResId = isNightMode ? R.color.white_txt : R.color.black_primary;
        final int textColor = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, textResId));
        mLeftNameText.setTextColor(textColor);
        mTitleText.setTextColor(textColor);
        mRightNameText.setTextColor(textColor);

        if (isNightMode) {
            mTitleBackBtn.setImageResource(R.drawable.night_titlebar_back_btn);
            mShareBtn.setImageResource(R.drawable.night_titlebar_btn_more);
        } else {
            mTitleBackBtn.setImageResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.titlebar_back_btn));
            mShareBtn.setImageResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.titlebar_btn_more));
        }

        if(mBottomDivider != null && !mHideBottomDivider){
            // 转换分隔线
            mBottomDivider.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.divider)));
        }
    }

    /**
     * Hides the three text views without clearing their text; a later setTitleContent with
     * non-empty values shows them again.
     */
    public void hideTitle() {
        mTitleText.setVisibility(View.GONE);
        mRightNameText.setVisibility(View.GONE);
        mLeftNameText.setVisibility(View.GONE);
    }

    /**
     * 设置底部分隔栏是否可见
     *
     * @param visible 是否可见
     */
    public void setBottomDividerVisible(boolean visible) {
        // Stores the inverse of the argument before applying it, so a later applyTheme sees the
        // same choice and does not recolor a hidden divider.
        mHideBottomDivider = !visible;
        updateBottomDividerVisibility();
    }

    /**
     * 更新底部分隔栏可见性
     */
    private void updateBottomDividerVisibility() {
        if (null != mBottomDivider){
            mBottomDivider.setVisibility(mHideBottomDivider ? View.GONE : View.VISIBLE);
        }
    }

}
