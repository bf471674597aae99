/*
 * Shows the list of all replies under one reply of a topic thread and serves as the view for
 * BbsReplyDetailPresenter. Topic and reply ids come from the fragment arguments and are handed to
 * the presenter when it is created. The adapter reports reply taps, likes and video clicks back
 * here, and this fragment forwards them to the presenter. The comment bar and the reply menu let
 * the presenter open WriteCommentFragment, whose upload and send callbacks drive the progress
 * dialog, a toast and a scroll to the list end. The popup menu and the comment fragment are built
 * once, reused, and released in onDestroy.
 */
package com.tencent.news.sports.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BbsReplyDetailAdapter;
import com.tencent.news.sports.bbs.contract.BbsReplyDetailContract;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.VideoInfo;
import com.tencent.news.sports.bbs.presenter.BbsReplyDetailPresenter;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.popupwindow.MenuListPopupWindow;
import com.tencent.news.sports.common.popupwindow.OnMenuItemSelectedListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.mvp.BaseMvpFragment;
import com.tencent.news.sports.widget.CommentBar;
import com.tencent.news.utils.view.BaseTipsToast;

/**
 *
 * 全部回复详情列表的Fragment
 *
 */
public class BbsReplyDetailFragment<P extends BbsReplyDetailPresenter, A extends BbsReplyDetailAdapter> extends BaseMvpFragment<P, A> implements
        BbsReplyDetailContract.View, IBbsReplyDetailListener, OnSendCommentListener,OnMenuItemSelectedListener,
        OnClickPlayVideoListener, RecyclerViewEx.OnItemClickListener {


    private static final String TAG = "BbsReplyDetailFragment";

    /**
     * 帖子id
     */
    String mTopicId;
    /**
     * 回复Id
     */
    private String mReplyId;

    /**
     * 评论栏
     */
    protected CommentBar mCommentBar;

    /**
     * 发表评论弹窗
     */
    private WriteCommentFragment mWriteCommentFragment;

    /**
     * 回复楼层操作弹窗
     */
     private MenuListPopupWindow mPopupReplyMenu;

    @Override
    protected int getLayoutRes() {
        return R.layout.bbs_reply_detail_fragment;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Both views are null-checked before theming; the list background takes the themed
        // topic-detail page colour.
        if (mCommentBar != null) {
            mCommentBar.applyTheme();
        }
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.setBackgroundColor(
                    ThemeUtils.getThemeColor(getActivity(), R.color.bbs_topic_detail_page_color));
        }
    }

    @Override
    protected void initView(View root) {
        mCommentBar = root.findViewById(R.id.comment_bar);
        // Tapping the bar lets the presenter decide how to start a comment, and the tracking hook
        // runs even when there is no presenter.
        mCommentBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onCommentBarClick(getPluginActivity());
                }
                onTrackBossReplyTopicEvent();
            }
        });

        mLoadingLayout = root.findViewById(R.id.loading_container);
        // Retrying from the error state shows the loading view before reloading, so the error view
        // is replaced while data is fetched again.
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                refreshData();
            }
        });
    }

    @Override
    protected void initRecyclerView(View root) {
        super.initRecyclerView(root);
        // Registers this fragment for item taps, which are handled in onItemClick.
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.setOnItemClickListener(this);
        }
    }

    @Override
    protected void parseArguments(Bundle args) {
        mTopicId = args.getString("topicId");
        mReplyId = args.getString("replyId");
        // Both ids are needed by the presenter, so a missing or empty one makes the host activity
        // quit.
        if (TextUtils.isEmpty(mTopicId) || TextUtils.isEmpty(mReplyId)) {
            quitActivity();
        }
    }

    @Override
    protected A createAdapter() {
        // Adapter callbacks for reply taps, likes and video clicks are routed to this fragment.
        BbsReplyDetailAdapter adapter = new BbsReplyDetailAdapter(getPluginActivity());
        adapter.setBbsReplyDetailListener(this);
        adapter.setOnClickPlayVideo(this);
        return (A) adapter;
    }

    @Override
    protected P createPresenter() {
        // The presenter copies mTopicId and mReplyId at creation, so they reach it only if
        // parseArguments has already run.
        BbsReplyDetailPresenter presenter = new BbsReplyDetailPresenter(this);
        presenter.setTopicId(mTopicId);
        presenter.setReplyId(mReplyId);
        return (P) presenter;
    }

    @Override
    protected boolean enableLoadMore() {
        return true;
    }

    @Override
    public void showReplyMenu(View itemView, int floorNum, int menuArray[], float x, float y) {
        // The popup is built once with the first menu ids, and later calls only swap the ids, so
        // this fragment stays its one listener.
        if (mPopupReplyMenu == null) {
            mPopupReplyMenu = new MenuListPopupWindow.Builder(getPluginActivity())
                    .menuIds(menuArray)
                    .onMenuItemSelectedListener(this)
                    .build();
        } else {
            mPopupReplyMenu.setMenuIds(menuArray);
        }

        // The menu is anchored at the touch coordinates inside the list.
        mPopupReplyMenu.showAtTouchPoint(itemView, mPullToRefreshRecyclerView, x, y);
    }

    @Override
    public void updateCommentBar(String floorNum) {
        // The hint is the prefix plus the floor text; for example, floor "5" gives "回复：5".
        mCommentBar.setHint("回复：" + floorNum);
    }

    @Override
    public void showWriteCommentFrag(BbsTopicReplyListPO replyItem) {
        if (mWriteCommentFragment == null) {
            mWriteCommentFragment = WriteCommentFragment.newInstance();
            mWriteCommentFragment.setPluginActivity(getPluginActivity());
            mWriteCommentFragment.setCommentListener(this);
        }

        int floorNum;
        // A null item means a reply to the topic itself; otherwise a sub-reply is addressed to
        // that item's id, user name and floor.
        if (replyItem == null) {
            mWriteCommentFragment.sendTopicReply(getChildFragmentManager(), mTopicId);
        } else {
            floorNum = replyItem.getFloorNum();
            mWriteCommentFragment.sendSubReply(getChildFragmentManager(), replyItem.getId(), replyItem.getUserName(), floorNum);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        int viewType;
        Object itemData;
        if (mAdapter != null) {
            viewType = mAdapter.getViewType(position);
            itemData = mAdapter.getBeanItemData(position);
            // 107: 回复条目类型
            if (viewType == 107) {
                if (itemData instanceof BbsTopicReplyListPO) {
                    BbsTopicReplyListPO replyItem =(BbsTopicReplyListPO) itemData;
                    BbsReplyDetailActivity.openReplyDetail(getPluginActivity(),replyItem.getMid(),replyItem.getRootReplyId());
                }
            }
        }
    }

    @Override
    public void onClickedReplyContent(View view, BbsTopicReplyListPO replyItem, int position, int floorNum, float x, float y, String content) {
        if (mPresenter != null) {
            mPresenter.onReplyContentClick(view, replyItem, position, floorNum, x, y, content);
        }
    }

    @Override
    public void onSupportReplyClick(BbsTopicReplyListPO replyItem) {
        if (mPresenter != null) {
            mPresenter.onReplySupportClick(getPluginActivity(), replyItem);
        }
        // Tracking runs whether or not a presenter exists.
        onTrackBossSupportReplyEvent();
    }

    /**
     * These are empty hooks that subclasses override to add event tracking.
     */
    protected void onTrackBossSupportReplyEvent() {}

    protected void onTrackBossReplyTopicEvent() {
    }

    @Override
    public void onBeginUploadPic() {
        Loger.d(TAG, "onBeginUploadPic() called");
        // The progress dialog covers the picture upload and is dismissed in onEndUploadPic.
        showProgressDialog();
    }

    @Override
    public void onEndUploadPic(boolean success, String errorMsg) {
        Loger.d(TAG, "onEndUploadPic() called with: success = [" + success + "], errorMsg = [" + errorMsg + "]");
        dismissProgressDialog();
        // Only a failed upload shows a toast, which carries the error message.
        if (!success) {
            new BaseTipsToast().showTips(getContext(), errorMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSendReply(String text, String picJsonStr) {
        Loger.d(TAG, "onSendTopicReply() called with: content = [" + text + "], images = [" + picJsonStr + "]");
        if (mPresenter != null) {
            // The dialog is shown only when a presenter exists to send the reply, and
            // onSendCommentDone dismisses it.
            showProgressDialog();
            mPresenter.doSendReply(text, picJsonStr);
        }
    }

    @Override
    public void onSendCommentDone(boolean success, String message) {
        Loger.d(TAG, "onSendCommentDone() called with: success = [" + success + "], errorMsg = [" + message + "]");
        // On success the given message is replaced by the success string resource; on failure it
        // is shown as passed. In both cases the write dialog and the progress dialog are closed.
        String msg = message;
        if (success) {
            msg = Application.getStringFromRes(R.string.comment_reply_success);
            if (mWriteCommentFragment != null) {
                mWriteCommentFragment.onSendSuccess();
            }
            // After a success the editor is told it succeeded, then the list jumps to its last
            // item.
            scrollToLastItem();
        }
        if (mWriteCommentFragment != null) {
            mWriteCommentFragment.dismiss();
        }
        new BaseTipsToast().showTips(getContext(), msg, Toast.LENGTH_SHORT);
        dismissProgressDialog();
    }

    private void scrollToLastItem() {
        if (mPullToRefreshContainer != null && mAdapter != null) {
            // Footer and auto-loading stay off while jumping to the last adapter position
            // (itemCount minus 1, offset 0). The delayed runnable switches them back on 200 ms
            // later.
            mPullToRefreshRecyclerView.setHasFooter(false);
            mPullToRefreshRecyclerView.setAutoLoading(false);
            mPullToRefreshContainer.scrollToPositionWithOffset(mAdapter.getItemCount() - 1, 0);
        }
        UiThreadUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshRecyclerView.setHasFooter(true);
                mPullToRefreshRecyclerView.setAutoLoading(true);
            }
        }, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the popup and clearing its listener stops it from calling back into the
        // destroyed fragment.
        if (mPopupReplyMenu != null) {
            mPopupReplyMenu.dismiss();
            mPopupReplyMenu.setOnMenuItemSelectedListener(null);
        }
        if(mWriteCommentFragment != null){
            mWriteCommentFragment.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is passed to the comment fragment, and only once that fragment
        // exists.
        if (requestCode == 1 && mWriteCommentFragment != null) {
            mWriteCommentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStartPlayVideo(VideoInfo videoInfo) {
        // A null video info is ignored.
        if (videoInfo != null) {
            videoInfo.play(getPluginActivity());
        }
    }

    @Override
    public void onMenuItemSelected(int itemId) {
        // Menu ids map to presenter actions: 3 calls onSelectReplyMenu, 2 calls copyCommentContent
        // and 1 calls doReportReply. Any other id, or a missing presenter, does nothing.
        if (itemId == 3) {
            if (mPresenter != null) {
                mPresenter.onSelectReplyMenu(getPluginActivity());
            }
        } else if (itemId == 2) {
            if (mPresenter != null) {
                mPresenter.copyCommentContent(getPluginActivity());
            }
        } else if (itemId == 1) {
            if (mPresenter != null) {
                mPresenter.doReportReply(getPluginActivity());
            }
        }
    }
}
