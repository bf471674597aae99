/*
 * Runs the topic detail screen on top of the shared reply-detail fragment. Arguments are parsed
 * first, then a presenter is built from them, while the adapter routes taps on vote, follow,
 * praise, filter and share back into this fragment, which forwards each to the presenter and logs
 * a tracking event. The presenter in turn drives the view through the contract methods: title bar
 * text, share button, comment bar and scrolling. One vote helper is shared by presenter and
 * adapter, and the filter popup is built lazily and torn down in onDestroy.
 */
package com.tencent.news.sports.bbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BbsTopicDetailAdapter;
import com.tencent.news.sports.bbs.boss.BbsBoss;
import com.tencent.news.sports.bbs.contract.BbsTopicDetailContract;
import com.tencent.news.sports.bbs.pojo.BbsAttendUserRetPO;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.bbs.presenter.BbsTopicDetailPresenter;
import com.tencent.news.sports.bbs.view.BbsVoteSubmitButtonWrapper;
import com.tencent.news.sports.bbs.view.vote.BbsVoteHelper;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.manager.BbsIdReadHelper;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.common.popupwindow.MenuListPopupWindow;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ShareUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLTitleBar;
import com.tencent.news.sports.jumpdata.AppJumpParam;
import com.tencent.news.sports.jumpdata.JumpDataManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BbsTopicDetailFragment
        extends BbsReplyDetailFragment<BbsTopicDetailPresenter, BbsTopicDetailAdapter>
        implements IBbsTopicDetailListener,
        BbsVoteSubmitButtonWrapper.BbsVoteSubmitButtonClickListener,
        BbsTopicDetailContract.View {

    private static final String TAG = "BbsTopicDetailFragment";
    private DLTitleBar mTitleBar;
    private View mTitleBarBottomLine;
    /**
     * Built on the first filter tap, reused after that, and dismissed in onDestroy.
     */
    private MenuListPopupWindow mPopupFiltrationMenu;
    /**
     * Passed both to the referer back bar and to ShareUtil when sharing.
     */
    private Item mNewsItem;
    private String mNewsId;
    /**
     * When non-empty, the title bar also shows a referer back bar.
     */
    private String mSchemeFrom;
    /**
     * Combined with mNewsId to build the share URL in onShare.
     */
    private String mChannelId;

    @Override
    protected void parseArguments(Bundle bundle) {
        Serializable newsItem = null;
        // All reads sit in one try block, so a failure (including a null bundle) leaves every
        // later field unset.
        try {
            newsItem = bundle.getSerializable("news_item");
            if (newsItem instanceof Item) {
                mNewsItem = (Item) newsItem;
            }

            mTopicId = bundle.getString("topicId");
            mNewsId = bundle.getString("news_id");
            mSchemeFrom = bundle.getString("from");
            mChannelId = bundle.getString("channel_id");
        } catch (Exception e){
            Loger.e(TAG, "parseArguments exception, e = " + e);
        }

        // Quitting does not return from the method; the log below still runs with an empty id.
        if (TextUtils.isEmpty(mTopicId)) {
            Loger.e(TAG, "topic id must not empty");
            quitActivity();
        }
        Loger.d(TAG, "mTopicId: " + mTopicId + ", newsItem: " + newsItem);
    }

    @Override
    protected BbsTopicDetailPresenter createPresenter() {
        // Relies on parseArguments having already filled mTopicId.
        BbsTopicDetailPresenter bbsTopicDetailPresenter = new BbsTopicDetailPresenter(this, getContext());
        bbsTopicDetailPresenter.setTopicId(mTopicId);
        bbsTopicDetailPresenter.setLocateType(getLocateType());
        Bundle args = getArguments();
        // The whole argument bundle is forwarded only when a news id came with it.
        if (!TextUtils.isEmpty(mNewsId) && args != null) {
            bbsTopicDetailPresenter.setExtraBundle(args);
        }
        if (args != null) {
            Serializable report = args.getSerializable("report");
            // Anything that is not a Map is ignored; a Map is handed over unchecked as a raw type.
            if (report instanceof Map) {
                Loger.d(TAG, "the report map info: " + report);
                bbsTopicDetailPresenter.setReportInfo((Map) report);
            }
        }

        // The same helper instance goes to presenter and adapter, so both read and write one vote
        // state; mAdapter must already exist here or this call throws.
        BbsVoteHelper bbsVoteHelper = new BbsVoteHelper();
        bbsTopicDetailPresenter.setVoteHelper(bbsVoteHelper);
        mAdapter.setBbsVoteHelper(bbsVoteHelper);

        return bbsTopicDetailPresenter;
    }

    private int getLocateType() {
        Bundle data = getArguments();
        // A missing bundle or key both give 0.
        return data == null ? 0 : data.getInt("KEY_LOCATION_TYPE", 0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bbs_topic_detail_fragment;
    }

    @Override
    protected boolean enableLoadMore() {
        return true;
    }

    @Override
    protected BbsTopicDetailAdapter createAdapter() {
        // The fragment registers itself as the video, topic-detail and vote-submit listener, so
        // all adapter taps come back here.
        BbsTopicDetailAdapter adapter = new BbsTopicDetailAdapter(getPluginActivity());
        adapter.setOnClickPlayVideo(this);
        adapter.setTopicDetailListener(this);
        adapter.setBbsTopicVoteSubmitClickListener(this);
        return adapter;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        initTitleBar(rootView);
        // Runs once the views exist, marking this topic id as read.
        BbsIdReadHelper.notifyIdRead(mTopicId);
    }

    private void initTitleBar(View rootView) {
        mTitleBar = (DLTitleBar) rootView.findViewById(R.id.titlebar);
        mTitleBarBottomLine = rootView.findViewById(R.id.title_bar_bottom_line);

        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });

        mTitleBar.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is delegated; before the presenter exists the tap does nothing.
                if (null != mPresenter) {
                    ((BbsTopicDetailPresenter) mPresenter).onShareMenuClick();
                }
            }
        });
        // The share button starts out shown and enabled; refreshTitleBar may hide it later.
        mTitleBar.showShareBtn();
        mTitleBar.getShareBtn().setEnabled(true);
        mTitleBar.showBackBtn();
        mTitleBar.setTitleBackground(R.drawable.title_bar_bg, R.drawable.night_title_bar_bg);
        mTitleBar.setBottomLineVisible(false);
        // The divider stays hidden until onShowBottomLineVisible asks for it.
        mTitleBarBottomLine.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mSchemeFrom)) {
            mTitleBar.showRefererBackBar(mSchemeFrom, mNewsItem);

            mTitleBar.setRefererBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the page and then tries to push the whole task to the background; a
                    // failure there is only logged.
                    Activity activity = getPluginActivity();
                    if (activity != null) {
                        activity.finish();
                        try {
                            activity.moveTaskToBack(true);
                        } catch (Exception e) {
                            Loger.d(TAG, "moveTaskToBack failed , excption = " + e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onVoteSubmitButtonClicked(String topicId, HashMap<String, String> map) {
        if (null != mPresenter) {
            ((BbsTopicDetailPresenter) mPresenter).onVoteSubmitBtnClick(getPluginActivity(), topicId, map);
        }
    }

    @Override
    public void onBbsAttendUserClick(UserInfo userInfo) {
        if (mPresenter != null) {
            ((BbsTopicDetailPresenter) mPresenter).onAttendUserBtnClick(getPluginActivity(), userInfo);
        }
        // Logged even without a presenter; the flag is true when the user is null or their follow
        // state counts as not followed.
        BbsBoss.trackClickAttendUserEvent(userInfo == null || BbsAttendUserRetPO.isUnAttend(userInfo.getFollowed()));
    }

    @Override
    public void onSupportTopicClick(BbsTopicPO topicPO) {
        if (mPresenter != null) {
            ((BbsTopicDetailPresenter) mPresenter).onSupportTopicClick(getPluginActivity(), topicPO);
        }
        // The praise event is tracked whether or not the presenter exists.
        BbsBoss.praiseTopicEvent();
    }

    @Override
    protected void onTrackBossReplyTopicEvent() {
        BbsBoss.replyTopicEvent();
    }

    @Override
    protected void onTrackBossSupportReplyEvent() {
        BbsBoss.praiseTopicReplyEvent();
    }

    @Override
    public RecyclerView.ViewHolder findViewHolderForAdapterPosition(int adapterPosition) {
        // Returns null when the list or adapter is missing, or when the position is not laid out,
        // so callers must handle null.
        RecyclerView recyclerView = mPullToRefreshRecyclerView;
        if (recyclerView != null && mAdapter != null) {
            return recyclerView.findViewHolderForAdapterPosition(adapterPosition);
        } else {
            return null;
        }
    }

    @Override
    public void scrollToItemPosWithOffset(int position, int offset) {
        // The offset is applied by the pull-to-refresh container; without it the call does
        // nothing.
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.scrollToDataPosWithOffset(position, offset);
        }

    }

    @Override
    public void refreshTitleBar(String subTitle, boolean hideShareBtn) {
        if (mTitleBar == null) {
            return;
        }
        // An empty subtitle keeps whatever title is already shown.
        if (!TextUtils.isEmpty(subTitle)) {
            mTitleBar.setTitleText(subTitle);
        }
        if (hideShareBtn) {
            mTitleBar.setHideShare();
        } else {
            mTitleBar.showShareBtn();
        }
    }

    @Override
    public void setCommentBarVisible(boolean needShow) {
        if (mCommentBar != null) {
            mCommentBar.setVisibility(needShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFiltrationViewClick(View filtrateView) {
        // The popup lists menu ids 5, 6 and 7; a selection comes back through onMenuItemSelected.
        if (mPopupFiltrationMenu == null) {
            mPopupFiltrationMenu = new MenuListPopupWindow.Builder(getPluginActivity())
                    .orientation(1)
                    .menuIds(5, 6, 7)
                    .onMenuItemSelectedListener(this)
                    .itemMaxWidth(Application.getDimensionPixelSize(R.dimen.popup_window_menu_item_four_words_width))
                    .build();
        }
        // The popup is centered on the filter view and bounded by the list.
        mPopupFiltrationMenu.showAtHorizontalCenterBorder(filtrateView, mPullToRefreshRecyclerView);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mAdapter == null) {
            return;
        }
        // Only view type 13 is handled here; every other type falls through to the base fragment.
        int viewType = mAdapter.getViewType(position);
        Object object = mAdapter.getBeanItemData(position);
        // 13: recommended circle card
        if (viewType == 13) {
            if (object instanceof BbsCirclePO) {
                enterCircleDetail((BbsCirclePO) object);
            }
        } else {
            super.onItemClick(view, position);
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onMenuItemSelected(int menuId) {
        // The mapping is not in order: 5 gives type 0, 6 gives type 2, 7 gives type 1; unknown ids
        // go to the base class.
        switch (menuId) {
            case 5:
                filterReply(0);
                break;
            case 6:
                filterReply(2);
                break;
            case 7:
                filterReply(1);
                break;
            default:
                super.onMenuItemSelected(menuId);
                break;
        }
    }

    private void enterCircleDetail(BbsCirclePO item) {
        // An empty circle id skips navigation, but the click is still tracked.
        String circleId = item.id;
        if (!TextUtils.isEmpty(circleId)) {
            BbsCircleDetailActivity.startActivity(getPluginActivity(), circleId);
        }
        BbsBoss.trackClickCircleCardEvent();
    }

    private void filterReply(int type) {
        if (mPresenter != null) {
            ((BbsTopicDetailPresenter) mPresenter).changeReplyListType(getPluginActivity(), type);
            mPresenter.recordReplyFiltrationItemPosition();
        }
    }

    @Override
    public void onClickShareInfo(AppJumpParam jumpParam) {
        if (jumpParam != null) {
            // A null jump parameter is ignored.
            JumpDataManager.getInstance().jump(getPluginActivity(), jumpParam);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BbsBoss.enterTopicDetailEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops a still-showing popup from calling back into a destroyed
        // fragment.
        if (mPopupFiltrationMenu != null) {
            mPopupFiltrationMenu.dismiss();
            mPopupFiltrationMenu.setOnMenuItemSelectedListener(null);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        applyTitleBarTheme();
        if (mPullToRefreshRecyclerView != null) {
            // The background color resource is picked for the current theme; this assumes the
            // plugin activity is present.
            mPullToRefreshRecyclerView.setBackgroundColor(getPluginActivity().getResources()
                    .getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.bbs_topic_detail_page_color)));
        }
    }

    @Override
    public void onShare(H5SharePO mH5SharePo) {
        if(mH5SharePo != null) {
            // Nothing is shared when the share data is null; the URL is built from mNewsId and
            // mChannelId.
            ShareUtil.share(getPluginActivity(), mNewsItem,
                    mH5SharePo.title, mH5SharePo.summary, mH5SharePo.getShareUrl(mNewsId, mChannelId), mH5SharePo.img);
        }
    }

    @Override
    public void onShowBottomLineVisible(boolean needShow) {
        if (mTitleBarBottomLine != null) {
            mTitleBarBottomLine.setVisibility(needShow ? View.VISIBLE : View.GONE);
        }
    }

    private void applyTitleBarTheme() {
        // Dereferences both title bar fields without checks, so it must only run after
        // initTitleBar.
        if (PThemeService.getInstance().isNightTheme()) {
            mTitleBarBottomLine.setBackgroundResource(R.color.night_title_bar_bottom_divider);
        } else {
            mTitleBarBottomLine.setBackgroundResource(R.color.title_bar_bottom_divider);
        }
        mTitleBar.applyTitleBarTheme(getPluginActivity());
        mTitleBar.applyReferBackBarTheme(mSchemeFrom);
    }

}
