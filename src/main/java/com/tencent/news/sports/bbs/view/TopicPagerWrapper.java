/*
 * Base for a looping, auto-scrolling ViewPager header; subclasses supply the layout, adapter and
 * header views and may override onDataChanged, onItemSelected and onCountChanged. With more than
 * one item the pager positions are read as 0 to pageCount + 1, where 0 and pageCount + 1 stand for
 * the last and first items and are snapped to their real positions once a scroll settles.
 * Auto-play advances one page every 3500 ms and runs only while the view is attached and
 * setFrgShown2 has reported it shown; touches pause it until release.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.LoopPagerAdapter;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

import java.util.List;

/**
 * 话题列表头部的轮播Wrapper
 *
 * @param <T> 每页数据
 */
abstract class TopicPagerWrapper<T> extends ListViewBaseWrapper implements ViewPager.OnPageChangeListener, View.OnAttachStateChangeListener {

    protected ViewPager viewPager;

    protected LoopPagerAdapter<T> adapter;

    /**
     * Read once when the wrapper is constructed.
     */
    int screenWidth = SystemUtil.getScreenWidthIntPx();//屏幕宽度

    /**
     * applyLayoutHeight runs only when the view is first inflated, so a subclass that changes this
     * later must call applyLayoutHeight again for it to take effect.
     */
    int layoutHeight = 0;//布局高度，子类可以在onDataChanged中设置
    private List<T> data;

    /**
     * Static, so one flag is shared by every TopicPagerWrapper instance; it keeps stopAutoPlay
     * from running on each ACTION_MOVE.
     */
    private static boolean touching = false;

    protected abstract void initHeaderViews();

    private int pageCount;

    private boolean frgShown = false;//fragment是否显示
    /**
     * Auto-play is scheduled only while both this and frgShown are true.
     */
    private boolean attached = false;//wrapper是否已加到了父窗口中

    LoopPagerAdapter.ItemClickListener<T> listener;

    TopicPagerWrapper(Context context, LoopPagerAdapter.ItemClickListener<T> listener) {
        super(context);
        this.listener = listener;
    }

    protected abstract int getLayoutResId();

    @Override
    public View inflateConvertView(LayoutInflater inflater, int listItemType, int position, boolean isLastItem, boolean isFirstItem, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(getLayoutResId(), parent, false);
            viewPager = (ViewPager) convertView.findViewById(R.id.bbs_topic_list_header_pager);

            applyLayoutHeight();
            adapter = createAdapter();
            // With a null adapter no pager listeners are added and initHeaderViews is not called,
            // though the attach listener is still registered.
            if (null != adapter) {
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(this);
                // 触摸时暂停自动轮播，松开后恢复
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                if (!touching) {
                                    stopAutoPlay();
                                    touching = true;
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_OUTSIDE:
                                startAutoPlay();
                                touching = false;
                                break;
                        }
                        // Returning false lets the ViewPager still handle the swipe itself.
                        return false;
                    }
                });
                initHeaderViews();
            }
            convertView.addOnAttachStateChangeListener(this);
        }
        return convertView;
    }

    public abstract LoopPagerAdapter<T> createAdapter();

    @Override
    public void fillDataToView(Object holder, Object data, int listItemType, int position, boolean isLastItem, boolean isFirstItem) {
        if (null != data && data instanceof List) {
            // Unchecked cast; the list elements are assumed to be of type T.
            setData((List<T>) data);
        }
    }

    protected void setData(List<T> data) {
        // A null or empty list is ignored, keeping the previous data and page count.
        if (null != data && data.size() > 0) {
            this.data = data;
            pageCount = this.data.size();

            onDataChanged();

            if (null != adapter && null != viewPager) {
                if (adapter.updateItems(this.data)) {
                    int currIdx = viewPager.getCurrentItem();
                    if (pageCount > 1 && currIdx == 0) {
                        viewPager.setCurrentItem(1, false);
                    }
                    onCountChanged(pageCount);
                }

                if (pageCount > 1) {
                    // Restarts the timer on every call with more than one page; startAutoPlay
                    // removes any pending task first, so only one is ever queued.
                    startAutoPlay();
                }
            }
        }
    }

    protected void applyLayoutHeight() {
        if (null != convertView) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
            convertView.setLayoutParams(layoutParams);
        }
    }

    protected void onDataChanged() {

    }

    @Override
    public void applyTheme() {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        Loger.d("BbsTopicListPagerBaseWrapper", "onPageSelected, new idx: " + position);
        // Maps pager positions to data indices. With pageCount 3, position 4 becomes 1 and index
        // 0, position 0 becomes 3 and index 2, and position 2 gives index 1.
        if (pageCount > 1) {
            if (position < 0 || position > pageCount + 1 || viewPager == null) {
                return;
            }

            if (position == pageCount + 1) {
                position = 1;
            } else if (position == 0) {
                position = pageCount;
            }

            int idx = position - 1;
            if (null != data && data.size() > idx) {
                onItemSelected(data.get(idx), idx);
            }
        } else if (pageCount == 1) {
            if (null != data) {
                onItemSelected(data.get(0), 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null && adapter != null && pageCount > 1) {
            int mCurrIdx = viewPager.getCurrentItem();
            Loger.d("BbsTopicListPagerBaseWrapper", "onPageScrollstate idle, mCurrIdx: " + mCurrIdx);
            if (mCurrIdx == pageCount + 1) {
                viewPager.setCurrentItem(1, false);
            } else if (mCurrIdx == 0) {
                viewPager.setCurrentItem(pageCount, false);
            }
        }
    }

    protected void onItemSelected(T item, int idx) {

    }

    protected void onCountChanged(int count) {

    }

    /**
     * @param frgShown 是否前台显示
     */
    public void setFrgShown2(boolean frgShown) {
        Loger.d("BbsTopicListPagerBaseWrapper", "setFrgShown() called with: frgShown = [" + frgShown + "]");
        this.frgShown = frgShown;
        // Any state other than attached and shown cancels the pending task.
        if (attached && this.frgShown) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        Loger.d("BbsTopicListPagerBaseWrapper", "startAutoPlay: isAttachWindow : " + attached + " , isFrgShown : " + frgShown);
        if (attached && frgShown) {
            // Removing before posting prevents repeated calls from stacking several tasks.
            UiThreadUtil.removeRunnable(autoPlayTask);
            UiThreadUtil.postDelay(autoPlayTask, 3500);
        }
    }

    public void stopAutoPlay() {
        Loger.d("BbsTopicListPagerBaseWrapper", "stopAutoPlay");
        UiThreadUtil.removeRunnable(autoPlayTask);
    }

    @Override
    public void onViewAttachedToWindow(View i) {
        Loger.d("BbsTopicListPagerBaseWrapper", "onViewAttachedToWindow() -> ");
        attached = true;
        // Re-reports the current page on reattach so onItemSelected matches what is visible.
        if (viewPager != null)
            onPageSelected(viewPager.getCurrentItem());
        startAutoPlay();
    }

    @Override
    public void onViewDetachedFromWindow(View i) {
        Loger.d("BbsTopicListPagerBaseWrapper", "onViewDetachedFromWindow() -> ");
        attached = false;
        stopAutoPlay();
    }

    /**
     * Advances one position with animation and reposts itself after 3500 ms; from pageCount it
     * moves to pageCount + 1, which onPageScrollStateChanged then snaps to 1. With pageCount 3 the
     * cycle runs 1, 2, 3, 4, then back to 1. If it finds the pager already on pageCount + 1 it
     * snaps to 1 and reposts at once. It does not check attached or frgShown itself and relies on
     * stopAutoPlay to remove it.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 1 && viewPager != null) {
                int mCurrIdx = viewPager.getCurrentItem();
                Loger.d("BbsTopicListPagerBaseWrapper", "task run : curr:" + mCurrIdx + " , count:" + pageCount);
                if (mCurrIdx >= 0 && mCurrIdx <= pageCount) {
                    viewPager.setCurrentItem(mCurrIdx + 1);
                    UiThreadUtil.removeRunnable(this);
                    UiThreadUtil.postDelay(this, 3500);
                } else {
                    if (mCurrIdx == pageCount + 1) {
                        viewPager.setCurrentItem(1, false);
                        UiThreadUtil.removeRunnable(this);
                        UiThreadUtil.postRunnable(this);
                    }
                }
            }
        }
    };
}
