/*
 * Shows or hides a TagsFloatingView as a pull-refresh list scrolls and as the screen orientation
 * changes. Nothing happens until initViewForScroll supplies both views. It registers a scroll
 * listener: on vertical movement, the listener shows the panel in portrait once isShowFloatingView
 * agrees and hides it otherwise; on a scroll with zero dy, it hides a visible panel when the first
 * item is at the top. isShowFloatingView holds the position test used by both the scroll handling
 * and the configuration handling.
 */
package com.tencent.news.sports.harddisk.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ObjectHelper;
import com.tencent.news.sports.common.utils.SystemUtil;

public class TagsScrollContainer extends FrameLayout {

    public static final String TAG = "TagsScrollContainer";
    private TagsFloatingView mTagsFloatingView;
    private AbsPullRefreshRecyclerView mRecyclerView;

    public TagsScrollContainer(Context context) {
        super(context);
        init();
    }

    public TagsScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsScrollContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * 传入RecyclerView实例
     */
    public void initViewForScroll(AbsPullRefreshRecyclerView recyclerView, TagsFloatingView tagsFloatingView) {
        // Both views are checked with ObjectHelper.requireNotNull before they are stored.
        ObjectHelper.requireNotNull(recyclerView, "recycler view should not null");
        ObjectHelper.requireNotNull(tagsFloatingView, "tagFloatingview should not null");
        mRecyclerView = recyclerView;
        mTagsFloatingView = tagsFloatingView;

        // Each call adds one more listener; calling this twice registers two listeners on the
        // list.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Loger.d(TAG, "onscrolled, dx: " + dx + ", dy: " + dy);
                if (Math.abs(dy) > 0) {
                    //屏幕是可见的 && 手机是竖屏状态
                    if (isShowFloatingView()) {
                        // In landscape the panel is neither shown nor hidden here.
                        if (!SystemUtil.isLandscapeOrientation()) {
                            mTagsFloatingView.showSelf();
                        }
                    } else {
                        mTagsFloatingView.hideSelf();
                    }
                } else {
                    //目前是显示状态&& item已经到了顶部
                    if (mTagsFloatingView.getVisibility() == View.VISIBLE
                            && mRecyclerView.checkIsFirstViewTop()) {
                        // A zero-dy scroll with the first item at the top hides the panel.
                        mTagsFloatingView.hideSelf();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {

            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        boolean isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        Loger.d(TAG, "-->onConfigurationChanged(), isLandScape=" + isLandScape);

        // Before initViewForScroll the panel is null and only the super call runs.
        if(mTagsFloatingView!=null){
            if (isLandScape) {
                // Landscape always hides the panel, while portrait shows it only when the list
                // position allows.
                mTagsFloatingView.hideSelf();
            } else {
                if (isShowFloatingView()) {
                    mTagsFloatingView.showSelf();
                }
            }
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Defaults to true, including when no list is set. If the first visible position is past the
     * header count, the result is true; if it is before it, a header is still visible and the
     * result is false. If the two are equal, the result is true unless the item at that position
     * is a TagsFloatingView, which decides by its own position.
     */
    private boolean isShowFloatingView() {
        boolean ret = true;
        if (mRecyclerView != null) {
            final int headerCnt = mRecyclerView.getHeaderViewsCount();
            final int fstPos = mRecyclerView.getFirstVisiblePosition();

            Loger.d(TAG, "fstPos: " + fstPos + ", headerCnt: " + headerCnt);
            if (fstPos <= headerCnt) {
                if (fstPos == headerCnt) {
                    final RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(fstPos);
                    final View itemView = viewHolder != null ? viewHolder.itemView : null;
                    if (itemView instanceof TagsFloatingView) {
                        TagsFloatingView tagsFloatingView = (TagsFloatingView) itemView;
                        final int height = tagsFloatingView.getCollapsedHeight();
                        // Example: with a collapsed height of 40 px, an in-list row whose bottom
                        // is at 60 gives false, and a bottom at 30 gives true.
                        ret = tagsFloatingView.getBottom() <= height;
                        Loger.d(TAG, "isShowFloatingView, collapsedH: " + height + ", isShowFloating: " +
                                ret);
                    }
                } else {
                    return false;
                }
            }
        }
        return ret;
    }
}
