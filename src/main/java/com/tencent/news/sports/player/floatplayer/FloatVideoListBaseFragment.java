/*
 * Base fragment for a muted, auto-playing video list that uses the float player. When asked for
 * the next video, it scans adapter positions after the current one and stops at the first that
 * holds a VideoItemInfo. When that call follows a finished video, it also scrolls the list so the
 * item comes into view. Starting a video in a new row, or an auto switch, smooth-scrolls the list
 * to that row. onStatusChanged keeps the full-screen flag and calls the applyFullScreen or
 * applyInnerScreen hook. Subclasses narrow the scan through isVideoItemType and
 * getHorizNxtVideoInfo.
 */
package com.tencent.news.sports.player.floatplayer;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.LinearSmoothScrollerEx;
import com.tencent.news.sports.common.widget.recyclerview.RecyclerViewExCompat;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.player.interfaces.IVideoDescInfo;
import com.tencent.news.sports.player.pojo.IVideoInfo;
import com.tencent.news.sports.player.pojo.NxtPosVideoInfo;
import com.tencent.news.sports.player.pojo.VideoItemInfo;

import java.util.List;

public class FloatVideoListBaseFragment extends BaseFloatPlayerFrag {
    private static final String TAG = "FloatVideoListBaseFragment";

    protected List<IBeanItem> mItemList;

    /**
     * Created on first use in smoothScrollToPos and then reused for later scrolls.
     */
    private LinearSmoothScrollerEx mSmoothScroller;

    /**
     * Written only by onStatusChanged and read through isFullScreen().
     */
    private boolean isFullScreen = false;

    /**
     * A single result object is reused across calls. Each call resets it and returns it again, so
     * a caller holding an earlier result sees it change.
     */
    private NxtPosVideoInfo nxtPosVideoInfo;

    @Override
    protected void releaseModels() {

    }

    @Override
    public NxtPosVideoInfo getNextPlayVideo(String fixedVideoId, boolean bVideoEnded, boolean isHorizSimualteInfo) {
        // Creates the object on the first call and only resets it afterwards, so no stale position
        // or video carries over.
        if (null == nxtPosVideoInfo) {
            nxtPosVideoInfo = NxtPosVideoInfo.newInstance();
        } else {
            nxtPosVideoInfo.reset();
        }

        // 首先得到当前视频的位置是多少
        int nCurVideoItemPos = getCurrentVideoItemPos();

        // 横屏模拟竖屏新闻列表模式作了单独处理
        IVideoInfo nxtVideoInfo = getHorizNxtVideoInfo(nCurVideoItemPos, isHorizSimualteInfo);

        // A null result from the horizontal hook means the plain list scan is used. The default
        // hook always returns null.
        if (null == nxtVideoInfo) {
            // 非常简单只是返回下一个位置的视频而已
            RecyclerView.Adapter adapter = mPullToRefreshRecyclerView != null ? mPullToRefreshRecyclerView.getAdapter() : null;

            Loger.d(TAG, "-->getNextPlayVideo(), cur video pos=" + nCurVideoItemPos + ", isLastComplete: "
                    + bVideoEnded);

            // Needs the bean adapter and a current position; a negative position skips the scan.
            // The result then keeps its reset values.
            if ((adapter instanceof BeanBaseRecyclerAdapter) && nCurVideoItemPos >= 0) {

                BeanBaseRecyclerAdapter adapterEx = (BeanBaseRecyclerAdapter)adapter;

                int nFlatPos;
                IVideoInfo newnxtVideoInfo;
                // Scans forward from the row after the current one. For example, with the current
                // row at 3 and 10 items, it checks rows 4 to 9 and stops at the first video found.
                // If none is found, the result keeps its reset values.
                for (nFlatPos = nCurVideoItemPos + 1; nFlatPos < adapterEx.getItemCount(); nFlatPos++) {
                    newnxtVideoInfo = findVideoItemByIndex(nFlatPos);
                    if (newnxtVideoInfo != null) {
                        nxtPosVideoInfo.flatPos = nFlatPos;
                        nxtPosVideoInfo.videoInfo = newnxtVideoInfo;

                        Loger.i(TAG, "isLastComplete: " + bVideoEnded + ", flatPos: " + nFlatPos
                                + ", newvideoInfo: " + newnxtVideoInfo);
                        // Only a finished video pulls the next row on screen. A lookup made for
                        // another reason leaves the scroll as it is.
                        if(bVideoEnded){
                            pullInVideoItemFromOutside(nFlatPos);
                        }
                        break;
                    }
                }
            }
        } else {
            // In the horizontal simulated mode, the next video is tied to the current position
            // instead of a later row.
            nxtPosVideoInfo.flatPos = nCurVideoItemPos;
            nxtPosVideoInfo.videoInfo = nxtVideoInfo;
        }

        Loger.i(TAG, "nextPos: " + nxtPosVideoInfo.flatPos + ", nxtVideoInfo: " + nxtPosVideoInfo.videoInfo);
        return nxtPosVideoInfo;
    }

    /**
     * 是否自动播放下一条视频
     */
    @Override
    public boolean isAutoPlayVideo() {
        return true;
    }

    /**
     * 视频是否完成让其去播放下一条视频
     *
     * @return 如果返回真，则转到下一条视频播放
     */
    @Override
    public boolean onCompleteToPlayNext() {
        return false;
    }

    @Override
    public boolean isMutePlay() {
        return true;
    }

    @Override
    public void onWrittingDanmu() {

    }

    /**
     * The default accepts any view type. Subclasses override this to limit which rows count as
     * video rows in findVideoItemByIndex.
     */
    protected boolean isVideoItemType(int nTypeId) {
        return true;
    }

    /**
     * Hook for the horizontal simulated list mode. Returning null falls through to the list scan
     * in getNextPlayVideo.
     */
    protected IVideoInfo getHorizNxtVideoInfo(int nCurVideoPos, boolean isHorizSimualteInfo) {
        return null;
    }


    /**
     * 是否处于全屏状态
     */
    protected final boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * 自动切换到下一条视频
     *
     * @param videoInfo   当前切换到的视频
     * @param adapterPos  本视频在适配器中的位置
     * @param displayType 展示位置
     */
    @Override
    public void onAutoSwitchToNextVideo(IVideoInfo videoInfo, int adapterPos, int displayType) {
        super.onAutoSwitchToNextVideo(videoInfo, adapterPos,
                displayType);

        // 滚动到指定位置
        smoothScrollToPos(adapterPos);
    }

    /**
     * Only status 3002 means full screen; every other status is treated as inner-screen playback.
     */
    @Override
    public void onStatusChanged(int newStatus) {
        Loger.d(TAG, "-->onStatusChanged(), newStatus=" + newStatus);
        // 3002: 全屏状态
        if (newStatus == 3002) {
            isFullScreen = true;
            applyFullScreen();
        } else {
            isFullScreen = false;
            applyInnerScreen();
        }
    }

    @Override
    public boolean onSwitchRelatedVideo(IVideoInfo videoInfo) {
        return false;
    }

    /**
     * 应用于当前界面的全屏播放
     */
    protected void applyFullScreen() {

    }

    /**
     * 应用于当前界面的内屏播放
     */
    protected void applyInnerScreen() {

    }

    protected void smoothScrollToPos(int nVideoListPos) {
        Loger.d(TAG, "smoothScrollToPos() called with: " + "adapterPos = [" + nVideoListPos + "]");
        RecyclerView listView = mPullToRefreshRecyclerView;

        // -1 is what getChildAdapterPosition returns when a view is not in the list. The scroll
        // also needs a layout manager and a context to build the scroller.
        if (listView != null && listView.getLayoutManager() != null && getContext() != null && nVideoListPos != -1) {

            if (mSmoothScroller == null) {
                mSmoothScroller = new LinearSmoothScrollerEx(getContext());
                mSmoothScroller.setVerticalSnapPreference(2);
            }
            mSmoothScroller.smoothScroll2Pos(nVideoListPos, mPullToRefreshRecyclerView);
        }

    }


    /**
     * Flat positions include header views, so the bean data index is the flat position minus the
     * header count. For example, with one header, flat position 5 reads bean item 4. The view type
     * is read with the flat position.
     */
    private IVideoInfo findVideoItemByIndex(int flatPos /*扁平化位置*/) {
        RecyclerView.Adapter adapter = mPullToRefreshRecyclerView != null ? mPullToRefreshRecyclerView.getAdapter() : null;

        if ((adapter instanceof BeanBaseRecyclerAdapter) && flatPos >= 0) {
            BeanBaseRecyclerAdapter adapterEx = (BeanBaseRecyclerAdapter)adapter;

            if (flatPos >= 0 && flatPos < adapterEx.getItemCount()) {
                Object tObj = adapterEx.getBeanItemData(flatPos - mPullToRefreshRecyclerView.getHeaderViewsCount());
                int nTypeId = adapterEx.getItemViewType(flatPos);
                Loger.i(TAG, "viewType: " + nTypeId + ", tObj: " + tObj);
                if (tObj instanceof IVideoDescInfo && isVideoItemType(nTypeId)) {

                    VideoItemInfo videoItem = (VideoItemInfo)((IVideoDescInfo)tObj).getVideoInfo();
                    // The cast above does not reject null, so this check is what filters out a
                    // missing video info.
                    if (videoItem instanceof VideoItemInfo) {
                        return videoItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Brings the row at the given adapter position on screen with an instant scroll. Nothing
     * happens when the row is already between the first and last visible positions.
     */
    private void pullInVideoItemFromOutside(int targetVideoItemIndex) {
        Loger.i(TAG, "-->pullInVideoItemFromOutside(), targetVideoItemIndex=" + targetVideoItemIndex);
        if (targetVideoItemIndex >= 0 && null != mPullToRefreshRecyclerView) {
            // 获取第一个和最后一个可见的子项位置索引
            int firstVisible = mPullToRefreshRecyclerView.getFirstVisiblePosition();
            int lastVisible = mPullToRefreshRecyclerView.getLastVisiblePosition();

            if (targetVideoItemIndex >= firstVisible && targetVideoItemIndex <= lastVisible) {
                // 目标就在屏幕范围内，不需要移动
                return;
            }

            // Measures the last visible row and its parent so the scroll offset can be derived
            // from real heights.
            ListViewBaseWrapper wrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(mPullToRefreshRecyclerView, lastVisible);
            View view = wrapper != null ? wrapper.getConvertView() : null;
            ViewGroup viewParent = view != null ? (ViewGroup)view.getParent() : null;

            int targetDistance = 0;

            // The offset is used only when the target is below the screen and both heights are
            // measured. For example, a 1000 px parent, a 300 px row and 20 dp of 60 px give 640.
            if (targetVideoItemIndex > lastVisible && view != null && viewParent != null && view.getHeight() > 0 && viewParent.getHeight() > 0) {
                targetDistance = viewParent.getHeight() - view.getHeight() - SystemUtil.dpToPx(20);
            }

            Loger.i(TAG, "-->pullInVideoItemFromOutside() , targetVideoItemIndex=" + targetVideoItemIndex + ", targetDistance=" + targetDistance);
            // With an offset, the scroll aims at the row before the target. Without one, such as a
            // target above the first visible row, it falls back to scrollToPosition.
            if (targetDistance > 0) {
                RecyclerViewExCompat.scrollToAdapterPosWithOffset(mPullToRefreshRecyclerView, targetVideoItemIndex - 1, targetDistance);
            } else {
                mPullToRefreshRecyclerView.scrollToPosition(targetVideoItemIndex);
            }
        }
    }

    @Override
    public boolean startPlayVideo(IVideoInfo videoInfo, View videoPreviewView, View videoPlayHolderView,
                                     int emDisplayMode) {
        // Read before super.startPlayVideo so the old row is known after the current video
        // changes.
        int prevVideoPos = getCurrentVideoItemPos();
        boolean result = super.startPlayVideo(videoInfo, videoPreviewView,videoPlayHolderView, emDisplayMode);

        if (result) {
            // 按列表位置后续有视频到底部的谨慎调用本函数，一定校验
            RecyclerView listView = mPullToRefreshRecyclerView;

            if (listView != null && videoPreviewView != null) {
                int nVideoListPos = listView.getChildAdapterPosition(videoPreviewView);
                // Scrolls only when the new video sits in a different row. A preview view outside
                // the list gives -1, which smoothScrollToPos ignores.
                if(prevVideoPos != nVideoListPos){
                    smoothScrollToPos(nVideoListPos);
                }
            }
        }
        return result;
    }
}
