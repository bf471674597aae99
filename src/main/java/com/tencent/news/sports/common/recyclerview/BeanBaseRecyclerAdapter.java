/*
 * Adapts a list of IBeanItem entries into RecyclerView rows. Subclasses supply a view wrapper per
 * view type through createWrapper. When they return null, shared wrappers are tried next, and
 * release builds then use a fallback wrapper. Each row view carries its wrapper as its tag, so
 * bindData can get it back and fill it with unwrapped bean data, group data and a ripple or themed
 * background. onDataSetChanged either replaces everything, or diffs against a snapshot of the old
 * list and sends item-level notifications shifted by the header count. The RecyclerView reference
 * kept by the attach and detach callbacks lets those notifications be postponed while a layout
 * pass is running.
 */
package com.tencent.news.sports.common.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewHolderEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.recyclerview.beandata.WrapperPosBeanData;
import com.tencent.news.sports.common.recyclerview.beanitem.IBaseItem;
import com.tencent.news.sports.common.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.common.utils.RippleDrawableUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.copy.CopyConfig;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;
import com.tencent.news.sports.view.common.FallbackItemViewWrapper;

import java.util.List;

public abstract class BeanBaseRecyclerAdapter extends RecyclerViewAdapterEx<IBeanItem> {

    private final String TAG = BeanBaseRecyclerAdapter.class.getSimpleName();
    protected Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Set only while attached to a RecyclerView; while it is null, isRecyclerComputingLayout is
     * false and diff notifications go out at once.
     */
    private RecyclerView mRecyclerView;
    /**
     * Created lazily on the first diff and reused afterwards; updateItems swaps in fresh old and
     * new lists each time.
     */
    private BeanItemDiffUtil mBeanDiffUtil;

    public BeanBaseRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Static so the diff callback can read from its own old and new lists instead of the adapter's
     * current data. A null list or out-of-range index gives null. Exactly one WrapperPosBeanData
     * or GroupBeanData layer is removed, so a wrapper nested inside another is returned still
     * wrapped.
     */
    private static Object getItem(List<IBeanItem> items, int index) {
        IBeanItem item = (items != null && index >= 0 && items.size() > index) ? items.get(index)
                : null;
        Object itemData = item != null ? item.getItemData() : null;
        if (itemData instanceof WrapperPosBeanData) {
            itemData = ((WrapperPosBeanData) itemData).getItemData();
        } else if (itemData instanceof GroupBeanData) {
            itemData = ((GroupBeanData) itemData).getItemData();
        }
        return itemData;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    public int getViewType(int position) {
        return getNormalItemType(position);
    }

    public int getNormalItemType(int index) {
        // With one argument this resolves to the inherited getItem, which reads the adapter's own
        // data, not the static two-argument helper above.
        IBeanItem item = (IBeanItem) getItem(index);
        // 2001 is the default type when there is no item
        return item != null ? item.getItemType() : 2001;
    }


    /**
     * Wrappers are looked up in order: the subclass's createWrapper, then the shared news-list
     * wrappers, and only then the debug or release handling below. The parent argument is not
     * used.
     */
    public View getLayoutViewByViewType(ViewGroup parent, int viewType) {
        BaseItemViewWrapper wrapper = createWrapper(viewType);
        if (wrapper == null) {
            wrapper = createCommonViewWrapper(viewType);
        }
        if (wrapper == null) {
            // In debug builds an unknown view type fails at once, with the type and adapter in the
            // message; in release builds the fallback wrapper is used instead.
            if (CopyConfig.isDebug()) {
                throw new IllegalArgumentException("Wrong viewType = " + viewType + ", adapter = "
                        + this);
            } else {
                wrapper = new FallbackItemViewWrapper(mContext);
            }
        }

        // Inflation is given the attached RecyclerView, which is null before attachment, as its
        // container.
        View contentView = wrapper.inflateConvertView(mLayoutInflater,
                0, 0, false, false, mRecyclerView);
        if (contentView != null) {
            // The tag is how bindData finds the wrapper again from holder.itemView; a null view
            // gets no tag and no convert view.
            contentView.setTag(wrapper);
            wrapper.setConvertView(contentView);
        }
        return contentView;
    }

    @Override
    public void bindData(RecyclerViewHolderEx holder, IBeanItem itemData, int pos) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        View contentView = holder.itemView;
        // Views whose tag is not a BaseItemViewWrapper are left as they are, with no data, theme
        // or background applied.
        if (contentView.getTag() instanceof BaseItemViewWrapper) {
            BaseItemViewWrapper wrapper = (BaseItemViewWrapper) contentView.getTag();
            // Compared against the data count, so headers are not counted; with 5 data items only
            // pos 4 is last.
            boolean isLast = (pos == getDataCount() - 1);
            // The itemData parameter is not used; group and bean data are both read again by
            // position.
            Object bindData = getBindGroup(pos);
            Object beanData = getBeanItemData(pos);
            wrapper.fillDataToView(bindData, beanData, pos, 0, isLast, false);
            // The theme is applied on every bind, after the data has been filled in.
            wrapper.applyTheme();

            if (isChildSelectable(pos)) {
                setItemBackground(holder.itemView);
            }
        }
    }

    /**
     * Return null for any view type the subclass does not handle, so that createCommonViewWrapper
     * gets a chance.
     */
    protected abstract BaseItemViewWrapper createWrapper(int viewType);

    /**
     * 创建新闻列表通用的wrapper
     */
    protected BaseItemViewWrapper createCommonViewWrapper(int viewType) {
        return ViewTypeManager.createCommonWrapper(mContext, viewType);
    }

    /**
     * 设置item的背景为ripple效果
     *
     * @param view 设置背景的itemView
     */
    private void setItemBackground(View view) {
        if (view == null) {
            return;
        }
        // Only a missing background or a ColorDrawable is replaced; any other drawable already on
        // the view is kept.
        Drawable drawable = null;
        Drawable backgroud = view.getBackground();
        if (backgroud == null) {
            drawable = DLThemeSettingsHelper.getInstance().getThemeDrawable(mContext,
                    R.drawable.bg_recycler_item_selector);
        } else if (backgroud instanceof ColorDrawable) {
            int color = ((ColorDrawable) backgroud).getColor();
            // A transparent color is treated like no background and gets the themed selector; any
            // other color gets a ripple built on that same color.
            if (color == Color.TRANSPARENT) {
                drawable = DLThemeSettingsHelper.getInstance().getThemeDrawable(mContext,
                        R.drawable.bg_recycler_item_selector);
            } else {
                drawable = RippleDrawableUtils.getRippleBackground(color);
            }
        }
        if (drawable != null) {
            ViewCompat.setBackground(view, drawable);
        }
    }

    /**
     * 子节点是否要设置背景，默认是都可以
     *
     * @param itemPosition 子节点的position
     * @return true 可以；false 不可以
     */
    public boolean isChildSelectable(int itemPosition) {
        return true;
    }

    /**
     * 获取当前item的数据，
     * 如果是WrapperPosBeanData类型，需要去掉WrapperData这一层
     */
    public Object getBeanItemData(int position) {
        Object itemData = null;
        // Reads the adapter's current data through the superclass, unlike the static helper, which
        // the diff uses on its own lists.
        IBeanItem mItem = super.getItem(position);
        itemData = mItem != null ? mItem.getItemData() : null;
        if (itemData instanceof WrapperPosBeanData) {
            itemData = ((WrapperPosBeanData) itemData).getItemData();
        } else if (itemData instanceof GroupBeanData) {
            itemData = ((GroupBeanData) itemData).getItemData();
        }
        return itemData;
    }

    /**
     * 需要子类重载，返回需要绑定的数据，通常是group数据
     */
    protected Object getBindGroup(int position) {
        return null;
    }

    /**
     * @return 获取当前item的group数据
     */
    Object getGroupInfo(int pos) {
        // Only GroupBeanData items carry group info; other items, missing items and out-of-range
        // positions give null.
        IBeanItem item = (IBeanItem) getItem(pos);
        Object itemData = item != null ? item.getItemData() : null;
        return itemData instanceof GroupBeanData ? ((GroupBeanData) itemData).getGroupInfo() : null;
    }

    public void onDataSetChanged(List<IBeanItem> items) {
        onDataSetChanged(items, false);
    }


    public void onDataSetChanged(List<IBeanItem> items, boolean useDiffCheck) {
        // A diff needs existing data. With an empty adapter, or when no diff is asked for, the
        // data is replaced and a full refresh is sent.
        if (useDiffCheck && getDataCount() > 0) {
            // The old contents are snapshotted before the new items are stored. This matters
            // because the diff callback keeps reading the old list while dispatchUpdatesTo runs.
            final List<IBeanItem> nOldItems = cloneListData();
            final List<IBeanItem> nNewItems = items;
            // detectMoves is true, so reordered items are reported as moves rather than as a
            // removal plus an insertion.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    getBeanItemDiffUtil().updateItems(nNewItems, nOldItems), true);
            dispatchUpdate(items, diffResult);
        } else {
            initData(items);
            notifyDataSetChanged();
        }
    }

    private void dispatchUpdate(final List<IBeanItem> items,
                                DiffUtil.DiffResult diffResult) {
        // The data is stored before any notification is sent, so rows rebound as a result read the
        // new items.
        addDataOnly(items);
        // Diff positions count data items only, so each one is shifted by the header count. With 1
        // header, an insert at data position 3 is notified at adapter position 4.
        final int headerCnt = getHeaderViewsCount();
        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {

            @Override
            public void onInserted(final int position, final int count) {
                SportsLogger.info(TAG, "onDataSetChanged onInserted: position " + position
                        + " count " + count);
                // RecyclerView throws if it is notified during a layout pass. The call is
                // therefore posted to the UI thread and retried through this same method, which
                // checks again and may post again until layout has finished.
                if (isRecyclerComputingLayout()) {
                    SportsLogger.debug(TAG, "recycler view is computing layout and post delay to " +
                            "trigger onInserted ...");
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onInserted(position, count);
                        }
                    });
                } else {
                    notifyItemRangeInserted(headerCnt + position, count);
                }
            }

            @Override
            public void onRemoved(final int position, final int count) {
                SportsLogger.info(TAG, "onDataSetChanged onRemoved: position " + position
                        + " count " + count);
                if (isRecyclerComputingLayout()) {
                    SportsLogger.debug(TAG, "recycler view is computing layout and post delay to " +
                            "trigger onRemoved ...");
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onRemoved(position, count);
                        }
                    });
                } else {
                    notifyItemRangeRemoved(headerCnt + position, count);
                }
            }

            @Override
            public void onMoved(final int fromPosition, final int toPosition) {
                SportsLogger.info(TAG, "onDataSetChanged onMoved: fromPosition " + fromPosition
                        + " toPosition " + toPosition);
                if (isRecyclerComputingLayout()) {
                    SportsLogger.debug(TAG, "recycler view is computing layout and post delay to " +
                            "trigger onMoved ...");
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onMoved(fromPosition, toPosition);
                        }
                    });
                } else {
                    // Both ends of the move are shifted by the same header count.
                    notifyItemMoved(headerCnt + fromPosition, headerCnt + toPosition);
                }
            }

            @Override
            public void onChanged(final int position, final int count, final Object payload) {
                SportsLogger.info(TAG, "onDataSetChanged onChanged: position " + position + " count"
                        + " " + count);
                if (isRecyclerComputingLayout()) {
                    SportsLogger.debug(TAG, "recycler view is computing layout and post delay to " +
                            "trigger onChanged ...");
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onChanged(position, count, payload);
                        }
                    });
                } else {
                    // The payload comes from getChangePayload below.
                    notifyItemRangeChanged(headerCnt + position, count, payload);
                }
            }
        });
    }

    /**
     * Returns false when detached, so notifications are never deferred without a view.
     */
    private boolean isRecyclerComputingLayout() {
        return mRecyclerView != null && mRecyclerView.isComputingLayout();
    }

    public void addItem(IBeanItem item) {
        // Appends after the last data item.
        addItem(item, getDataCount());
    }

    private BeanItemDiffUtil getBeanItemDiffUtil() {
        if (mBeanDiffUtil == null) {
            mBeanDiffUtil = new BeanItemDiffUtil();
        }
        return mBeanDiffUtil;
    }

    /**
     * Holds references to the two lists, not copies, so their contents must not change while a
     * diff is computed or dispatched.
     */
    private class BeanItemDiffUtil extends DiffUtil.Callback {
        private static final String TAG = "BeanBaseRecyclerAdapter";
        private List<IBeanItem> mOldItems;
        private List<IBeanItem> mNewItems;

        BeanItemDiffUtil() {
        }

        /**
         * Both lists must be non-null, because their sizes are logged before anything else; the
         * parameters are whole lists despite their names.
         */
        BeanItemDiffUtil updateItems(List<IBeanItem> newPosition, List<IBeanItem> oldPosition) {
            mNewItems = newPosition;
            mOldItems = oldPosition;
            SportsLogger.info(TAG, "updateItems: nNewItems size " + newPosition.size()
                    + " nOldItems size " + oldPosition.size());
            return this;
        }

        @Override
        public int getOldListSize() {
            return mOldItems != null ? mOldItems.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return mNewItems != null ? mNewItems.size() : 0;
        }

        /**
         * Out-of-range indexes give null instead of throwing, and the callers treat null as no
         * item.
         */
        private IBeanItem getOldItemAtIdx(int idx) {
            return (idx >= 0 && idx < getOldListSize()) ?
                    mOldItems.get(idx) :
                    null;
        }

        private IBeanItem getNewItemAtIdx(int idx) {
            return (idx >= 0 && idx < getNewListSize()) ?
                    mNewItems.get(idx) :
                    null;
        }

        /**
         * 判定是否为同一个item：类型相同且唯一id相同
         *
         * @param oldItemPosition The position of the item in the old list
         * @param newItemPosition The position of the item in the new list
         * @return 判定是否相等
         * @see #areContentsTheSame(int, int)
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            boolean isTheSame = false;
            IBeanItem oldItem = getOldItemAtIdx(oldItemPosition);
            IBeanItem newItem = getNewItemAtIdx(newItemPosition);
            // Items of different types never match. If either item is null, the type check is
            // skipped and the decision falls to the data below.
            if (oldItem != null && newItem != null &&
                    oldItem.getItemType() != newItem.getItemType()) {
                return false;
            }

            Object oldData = getItem(mOldItems, oldItemPosition);
            Object newData = getItem(mNewItems, newItemPosition);
            // Missing data on either side counts as different items.
            if (oldData == null || newData == null) {
                return false;
            }

            // Only IBaseItem data can match, by unique id through TextUtils.equals; two null ids
            // count as equal, while data of any other type is never the same item.
            if (oldData instanceof IBaseItem && newData instanceof IBaseItem) {
                final String oldId = ((IBaseItem) oldData).getUniqueId();
                final String newId = ((IBaseItem) newData).getUniqueId();
                isTheSame = TextUtils.equals(oldId, newId);
            }
            return isTheSame;
        }

        /**
         * 判定某项内容是否需要刷新
         * <ul>
         * <li>{@code null == oldData || null == newData}  → {@code !isTheSame}</li>
         * <li>通过判定 {@code equals} </li>
         * <li>分隔线类型相同 → 默认相等 {@code isTheSame = true}</li>
         * </ul>
         *
         * @param oldItemPosition The position of the item in the old list
         * @param newItemPosition The position of the item in the new list which replaces the
         *                        oldItem
         * @return True if the contents of the items are the same or false if they are different.
         * @see #areItemsTheSame(int, int)
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            // For Bean Item
            Object oldData = getItem(mOldItems, oldItemPosition);
            Object newData = getItem(mNewItems, newItemPosition);
            // Null data on either side starts out as changed content.
            boolean isTheSame = !(oldData == null || newData == null);
            // Equality is decided by the new data's equals method.
            isTheSame = isTheSame && newData.equals(oldData);
            if (!isTheSame){
                IBeanItem oldItem = getOldItemAtIdx(oldItemPosition);
                IBeanItem newItem = getNewItemAtIdx(newItemPosition);
                if (oldItem != null && newItem != null ){
                    // Both items having the same separator type counts as unchanged even when
                    // their data differs or is null. For example, 2003 against 2003 gives true,
                    // but 2001 against 2002 stays false. 2001 is also the type getNormalItemType
                    // reports when there is no item.
                    final int oldType = oldItem.getItemType();
                    // 2001 - 2004 are the separator line types
                    final boolean isSameTye = (oldType == newItem.getItemType()) && (
                            oldType == 2001 ||
                                    oldType == 2002 ||
                                    oldType == 2003 ||
                                    oldType == 2004
                    );
                    if (isSameTye){
                        isTheSame = true;
                        SportsLogger.info(TAG, "areContentsTheSame: sep line  oldItemPosition "
                                + oldItemPosition + " newItemPosition " + newItemPosition);
                    }
                }
            }
            SportsLogger.info(TAG, "OUT areContentsTheSame, result isTheSame: " + isTheSame +
                    ", oldItemPosition " + oldItemPosition + " newItemPosition " + newItemPosition);
            return isTheSame;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Passes through DiffUtil's default, which returns null, so change notifications carry
            // no payload.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }
}
