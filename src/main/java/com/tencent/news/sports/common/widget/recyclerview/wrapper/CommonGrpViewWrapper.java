/*
 * Builds the header row of a group, with a title, an optional "more" label, a right arrow and a
 * content container. The layout comes from getLayoutRes, which subclasses can override.
 * inflateConvertView looks up the child views and can force the container height, and
 * fillDataToView must come after it because it writes to those views. fillDataToView sets the
 * texts from a GroupTitleBeanData and lets the bean's extra LayoutLineBeanData set vertical
 * margins. applyTheme recolours only the two text views.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;

/**
 * 通用样式多个cell组合体第一个cell单元格,显示分组标题
 * 例如:实时 ==》 赛中(2) 赛后(3)
 *
 */
public class CommonGrpViewWrapper extends ListViewBaseWrapper {

    protected View mContentContainer = null;
    protected TextView mTitleView = null;
    protected TextView mMoreTitle = null;
    protected ImageView mRightArrow = null;
    protected int mMarginTop = -1;
    protected int mMarginBot = -1;
    /**
     * -1 keeps the layout's height. Nothing in this class changes it, so any override has to be
     * set by a subclass before inflation.
     */
    protected int mContentHeight = -1;

    /**
     * 单元格依赖的Context
     *
     * @param context
     */
    public CommonGrpViewWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        // Both colours are fixed resources, and the arrow is left unthemed.
        setTextColor(mTitleView, R.color.bbs_login_static_color);
        setTextColor(mMoreTitle, R.color.black_primary);
    }

    @Override
    public void fillDataToView(Object obj, Object beanData, int position, int itemType, boolean isFirstOfGroup,
                               boolean isLastOfGroup) {

        if (beanData instanceof GroupTitleBeanData) {
            GroupTitleBeanData groupTitleBeanData = (GroupTitleBeanData) beanData;

            String title = groupTitleBeanData.getTitle();
            // A null or empty title becomes "", which clears any text left from an earlier bind.
            mTitleView.setText(TextUtils.isEmpty(title) ? "" : title);

            String moreTitle = groupTitleBeanData.getMoreTitle();
            // The more label shows only when hasMore is true and the text is non-empty. For
            // example, hasMore true with a null moreTitle gives an empty label but still a visible
            // arrow.
            mMoreTitle.setText((TextUtils.isEmpty(moreTitle) || !groupTitleBeanData.isHasMore() ? "" : moreTitle));
            mRightArrow.setVisibility((groupTitleBeanData.isHasMore() ? View.VISIBLE : View.GONE));

            Object layoutLineBeanData = groupTitleBeanData.getExtraObj();
            if (layoutLineBeanData instanceof LayoutLineBeanData) {
                LayoutLineBeanData layoutLineBeanData_ = (LayoutLineBeanData) layoutLineBeanData;
                mMarginTop = layoutLineBeanData_.getPaddingTop();
                mMarginBot = layoutLineBeanData_.getPaddingBottom();

                // The bean's paddingTop and paddingBottom become the container's top and bottom
                // margins. If both are 0 or less, the margins stay as they were. For example, top
                // 8 and bottom 0 give topMargin 8 and bottomMargin 0.
                if (mMarginTop > 0 || mMarginBot > 0) {
                    ViewGroup.LayoutParams layoutParams = mContentContainer.getLayoutParams();
                    // This is applied only when the container sits in a LinearLayout, whose params
                    // carry these margins.
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).topMargin = mMarginTop;
                        ((LinearLayout.LayoutParams) layoutParams).bottomMargin = mMarginBot;
                        mContentContainer.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemType, boolean isFirstOfGroup, boolean isLastOfGroup, ViewGroup parent) {
        // This uses mContext instead of the supplied inflater, so the views are inflated with the
        // wrapper's own Context.
        convertView = LayoutInflater.from(mContext).inflate(getLayoutRes(), parent, false);
        mContentContainer = convertView.findViewById(R.id.content_container);
        mTitleView = (TextView) convertView.findViewById(R.id.title);
        mMoreTitle = (TextView) convertView.findViewById(R.id.title_more);
        mRightArrow = (ImageView) convertView.findViewById(R.id.right_arrow);

        // There is no null check on params here, so this requires the layout's content_container
        // to have layout params.
        if (mContentHeight >= 0) {
            ViewGroup.LayoutParams params = mContentContainer.getLayoutParams();
            params.height = mContentHeight;
            mContentContainer.setLayoutParams(params);
        }

        return convertView;
    }

    protected int getLayoutRes() {
        return R.layout.common_group_view_wrapper_layout;
    }
}
