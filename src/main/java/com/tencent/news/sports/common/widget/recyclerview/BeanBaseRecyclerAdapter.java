/*
 * Adapts a list of IBeanItem rows to a RecyclerView by turning each row's item type into a
 * ListViewBaseWrapper that inflates and fills the row view. getLayoutViewByViewType builds the
 * wrapper and stores it as the view's tag. onCreateNormalViewHolder, bindData and the attach and
 * detach callbacks all read it back from that tag, so the tag is the shared link between a view
 * and its wrapper. A full refresh replaces the data and redraws every row. An order-only refresh
 * diffs the old rows against the new ones with DiffUtil and sends fine-grained notifications
 * shifted by the header count, reposting any that arrive while the RecyclerView is computing
 * layout.
 */
package com.tencent.news.sports.common.widget.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.system.SystemProperty;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewHolderEx;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.WrapperPosBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBaseItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NoneViewWrapper;

import java.util.List;

/**
 * 统一数据项为IBeanItem，提供封装的错误处理
 */

public abstract class BeanBaseRecyclerAdapter extends RecyclerViewAdapterEx<IBeanItem> {
    private final String TAG = BeanBaseRecyclerAdapter.class.getSimpleName();
    public static final int CHILD_TYPE_UNKNOWN = 0;

    protected Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView and null outside
     * that window. It is used as the inflation parent and for the computing-layout check.
     */
    private RecyclerView mRecyclerView;
    /**
     * Created lazily on the first order-only refresh and reused afterwards; each diff overwrites
     * its old and new lists.
     */
    private BeanItemDiffUtil mBeanDiffUtil;

    public BeanBaseRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * 向adapter增加一个item
     */
    public void addItem(IBeanItem item) {
        // Appends at the end, because the current data count is the index one past the last row.
        addItem(item, getDataCount());
    }

    /**
     * 向adapter增加一组item
     */
    public void addItems(List<IBeanItem> items) {
        // A list that CommonUtil reports as empty is skipped, so addData never receives it.
        if (!CommonUtil.isEmpty(items)) {
            addData(items);
        }
    }

    /**
     * Hook for the subclass's own view types; returning null falls back to the shared wrappers
     * from createCommonViewWrapper.
     */
    protected abstract ListViewBaseWrapper createWrapper(int viewType);

    /**
     * 应用统一封装的wrapper
     */
    protected ListViewBaseWrapper createCommonViewWrapper(int viewType) {
        return ViewTypeManager.createCommonWrapper(mContext, viewType);
    }

    /**
     * Unwraps one level: if the row's data is a WrapperPosBeanData or GroupBeanData, its inner
     * item data is returned instead, so wrappers receive the payload itself. A null row yields
     * null.
     */
    public Object getBeanItemData(int position) {
        IBeanItem beanItem = super.getItem(position);
        Object itemData = null;
        if (beanItem != null) {
            itemData = beanItem.getItemData();
            if (itemData instanceof WrapperPosBeanData) {
                itemData = ((WrapperPosBeanData) itemData).getItemData();
            } else if (itemData instanceof GroupBeanData) {
                itemData = ((GroupBeanData) itemData).getItemData();
            }
        }
        return itemData;
    }

    /**
     * @return 子项的分组信息
     */
    public Object getGroupInfo(int position) {
        // Only GroupBeanData carries group info; any other data type, or a null row, yields null.
        IBeanItem beanItem = getItem(position);
        Object tGroupInfo = null;
        Object item = beanItem != null ? beanItem.getItemData() : null;
        if (item instanceof GroupBeanData) {
            GroupBeanData groupBeanData = (GroupBeanData) item;
            tGroupInfo = groupBeanData.getGroupInfo();
        }
        return tGroupInfo;
    }

    @Override
    public View getLayoutViewByViewType(ViewGroup viewGroup, int viewType) {
        Loger.d(TAG, "getLayoutViewByViewType, viewType = " + viewType);
        // Wrappers are looked up from the subclass first, then from the common set. In debug
        // builds an unknown type throws so it surfaces at once, while other builds fall back to a
        // NoneViewWrapper so the list keeps working.
        ListViewBaseWrapper wrapper = createWrapper(viewType);
        if (wrapper == null) {
            wrapper = createCommonViewWrapper(viewType);
        }
        if (wrapper == null) {
            if (SystemProperty.isDebug()) {
                throw new IllegalArgumentException("Wrong viewType = " + viewType + ", adapter = " + this);
            } else {
                wrapper = new NoneViewWrapper(mContext);
            }
        }
        View itemView = wrapper.inflateConvertView(mLayoutInflater, 0, 0, false, false,
                mRecyclerView);
        if (itemView != null) {
            // The wrapper is kept as the view's tag, and the holder, bind and attach/detach code
            // later find it only through this tag.
            itemView.setTag(wrapper);
            wrapper.setConvertView(itemView);
        }
        return itemView;
    }

    @Override
    public int getNormalItemType(int position) {
        IBeanItem beanItem = getItem(position);
        // A null row is reported as type 2001, one of the types that areContentsTheSame always
        // treats as unchanged.
        return beanItem != null ? beanItem.getItemType() : 2001;
    }

    public int getViewType(int position) {
        return getNormalItemType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    protected RecyclerViewHolderEx onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolderEx baseViewHolder = super.onCreateNormalViewHolder(parent, viewType);
        // Links the wrapper held in the view tag to the new holder; a view whose tag is not a
        // wrapper is returned untouched.
        if (baseViewHolder != null && baseViewHolder.itemView != null && baseViewHolder.itemView.getTag() instanceof ListViewBaseWrapper) {
            ListViewBaseWrapper listViewBaseWrapper = (ListViewBaseWrapper) baseViewHolder.itemView.getTag();
            if (listViewBaseWrapper != null) {
                listViewBaseWrapper.setViewHolder(baseViewHolder);
            }
        }
        return baseViewHolder;
    }

    public void onDataSetChanged(List<IBeanItem> list) {
        // Defaults to a full refresh rather than a diff.
        onDataSetChanged(list, false);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolderEx holder) {
        super.onViewAttachedToWindow(holder);
        // The row's wrapper registers its sync listeners while shown.
        if (holder.itemView.getTag() instanceof ListViewBaseWrapper) {
            ((ListViewBaseWrapper) holder.itemView.getTag()).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerViewHolderEx holder) {
        super.onViewDetachedFromWindow(holder);
        // Mirrors onViewAttachedToWindow, so the wrapper can undo what it set up while shown.
        if (holder.itemView.getTag() instanceof ListViewBaseWrapper) {
            ((ListViewBaseWrapper) holder.itemView.getTag()).onViewDetachedFromWindow();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared so the adapter no longer holds the detached view and isRecyclerComputingLayout
        // returns false.
        mRecyclerView = null;
    }

    @Override
    public void bindData(RecyclerViewHolderEx holder, IBeanItem data, int position) {
        if (holder == null || holder.itemView == null) {
            // 防御性保护，holder为空时不能bindData
            return;
        }
        Loger.d(TAG, "bindData, viewType = " + data.getItemType());
        View convertView = holder.itemView;
        if (convertView.getTag() instanceof ListViewBaseWrapper) {
            ListViewBaseWrapper wrapper = (ListViewBaseWrapper) convertView.getTag();
            if (wrapper != null) {
                // The position is recorded before filling. The fifth argument marks the last data
                // row; with 10 rows it is true only for position 9.
                wrapper.setChildPos(position);
                wrapper.fillDataToView(getBindGroup(position), getBeanItemData(position), position, 0,
                        position == getDataCount() - 1, false);
                // The theme is applied after the data is filled. The background is set last, and
                // only when isNeedBackground allows it, which is true by default.
                wrapper.applyTheme();

                if (isNeedBackground(position)) {
                    wrapper.setItemBackground();
                }
            }
        }
    }

    /**
     * Always false here unless a subclass overrides it.
     */
    public boolean isChildSelectable(int position) {
        return false;
    }

    /**
     * Group object handed to fillDataToView; null unless a subclass overrides it.
     */
    protected Object getBindGroup(int position) {
        return null;
    }

    /**
     * A subclass returns false to skip setItemBackground for that row.
     */
    public boolean isNeedBackground(int position) {
        return true;
    }

    /**
     * 行项顺序发生变化
     */
    public void onDataSetChanged(List<IBeanItem> list, boolean onlyListChange) {
        // Diffing is used only for an order-only change when rows already exist. With no rows, or
        // for a full change, the data is replaced and every row is redrawn.
        if (onlyListChange && getDataCount() > 0) {
            persistenceDataWithDiffUtil(list);
        } else {
            initData(list);
            notifyDataSetChanged();
        }
    }

    private void persistenceDataWithDiffUtil(List<IBeanItem> list) {
        BeanItemDiffUtil diffUtil = getBeanItemDiffUtil();
        // The old rows are read through cloneListData before addDataOnly installs the new list.
        // calculateDiff runs with move detection on, so reordered rows arrive as onMoved rather
        // than as a remove plus an insert.
        List<IBeanItem> oldItemList = cloneListData();
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtil.updateItems(list, oldItemList), true);
        dispatchUpdate(list, diffResult);
    }

    private void dispatchUpdate(List<IBeanItem> list, DiffUtil.DiffResult diffResult) {
        // The new list is installed before the notifications go out, so rows rebound in response
        // read the new data.
        addDataOnly(list);

        // DiffUtil positions count data rows only, so each is shifted by the header count; for
        // example, data position 0 with 2 headers notifies adapter position 2.
        final int headerCnt = getHeaderViewsCount();

        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(final int position, final int count) {
                Loger.d(TAG, "onDataSetChanged onInserted: position " + position + " count " + count);
                // RecyclerView throws if notified while it computes layout, so the same callback
                // is reposted with the same arguments and checks the state again when it runs. The
                // header count captured above is still used then.
                if (isRecyclerComputingLayout()) {
                    Loger.w(TAG, "recycler view is computing layout and post delay to trigger onInserted ...");
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onInserted(position, count);
                        }
                    });
                } else {
                    notifyItemRangeInserted(position + headerCnt, count);
                }
            }

            @Override
            public void onRemoved(final int position, final int count) {
                Loger.d(TAG, "onDataSetChanged onRemoved: position " + position + " count " + count);
                // Same deferral as onInserted, applied to removals.
                if (isRecyclerComputingLayout()) {
                    Loger.w(TAG, "recycler view is computing layout and post delay to trigger onRemoved ...");
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onRemoved(position, count);
                        }
                    });
                } else {
                    notifyItemRangeRemoved(position + headerCnt, count);
                }
            }

            @Override
            public void onMoved(final int fromPosition, final int toPosition) {
                Loger.d(TAG, "onDataSetChanged onMoved: fromPosition " + fromPosition + " toPosition " + toPosition);
                if (isRecyclerComputingLayout()) {
                    Loger.w(TAG, "recycler view is computing layout and post delay to trigger onMoved ...");
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onMoved(fromPosition, toPosition);
                        }
                    });
                } else {
                    // Both ends of a move are shifted by the same header count.
                    notifyItemMoved(fromPosition + headerCnt, toPosition + headerCnt);
                }
            }

            @Override
            public void onChanged(final int position, final int count, final Object payload) {
                Loger.d(TAG, "onDataSetChanged onChanged: position " + position + " count " + count);
                if (isRecyclerComputingLayout()) {
                    Loger.w(TAG, "recycler view is computing layout and post delay to trigger onChanged ...");
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onChanged(position, count, payload);
                        }
                    });
                } else {
                    // The payload is passed through from DiffUtil; getChangePayload here returns
                    // the base result, which is null by default.
                    notifyItemRangeChanged(position + headerCnt, count, payload);
                }
            }
        });
    }

    private boolean isRecyclerComputingLayout() {
        // False when detached, so notifications are sent at once.
        return mRecyclerView != null && mRecyclerView.isComputingLayout();
    }

    private BeanItemDiffUtil getBeanItemDiffUtil() {
        if (mBeanDiffUtil == null) {
            mBeanDiffUtil = new BeanItemDiffUtil();
        }
        return mBeanDiffUtil;
    }


    /**
     * DiffUtil callback over two IBeanItem lists. updateItems must run before calculateDiff,
     * because the size and lookup methods read the lists it stores.
     */
    private class BeanItemDiffUtil extends DiffUtil.Callback {
        private static final String TAG = "BeanBaseRecyclerAdapter";
        private List<IBeanItem> mNewItems;
        private List<IBeanItem> mOldItems;

        BeanItemDiffUtil updateItems(List<IBeanItem> newItems, List<IBeanItem> oldItems) {
            this.mNewItems = newItems;
            this.mOldItems = oldItems;
            Loger.d(TAG, "updateItems: nNewItems size " + newItems.size() + " nOldItems size " + oldItems.size());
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

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows with different item types are never the same item. If either row is missing,
            // the type check is skipped and the data null check below decides.
            IBeanItem oldItem = getOldItemAtIdx(oldItemPosition);
            IBeanItem newItem = getNewItemAtIdx(newItemPosition);
            if (oldItem != null && newItem != null) {
                if (oldItem.getItemType() != newItem.getItemType()) {
                    return false;
                }
            }
            Object oldData = getItem(mOldItems, oldItemPosition);
            Object newData = getItem(mNewItems, newItemPosition);
            if (oldData == null || newData == null) {
                return false;
            }
            // Identity is the unique id of the unwrapped IBaseItem data, compared with
            // TextUtils.equals, so two null ids also match. Any other data type is never treated
            // as the same item.
            if (oldData instanceof IBaseItem && newData instanceof IBaseItem) {
                IBaseItem oldBaseItem = (IBaseItem) oldData;
                IBaseItem newBaseItem = (IBaseItem) newData;
                //新旧对象的 UniqueId 是否一样
                return TextUtils.equals(oldBaseItem.getUniqueId(), newBaseItem.getUniqueId());
            } else {
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldData = getItem(mOldItems, oldItemPosition);
            Object newData = getItem(mNewItems, newItemPosition);
            // Contents match when the unwrapped data objects are equal by equals. Failing that,
            // rows sharing a type from 2001 to 2004 still count as unchanged, so, for example, two
            // type-2003 rows with different data are not rebound.
            boolean isTheSame = newData != null && oldData != null && newData.equals(oldData);
            if (!isTheSame) {
                IBeanItem oldItem = getOldItemAtIdx(oldItemPosition);
                IBeanItem newItem = getNewItemAtIdx(newItemPosition);
                if (oldItem != null && newItem != null) {
                    int oldItemType = oldItem.getItemType();
                    int newItemType = newItem.getItemType();
                    if (oldItemType == newItemType) {
                        // 分隔线类型的项内容视为相同
                        if (oldItemType == 2001 ||
                                oldItemType == 2002 || oldItemType == 2003 ||
                                oldItemType == 2004) {
                            Loger.d(TAG, "areContentsTheSame: sep line " + " oldItemPosition " + oldItemPosition + " newItemPosition " + newItemPosition);
                            isTheSame = true;
                        }
                    }
                }
            }
            Loger.d(TAG, "OUT areContentsTheSame, result isTheSame: " + isTheSame + ", oldItemPosition " + oldItemPosition + " newItemPosition " + newItemPosition);
            return isTheSame;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }

        private IBeanItem getNewItemAtIdx(int idx) {
            // Negative or out-of-range indexes yield null instead of throwing.
            if (idx < 0 || idx >= getNewListSize()) {
                return null;
            } else {
                return mNewItems.get(idx);
            }
        }

        private IBeanItem getOldItemAtIdx(int idx) {
            if (idx < 0 || idx >= getOldListSize()) {
                return null;
            } else {
                return mOldItems.get(idx);
            }
        }

    }

    /**
     * Same unwrapping as getBeanItemData, but on any given list, so the diff can read both old and
     * new data. A null list or an out-of-range position gives null.
     */
    private static Object getItem(List<IBeanItem> list, int position) {
        IBeanItem item = null;
        if (list != null && position >= 0 && list.size() > position) {
            item = list.get(position);
        }
        Object itemData = item != null ? item.getItemData() : null;
        if (itemData instanceof WrapperPosBeanData) {
            itemData = ((WrapperPosBeanData) itemData).getItemData();
        } else if (itemData instanceof GroupBeanData) {
            itemData = ((GroupBeanData) itemData).getItemData();
        }
        return itemData;
    }
}
