/*
 * Drives an auto-scrolling, looping banner pager shown as a list row, and leaves the layout,
 * adapter, extra views and reactions to subclasses through getLayoutId, getAdapter, initViews,
 * onBannerInit and onBannerSelected. Data arrives through fillDataToView, which hands a list to
 * fillData. With more than one banner, the code treats pager position p as banner p-1, and the
 * edge positions 0 and count+1 wrap around, which the scroll-state listener handles with a jump
 * that has no animation. Auto play is one Runnable reposted on the UI thread every 3500 ms, and it
 * only runs while the row is attached to a window and setFrgShown(true) has been called; touching
 * the pager, detaching the row or hiding it stops it.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.LoopViewPagerAdapter;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

import java.util.List;

abstract class BbsTopicListPagerBaseWrapper<T> extends ListViewBaseWrapper
        implements ViewPager.OnPageChangeListener, View.OnAttachStateChangeListener {
    LoopViewPagerAdapter.IHeaderPager<T> iHeaderPager;
    protected LoopViewPagerAdapter<T> adapter;
    protected ViewPager viewPager;

    private static final String TAG = "BbsTopicListPagerBaseWrapper";

    /**
     * Last non-empty list given to fillData. bannerCount is its size and stays 0 until data
     * arrives, which keeps the looping and auto-play logic switched off.
     */
    private List<T> banners;
    private int bannerCount;

    int mPagerWidth = SystemUtil.getScreenWidthIntPx();
    /**
     * Used by initLayoutParam as the row height when the view is inflated, so any other height
     * must be set before inflateConvertView runs.
     */
    int mPagerHeight = 0;
    public abstract LoopViewPagerAdapter<T> getAdapter();

    /**
     * Auto play needs both flags to be true. isFrgShown starts false, so nothing scrolls until
     * setFrgShown(true) is called.
     */
    private boolean isFrgShown = false;
    private boolean isAttachWindow = false;

    private static final int DEFAULT_INTERVAL = 3500;

    BbsTopicListPagerBaseWrapper(Context context, LoopViewPagerAdapter.IHeaderPager<T> iHeaderPager) {
        super(context);
        this.iHeaderPager = iHeaderPager;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void setLayoutParamForData() {
    }

    protected void onBannerInit(int bannerCount) {
    }

    protected void onBannerSelected(T data, int index) {
    }

    /**
     * A null or empty list is ignored, so the previous banners stay on screen.
     * setLayoutParamForData runs before the adapter gets the items.
     */
    protected void fillData(List<T> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        banners = items;
        bannerCount = items.size();
        setLayoutParamForData();
        if (adapter != null && viewPager != null) {
            // Only when setItems reports true does the pager move off position 0 to position 1
            // without animation, so the first real banner shows instead of the wrap-around copy;
            // onBannerInit then gets the count.
            if (adapter.setItems(banners)) {
                int currentIdx = viewPager.getCurrentItem();
                if (bannerCount > 1 && currentIdx == 0) {
                    viewPager.setCurrentItem(1, false);
                }
                onBannerInit(bannerCount);
            }
            //初始化并开启自动播放
            if (bannerCount > 1) {
                startAutoPlay();
            }
        }
    }

    @Override
    public void fillDataToView(Object parent, Object data, int widthPixels,
                               int heightPixels, boolean isFullWidth, boolean reloadDataOnly) {
        // The elements are not type-checked here; any List is cast to List<T>.
        if (data != null && data instanceof List) {
            fillData((List<T>) data);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int screenWidthIntPx, int screenWidthDP, boolean isSinglePage, boolean isSingleLine, ViewGroup listView) {
        // Inflation and listener setup happen once; later calls return the same convertView.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), listView, false);

            viewPager = convertView.findViewById(R.id.bbs_topic_list_header_pager);

            initLayoutParam();

            adapter = getAdapter();
            if (adapter != null) {
                viewPager.setAdapter(adapter);

                viewPager.addOnPageChangeListener(this);

                //触摸的时候，暂停播放；放开==> 开启播放
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Down or move pauses auto play once per gesture, and up, cancel or
                        // outside restarts it. Returning false leaves the event to the pager so
                        // swiping still works.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                if (!isTouch) {
                                    stopAutoPlay();
                                    isTouch = true;
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_OUTSIDE:
                                startAutoPlay();
                                isTouch = false;
                                break;
                        }
                        return false;
                    }
                });

                initViews();
            }

            convertView.addOnAttachStateChangeListener(this);
        }
        return convertView;
    }

    /**
     * Width is MATCH_PARENT and height is mPagerHeight, applied to the whole convertView.
     */
    protected void initLayoutParam() {
        if (convertView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mPagerHeight);
            convertView.setLayoutParams(params);
        }
    }

    @Override
    public void applyTheme() {

    }

    private static boolean isTouch = false;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once a scroll settles on an edge, the pager jumps without animation. For example, with 3
        // banners, settling on 4 jumps to 1 and settling on 0 jumps to 3.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null
                && adapter != null && bannerCount > 1) {
            int currentIdx = viewPager.getCurrentItem();
            Loger.d(TAG, "onPageScrollstate idle, mCurrIdx: " + currentIdx);
            if (currentIdx == bannerCount + 1) {
                //滑到末尾，跳转到起始
                viewPager.setCurrentItem(1, false);
            } else if (currentIdx == 0) {
                //滑到起始，跳转到末尾
                viewPager.setCurrentItem(bannerCount, false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        Loger.d(TAG, "onPageSelected, new idx: " + position);
        if (bannerCount > 1) {
            // Positions outside 0 to count+1 are ignored.
            if (position < 0 || position > bannerCount + 1 || viewPager == null) {
                return;
            }
            //实际上没用正常的position
            int index = position;
            // The position is folded back to 1 to count and then lowered by one. For example, with
            // 3 banners, position 4 gives banner 0, position 0 gives banner 2, and position 2
            // gives banner 1.
            if (index == bannerCount + 1) {
                index = 1;
            } else if (index == 0) {
                index = bannerCount;
            }
            index--;
            if (banners != null && banners.size() > index) {
                onBannerSelected(banners.get(index), index);
            }
        } else if (bannerCount == 1) {
            if (banners != null) {
                onBannerSelected(banners.get(0), 0);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Loger.d(TAG, "onViewAttachedToWindow() -> ");
        isAttachWindow = true;
        if (viewPager != null) {
            // Reports the current banner again on reattach so the subclass can bring its views
            // back in line before auto play resumes.
            onPageSelected(viewPager.getCurrentItem());
        }
        startAutoPlay();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Loger.d(TAG, "onViewDetachedFromWindow() -> ");
        isAttachWindow = false;
        stopAutoPlay();
    }

    public void setFrgShown(boolean frgShown) {
        Loger.d(TAG, "setFrgShown() called with: " + "frgShown = [" + frgShown + "]");
        isFrgShown = frgShown;
        // Detaching or a false flag both stop the task. Starting it still depends on
        // startAutoPlay's own check.
        if (isAttachWindow && frgShown) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        Loger.d(TAG, "startAutoPlay: isAttachWindow : " + isAttachWindow + " , isFrgShown : " + isFrgShown);
        if (isAttachWindow && isFrgShown) {
            // Removing before posting keeps at most one pending task, so repeated starts don't
            // speed up the scrolling.
            UiThreadUtil.removeRunnable(task);
            UiThreadUtil.postDelay(task, DEFAULT_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        Loger.d(TAG, "stopAutoPlay");
        UiThreadUtil.removeRunnable(task);
    }

    /**
     * Each run advances one page with animation and schedules itself again. For example, with 3
     * banners it moves 1→2→3→4, and the idle listener folds 4 back to 1.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (bannerCount <= 1 || viewPager == null) {
                return;
            }
            int currentItem = viewPager.getCurrentItem();
            Loger.d(TAG, "task run : curr:" + currentItem + " , count:" + bannerCount);
            if (currentItem >= 0 && currentItem <= bannerCount) {
                viewPager.setCurrentItem(currentItem + 1);
                UiThreadUtil.removeRunnable(task);
                UiThreadUtil.postDelay(task, DEFAULT_INTERVAL);
            } else if (currentItem == bannerCount + 1) {
                viewPager.setCurrentItem(1, false);
                UiThreadUtil.removeRunnable(task);
                UiThreadUtil.postRunnable(task);
            }
        }
    };
}
