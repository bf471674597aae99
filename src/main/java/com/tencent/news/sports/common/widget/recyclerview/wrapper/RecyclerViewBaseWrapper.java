/*
 * Adapts a RecyclerView to the list-item wrapper contract of its superclass. inflateConvertView
 * builds and configures the RecyclerView. Later, fillDataToView creates the subclass's adapter on
 * first use and passes it the item list that the subclass extracts from the data. Subclasses
 * supply the adapter, layout manager and item extraction, and may override the layout, the
 * RecyclerView instance, a setup hook and two scroll hooks. inflateConvertView must run before
 * fillDataToView, because fillDataToView uses mRecyclerView directly.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.RecyclerAdapterEx;

import java.util.List;

public abstract class RecyclerViewBaseWrapper<T> extends ListViewBaseWrapper {

  private static final String TAG = "RecyclerViewBaseWrapper";

  protected RecyclerViewEx mRecyclerView;
  protected RecyclerAdapterEx<T> mRecyclerViewAdapter;
  private IRecyclerViewItemClickListener mItemClickListener;

  public RecyclerViewBaseWrapper(Context context) {
    super(context);
  }

  /**
   * Returning 0 makes the RecyclerView itself the convert view. A nonzero id makes
   * inflateConvertView return that inflated layout instead.
   */
  protected int getLayoutResId() {
    return 0;
  }

  protected abstract RecyclerAdapterEx<T> getRecyclerViewAdapter();

  protected abstract RecyclerView.LayoutManager getLayoutManager();

  protected abstract List<T> getItemList(Object data, Object refreshExtraData);

  protected void initRecyclerView() {

  }

  protected RecyclerViewEx getRecyclerView() {
    return new RecyclerViewEx(mContext);
  }

  protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {

  }

  protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {

  }

  @Override
  public void fillDataToView(Object data, Object refreshExtraData, int newsLength, int hideNewsCount, boolean clear, boolean showNextRefreshTips) {
    // The adapter is created and attached only on the first fill. Later fills reuse it and just
    // hand it the new list.
    if (mRecyclerViewAdapter == null) {
      mRecyclerViewAdapter = getRecyclerViewAdapter();
      mRecyclerView.setAdapter(mRecyclerViewAdapter);
    }

    mRecyclerViewAdapter.notifyDataSetChanged(getItemList(data, refreshExtraData));
  }

  @Override
  public final View inflateConvertView(LayoutInflater mInflater, int pageIndex, int getCount, boolean needCustomInit,
                                          boolean pauseOnScroll, ViewGroup parent) {
    // With a nonzero layout id, the inflated layout is returned, and this method does not add the
    // RecyclerView created below to it.
    if (getLayoutResId() != 0) {
      convertView = mInflater.inflate(getLayoutResId(), parent, false);
    }

    mRecyclerView = getRecyclerView();
    mRecyclerView.setLayoutManager(getLayoutManager());
    // Nested scrolling is off and focus is blocked for the RecyclerView and its descendants, so
    // neither it nor its items take focus.
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setFocusable(false);
    mRecyclerView.setFocusableInTouchMode(false);
    mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    mRecyclerView.setOnItemClickListener(new RecyclerViewEx.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The item is looked up even when no listener is set, and the listener's boolean result is
        // ignored.
        T item = mRecyclerViewAdapter.getItem(position);
        if (mItemClickListener != null) {
          mItemClickListener.onRecyclerViewItemClick(item);
        }

        Loger.d(TAG, "onItemClick: ");
      }
    });

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerViewBaseWrapper.this.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerViewBaseWrapper.this.onScrolled(recyclerView, dx, dy);
      }
    });

    // The hook runs after the layout manager and listeners are set, so subclasses see a configured
    // RecyclerView.
    initRecyclerView();
    if (convertView == null) {
      convertView = mRecyclerView;
    }
    return convertView;
  }

  /**
   * Returns 0 until inflateConvertView has created the RecyclerView.
   */
  protected int getFirstVisiblePos() {
    return mRecyclerView == null ? 0 : mRecyclerView.getFirstVisiblePosition();
  }

  /**
   * Returns null until the first fillDataToView creates the adapter.
   */
  public T getItem(int pos){
    return mRecyclerViewAdapter == null ? null : (T)mRecyclerViewAdapter.getItem(pos);
  }

  public interface IRecyclerViewItemClickListener {
    boolean onRecyclerViewItemClick(Object item);
  }

  public void setRecyclerViewItemClickListener(IRecyclerViewItemClickListener listener) {
    mItemClickListener = listener;
  }
}
