/*
 * Abstract RecyclerView adapter that lays out one flat position space: header views first, then
 * data items, then footer views. Subclasses supply the view type, layout view and binding for data
 * items. All headers share one fixed negative type and all footers share another, and each is
 * shown through a FrameLayout holder whose stored view is handed over by setView at bind time.
 * Every data mutator edits mDataList and then notifies RecyclerView with the data index shifted by
 * the header count. initData may instead diff the old list against the new one through
 * ListUpdateHelper. Observers added before setRecyclerView are queued until getmTodoRegisterList
 * hands them out.
 */
package com.tencent.news.pullrefreshrecyclerview;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.tencent.news.pullrefreshrecyclerview.interfaces.IBaseListAdapterHelper;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.pullrefreshrecyclerview.util.IteratorReadOnly;
import com.tencent.news.pullrefreshrecyclerview.util.ReverseIteratorReadOnly;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建自定义Adapter去继承该类，实现几个接口就能使用
 */

public abstract class RecyclerViewAdapterEx<T> extends RecyclerView.Adapter<RecyclerViewHolderEx>
        implements IBaseListAdapterHelper, AbsPullRefreshRecyclerView.StateListener {

    /**
     * Fallback pool limit that setMaxRecycledViews stores and applies when a registered view
     * type's limit is null.
     */
    private static final int          DEFAULT_MAX_SCRAP = 10;
    /**
     * All footers share this single type, so any footer holder can be rebound to any footer view.
     */
    public static final int           ITEM_TYPE_FOOTER  = -2;       // footer view 的 view type
    private static final int          ITEM_TYPE_HEADER  = -1;       // header view 的 view type

    private static final String       TAG               = "RecyclerViewAdapterEx";
    protected Context                 mContext;
    private RecyclerViewEx            mRecyclerView;
    public RecyclerViewEx.OnItemClickListener mOnItemClickListener;
    private RecyclerViewEx.OnItemLongClickListener mOnItemLongClickListener;
    private OnBindDataListener<T>     mOnBindDataListener;
    /**
     * Reused by every initData call that takes the diff path. It keeps the latest new list in its
     * own field.
     */
    private ListUpdateHelper mListUpdateHelper = new ListUpdateHelper();
    /**
     * Keyed by view type, with the recycle-pool limit as the value. Filled by
     * initMaxRecycledViewsByViewType and pushed to the pool by setMaxRecycledViews.
     */
    private SparseArray<Integer>      mMaxScraps        = new SparseArray();
    /**
     * Null until initData or a mutator creates it, so readers check for null or go through
     * getDataCount.
     */
    private List<T>                   mDataList;

    /**
     * List order is display order: header i sits at adapter position i.
     */
    private List<View>                mHeaderViews      = new ArrayList<>();
    /**
     * Footer i sits at adapter position header count + data count + i.
     */
    private List<View>                mFooterViews      = new ArrayList<>();

    private OnFooterHeaderBindListener mOnFooterHeaderBindListener;

    /**
     * Observers registered while no RecyclerViewEx was set; emptied by getmTodoRegisterList.
     */
    private List<RecyclerViewEx.DataChangeObserver> mTodoRegisterList = new ArrayList<>();

    /**
     * 主要视图布局
     *
     * @param vg            parent
     * @param itemViewType  通过 getItemType 创建的值
     * @return
     */
    public abstract View getLayoutViewByViewType(ViewGroup vg, int itemViewType);

    /**
     * 绑定数据
     *
     * @param holder   ViewHolder 对象
     * @param data     数据
     * @param dataPos  数据 position
     */
    public abstract void bindData(RecyclerViewHolderEx holder, T data, int dataPos);

    /**
     * 主要视图的 item type (onCreateNormalViewHolder里创建的holder是主要视图，需为其设置item type)
     * @param dataPos 数据的 position
     * @return 返回的值作为1个viewtype必须不小于0, header/footer的type已由本类定义，不能重复
     */
    public abstract int getNormalItemType(int dataPos);

    /**
     * 创建主要视图的ViewHolder
     * 注意：这里尽量使用参数 @{param viewType}与getLayoutViewByViewType中的逻辑对应上
     * 子类可覆写
     *
     * @param parent    parent视图
     * @param viewType 通过 getNormalItemType 创建的值
     * @return          主要视图的ViewHolder
     */
    protected RecyclerViewHolderEx onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // onCreateViewHolder gives this view MATCH_PARENT x WRAP_CONTENT layout params if it has
        // none.
        View view = getLayoutViewByViewType(parent, viewType);
        return new RecyclerViewHolderEx(view);
    }

    public interface OnFooterHeaderBindListener {
        /**
         * footer header 视图的消息回调
         * @param view                  header/footer view
         * @param itemViewType          view 类型
         * @param dataPosition          footer/header 视图在 adapter 中的 position
         * @param iAdapterDataPosition  footer/header 视图在 header list 或 footer list 中的 position
         */
        void onBind(View view, int itemViewType, int dataPosition, int iAdapterDataPosition);
    }

    public interface OnBindDataListener<T> {
        /**
         * 数据的消息回调
         * @param holder    数据 holder
         * @param data      数据对象
         * @param position  数据 item position
         */
        void onDataBind(RecyclerViewHolderEx holder, T data, int position);
    }

    /**
     * Acts both as the DiffUtil callback, comparing mDataList (old) with mUpdateList (new), and as
     * the receiver of the resulting updates. Each update is shifted by the header count before it
     * is passed to the adapter's notify calls.
     */
    private class ListUpdateHelper extends DiffUtil.Callback implements ListUpdateCallback {
        private List<T> mUpdateList;

        public void update(List<T> updateList) {
            mUpdateList = updateList;
            // The diff must run before mDataList is replaced, because getOldListSize and both
            // comparison methods read the old contents from it. Move detection is enabled by the
            // true argument.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(this, true);
            // The data is swapped before dispatch, so the adapter's item count already matches the
            // new list when RecyclerView processes the notifications.
            mDataList.clear();
            mDataList.addAll(updateList);
            result.dispatchUpdatesTo(this);
        }

        @Override
        public int getOldListSize() {
            // The old size is read from the live data list, so this helper only gives correct
            // results while mDataList still holds the old contents.
            return RecyclerViewAdapterEx.this.getDataCount();
        }

        @Override
        public int getNewListSize() {
            // A null new list counts as empty.
            return mUpdateList !=null ? mUpdateList.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return areItemsTheSameImpl(mDataList.get(oldItemPosition), mUpdateList.get(newItemPosition), oldItemPosition,
                    newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return areContentsTheSameImpl(mDataList.get(oldItemPosition), mUpdateList.get(newItemPosition),
                        oldItemPosition, newItemPosition);
        }

        @Override
        public void onInserted(int position, int count) {
            // Diff positions are data indexes, and adding the header count turns them into adapter
            // positions. For example, with 2 headers, an insert at data index 0 notifies position
            // 2.
            notifyItemRangeInserted(position + getHeaderViewsCount(), count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position + getHeaderViewsCount(), count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            int headerCount = getHeaderViewsCount();
            notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            notifyItemRangeChanged(position + getHeaderViewsCount(), count, payload);
        }

    }

    /**
     * Used by the diff to match items. The default calls equals on the old element, so the current
     * list must not hold null elements or this throws.
     */
    protected boolean areItemsTheSameImpl(T old, T update, int oldPos, int updatePos) {
        // T须实现equals
        return old.equals(update);
    }

    /**
     * Because this returns true by default, the diff never reports a content change for matched
     * items, so only inserts, removals and moves are notified.
     */
    protected boolean areContentsTheSameImpl(T old, T update, int oldPos, int updatePos) {
        // 子类可覆盖
        return true;
    }

    /**
     * 子类可覆盖
     * @return  返回 true 表示 header/footer 视图的最小高度设为 1；返回 false 表示不限制
     */
    protected boolean shouldLimitHeaderMinHeight() {
        return true;
    }

    /**
     * 子类可覆盖
     *   初始化数据时是否使用差分算法更新，默认开启
     * @return
     */
    protected boolean tLAnimSwitchOn() {
        // Only consulted when initData is called with forceRefresh false.
        return true;
    }

    /**
     * 对这个 RecyclerView 重新赋值数据，这种调用方式在优先使用
     * @param data
     */
    public final void initData(List<T> data) {
        // Passes forceRefresh as true, so this overload always does a full notifyDataSetChanged
        // rather than a diff.
        initData(data, true);
    }

    public final void initData(List<T> data, boolean forceRefresh) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        // diff holds the new list's size and origin holds the current size.
        int diff = data.size();
        int origin = mDataList.size();
        // The diff path is taken only when the call is not forced, at least one of the lists is
        // non-empty, and the subclass allows it. For example, replacing 0 items with 0 items, or
        // any forced call, falls to the full refresh below.
        if (!forceRefresh && (diff != 0 || origin != 0) && tLAnimSwitchOn()) {
            mListUpdateHelper.update(data);
        } else {
            mDataList.clear();
            mDataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 对这个 RecyclerView 添加数据，这种调用方式在优先使用，其余的都是在这里面演变
      * @param dataList
     */
    public final void addData(List<T> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Adapter position just after the last data item. When footers exist, this is the position
        // of the first footer.
        int start = getDataCount() + getHeaderViewsCount();
        // Checked before the add, because once the new items are added this position holds a data
        // item.
        boolean isFooter = isFooter(start);
        mDataList.addAll(dataList);
        // With a footer at start, that position is reported changed and as many positions as new
        // items are inserted after it. Example: 2 headers, 5 data, 1 footer, 3 new items gives
        // start 7; position 7 is changed, 8 to 10 are inserted.
        if (isFooter) {
            notifyItemChanged(start);
            if (dataList.size() > 0) {
                notifyItemRangeInserted(start + 1, dataList.size());
            }
        } else {
            notifyItemRangeInserted(start, dataList.size());
        }
    }

    public final void addDataBefore(List<T> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Prepended items take adapter positions starting right after the headers.
        mDataList.addAll(0, dataList);
        notifyItemRangeInserted(getHeaderViewsCount(), dataList.size());
    }

    /**
     * 插入数据
     * @param data
     * @param position
     */
    public final void addItem(T data, int position) {
        addItem(data, position, false);
    }

    /**
     * 插入数据，通知界面刷新
     *
     * @param data
     * @param position
     * @param forceRefresh    是否强制刷新
     */
    public final void addItem(T data, int position, boolean forceRefresh) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (data != null) {
            // position must lie between 0 and the data count, inclusive, or List.add throws.
            mDataList.add(position, data);
        }
        // forceRefresh true gives the targeted notifyItemInserted, and false gives the full
        // notifyDataSetChanged.
        if (forceRefresh) {
            notifyItemInserted(position + getHeaderViewsCount());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 保留ListFooterView时更新底部数据用,只更新数据，不通知界面刷新，防抖动
     * @param dataList
     */
    public final void addDataOnly(List<T> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        // Null or empty input leaves the current data untouched instead of clearing it.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // Replaces the data rather than appending to it, and sends no notification. Rows already
        // shown keep their old binding until a later notify.
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    /**
     * 数据源数量
     * @return
     */
    public int getDataCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Headers are checked first, then footers, and anything else maps to a data index. For
        // example, with 2 headers, position 5 asks getNormalItemType(3).
        if (isHeader(position)) {
            return ITEM_TYPE_HEADER;
        }
        if (isFooter(position)) {
            return ITEM_TYPE_FOOTER;
        }
        return getNormalItemType(position - getHeaderViewsCount());
    }

    /**
     * return item position in dataList,return -1 if item not exist in dataList
     *
     * @param item
     * @return
     */
    public int getDataIndex(T item) {
        if (mDataList != null) {
            // Matches with equals, so the first equal element's index is returned.
            return mDataList.indexOf(item);
        }

        return -1;
    }

    /**
     * 获取header视图的数量
     *
     * @return
     */
    public final int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    /**
     * 获取footer视图的数量
     *
     * @return
     */
    public final int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /**
     * 获取 header、数据与 footer 的总数量
     * @return
     */
    @Override
    public final int getItemCount() {
        return getHeaderViewsCount() + getDataCount() + getFooterViewsCount();
    }


    /**
     * 获取RecyclerView上下文
     * @return
     */
    public final Context getContext() {
        return getRecyclerView() != null ? getRecyclerView().getContext() : null;
    }

    /**
     * 初始化主要视图的回收池的个数上限值。（header/footer有RecyclerViewEx默认设置上限）
     * @param dataPos   视图类型
     * @param count     主要视图回收池上限值
     */
    public final void initMaxRecycledViewsByViewType(int dataPos, int count) {
        // dataPos is used as the view type key for the pool limit.
        mMaxScraps.put(dataPos, count);
    }

    public final void setMaxRecycledViews() {
        // Requires setRecyclerView to have been called first, because the pool is fetched from
        // mRecyclerView. Each stored type limit is applied to that pool in turn.
        int scrapSize = mMaxScraps.size();
        if (scrapSize > 0) {
            for (int i = 0; i < scrapSize; ++i) {
                Integer value = mMaxScraps.valueAt(i);
                if (value == null) {
                    value = DEFAULT_MAX_SCRAP;
                    mMaxScraps.put(mMaxScraps.keyAt(i), value);
                }
                mRecyclerView.getRecycledViewPool().setMaxRecycledViews(mMaxScraps.keyAt(i), value);
                Log.d(TAG, "setMaxRecycledViews " + mMaxScraps.keyAt(i) +" value " + value);
            }
        }
    }

    /**
     * 添加header视图
     *
     * @param view     header视图
     */
    protected final void addHeaderView(View view) {
        if (view == null) {
            return;
        }
        mHeaderViews.add(view);
        // The new header is the last header, so its adapter position is header count - 1.
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    /**
     * 移除header视图
     *
     * @param view       header视图
     * @return           移除成功返回 true，否则返回 false
     */
    protected final boolean removeHeaderView(View view) {
        if (view == null || mHeaderViews.size() <= 0) {
            return false;
        }

        // A header's index in the list equals its adapter position, because headers come first.
        int iHeaderIndex = mHeaderViews.indexOf(view);
        if (iHeaderIndex >= 0) {
            mHeaderViews.remove(view);
            notifyItemRemoved(iHeaderIndex);
            return true;
        }

        return false;
    }



    /**
     * 添加footer视图数量
     *
     * @param view footer视图
     */
    protected final void addFooterView(View view) {
        if (view == null) {
            return;
        }

        mFooterViews.add(view);

        // Computed after the add, so it is the new footer's position, the last adapter position.
        int position = getItemCount() - 1;
        notifyItemInserted(position);
        Log.d(TAG, "addFooterView : " + position);
    }

    /**
     * 移除footer视图
     *
     * @param view       footer视图
     */
    protected final void removeFooterView(View view) {
        if (view == null || mFooterViews.size() <= 0) {
            return;
        }

        int iFooterIndex = mFooterViews.indexOf(view);
        if (iFooterIndex >= 0) {
            mFooterViews.remove(view);

            // Computed after removal, yet it is still the removed footer's old position, since
            // only later footers shift. For example, 1 header, 4 data and footer index 1 give
            // position 6.
            int position = getDataCount() + getHeaderViewsCount() + iFooterIndex;
            notifyItemRemoved(position);
            Log.d(TAG, "removeFooterView : " + position);
        }
    }

    /**
     * 批量删除，每项回调notifyItemRemoved
     * @param items
     */
    public final void removeItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        // Each item goes through removeItem(T), which notifies a single ranged removal and skips
        // items that are not found.
        for(T t : items) {
            if (t == null) {
                continue;
            }

            removeItem(t);
        }
    }

    /**
     * 清除所有数据
     */
    public void clearData() {
        if (null != mDataList) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 删除所有数据
     * @param forceReresh   是否强制刷新
     */
    public final void removeAllData(boolean forceReresh) {
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        int dataCount = mDataList.size();
        mDataList.clear();

        // true does a full refresh; false notifies a ranged removal starting right after the
        // headers.
        if (forceReresh) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeRemoved(getHeaderViewsCount(), dataCount);
        }
    }

    /**
     * 删除某个pos上的数据，默认回调dataSetChange
     * @param pos
     */
    public final void removeItem(int pos) {
        removeItem(pos, false);
    }

    /**
     * 删除某个pos上的数据，是否回调dataSetChange
     * @param pos
     */
    public final void removeItem(int pos, boolean forceRefresh) {
        // An out-of-range position or missing data list is ignored without notification.
        if (null != mDataList && pos >= 0 && pos < mDataList.size()) {
            mDataList.remove(pos);

            // forceRefresh true notifies only the removed position; false refreshes everything.
            if (forceRefresh) {
                notifyItemRemoved(pos + getHeaderViewsCount());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除数据项，默认回调notifyItemRemoved
     * @param item
     */
    public final void removeItem(T item) {
        removeItem(item, true);
    }

    /**
     * 删除数据项
     * @param item
     * @param forceRefresh
     */
    public final void removeItem(T item, boolean forceRefresh) {
        if (mDataList != null) {
            // Only the first element equal to item is removed.
            int pos = mDataList.indexOf(item);
            if (pos >= 0) {
                mDataList.remove(pos);
                if (forceRefresh) {
                    notifyItemRemoved(pos + getHeaderViewsCount());
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 切换某个pos上的数据，回调notifyItemChanged
     * @param pos
     */
    public final void changeItem(T item, int pos) {
        if (null == mDataList) {
            mDataList = new ArrayList();
        }

        // An invalid position is ignored, so this never appends; on an empty list every call
        // returns here.
        if (pos < 0 || pos >= mDataList.size()) {
            return;
        }

        mDataList.set(pos, item);

        notifyItemChanged(pos + getHeaderViewsCount());
    }

    /**
     * 切换某个item数据
     * @param item
     */
    public final void changeItem(T item) {
        if (null == item || mDataList == null) {
            return;
        }

        int itempos = getDataIndex(item);
        if (itempos >= 0) {
            // getDataIndex matched by equals, so the equal element is replaced by the passed
            // instance and its row is rebound.
            mDataList.set(itempos, item);
            notifyItemChanged(itempos + getHeaderViewsCount());
        }
    }



    /**
     * 是否footer视图
     * @param position      视图的位置
     * @return              是 footer 视图返回 true，否则返回 false
     */
    private boolean isFooter(int position) {
        if (getFooterViewsCount() <= 0) {
            return false;
        }
        // The footer range is from headers + data up to, but not including, the item count. For
        // example, 1 header, 3 data and 2 footers give positions 4 and 5.
        return position >= getHeaderViewsCount() + getDataCount() && position < getItemCount();
    }

    /**
     * 是否header视图
     * @param position      视图的位置
     * @return              是 header 视图返回 true，否则返回 false
     */
    private boolean isHeader(int position) {
        if (getHeaderViewsCount() <= 0) {
            return false;
        }
        return position >= 0 && position < getHeaderViewsCount();
    }

    /**
     * 取出保原始列表数据,如果需要改动,应该直接改,间接改容易导致序列异常
     * @return
     */
    public final List<T> cloneListData() {
        // Shallow copy: the list is new but the elements are shared, so adding or removing in the
        // copy does not affect the adapter.
        List<T> dest = new ArrayList();
        if (null != mDataList) {
            dest.addAll(mDataList);
        }

        return dest;
    }

    public final void setRecyclerView(RecyclerViewEx recyclerView) {
        mRecyclerView = recyclerView;
    }

    public final RecyclerViewEx getRecyclerView() {
        return mRecyclerView;
    }

    protected boolean needBindItemClickListener() {
        return true;
    }

    public final boolean isFooterVisible(int position) {
        return isFooter(position);
    }

    @Override
    public final RecyclerViewHolderEx onCreateViewHolder(ViewGroup vg, int itemViewType) {
        Log.d(TAG, "enter onCreateViewHolder " + itemViewType);
        if(ITEM_TYPE_HEADER == itemViewType || ITEM_TYPE_FOOTER == itemViewType){
            // Headers and footers get an empty FrameLayout container. The actual view is handed to
            // the holder's setView at bind time, which lets one recycled holder show any header or
            // footer.
            FrameLayout holderView = new FrameLayout(vg.getContext());

            if (shouldLimitHeaderMinHeight()) {
                holderView.setMinimumHeight(1);
            }

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holderView.setLayoutParams(lp);

            return new RecyclerViewHolderEx(holderView);
        } else {
            RecyclerViewHolderEx holder = onCreateNormalViewHolder(vg, itemViewType);
            View holderView = holder.itemView;
            if (holderView.getLayoutParams() == null) {
                holderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return holder;
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerViewHolderEx holder, int pos) {
        int itemType = getItemViewType(pos);
        Log.d(TAG,"enter onBindViewHolder "+pos + " itemType "+ getItemViewType(pos));
        if (ITEM_TYPE_FOOTER == itemType) {
            Log.d(TAG,"enter onBindViewHolder footer "+pos);
            // The footer index is the position minus the first footer's position. For example, 1
            // header, 4 data and 2 footers: position 6 gives 6 - (7 - 2) = 1.
            int iFooterIndex = pos - (this.getItemCount()- getFooterViewsCount());
            holder.setView(mFooterViews.get(iFooterIndex));
            if (null != mOnFooterHeaderBindListener) {
                mOnFooterHeaderBindListener.onBind(mFooterViews.get(iFooterIndex), itemType, pos, iFooterIndex);
            }
        } else if (ITEM_TYPE_HEADER == itemType) {
            Log.d(TAG,"enter onBindViewHolder header "+pos);
            // A header's position equals its index in the header list.
            holder.setView(mHeaderViews.get(pos));
            if (null != mOnFooterHeaderBindListener) {
                mOnFooterHeaderBindListener.onBind(mHeaderViews.get(pos), itemType, pos, pos);
            }
        } else {
            Log.d(TAG,"enter onBindViewHolder bindData");
            // Removing the header offset gives the index in mDataList; this is also the index
            // passed to bindData and the bind listener.
            int dataIndex = pos - getHeaderViewsCount();
            bindData(holder, mDataList == null ? null : mDataList.get(dataIndex), dataIndex);

            if (null != mOnBindDataListener) {
                mOnBindDataListener.onDataBind(holder, mDataList == null ? null : mDataList.get(dataIndex), dataIndex);
            }

            if (needBindItemClickListener()) {
                //item单击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            int iAdapterPos = holder.getAdapterPosition();
                            // NO_POSITION means the holder is no longer tied to an adapter
                            // position, so the click is dropped.
                            if (iAdapterPos == RecyclerView.NO_POSITION){
                                return;
                            }
                            mOnItemClickListener.onItemClick(v, iAdapterPos - getHeaderViewsCount());
                        }
                    }
                });
                //item长按事件
                if (mOnItemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int iAdapterPos = holder.getAdapterPosition();
                            if (iAdapterPos == RecyclerView.NO_POSITION){
                                return false;
                            }
                            return mOnItemLongClickListener.onItemLongClick(v, iAdapterPos - getHeaderViewsCount());
                        }
                    });
                }
            }

        }
    }

    public final List<RecyclerViewEx.DataChangeObserver> getmTodoRegisterList() {
        // Returns a copy and empties the queue, so each queued observer is handed out once.
        List<RecyclerViewEx.DataChangeObserver> observers = new ArrayList<>();
        observers.addAll(mTodoRegisterList);
        mTodoRegisterList.clear();
        RecyclerViewEx.logObserver("getmTodoRegisterList " + observers.size());
        return observers;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolderEx holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only header and footer items with staggered-grid layout params get setFullSpan(true); other items
        // and other layout params are left as they are.
        if (null != lp
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (isHeader(holder.getLayoutPosition()) || isFooter(holder.getLayoutPosition()))) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager
                    .LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerViewHolderEx holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void onRecyclerViewAttachToWindow() {}

    public void onRecyclerViewDetachFromWindow() {}

    public final void setOnItemClickListener(RecyclerViewEx.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final void setOnItemLongClickListener(RecyclerViewEx.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnBindDataListener(OnBindDataListener<T> listener) {
        mOnBindDataListener = listener;
    }

    public final void addDataChangeObserver(RecyclerViewEx.DataChangeObserver dataChangeObserver) {
        // Without a RecyclerViewEx, the observer is queued until getmTodoRegisterList drains it.
        if (mRecyclerView != null) {
            mRecyclerView.addDataChangeObserver(dataChangeObserver);
            RecyclerViewEx.logObserver("addDataChangeObserver");
        } else {
            mTodoRegisterList.add(dataChangeObserver);
            RecyclerViewEx.logObserver("addDataChangeObserver mTodoRegisterList");
        }
    }

    public final void clearHeaderFooterViews() {
        removeAllHeaderView();
        removeAllFooterView();
    }

    public void removeAllHeaderView() {
        int headerCount = mHeaderViews.size();
        if (headerCount > 0) {
            mHeaderViews.clear();
            // Headers always occupy positions 0 to headerCount - 1.
            notifyItemRangeRemoved(0, headerCount);
        }
    }

    public void removeAllFooterView() {
        int footerCount = mFooterViews.size();
        if (footerCount > 0) {
            mFooterViews.clear();
            // getItemCount is read after clearing, so it equals headers plus data, which is the
            // old position of the first footer.
            notifyItemRangeRemoved(getItemCount(), footerCount);
        }
    }

    @Override
    public void serListViewBusy(int busySateLevel, int iModuleLoop) {
        //no use now
    }

    public void setFooterHeaderBindListener(OnFooterHeaderBindListener bindListener) {
        mOnFooterHeaderBindListener = bindListener;
    }

    public final void removeDataChangeObserver(RecyclerViewEx.DataChangeObserver dataChangeObserver) {
        // Acts only when a RecyclerViewEx is set.
        if (mRecyclerView != null) {
            mRecyclerView.removeDataChangeObserver(dataChangeObserver);
            RecyclerViewEx.logObserver("removeDataChangeObserver");
        }
    }

    public final IteratorReadOnly<T> getListIterator() {
        return new IteratorReadOnly(mDataList);
    }

    public final ReverseIteratorReadOnly<T> getReverseListIterator() {
        return new ReverseIteratorReadOnly<T>(mDataList);
    }

    public final boolean isItemPosValid(int pos) {
        // The valid range is 0 to data count - 1; this is checked against data indexes, not
        // adapter positions.
        return pos < 0 || pos >= getDataCount() ? false : true;
    }

    public T getItem(int pos) {
        // Returns null for an out-of-range position or missing data instead of throwing.
        return mDataList != null && mDataList.size() > 0
                && pos >= 0 && pos < mDataList.size() ? mDataList.get(pos): null;
    }

    public boolean isEmpty() {
        return getDataCount() == 0 ? true : false;
    }

    public boolean hasData() {
        return getDataCount() > 0 ? true : false;
    }

    public String getChannel() {
        // Returns the literal string "null" when no RecyclerViewEx is set.
        return mRecyclerView == null ? "null" : mRecyclerView.getChannel();
    }
 }
