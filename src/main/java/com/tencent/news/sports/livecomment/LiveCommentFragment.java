/*
 * Shows a live match's text-comment stream in a pull-to-refresh list, fed by MatchCommentManager
 * through the onRefreshView, onPrependItems and onAppendItems callbacks. initViews dereferences
 * the manager created in initData without a null check, so initData must have run with a non-null
 * map first. Proxy requests from the host go through DLLiveCommentOperations, which calls back
 * onCommentSend to append the user's own comment at once. The scroll listener tracks whether the
 * list is idle and at its bottom, which decides both auto-scrolling after appends and the
 * manager's auto-delete flag. Under the old protocol a VipStatusModel fetches the user's VIP
 * status, which is copied onto the user's own comments.
 */
package com.tencent.news.sports.livecomment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.pullrefreshrecyclerview.layout.LinearLayoutManagerEx;
import com.tencent.news.pullrefreshrecyclerview.util.IteratorReadOnly;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.VersionUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.PopupActionBar;
import com.tencent.news.sports.common.widget.TouchAreaFrameLayout;
import com.tencent.news.sports.common.widget.recyclerview.IPullLoadMore;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.livecomment.adapter.LiveCommentAdapter;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.vip.model.VipStatusModel;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.HashMap;
import java.util.List;

/**
 * 在线观赛的文字直播评论的 Fragment
 */
public class LiveCommentFragment extends SportsViewController implements IPullLoadMore,
        MatchCommentManager.MatchCommentDataListener, DLLiveCommentOperations.DLCallback, View.OnClickListener,
        RecyclerViewEx.OnItemClickListener, IDataListener, LoginStatusListener {
    private static final String TAG = "LiveCommentFragment";
    /**
     * Bundle keys written by newBundle; initData reads EXTRA_KEY_MID but takes the rules id from
     * "rose_id".
     */
    private static final String EXTRA_KEY_TARGET_ID = "targetId";
    private static final String EXTRA_KEY_MID = "mid";
    /**
     * Created in initData; source of list data and receiver of lifecycle, paging and auto-delete
     * signals from this fragment.
     */
    private MatchCommentManager matchCommentManager;
    private LiveCommentAdapter mAdapter;
    private VipStatusModel mVipStatusModel;
    /**
     * Last fetched VIP status; null or empty makes refreshVipStatus fetch again, and logout or
     * login cancel clears it.
     */
    private String mVipStatus;
    private ImageView mEmptyImageView;
    /**
     * Built in initViews; until then doProxyRequest answers null.
     */
    private DLLiveCommentOperations mLiveCommentOperations;
    /**
     * Records the raw touch-down position that showCommentActions uses to check the tap fell
     * inside the comment body.
     */
    private TouchAreaFrameLayout mTouchAreaLayout;
    /**
     * Holds the CommentInfo the actions apply to in its tag, set each time the popup is shown.
     */
    private PopupActionBar mPopupActionBar;
    /**
     * Built lazily by initPopupWindow and reused for every tap; onDetach dismisses and nulls it,
     * so the next tap rebuilds it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Set in initData from channel_id; the new protocol skips VIP fetching, previous-page loading
     * and the 90dp bottom padding.
     */
    private boolean useNewProtocol;              // 使用新协议

    /**
     * Each id is stored only when non-empty, so an absent id leaves its key absent rather than
     * mapped to an empty string.
     */
    public static Bundle newBundle(String filedId, String rulesId) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(filedId)) {
            bundle.putString(EXTRA_KEY_MID, filedId);
        }
        if (!TextUtils.isEmpty(rulesId)) {
            bundle.putString(EXTRA_KEY_TARGET_ID, rulesId);
        }
        return bundle;
    }

    public LiveCommentFragment(Context context, HashMap<String, Object> hashMap) {
        super(context, hashMap);
    }

    /**
     * Both flags start true so the first append scrolls to the bottom before any scroll event has
     * been seen.
     */
    private boolean isRecyclerViewIdle = true;
    private boolean isRecyclerViewAtBottom = true;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Loger.d(TAG, "onScrollStateChanged, scrollState: " + newState
                    + ", Idle0, settling: 2, dragging: 1");
            // State 0 is RecyclerView's idle state; at-bottom is recomputed only once scrolling
            // stops, so positions passed mid-fling never change it.
            isRecyclerViewIdle = newState == 0;
            if (isRecyclerViewIdle && mPullRefreshRecyclerView != null && mAdapter != null) {
                // On an empty adapter maxItemIndex is -1, so at-bottom then means the last visible
                // position equals headers plus footers minus one.
                int maxItemIndex = mAdapter.getDataCount() - 1;
                int headerViewsCount = mPullRefreshRecyclerView.getHeaderViewsCount();
                int footerViewsCount = mPullRefreshRecyclerView.getFooterViewsCount();
                int lastVisibleItemIndex = mPullRefreshRecyclerView.getLastVisiblePosition();
                Loger.v(TAG, "onScrollStateChanged(), list view idle, maxItemIndex, " + maxItemIndex
                        + ", headerCnt: " + headerViewsCount
                        + ", footerCnt: " + footerViewsCount
                        + ", lastVisibleItemIndex=" + lastVisibleItemIndex);
                // Adapter positions include headers and footers: with 20 comments, 1 header and 1
                // footer, maxItemIndex is 19 and the list is at the bottom when the last visible
                // position is 19 + 1 + 1 = 21.
                setIsRecyclerViewAtBottom(lastVisibleItemIndex == maxItemIndex + headerViewsCount + footerViewsCount);
                Loger.d(TAG, "isRecyclerViewAtBottom = " + isRecyclerViewAtBottom);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Loger.v(TAG, "onScrolled, dx: " + dx + ", dy: " + dy + ", isRecyclerViewAtBottom: "
                    + isRecyclerViewAtBottom);
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.live_fragment_comments;
    }

    @Override
    protected void initData(HashMap<String, Object> hashMap) {
        if (hashMap != null) {
            String filedId = (String) hashMap.get(EXTRA_KEY_MID);
            String rulesId = (String) hashMap.get("rose_id");
            // Any other channel id, or none, selects the old protocol.
            useNewProtocol = "rose_sports_comment_new_channel".equals((String) hashMap.get("channel_id"));
            matchCommentManager = new MatchCommentManager(useNewProtocol, filedId, rulesId);
            // The new protocol never fetches VIP status, so no model is created for it.
            if (!useNewProtocol){
                mVipStatusModel = new VipStatusModel(this);
            }
        }
    }

    @Override
    protected void releaseModels() {

    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mTouchAreaLayout = (TouchAreaFrameLayout) rootView.findViewById(R.id.touch_area);
        mEmptyLayout = rootView.findViewById(R.id.live_comment_empty_layout);
        mEmptyImageView = (ImageView) rootView.findViewById(R.id.live_comment_empty_img);

        //只有旧协议才有先拉下一页的模式,新协议没有
        if (!useNewProtocol) {
            // Enables pulling for earlier pages, which reaches onMorePrev.
            mPullToRefreshContainer.enablePrevNxtMode(this);
        }

        mPullRefreshRecyclerView.setLayoutManager(new LinearLayoutManagerEx(getContext()));
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mPullRefreshRecyclerView.addOnScrollListener(mOnScrollListener);
        mPullRefreshRecyclerView.setClipToPadding(false);
        // The old protocol reserves 90dp at the bottom; with clipToPadding off, items still scroll
        // through that padding.
        mPullRefreshRecyclerView.setPadding(0, 0, 0, useNewProtocol ? 0 : SystemUtil.dpToPx(90));
        mPullRefreshRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new LiveCommentAdapter(getContext(), this);
        mAdapter.setOnItemClickListener(this);
        mPullRefreshRecyclerView.setAdapter(mAdapter);
        // Before Lollipop the animator set just above is removed again, so items change without
        // animation.
        if (!VersionUtils.hasLOLLIPOP()) {
            mPullRefreshRecyclerView.setItemAnimator(null);
        }
        // Starts on the empty view until the first data arrives.
        showEmptyView();

        // The fragment is both module and callback, so decoded proxy events come back to
        // onMatchInfoUpdate and onCommentSend.
        mLiveCommentOperations = new DLLiveCommentOperations(this, mCallback, this);
        matchCommentManager.onCreateView(this);

        refreshVipStatus();
    }

    @Override
    public HashMap<String, Object> doProxyRequest(String action, HashMap<String, Object> params) {
        // Proxy requests arriving before initViews are dropped with null.
        return mLiveCommentOperations == null ? null : mLiveCommentOperations.doProxyRequest(action, params);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mAdapter != null) {
            Object itemData = mAdapter.getBeanItemData(position);
            if (itemData instanceof CommentInfo) {
                CommentInfo commentInfo = (CommentInfo) itemData;
                // Only normal comments open the action popup; taps on other item types are
                // ignored.
                if (commentInfo.isNormalType()) {
                    initPopupWindow();
                    showCommentActions(view, commentInfo);
                }
            }
        }
    }

    private void showCommentActions(View view, CommentInfo commentInfo) {
        if (mPopupWindow != null && view != null && commentInfo != null) {
            mPopupActionBar.setTag(commentInfo);
            mPopupActionBar.setActionBtn(PopupActionBar.sActionStrings,
                    PopupActionBar.sActionIds);
            mPopupActionBar.measure(-2, -2);
            View commentContainer = view.findViewById(R.id.original_content_container);
            // The popup shows only if the recorded touch-down point lies inside the comment body,
            // so taps elsewhere in the row show nothing.
            if (commentContainer != null &&
                    ViewUtils.isRawPointInGlobalView(mTouchAreaLayout.getDownRawX(), mTouchAreaLayout.getDownRawY(), commentContainer)) {
                final int[] tempPoint = new int[2];
                commentContainer.getLocationOnScreen(tempPoint);
                int actionBarTopY = tempPoint[1];
                // Centres the bar over the comment body: a container at x 100 with width 400 and a
                // bar 200 wide gives 100 + 200 - 100 = 200.
                int actionBarLeftX = tempPoint[0] + commentContainer.getWidth() / 2 - mPopupActionBar.getMeasuredWidth() / 2;
                int liveCommentTopY = getLiveCommentAreaTopY();
                // Clamps a comment partly scrolled above the fragment so the bar is placed from
                // the fragment's top edge instead.
                if (actionBarTopY < liveCommentTopY) {
                    actionBarTopY = liveCommentTopY;
                }
                // The bubble is raised by its height from the dimension resource and lowered 3dp,
                // so its bottom sits 3dp below the anchor y.
                mPopupWindow.showAtLocation(commentContainer, Gravity.NO_GRAVITY, actionBarLeftX, actionBarTopY -
                        Application.getDimensionPixelSize(R.dimen.live_room_comment_bubble_height) + SystemUtil.dpToPx(3));
                // The listener removes itself when the popup is dismissed; a fresh one is set on
                // each show.
                mPopupWindow.setOnDismissListener(() -> clearPopupDismissListener());
            }
        }
    }

    /**
     * Clears the dismiss listener set in showCommentActions; mPopupWindow must be non-null here.
     */
    private void clearPopupDismissListener() {
        mPopupWindow.setOnDismissListener(null);
    }

    /**
     * Screen y of the fragment root; 0 when there is no view, and negative values are clamped to
     * 0.
     */
    private int getLiveCommentAreaTopY() {
        int topY = 0;
        int[] tempPoint = new int[2];
        if (getView() != null) {
            getView().getLocationOnScreen(tempPoint);
            topY = tempPoint[1];
            Loger.d(TAG, "getLiveCommentAreaTopY = " + topY);
        }
        return topY >= 0 ? topY : 0;
    }

    private void initPopupWindow() {
        // Built once; the bar is inflated with the root only for layout params, not attached, and
        // its button clicks reach onClick.
        if (mPopupWindow == null) {
            mPopupActionBar =
                    (PopupActionBar) LayoutInflater.from(getContext()).inflate(R.layout.popup_action_bar_layout, (ViewGroup) getView(), false);
            mPopupActionBar.setBtnOnClickListener(this);
            mPopupWindow = new PopupWindow(mPopupActionBar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getContext().getResources()));
            mPopupWindow.setContentView(mPopupActionBar);
            mPopupWindow.setTouchable(true);
            // Not focusable but outside-touchable with a background set, so a tap outside
            // dismisses the popup without it taking focus.
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        }
    }


    private void onCommentActionsClick(View view) {
        if (view != null) {
            // The target comment comes from the bar's tag set in showCommentActions.
            Object tag = mPopupActionBar.getTag();
            if (tag instanceof CommentInfo && mLiveCommentOperations != null) {
                CommentInfo commentInfo = (CommentInfo) tag;
                switch (view.getId()) {
                    //copy
                    case 2:
                        StringUtil.copyToClipboard(getContext(), commentInfo.getContent());
                        break;
                    //report
                    case 3:
                        DLHostCaller.reportComment(getContext(), commentInfo.getId(), null);
                        break;
                }
            }
            // The popup closes after any action, even when the tag held no comment.
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onMorePrev() {
        // Reached only from the previous/next mode, which initViews enables under the old protocol
        // alone.
        if (matchCommentManager != null) {
            matchCommentManager.loadPreviousData();
        }
    }

    @Override
    public void onMoreNext() {

    }

    @Override
    public void onRefreshView(List<IBeanItem> result) {
        // An empty result leaves both the current list and the empty view unchanged.
        if (!CollectionUtils.isListEmpty(result)) {
            if (mAdapter != null) {
                mAdapter.initData(result);
                // Marks next-page loading finished, then jumps to the newest comment at the
                // bottom.
                mPullToRefreshContainer.onGetMoreNext(false, false);
                mPullToRefreshContainer.locateToBottom();
                showContentView();
            }
        }
    }

    @Override
    public void onPrependItems(List<IBeanItem> result, boolean isEnd) {
        if (!CollectionUtils.isListEmpty(result)) {
            // Older items go before the existing ones, and the number inserted is passed to the
            // container.
            mAdapter.addDataBefore(result);
            mAdapter.notifyDataSetChanged();
            mPullToRefreshContainer.onGetMorePrev(false, CollectionUtils.sizeOf(result));
        } else {
            // With nothing returned, more can be pulled only while isEnd is false.
            mPullToRefreshContainer.onGetMorePrev(!isEnd, 0);
        }
    }

    @Override
    public void onAppendItems(List<IBeanItem> result) {
        // Either way next-page loading is reported finished; only a non-empty result refreshes the
        // view.
        if (!CollectionUtils.isListEmpty(result)) {
            mAdapter.addData(result);
            mPullToRefreshContainer.onGetMoreNext(false, false);
            refreshListView();
        } else {
            mPullToRefreshContainer.onGetMoreNext(false, false);
        }
    }

    @Override
    public void onLoginCancel() {
        Loger.d(TAG, "onLoginCancel");
        // Clearing the status makes the next refreshVipStatus fetch it again.
        mVipStatus = null;
    }

    @Override
    public void onLoginSuccess() {
        Loger.d(TAG, "onLoginSuccess");
        refreshVipStatus();
    }

    @Override
    public void onLogout() {
        Loger.d(TAG, "onLogout");
        mVipStatus = null;
    }

    /**
     * Applies a fetched status of "1" or "2" to the user's own comments that are not yet VIP,
     * rebinding each changed row; any other value changes nothing.
     */
    private void refreshCellVipStatus() {
        Loger.d(TAG, "refreshCellVipStatus");
        if (mVipStatus != null && (TextUtils.equals(mVipStatus, String.valueOf(1))
                || TextUtils.equals(mVipStatus, String.valueOf(2)))) {
            IteratorReadOnly listIterator = mAdapter == null ? null : mAdapter.getListIterator();
            if (listIterator != null) {
                while (listIterator.hasNext()) {
                    Object itemData = listIterator.next();
                    if (itemData instanceof IBeanItem) {
                        IBeanItem beanItem = (IBeanItem) itemData;
                        if (beanItem.getItemData() instanceof CommentInfo) {
                            CommentInfo commentInfo = (CommentInfo) beanItem.getItemData();
                            if (commentInfo.isOwnComment() && !commentInfo.isUserVip()) {
                                commentInfo.setVipStatus(mVipStatus);
                                // The status is set on the listed CommentInfo in place, and only
                                // that item is rebound.
                                mAdapter.changeItem(beanItem);
                            }
                        }
                    }
                }
            }
        }
    }

    private void refreshListView() {
        // The empty or content view is chosen first, then the list may auto-scroll.
        if (isListEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }
        if (mPullRefreshRecyclerView != null && mAdapter != null) {
            Loger.d(TAG, "refreshListView,  isRecyclerViewAtBottom = " + isRecyclerViewAtBottom
                    + ", isRecyclerViewIdle = " + isRecyclerViewIdle);
            // 更新成功后，根据实际需要定位到底部
            if (!isListEmpty() && isRecyclerViewAtBottom && isRecyclerViewIdle) {
                // Scrolls to the newest item only when the user left the list at the bottom and
                // not scrolling, so reading older comments is not interrupted.
                mPullToRefreshContainer.locateToBottom();
            }
        }
    }

    /**
     * Old protocol only: when LoginManager reports a login and no status is cached, the model
     * (created here if missing) fetches it; when not logged in the cache is cleared.
     */
    private void refreshVipStatus() {
        //使用新协议时不拉取VIP状态
        if (useNewProtocol) return;
        if (LoginManager.getInstance().isQQOrWxLogined()) {
            if (TextUtils.isEmpty(mVipStatus)) {
                if (mVipStatusModel == null) {
                    mVipStatusModel = new VipStatusModel(this);
                }
                mVipStatusModel.refreshData();
            }
        } else {
            mVipStatus = null;
        }
    }


    /**
     * 监听 RecyclerView 的滚动状态，滑到底的时候更新该值
     */
    private void setIsRecyclerViewAtBottom(boolean isAtBottom) {
        // isChanged only feeds the log; the manager is told the current value on every call.
        boolean isChanged = isRecyclerViewAtBottom != isAtBottom;
        isRecyclerViewAtBottom = isAtBottom;
        Loger.d(TAG, "setIsRecyclerViewAtBottom, isChanged: " + isChanged
                + ", isRecyclerViewAtBottom: " + isRecyclerViewAtBottom
                + ", isNewAtBot: " + isAtBottom);
        if (matchCommentManager != null) {
            // Auto-delete is enabled exactly while the list sits at its bottom.
            matchCommentManager.enableAutoDelete(isRecyclerViewAtBottom);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mEmptyLayout != null) {
            mEmptyLayout.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
        }
        if (mEmptyImageView != null) {
            mEmptyImageView.setImageResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.live_comment_empty));
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        Loger.d(TAG, "onShow ...., this: " + this);
        // Each show resumes the manager, and onHide pauses it, so the two stay paired with
        // visibility.
        LoginManager.getInstance().onPageResume();
        if (matchCommentManager != null) {
            matchCommentManager.onUiResume();
        }
        //Boss 打点
        PBoss.trackCustomEvent(mContext, "boss_sports_roselive_chat_View");
    }

    @Override
    public void onHide() {
        Loger.i(TAG, "onHide ...., this: " + this);
        super.onHide();
        if (matchCommentManager != null) {
            matchCommentManager.onUiPause();
        }
    }


    @Override
    public void onAttach() {
        super.onAttach();
        // Registered on attach and removed in onDetach, so login callbacks reach only an attached
        // fragment.
        LoginManager.getInstance().addLoginStatusListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detach tears down the manager's view, the popup and the VIP model.
        if (matchCommentManager != null) {
            matchCommentManager.onDestroyView();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        releaseDataModel(mVipStatusModel);
        LoginManager.getInstance().removeLoginStatusListener(this);
    }

    @Override
    public void onDataComplete(BaseDataModel baseDataModel, String s) {
        if (baseDataModel instanceof VipStatusModel) {
            // The stored status is applied to own comments already listed; comments added later
            // get it in appendMyComment.
            mVipStatus = ((VipStatusModel) baseDataModel).getVipStatus();
            refreshCellVipStatus();
        }
    }

    @Override
    public void onDataError(BaseDataModel baseDataModel, int i, String s, String s1) {
        if (baseDataModel instanceof VipStatusModel) {
            // The error text is shown only in debug builds.
            if (SystemUtil.isDebugMode() && !TextUtils.isEmpty(s)) {
                new BaseTipsToast().showTips(Application.getInstance(), s, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel baseDataModel, String s) {

    }

    @Override
    public void onMatchInfoUpdate(MatchInfo matchInfo) {
        Loger.d(TAG, "onMatchInfoUpdate");
    }

    @Override
    public void onCommentSend(CommentInfo myComment, CommentInfo replyComment) {
        // A null own comment discards the event; when a replied comment is present it is merged
        // into the own comment before appending.
        if (myComment != null) {
            if (replyComment != null) {
                myComment.mergeReplyContent(replyComment);
            }
            appendMyComment(myComment);
        }
    }

    /**
     * 如果是我自己的评论，实时地更新到界面上
     */
    private void appendMyComment(CommentInfo myComment) {
        if (matchCommentManager != null && myComment != null) {
            // Stamps the cached VIP status, which may be null, before handing the comment to the
            // manager.
            myComment.setVipStatus(mVipStatus);
            matchCommentManager.appendMyComment(myComment);
        }
    }

    @Override
    public void onClick(View v) {
        //comment actions
        if (v.getId() == 2 || v.getId() == 3) {
            // Only the copy and report button ids reach the action handler, which switches on the
            // same two ids.
            onCommentActionsClick(v);
        }
    }
}
