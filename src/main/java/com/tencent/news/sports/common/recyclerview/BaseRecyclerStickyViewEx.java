/*
 * Draws a floating group header over a RecyclerView using a subclass layout and shows the group
 * data of the first visible row. Callers must add the listener from getOnScrollListener to the
 * recycler view; on each scroll it finds the first visible row and the first in-screen header
 * cell. It pushes the overlay up as the next header cell arrives and refreshes the overlay content
 * only when the group data changes. Clicks report the last first-visible position to an
 * IStickClickListener.
 */
package com.tencent.news.sports.common.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.copy.CopyConfig;
import com.tencent.news.sports.utils.SportsLogger;

public abstract class BaseRecyclerStickyViewEx extends FrameLayout implements View.OnClickListener {
	private static final String TAG = "BaseRecyclerStickyViewEx";

	protected DLThemeSettingsHelper mThemeSettingsHelper = DLThemeSettingsHelper.getInstance();

	/**
	 * Adapter position of the first visible row from the latest scroll, headers included;
	 * NO_POSITION until the first scroll or after reset.
	 */
	private int mCurrentPosition = RecyclerView.NO_POSITION;
	private Object mCurrentStickyData = null;

	private IStickClickListener iStickClickListener;

	/**
	 * When false, every scroll hides the overlay and skips all positioning and content updates.
	 */
	private boolean visibleFlag = true;
	private boolean hideRealCellWhenOverlay = false;

	public BaseRecyclerStickyViewEx(Context context) {
		this(context, null);
	}

	public BaseRecyclerStickyViewEx(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseRecyclerStickyViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The subclass layout is inflated into this frame before initView runs, so initView can
		// look up its children.
		ViewUtils.getLayoutInflater(context).inflate(getStickyViewLayoutResId(), this, true);
		initView(context);
		setOnClickListener(this);
	}

	/**
     * 设置当滚出视图之后，是否隐藏真实Cell，在可见与当前状态
     * @param flag
     */
    public void setHideRealCellWhenOverlay(boolean flag){
        this.hideRealCellWhenOverlay = flag;
    }

	public void setIStickClickListener(IStickClickListener stickClickListener) {
		iStickClickListener = stickClickListener;
	}

	public RecyclerView.OnScrollListener getOnScrollListener() {
		return mOnScrollListener;
	}
	/**
	 * 重置状态 ，临时处理方式，清除内部数据状态
	 */
	public void reset() {
		// Clearing mCurrentStickyData makes the next scroll call updateStickyView again even if
		// the group is unchanged.
		mCurrentPosition = RecyclerView.NO_POSITION;
		mCurrentStickyData = null;
		visibleFlag = true;
		setVisibility(INVISIBLE);
	}

	/**
	 * 为false时滚动过程中隐藏sticky view
	 * @param visibleFlag
	 */
	public void setVisibleFlag(boolean visibleFlag) {
		this.visibleFlag = visibleFlag;
	}

	@Override
	public void onClick(View v) {
		if (iStickClickListener != null) {
			iStickClickListener.onStickClick(this, mCurrentPosition);
		}
	}

	//------------------------ Sticky View Control -----------------------------------



	private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			LinearLayoutManager layoutManager = null;
			BeanBaseRecyclerAdapter adapter = null;

			if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
				layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
			}

			if (recyclerView.getAdapter() instanceof BeanBaseRecyclerAdapter) {
				adapter = (BeanBaseRecyclerAdapter)recyclerView.getAdapter();
			}
			// Only a LinearLayoutManager with a BeanBaseRecyclerAdapter is supported; any other
			// pairing just keeps the overlay hidden.
			if (visibleFlag && null != adapter && null != layoutManager) {
				int tFirstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
				int tLastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
				Object tFirstVisibleItemData = getGroupBeanDataInPos(adapter, tFirstVisibleItemPos);

				SportsLogger.d(TAG, "<1>tFstVisibleItemPos=" + tFirstVisibleItemPos + ",tFstVisibleItemData=" + tFirstVisibleItemData);
				int tFirstStickyItemPos = findFirstStickyViewPos(adapter, tFirstVisibleItemPos, tLastVisibleItemPos);
				View tFirstStickyItemView = layoutManager.findViewByPosition(tFirstStickyItemPos);

				// Header cells from the first in-screen one through the last visible row are made
				// visible again, which undoes any earlier hiding by hideRealCellWhenOverlay. A
				// search result of -1 is clamped to 0 there.
				updateStickyViewsInScreen(layoutManager, adapter, tFirstStickyItemPos, tLastVisibleItemPos);

				// Rows inside the adapter header area have no group data, so the overlay is hidden
				// over them.
				if (null == tFirstVisibleItemData) {
					setVisibility(View.INVISIBLE);
				} else {
					setVisibility(View.VISIBLE);

					SportsLogger.d(TAG, "<2>tFstStickyItemPos:" + tFirstStickyItemPos + ",tFstStickyItemView:" + tFirstStickyItemView);
					//判断第一个视图的坐标，计算
					boolean resetFlag = true;
					if (tFirstStickyItemView != null) {
						SportsLogger.d(TAG, "<2-1>tFstStickyItemView Top:" + tFirstStickyItemView.getTop() + ",tFstStickyItemView Height:" + tFirstStickyItemView.getHeight());
						//如果第一个项的Top在这个区间内，则将sticky view向上推
						if (tFirstStickyItemView.getTop() >= 0 && tFirstStickyItemView.getTop() < tFirstStickyItemView.getHeight()) {
							setY(tFirstStickyItemView.getTop() - tFirstStickyItemView.getHeight());
							resetFlag = false;
						} else if (tFirstStickyItemView.getTop() < 0) {
							//被推出屏幕状态,判断
							View tBottomChild = recyclerView.findChildViewUnder(getWidth() / 2, getHeight());
							if (null != tBottomChild) {
								RecyclerView.ViewHolder tBottomViewHolder = recyclerView.findContainingViewHolder(tBottomChild);
								if (null != tBottomViewHolder && tBottomViewHolder.getItemViewType() == getStickyViewType()) {
									setY(tBottomChild.getTop() - getHeight());
									resetFlag = false;
								}
							}
						}
					}
					if (resetFlag) {
						setY(0);
					}

					SportsLogger.d(TAG, "<3>tFstVisibleItemPos:" + tFirstVisibleItemPos + ",tFstVisibleItemData:" + tFirstVisibleItemData + ",mCurrentPosition:" + mCurrentPosition + ",mCurrentStickyData:" + mCurrentStickyData);

					mCurrentPosition = tFirstVisibleItemPos;
					// The overlay content is rebuilt only when the group data differs by
					// isStickyDataEquals, which avoids re-binding on every scroll pixel within one
					// group.
					if (tFirstVisibleItemPos >= 0 && !isStickyDataEquals(mCurrentStickyData, tFirstVisibleItemData)) {
						mCurrentStickyData = tFirstVisibleItemData;
						updateStickyView(mCurrentStickyData);
					}
				}

				if (hideRealCellWhenOverlay && null != tFirstStickyItemView) {
					//被推出屏幕状态,判断
					boolean needHideStickyView = (tFirstStickyItemPos == tFirstVisibleItemPos) && (tFirstStickyItemView.getTop() < 0);
					SportsLogger.d(TAG, "tFstStickyItemPos = " + tFirstStickyItemPos
							+ ", tFstVisibleItemPos = " + tFirstVisibleItemPos + ", getTop() = " + tFirstStickyItemView.getTop());
					ViewUtils.setVisibility(tFirstStickyItemView, needHideStickyView ? INVISIBLE : VISIBLE);
				}

			} else {
				setVisibility(View.INVISIBLE);
			}
		}
	};



	/**
	 * 找到第一个已经滑动到stickytitle的view的position
	 *
	 * @param adapter
	 * @param start
	 * @param end
	 */
	private int findFirstStickyViewPos(BeanBaseRecyclerAdapter adapter, int start, int end) {
		if (adapter != null) {
			int totalCount = adapter.getItemCount();

			start = start < 0 ? 0 : start;
			end =  end > totalCount ? totalCount : end;

			int type;
			// Scans first to last visible, excluding the last one, and returns -1 when no row in
			// that range has the header view type.
			for (int i = start; i < end; i++) {
				type = adapter.getItemViewType(i);
				if (type == getStickyViewType()) {
					return i;
				}
			}
		}
		return -1;
	}


	/**
	 * 将屏幕内分割线的标题设置为可见
	 *
	 * @param layoutManager
	 * @param adapter
	 * @param start
	 * @param end
	 */
	private void updateStickyViewsInScreen(LinearLayoutManager layoutManager, BeanBaseRecyclerAdapter adapter, int start, int end) {
		if (adapter != null && layoutManager != null) {
			int totalCount = adapter.getItemCount();

			start = start < 0 ? 0 : start;
			// Unlike findFirstStickyViewPos, the end index here is inclusive and is clamped to the
			// last adapter position.
			end =  end > totalCount - 1 ? totalCount - 1 : end;

			int type;
			View tmpView;
			for (int i = start; i <= end; i++) {
				//设置标题为可见
				type = adapter.getItemViewType(i);
				if (type == getStickyViewType()) {
					tmpView = layoutManager.findViewByPosition(i);
					if (tmpView != null) {
						tmpView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	private Object getGroupBeanDataInPos(BeanBaseRecyclerAdapter adapter, int pos) {
		Object data = null;
		if (null != adapter) {
			int headerViewCount = adapter.getHeaderViewsCount();
			// Positions inside the adapter headers give null; for all other rows the header count
			// is subtracted before getGroupInfo is called.
			if (pos >= headerViewCount) {
				data = adapter.getGroupInfo(pos - headerViewCount);
			}
		}

		return data;
	}

	protected boolean isStickyDataEquals(@Nullable Object data1, @Nullable Object data2) {
		// The null-safe equality check decides when the overlay is redrawn; subclasses may
		// override it to compare by key instead.
		return data1 == data2 || (data1 != null && data1.equals(data2));
	}

	@Override
	public void setVisibility(int visibility) {
		// GONE is always turned into INVISIBLE, so the overlay keeps its place in layout. In
		// strict mode an error is also logged.
		if (visibility == GONE) {
			//StickyView不设置为GONE状态，改为设置为INVISIBLE状态
			setVisibility(INVISIBLE);
			if (CopyConfig.isStrictMode()) {
				SportsLogger.e(TAG, "--->setVisibility(int visibility=" + visibility + ")--stickyView should not set to GONE state!");
			}
		} else {
			super.setVisibility(visibility);
		}
	}

	protected abstract int getStickyViewType();

	protected abstract int getStickyViewLayoutResId();

	protected abstract void initView(Context context);

	public abstract void applyTheme();

	protected abstract void updateStickyView(Object data);
}
