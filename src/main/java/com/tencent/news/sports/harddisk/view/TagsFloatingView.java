/*
 * Floating tag panel that switches between a collapsed one-line summary of the selected tags and
 * an expanded stack of TagLayout rows, one row per tag category. fillDataToView stores the shared
 * tag data, reuses or adds one row per category and hides any rows left over. Tapping the
 * collapsed container expands the rows, notifies the listener and then asks each row to locate its
 * selection. A tag picked in any row reaches the listener as the TagItem held in the tapped view's
 * tag. TagsScrollContainer calls showSelf and hideSelf from outside as the list scrolls.
 */
package com.tencent.news.sports.harddisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.taglayout.TagItem;
import com.tencent.news.sports.common.widget.taglayout.TagLayout;
import com.tencent.news.sports.common.widget.taglayout.TagListDataPO;
import com.tencent.news.sports.common.widget.taglayout.TagView;
import com.tencent.news.sports.harddisk.pojo.SharedTagsDataPO;

import java.util.List;

public class TagsFloatingView extends FrameLayout implements TagLayout.OnTabSelectedListener {

    /**
     * Callbacks on the UI events; the expand callback runs before the rows are scrolled to their
     * selections.
     */
    public interface OnTagsFloatingViewListener {
        /**
         * 当展开标签时触发
         */
        void onTagsContentExpand();

        /**
         * 当标签内容被选择时触发
         */
        void onTagLayoutItemSelected(TagItem item);
    }

    public static final String TAG = "TagsFloatingView";
    /**
     * Pixel sizes are computed once, when the class loads, from dp values.
     */
    public static final int DEFAULT_TAG_MARGIN = SystemUtil.dpToPx(6);
    public static final int TAG_LAYOUT_HEIGHT = SystemUtil.dpToPx(28);
    /**
     * Kept so that fillDataToView can create new TagLayout rows later.
     */
    private Context mContext;
    private TextView mSelectedTagsTextView;
    private LinearLayout mTagsLinearLayout;
    private OnTagsFloatingViewListener mOnTagsFloatingViewListener;
    private SharedTagsDataPO mSharedTagsDataPO;


    public TagsFloatingView(Context context) {
        super(context);
        initViews(context);
    }

    public TagsFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // Inflates the layout as children of this frame; the three ids looked up below must exist
        // in that layout.
        inflate(context, R.layout.tags_floating_view, this);
        mTagsLinearLayout = findViewById(R.id.tags_content);
        mSelectedTagsTextView = findViewById(R.id.selected_tags);
        FrameLayout selectedContainer = findViewById(R.id.selected_container);
        selectedContainer.setOnClickListener(this::onSelectedContainerClick);
        //设为true 拦截点击事件
        setClickable(true);
    }

    private void onSelectedContainerClick(View view) {
        showAllTagsContent();
    }

    /**
     * Expands the panel: rows shown, summary hidden, listener told, and then each row is asked to
     * scroll to its selection once the rows are visible.
     */
    private void showAllTagsContent() {
        Loger.d(TAG, "showAllTagsContent: ");
        mTagsLinearLayout.setVisibility(VISIBLE);
        mSelectedTagsTextView.setVisibility(GONE);

        if (mOnTagsFloatingViewListener != null) {
            mOnTagsFloatingViewListener.onTagsContentExpand();
        }
        locateSelectedTagItems();
    }

    /**
     * Collapses the panel; it is the reverse of showAllTagsContent.
     */
    private void showSelectedTags() {
        Loger.d(TAG, "showSelectedTags: ");
        mTagsLinearLayout.setVisibility(GONE);
        mSelectedTagsTextView.setVisibility(VISIBLE);
        // Without stored data, the selected text is left as it was.
        if (mSharedTagsDataPO != null) {
            mSelectedTagsTextView.setText(mSharedTagsDataPO.getSelectedTags());
        }
    }


    /**
     * Colors come from the current theme; each TagLayout child then re-themes itself.
     */
    public void applyTheme() {
        setBackgroundColor(ThemeUtils.getThemeColor(getContext(),
                R.color.app_fg_color));

        if (mSelectedTagsTextView != null) {
            mSelectedTagsTextView.setTextColor(ThemeUtils.getThemeColor(getContext(),
                    R.color.black_primary));
            mSelectedTagsTextView.setBackgroundColor(ThemeUtils.getThemeColor(getContext(),
                    R.color.app_fg_color));
        }

        if (mTagsLinearLayout != null) {
            // Only TagLayout children are re-themed; any other child is skipped.
            final int childSize = mTagsLinearLayout.getChildCount();
            for (int i = 0; i < childSize; i++) {
                View childView = mTagsLinearLayout.getChildAt(i);
                if (childView instanceof TagLayout) {
                    ((TagLayout) childView).applyTheme();
                }
            }
        }
    }

    /**
     * 填充数据到view
     *
     * @param data 分享节目的tags数据
     */
    public void fillDataToView(SharedTagsDataPO data) {
        Loger.d(TAG, "fillDataToView: ");
        // The data is stored even when it is null or has no categories, yet in that case the rows
        // and summary text are left exactly as they were.
        mSharedTagsDataPO = data;

        List<TagListDataPO> tagDatas = (data != null)
                                       ? data.getTagCategoryList()
                                       : null;

        if (tagDatas == null || CollectionUtils.isEmpty(tagDatas)) {
            return;
        }

        // childSize is captured before rows are added, so rows appended in this loop never reach
        // the hide loop. Example: with 3 rows and 5 categories, rows 0–2 are reused and rows 3–4
        // are added; with 3 rows and 2 categories, rows 0–1 are reused and row 2 is hidden.
        final int childSize = mTagsLinearLayout.getChildCount();
        final int dataSize = tagDatas.size();

        for (int i = 0; i < dataSize; i++) {
            TagListDataPO tagItem = tagDatas.get(i);
            TagLayout tagLayout;
            if (i < childSize) {
                // The cast assumes that every child of the container is a TagLayout.
                tagLayout = (TagLayout) mTagsLinearLayout.getChildAt(i);
                // A reused row may have been hidden by an earlier, smaller fill, so it is shown
                // again.
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout = new TagLayout(mContext);
                // Only new rows need the listener; reused rows got it when they were created.
                tagLayout.setOnTagSelectedListener(this);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        TAG_LAYOUT_HEIGHT);
                mTagsLinearLayout.addView(tagLayout, params);
                // The margin is applied after addView, once the row has its layout params.
                ViewUtils.setMargin(tagLayout, DEFAULT_TAG_MARGIN, DEFAULT_TAG_MARGIN,
                        DEFAULT_TAG_MARGIN, DEFAULT_TAG_MARGIN);
            }
            tagLayout.notifyDataSetChanged(tagItem);
        }
        //处理无用的view
        for (int i = dataSize; i < childSize; i++) {
            TagLayout tagLayout = (TagLayout) mTagsLinearLayout.getChildAt(i);
            tagLayout.setVisibility(GONE);
        }

        if (mSharedTagsDataPO != null) {
            mSelectedTagsTextView.setText(mSharedTagsDataPO.getSelectedTags());
        }
    }

    /**
     * 获取合起来状态的view的高度
     */
    public int getCollapsedHeight() {
        // Uses the measured height, falling back to the declared layout height before the first
        // layout. A declared wrap_content or match_parent is negative, so with no layout yet the
        // result is 0.
        int height = (mSelectedTagsTextView != null) ? mSelectedTagsTextView.getHeight() : 0;
        if (height <= 0 && mSelectedTagsTextView != null) {
            int selectViewH = mSelectedTagsTextView.getLayoutParams().height;
            height = selectViewH > 0 ? selectViewH : height;
        }
        return height;
    }


    /**
     * 隐藏自身
     */
    public void hideSelf() {
        Loger.d(TAG, "hideSelf: ");
        // Returns early when already GONE, so the inner rows and the summary are left untouched.
        if (getVisibility() == GONE) {
            return;
        }

        setVisibility(GONE);
        // Both children are hidden so that a later showSelf sees the summary as not visible and
        // restores the collapsed summary.
        mTagsLinearLayout.setVisibility(GONE);
        mSelectedTagsTextView.setVisibility(GONE);
    }

    /**
     * 定位到选中标签所在的位置
     */
    public void locateSelectedTagItems() {
        final int childCount = mTagsLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = mTagsLinearLayout.getChildAt(i);
            if (childView instanceof TagLayout) {
                ((TagLayout) childView).scrollToPosition();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        Loger.d(TAG, "onAttachedToWindow: ");
        super.onAttachedToWindow();
        // Scrolls each row to its selection again whenever the panel is re-attached.
        locateSelectedTagItems();
    }

    @Override
    protected void onDetachedFromWindow() {
        Loger.d(TAG, "onDetachedFromWindow: ");
        super.onDetachedFromWindow();
    }

    @Override
    public void onTagLayoutItemSelected(TagLayout tabLayout, TagView tagView, int position) {
        Loger.d(TAG, "onTagLayoutItemSelected: ");
        // A selection is forwarded only when a listener is set and the tapped view's tag is a
        // TagItem.
        if (mOnTagsFloatingViewListener != null) {
            Object tag = tagView.getTag();
            if (tag instanceof TagItem) {
                mOnTagsFloatingViewListener.onTagLayoutItemSelected((TagItem) tag);
            }
        }
    }

    public void setOnTagsFloatingViewListener(OnTagsFloatingViewListener onTagsFloatingViewListener) {
        mOnTagsFloatingViewListener = onTagsFloatingViewListener;
    }

    /**
     * 显示自身
     */
    public void showSelf() {
        // The panel always ends up collapsed: if the rows are expanded, the summary is GONE, so
        // this collapses them.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        if (mSelectedTagsTextView.getVisibility() != VISIBLE) {
            showSelectedTags();
        }
    }
}
