/*
 * Shows the forum topic list screen: a pull-to-refresh list under a title bar with back and share
 * buttons, a loading layout that retries on error, and a floating publish button. The MVP base
 * class builds the presenter and adapter through the factory methods here, then calls initView and
 * initRecyclerView. The presenter drives loading and calls back through the BbsListContract.View
 * methods, while the adapter's banners, circles and topic rows call back through the listener and
 * IBbsListHelper methods. Most user actions either forward to the presenter or open another
 * activity, and then record a click event through BbsBoss. The publish button is made visible by
 * showContentView and hidden by the loading, error and empty views.
 */
package com.tencent.news.sports.bbs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.dlplugin.helper.privacy.PrivacyMethodHook;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BbsListAdapter;
import com.tencent.news.sports.bbs.adapter.LoopViewPagerAdapter;
import com.tencent.news.sports.bbs.boss.BbsBoss;
import com.tencent.news.sports.bbs.contract.BbsListContract;
import com.tencent.news.sports.bbs.pojo.BbsTopicDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.bbs.pojo.VideoInfo;
import com.tencent.news.sports.bbs.presenter.BbsListPresenter;
import com.tencent.news.sports.bbs.view.BbsTopicListCircleWrapper;
import com.tencent.news.sports.bbs.view.IBbsListHelper;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLTitleBar;
import com.tencent.news.sports.jumpdata.AppJumpParam;
import com.tencent.news.sports.jumpdata.JumpDataManager;
import com.tencent.news.sports.mvp.BaseMvpFragment;

import java.util.List;

public class BbsListFragment extends BaseMvpFragment<BbsListPresenter, BbsListAdapter>
        implements BbsListContract.View, RecyclerViewEx.OnItemClickListener, LoopViewPagerAdapter
        .IHeaderPager<BbsTopicDataPO.Banner>, BbsTopicListCircleWrapper.OnMyCircleClickListener,
        IBbsListHelper {
    private static final String TAG = "BbsListFragment";
    private DLTitleBar mTitleBar;

    private TextView mPublishBtn;

    /**
     * Arguments are ignored, so nothing on this screen reads launch extras.
     */
    @Override
    protected void parseArguments(Bundle arguments) {}

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bbs_list;
    }

    @Override
    protected BbsListAdapter createAdapter() {
        // The fragment registers itself as the adapter's row-action helper and circle listener, so
        // taps inside rows come back to the methods below.
        BbsListAdapter bbsListAdapter = new BbsListAdapter(getPluginActivity(), this);
        bbsListAdapter.setBbsTopicItemHelper(this);
        bbsListAdapter.setOnMyCircleClickListener(this);
        return bbsListAdapter;
    }


    @Override
    public void applyTheme() {
        super.applyTheme();
        // mTitleBar is set only in initView, so a theme pass that runs earlier skips the title
        // bar.
        if (mTitleBar != null) {
            mTitleBar.applyTitleBarTheme(getPluginActivity());
        }
    }

    @Override
    protected BbsListPresenter createPresenter() {
        return new BbsListPresenter(this);
    }

    @Override
    protected boolean enableLoadMore() {
        return true;
    }

    @Override
    protected void initView(View view) {
        mTitleBar = view.findViewById(R.id.title_bar);
        mTitleBar.setTitleBackground(R.drawable.title_bar_bg, R.drawable.night_title_bar_bg);
        mTitleBar.setTitleText(Application.getStringFromRes(R.string.bbs_list_title));
        mTitleBar.showBackBtn();
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });
        mTitleBar.showShareBtn();
        mTitleBar.getShareBtn().setEnabled(true);
        mTitleBar.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onShareMenuClick();
                }
            }
        });

        // mLoadingLayout is an inherited field. Tapping the error view first switches to the
        // loading state, which also hides the publish button through the showLoadingView override
        // below, and then reloads.
        mLoadingLayout = view.findViewById(R.id.loading_container);
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                refreshData();
            }
        });

        mPublishBtn = view.findViewById(R.id.publish_btn);
        mPublishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onClickPostTopic(getPluginActivity());
                }
                // The post click is tracked even when there is no presenter, because the tracking
                // call sits outside the null check.
                BbsBoss.trackBbsPostClickEvent("home");
            }
        });
    }

    @Override
    protected void initRecyclerView(View view) {
        // super runs first because it sets up mPullToRefreshRecyclerView, which the listener and
        // padding below need.
        super.initRecyclerView(view);
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.setOnItemClickListener(this);
            // room below the last row, so the floating publish_btn leaves its counts free at the list's end
            mPullToRefreshRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bbs_publish_btn_room));
            // With clipping off, rows scroll through the bottom padding instead of being cut off
            // at its edge.
            mPullToRefreshRecyclerView.setClipToPadding(false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page view is recorded once per fragment creation, not on every resume.
        BbsBoss.trackBbsListPageEvent();
    }

    @Override
    public void onBannerClickListener(BbsTopicDataPO.Banner banner) {
        //跳转web
        if (banner != null) {
            // Banner routing works like this: type 1 with openType 2 opens url4App in the in-app
            // browser with the banner title, and type 1 with openType 1 hands url4App to an
            // external ACTION_VIEW intent. Type 2 with a non-empty tid opens the topic detail. Any
            // other combination, or an empty URL or tid, navigates nowhere.
            final int type = banner.type;
            if (type == 1) {
                if (banner.openType == 2 && !TextUtils.isEmpty(banner.url4App)) {
                    SportWebBrowserActivity.startActivity(getPluginActivity(), banner.url4App,
                            banner.title);
                } else if (banner.openType == 1 && !TextUtils.isEmpty(banner.url4App)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(banner.url4App));
                    // Matching activities are queried first, so a URL that no installed app can
                    // handle is dropped instead of making startActivity throw
                    // ActivityNotFoundException.
                    List<ResolveInfo> list = PrivacyMethodHook.queryIntentActivities(
                            getPluginActivity().getPackageManager(), intent, PackageManager
                                    .MATCH_DEFAULT_ONLY);
                    if (list != null && list.size() > 0) {
                        getPluginActivity().startActivity(intent);
                    }
                }
            } else if (type == 2 && !TextUtils.isEmpty(banner.getTid())) {
                //跳转帖子详情页
                BbsTopicDetailActivity.startActivity(getPluginActivity(), banner.getTid());
            }
            // The banner click is tracked for every non-null banner, even when no navigation
            // happened.
            BbsBoss.trackBbsListClickEvent("banner");
        }
    }

    @Override
    public void onClickMyBbsEntry() {
        // A second tap that arrives too soon after the first is dropped, so the presenter call and
        // its tracking event run only once.
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.onClickMyBbsEntry(getPluginActivity());
        }
        BbsBoss.trackClickMyPageEvent();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mAdapter != null) {
            // Only positions whose bean is a BbsTopicPO open a topic. Any other bean type, or
            // null, is ignored and not tracked.
            Object adapterItem = mAdapter.getBeanItemData(position);
            if (adapterItem instanceof BbsTopicPO) {
                BbsTopicPO bbsTopicPO = (BbsTopicPO) adapterItem;
                BbsTopicDetailActivity.startActivity(getPluginActivity(), bbsTopicPO);
                trackBossClickTopicItem(bbsTopicPO);
            }
        }
    }

    /**
     * The click is labelled "hot" when isHotTopicItem() is true and "top" otherwise. A null topic
     * records nothing.
     */
    private void trackBossClickTopicItem(BbsTopicPO bbsTopicPO) {
        if (bbsTopicPO != null) {
            if (bbsTopicPO.isHotTopicItem()) {
                BbsBoss.trackBbsListClickEvent("hot");
            } else {
                BbsBoss.trackBbsListClickEvent("top");
            }
        }
    }

    @Override
    protected void onUiPause() {
        super.onUiPause();
        Loger.d(TAG, "onHideUi() called");
        if (mAdapter != null) {
            // This pairs with onUiResume, so the adapter's banner-shown flag follows whether this
            // fragment's UI is currently showing.
            mAdapter.setBannerFrgShown(false);
        }
    }

    @Override
    protected void onUiResume() {
        super.onUiResume();
        // getTag() is logged as the column id.
        Loger.d(TAG, "onUiResume() isContentEmpty: " + isContentEmpty() + ", curColumnId:" +
                " " + getTag());
        if (mAdapter != null) {
            mAdapter.setBannerFrgShown(true);
        }
    }


    @Override
    public void circleClickListener(String circleId) {
        // circleId is passed on without an empty check, unlike in enterCircleDetail.
        BbsCircleDetailActivity.startActivity(getPluginActivity(), circleId);
        BbsBoss.trackBbsListClickEvent("circle");
    }

    @Override
    public void showContentView() {
        super.showContentView();
        if (mPublishBtn != null) {
            mPublishBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        if (mPublishBtn != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mPublishBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        if (mPublishBtn != null) {
            mPublishBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        if (mPublishBtn != null) {
            mPublishBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void enterMyBbsPage(String scheme) {
        // An empty scheme is ignored. Otherwise the scheme opens in the in-app browser with no
        // title.
        if (!TextUtils.isEmpty(scheme)) {
            SportWebBrowserActivity.startActivity(getPluginActivity(), scheme, null);
        }
    }

    @Override
    public void showALlCircle() {
        BbsCircleListActivity.startActivity(getPluginActivity());
        BbsBoss.trackBbsAddCircleClickEvent();
    }

    @Override
    public void enterCircleDetail(String circleItemId) {
        FragmentActivity activity = getPluginActivity();
        if (activity != null && !TextUtils.isEmpty(circleItemId)) {
            BbsCircleDetailActivity.startActivity(activity, circleItemId);
        }
        // The icon click is tracked even when navigation was skipped for a missing activity or an
        // empty id.
        BbsBoss.trackClickTopicItemCircleIconEvent();
    }

    @Override
    public void doSupportTopic(BbsTopicPO bbsTopicPO) {
        if (mPresenter != null) {
            mPresenter.doSupportTopic(bbsTopicPO, getPluginActivity());
        }
        BbsBoss.trackClickTopicItemSupportInHomeEvent();
    }

    @Override
    public void enterTopicDetail2Reply(String topicId) {
        BbsTopicDetailActivity.startActivityRelocateReply(getPluginActivity(), topicId);
        BbsBoss.trackClickTopicItemCommentInHomeEvent();
    }

    @Override
    public void onClickPlayBtn(VideoInfo mVideoInfo) {
        if (mVideoInfo != null) {
            mVideoInfo.play(getPluginActivity());
        }
    }

    @Override
    public void enterUserDetail(UserInfo userInfo) {
        // do nothing
    }

    @Override
    public void jumpShareContentDetail(AppJumpParam appJumpParam) {
        if (appJumpParam != null) {
            // A null jump parameter is skipped. Otherwise JumpDataManager decides the destination.
            JumpDataManager.getInstance().jump(getPluginActivity(), appJumpParam);
        }
    }

    @Override
    public void openPostTopic() {
        FragmentActivity activity = getPluginActivity();
        if (activity != null) {
            // A null moduleId is passed, so the launched activity's "moduleId" extra holds null.
            BbsPostTopicActivity.openPostTopic(activity, null);
        }
    }
}
