/*
 * Pins a group header over the top of a RecyclerView and keeps it in step with scrolling.
 * Subclasses supply the layout, the view binding and the item view type that marks header rows.
 * The caller registers the listener from getOnScrollListener on the RecyclerView. On each scroll
 * pass it reads the visible range from a LinearLayoutManager and asks the BeanBaseRecyclerAdapter
 * for the group data of the first visible row. It then shows, hides or offsets this overlay, and
 * rebinds it only when that data changes. The scroll state lives in mCurrentPosition,
 * mCurrentStickyData and visibleFlag, and reset puts all three back to their start values.
 */
package com.tencent.news.sports.common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;

/**
 * 增强的分组吸顶view基类
 * */
public abstract class BaseRecyclerStickyViewEx extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "BaseRecyclerStickyViewEx";

    /**
     * Adapter position of the first visible row from the last scroll pass. It is -1 before any
     * pass and after reset, and it is the value handed to the click listener.
     */
    private int mCurrentPosition = -1;
    private Object mCurrentStickyData = null;  // 保存当前吸顶view数据对象
    private boolean visibleFlag = true;  // 由主体类决定是否需要显示sticky view

    // 是否隐藏真实cell
    private boolean hideRealCellWhenOverlay = false;

    // 点击监听
    private IStickClickListener iStickClickListener;

    public BaseRecyclerStickyViewEx(Context context) {
        this(context, null);
    }

    public BaseRecyclerStickyViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before initView runs, so subclasses can look up their child views
     * there. Subclass field initializers have not run yet at this point, so initView must not
     * depend on them.
     */
    public BaseRecyclerStickyViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //添加布局
        ViewUtils.getLayoutInflater(context).inflate(getStickyViewLayoutResId(), this, true);
        //初始化view
        initView(context);

        // The whole overlay is its own click target, so any tap on it reaches onClick.
        setOnClickListener(this);
    }

    /**
     * 返回吸顶view布局id
     * */
    protected abstract int getStickyViewLayoutResId();

    /**
     * 吸顶view初始化(FindViewById等和生成一次性的变量的)
     * */
    protected abstract void initView(Context context);

    /**
     * 更新吸顶view效果(具体吸顶view数据更新方法由外部重写实现)
     * */
    protected abstract void updateStickyView(Object stickyData);

    /**
     * 比较两个stickyData是否相等
     * */
    protected boolean isStickyDataEquals(Object stData, Object nextData) {
        // Null-safe equality, where two nulls count as equal. Subclasses may override it to decide
        // what counts as a change of group.
        return stData == nextData || (stData != null && stData.equals(nextData));
    }

    /**
     * 获取吸顶view类型
     * */
    protected abstract int getStickyViewType();

    /**
     * 应用主题
     * */
    public abstract void applyTheme();

    /**
     * 恢复吸顶view为初始状态
     * */
    public void reset() {
        // Uses INVISIBLE and not GONE because setVisibility below turns GONE into INVISIBLE
        // anyway.
        mCurrentPosition = -1;
        mCurrentStickyData = null;
        visibleFlag = true;

        setVisibility(INVISIBLE);
    }

    /**
     * 是否要隐藏吸顶Item的真实UI，重叠时候
     */
    public void setHideRealCellWhenOverlay(boolean hideRealCellWhenOverlay) {
        this.hideRealCellWhenOverlay = hideRealCellWhenOverlay;
    }

    @Override
    public void setVisibility(int visibility) {
        // GONE is turned into INVISIBLE. The nested call takes the else branch, so it does not
        // loop. INVISIBLE keeps the view laid out, so getHeight and getWidth stay valid for the
        // offset maths in the scroll listener.
        if(visibility == View.GONE) {
            setVisibility(View.INVISIBLE);
            if(SystemUtil.isDebugMode()) {
                Loger.e(TAG, "--->setVisibility(int visibility=" + visibility + ")--stickyView should not set to GONE state!");
            }
        }
        else {
            super.setVisibility(visibility);
        }
    }

    // 由外部业务逻辑决定是否显示吸顶view
    public void setVisibleFlag(boolean flag) {
        visibleFlag = flag;
    }

    public void setIStickClickListener(IStickClickListener listener) {
        iStickClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (iStickClickListener != null) {
            // Reports the first visible row's position from the last pass, which is not
            // necessarily the position of a header row.
            iStickClickListener.onStickClick(this, mCurrentPosition);
        }
    }

    /**
     * 外部触发一次滑动处理
     */
    public void triggerScroll(RecyclerView recyclerView) {
        if (recyclerView != null && mOnScrollListener != null) {
            // Reruns the scroll logic with zero deltas, for example after the data changes without
            // a scroll. The listener never reads dx or dy.
            mOnScrollListener.onScrolled(recyclerView, 0, 0);
        }
    }

    /**
     * 从所获取数据项列表中找到指定位置的组数据
     * */
    private Object getGroupBeanDataInPos(BeanBaseRecyclerAdapter mAdapter, int pos) {
        if (mAdapter != null) {
            // Adapter positions count header views first, so they are shifted to data indexes. For
            // example, with 2 headers, position 5 asks for group 3. Header rows give null, which
            // hides the overlay.
            int headerCount = mAdapter.getHeaderViewsCount();
            if (pos >= headerCount) {
                int modifyPos = pos - headerCount;
                return mAdapter.getGroupInfo(modifyPos);
            }
        }

        return null;
    }

    // 寻找最top的stickyView的pos，从fstVisibleItemPos寻到lstVisibleItemPos
    private int findFirstStickyViewPos(BeanBaseRecyclerAdapter mAdapter, int fstVisibleItemPos, int lstVisibleItemPos) {
        if(mAdapter != null) {
            int itemCount = mAdapter.getItemCount();

            // findFirstVisibleItemPosition gives -1 on an empty list, so the start is clamped to
            // 0. The scan covers first up to, but not including, last and returns -1 when no
            // header-type row is found.
            if(fstVisibleItemPos < 0) {
                fstVisibleItemPos = 0;
            }

            if(lstVisibleItemPos > itemCount) {
                lstVisibleItemPos = itemCount;
            }

            for(int i = fstVisibleItemPos; i < lstVisibleItemPos; i++) {
                if(mAdapter.getItemViewType(i) == getStickyViewType()) {
                    return i;
                }
            }
        }

        return -1;
    }

    // 将屏幕内所有吸顶类型的item设为可见
    private void updateStickyViewsInScreen(LinearLayoutManager manager, BeanBaseRecyclerAdapter mAdapter, int fstVisibleItemPos, int lstVisibleItemPos) {
        if(mAdapter != null && manager != null) {
            int itemCount = mAdapter.getItemCount();

            if(fstVisibleItemPos < 0) {
                fstVisibleItemPos = 0;
            }

            // The pre-decrement turns the count into the last valid index for the inclusive loop.
            // For example, with 10 items and a last position of 12, the loop stops at 9.
            if(lstVisibleItemPos > --itemCount) {
                lstVisibleItemPos = itemCount;
            }

            for(int i = fstVisibleItemPos; i <= lstVisibleItemPos; i++) {
                if(mAdapter.getItemViewType(i) == getStickyViewType()) {
                    // Only attached rows have a view. This undoes an INVISIBLE that may have been
                    // set earlier by the hide-real-cell logic below.
                    View stickyView = manager.findViewByPosition(i);
                    if (stickyView != null) {
                        stickyView.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * scroller监听器，外部需要监听此方法
     * */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager llm = null;
            BeanBaseRecyclerAdapter mAdapter = null;

            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            }

            if (recyclerView.getAdapter() instanceof BeanBaseRecyclerAdapter) {
                mAdapter = (BeanBaseRecyclerAdapter) recyclerView.getAdapter();
            }

            // When the external flag is off, or the layout manager or adapter is not of the
            // expected type, the overlay is hidden in the else branch.
            if (visibleFlag && mAdapter != null && llm != null) {  // 由外部开关控制吸顶view是否显示

                final int fstVisibleItemPos = llm.findFirstVisibleItemPosition();
                final int lstVisibleItemPos = llm.findLastVisibleItemPosition();

                final Object tFstVisibleItemData = getGroupBeanDataInPos(mAdapter, fstVisibleItemPos);
                Loger.d(TAG, "<1>tFstVisibleItemPos=" + fstVisibleItemPos + ",tFstVisibleItemData=" + tFstVisibleItemData);

                // 如果有效，则获取到位置信息，和当前显示的view，方便做处理
                final int tFstStickyItemPos = findFirstStickyViewPos(mAdapter, fstVisibleItemPos, lstVisibleItemPos);
                // This may be null, for example when no header row is in the visible range.
                final View tFstStickyItemView = llm.findViewByPosition(tFstStickyItemPos);

                // 将屏幕内所有吸顶类型的item设为可见
                updateStickyViewsInScreen(llm, mAdapter, tFstStickyItemPos, lstVisibleItemPos);

                // Rows with no group data, such as adapter header views, hide the overlay.
                if(tFstVisibleItemData == null) {
                    setVisibility(INVISIBLE);
                }
                else {
                    setVisibility(VISIBLE);

                    Loger.d(TAG, "<2>tFstStickyItemPos:" + tFstStickyItemPos + ",tFstStickyItemView:" + tFstStickyItemView);

                    /**
                     * 在View离Top的距离小于吸顶Item的高度时,更新吸顶Item的坐标,做到类似的动画效果
                     */
                    boolean isNeedResetTop = true;
                    if (tFstStickyItemView != null) {
                        Loger.d(TAG, "<2-1>tFstStickyItemView Top:" + tFstStickyItemView.getTop() + ",tFstStickyItemView Height:" + tFstStickyItemView.getHeight());

                        // This is the push-up effect, used while the next header sits within one
                        // header height of the top. For example, with top 30 and height 80, Y
                        // becomes -50, so the overlay's bottom meets the incoming header. The
                        // header's height is used here, not the overlay's.
                        if (tFstStickyItemView.getTop() > 0 && tFstStickyItemView.getTop() <= tFstStickyItemView.getHeight()) {
                            setY(tFstStickyItemView.getTop() - tFstStickyItemView.getHeight());
                            isNeedResetTop = false;
                        } else if (tFstStickyItemView.getTop() < 0) {
                            // 找到吸顶view底部下方的item，若为吸顶类型则让吸顶view跟随其位置
                            View firstView = recyclerView.findChildViewUnder(getWidth() / 2, getHeight());
                            if (firstView != null) {
                                RecyclerView.ViewHolder tAdjustViewHolder = recyclerView.findContainingViewHolder(firstView);
                                if (tAdjustViewHolder != null && tAdjustViewHolder.getItemViewType() == getStickyViewType()) {
                                    setY(firstView.getTop() - getHeight());
                                    isNeedResetTop = false;
                                }
                            }
                        }
                    }

                    // In every other case the overlay stays pinned at the top.
                    if (isNeedResetTop) {
                        setY(0);
                    }

                    Loger.d(TAG, "<3>tFstVisibleItemPos:" + fstVisibleItemPos + ",tFstVisibleItemData:" + tFstVisibleItemData + ",mCurrentPosition:" + mCurrentPosition + ",mCurrentStickyData:" + mCurrentStickyData);

                    // The position is updated on every pass. updateStickyView runs only when the
                    // group data differs, so the view is not rebound for each scrolled pixel.
                    mCurrentPosition = fstVisibleItemPos;
                    if (mCurrentPosition >= 0 && !isStickyDataEquals(mCurrentStickyData, tFstVisibleItemData)) {
                        mCurrentStickyData = tFstVisibleItemData;
                        updateStickyView(mCurrentStickyData);
                    }
                }

                // 是否隐藏真实View逻辑
                if (hideRealCellWhenOverlay && tFstStickyItemView != null) {
                    Loger.d(TAG, "tFstStickyItemPos = " + tFstStickyItemPos + ", tFstVisibleItemPos = " + fstVisibleItemPos + ", getTop() = " + tFstStickyItemView.getTop());
                    // The real header is hidden only when it is the first visible row and is
                    // partly above the top edge, where the overlay covers it. In every other case
                    // it is shown.
                    ViewUtils.setVisibility(tFstStickyItemView, (tFstStickyItemPos != fstVisibleItemPos || tFstStickyItemView.getTop() >= 0) ? View.VISIBLE : View.INVISIBLE);
                }
            } else {
                setVisibility(INVISIBLE);
            }
        }
    };

    /**
     * 返回给外部使用
     * */
    public RecyclerView.OnScrollListener getOnScrollListener() {
        // The same listener instance is returned on every call. The caller must add it to the
        // RecyclerView for any of this to run.
        return mOnScrollListener;
    }
}
