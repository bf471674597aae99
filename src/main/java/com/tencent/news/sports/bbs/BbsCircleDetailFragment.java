/*
 * Shows one circle's topic list under a title bar whose look follows the scroll position, and
 * forwards user actions to BbsCircleDetailPresenter. The circle id arrives as the "moduleId"
 * argument; parseArguments reads it and createPresenter hands it to the presenter. Scroll
 * callbacks and applyTheme both run setTitleBarState, which picks one of the TITLE_BAR_ styles and
 * passes it to setTitleBtnStatus; that method remembers the last style in currentTitleType and
 * skips repeated work. The contract methods further down switch loading states, which also toggle
 * the publish button, reveal the join or quit button, fill the title and ask for confirmation
 * before exitCircle.
 */
package com.tencent.news.sports.bbs;

import androidx.core.view.ViewCompat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BbsCircleDetailAdapter;
import com.tencent.news.sports.bbs.boss.BbsBoss;
import com.tencent.news.sports.bbs.contract.BbsCircleDetailContract;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.bbs.pojo.VideoInfo;
import com.tencent.news.sports.bbs.presenter.BbsCircleDetailPresenter;
import com.tencent.news.sports.bbs.view.IBbsTopicItemHelper;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.DialogUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.jumpdata.AppJumpParam;
import com.tencent.news.sports.jumpdata.JumpDataManager;
import com.tencent.news.sports.mvp.BaseMvpFragment;
import com.tencent.news.utils.immersive.ImmersiveHelper;
import com.tencent.news.utils.view.BaseTipsToast;

public class BbsCircleDetailFragment extends BaseMvpFragment<BbsCircleDetailPresenter, BbsCircleDetailAdapter> implements
        RecyclerViewEx.OnItemClickListener, BbsCircleDetailContract.View, IBbsTopicItemHelper {

    /**
     * Values passed to setTitleBtnStatus: the translucent-black style draws a gradient drawable,
     * the translucent style clears the background, and black and white fill the bar with a theme
     * colour and show the bottom divider.
     */
    public static final int TITLE_BAR_TRANSLUCENT_BLACK_TYPE = 0;//渐变背景
    public static final int TITLE_BAR_BLACK_TYPE = 1;//黑色背景
    public static final int TITLE_BAR_WHITE_TYPE = 2;//白色背景
    public static final int TITLE_BAR_TRANSLUCENT_TYPE = 3;//透明背景
    /**
     * Initial value of currentTitleType; it matches none of the styles, so the first
     * setTitleBtnStatus call always applies its style.
     */
    public static final int TITLE_BAR_TYPE_NONE = -1;

    public static final String TAG = "BbsCircleDetailFragment";

    /**
     * Member-less marker placed on the ints that carry one of the TITLE_BAR_ constants; it
     * performs no check on them.
     */
    @interface TitleType {
    }

    /**
     * Set only by parseArguments, from the "moduleId" key that
     * BbsCircleDetailActivity.startActivity writes.
     */
    private String mCircleId;
    /**
     * Style last applied by setTitleBtnStatus, kept so the same drawables and colours are not
     * applied again.
     */
    private @TitleType int currentTitleType = TITLE_BAR_TYPE_NONE;
    private View mTitleBar;

    private Button mTitleBarBtnBack;
    private ImageButton mShareBtn;
    private View mTitleBarContainer;
    private TextView mTitleView;
    private TextView mPublishBtn;

    //加入/退出 圈子 按钮
    private View mJoinOrQuitContainer;
    /**
     * Label inside the join or quit button; the button is hidden in initTitleBar and shown only
     * once updateJoinOrQuitBtnStatus sets its text and colours.
     */
    private TextView mJoinOrQuitText;

    /**
     * Divider under the title bar, shown for the opaque black and white styles and hidden for both
     * translucent ones.
     */
    private View mTitleBarBottomLine;

    @Override
    protected BbsCircleDetailPresenter createPresenter() {
        // The presenter receives whatever mCircleId holds when it is built, so it carries the
        // circle id only if parseArguments has already run.
        return new BbsCircleDetailPresenter(this, mCircleId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BbsBoss.trackBbsCircleListPageEvent();
    }

    @Override
    protected boolean enableLoadMore() {
        return true;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        mCircleId = bundle.getString("moduleId");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bbs_circle_detail_layout;
    }

    @Override
    protected void initRecyclerView(View view) {
        super.initRecyclerView(view);
        // The recycler view comes from the base class and may be absent, so the listener, padding
        // and scroll callbacks are attached only when it exists.
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.setOnItemClickListener(this);
            // room below the last row, so the floating publish_btn leaves its counts free at the list's end
            mPullToRefreshRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bbs_publish_btn_room));
            // With clipping to padding off, rows scroll through the bottom padding area instead of
            // being cut at it, so the extra room appears only after the last row.
            mPullToRefreshRecyclerView.setClipToPadding(false);
            // Changes in both scroll position and scroll state recompute the title bar style, so
            // the bar follows a drag and also settles when scrolling stops.
            mPullToRefreshRecyclerView.setOnScrollPositionListener(new AbsPullRefreshRecyclerView.OnScrollPositionListener() {
                @Override
                public void onScroll(RecyclerViewEx recyclerView, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    setTitleBarState();
                }

                @Override
                public void onScrollStateChanged(RecyclerViewEx recyclerView, int state) {
                    setTitleBarState();
                }
            });
        }
    }

    /**
     * Chooses the title bar style from the first visible child. With a 150 px bar: a type 3 holder
     * at position 1 with top -40 and bottom 300 still reaches below the bar, so the bar turns
     * translucent and the title is hidden; if that bottom were 120, the gradient style is used and
     * the title stays hidden; at position 2 the bar turns white, or black in the night theme, and
     * the title shows.
     */
    private void setTitleBarState() {
        if (mTitleBar == null || mPullToRefreshRecyclerView == null) {
            return;
        }

        int firstVisiblePosition = mPullToRefreshRecyclerView.getFirstVisiblePosition();
        View firstVisibleView = mPullToRefreshRecyclerView.getChildAt(0);
        // No laid-out child yet, so the current style is left as it is.
        if (firstVisibleView == null) {
            return;
        }

        RecyclerView.ViewHolder holderEx;
        if ((holderEx = mPullToRefreshRecyclerView.getChildViewHolder(firstVisibleView)) == null) {
            return;
        }

        // True when the first child's holder has a negative view type and its bottom edge is
        // within 5 px of the top of the list.
        boolean isScrollToTop = holderEx.getItemViewType() < 0 && firstVisibleView.getBottom() <= 5;
        // True while an item of view type 3 at position 1 has reached or passed the top but still
        // extends below the bar's bottom edge.
        boolean isScrollToImage = firstVisiblePosition == 1 && holderEx.getItemViewType() == 3 && firstVisibleView.getBottom() > mTitleBar
                .getHeight() && firstVisibleView.getTop() <= 0;

        if (isScrollToTop || isScrollToImage) {
            setTitleBtnStatus(TITLE_BAR_TRANSLUCENT_TYPE);
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            // Past position 1 the opaque style follows the plugin theme's night flag.
            if (firstVisiblePosition > 1) {
                if (PThemeService.getInstance().isNightTheme()) {
                    setTitleBtnStatus(TITLE_BAR_BLACK_TYPE);
                } else {
                    setTitleBtnStatus(TITLE_BAR_WHITE_TYPE);
                }
            } else {
                // Positions 0 and 1 that meet neither check above get the gradient and keep the
                // title hidden, overriding the VISIBLE set just before.
                setTitleBtnStatus(TITLE_BAR_TRANSLUCENT_BLACK_TYPE);
                mTitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected BbsCircleDetailAdapter createAdapter() {
        // The fragment registers itself as the item helper, so row actions come back through its
        // IBbsTopicItemHelper methods below.
        BbsCircleDetailAdapter adapter = new BbsCircleDetailAdapter(getPluginActivity());
        adapter.setItemHelper(this);
        return adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mAdapter != null) {
            // Only BbsTopicPO rows open topic detail and are tracked as card clicks; a null item
            // or any other type at that position does nothing.
            Object obj = mAdapter.getBeanItemData(position);
            if (obj != null) {
                if (obj instanceof BbsTopicPO) {
                    BbsTopicPO topicPO = (BbsTopicPO) obj;
                    BbsTopicDetailActivity.startActivity(getPluginActivity(), topicPO);
                    BbsBoss.trackBbsCircleListClickEvent("card");
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        initTitleBar(view);
        mLoadingLayout = (LoadingStateViewEx) view.findViewById(R.id.loading_container);
        // Retrying from the error state switches back to the loading view before refreshing.
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingView();
                refreshData();
            }
        });
        mPublishBtn = view.findViewById(R.id.publish_btn);
        // The click is tracked even when there is no presenter to handle it.
        mPublishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onClickPostTopic(getPluginActivity());
                }
                BbsBoss.trackBbsPostClickEvent("circle");
            }
        });
    }

    private void initTitleBar(View view) {
        mTitleBarContainer = view.findViewById(R.id.top_bar_container);
        mTitleBar = view.findViewById(R.id.top_bar);
        // Made clickable so touches on the bar are consumed by it and not passed on to views
        // behind it.
        mTitleBar.setClickable(true);
        mTitleBarBtnBack = (Button) view.findViewById(R.id.title_bar_btn_back);
        mShareBtn = (ImageButton) view.findViewById(R.id.share_btn);
        mJoinOrQuitContainer = view.findViewById(R.id.titlebar_join_container);
        mJoinOrQuitText = view.findViewById(R.id.join_or_quit_text);
        mJoinOrQuitContainer.setVisibility(View.GONE);
        mTitleBarBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitActivity();
            }
        });
        mTitleView = (TextView) view.findViewById(R.id.title_view);
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onShareMenuClick();
                }
            }
        });
        mJoinOrQuitContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onJoinOrQuitBtnClick(getPluginActivity());
                }
            }
        });

        mTitleBarBottomLine = view.findViewById(R.id.title_bar_bottom_line);

        setTitleBarWithImmersiveMode();
    }

    private void setTitleBarWithImmersiveMode() {
        // The container must sit in a RelativeLayout, because its layout params are cast to that
        // type.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleBarContainer.getLayoutParams();
        // The height is 49 dp of bar plus the status bar. For example, if dpToPx(49) gives 147 and
        // the status bar is 72 px, the container becomes 219 px, and the top padding then keeps
        // the bar's contents below the status bar.
        layoutParams.height = SystemUtil.dpToPx(49) + ImmersiveHelper.statusbarHeight;
        mTitleBarContainer.setLayoutParams(layoutParams);
        ImmersiveHelper.setImmersiveAdaptation(mTitleBarContainer, getActivity(), ImmersiveHelper.PADDIND_TOP);
    }

    private void setTitleBtnStatus(@TitleType int type) {
        Loger.d(TAG, "currentTitleType :" + type);
        // Repeated scroll callbacks mostly ask for the same style, so an unchanged type returns at
        // once.
        if (currentTitleType == type) {
            return;
        }
        // Black and white set an opaque theme colour and show the divider; the two translucent
        // styles use the night button drawables and hide the divider.
        if (type == TITLE_BAR_BLACK_TYPE) {
            mTitleBarContainer.setBackgroundColor(getPluginActivity().getResources()
                    .getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.night_white_bg)));

            mTitleBarBtnBack.setBackgroundResource(R.drawable.night_titlebar_back_btn);
            mShareBtn.setBackgroundResource(R.drawable.night_titlebar_btn_more);

            mTitleBarBottomLine.setBackgroundColor(getPluginActivity().getResources()
                    .getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.divider)));
            mTitleBarBottomLine.setVisibility(View.VISIBLE);
        } else if (type == TITLE_BAR_WHITE_TYPE) {
            mTitleBarContainer.setBackgroundColor(getPluginActivity().getResources()
                    .getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.white)));

            mTitleBarBtnBack.setBackgroundResource(R.drawable.titlebar_back_btn);
            mShareBtn.setBackgroundResource(R.drawable.titlebar_btn_more);

            mTitleBarBottomLine.setBackgroundColor(getPluginActivity().getResources()
                    .getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.divider)));
            mTitleBarBottomLine.setVisibility(View.VISIBLE);
        } else if (type == TITLE_BAR_TRANSLUCENT_TYPE) {
            mTitleBarBtnBack.setBackgroundResource(R.drawable.night_titlebar_back_btn);
            mShareBtn.setBackgroundResource(R.drawable.night_titlebar_btn_more);

            mTitleBarBottomLine.setVisibility(View.GONE);
            ViewCompat.setBackground(mTitleBarContainer, null);
        } else if (type == TITLE_BAR_TRANSLUCENT_BLACK_TYPE) {
            mTitleBarBtnBack.setBackgroundResource(R.drawable.night_titlebar_back_btn);
            mShareBtn.setBackgroundResource(R.drawable.night_titlebar_btn_more);

            mTitleBarBottomLine.setVisibility(View.GONE);
            ViewCompat.setBackground(mTitleBarContainer, Application.getDrawableFromRes(R.drawable.sports_commnuiy_gradually_up));
        }
        currentTitleType = type;
    }

    @Override
    public void openPostTopic() {
        // The post page opens for this circle only while the fragment has an activity.
        FragmentActivity activity = getPluginActivity();
        if (activity != null) {
            BbsPostTopicActivity.openPostTopic(activity, mCircleId);
        }
    }

    @Override
    public void jumpShareContentDetail(AppJumpParam appJumpParam) {
        if (appJumpParam != null) {
            JumpDataManager.getInstance().jump(getPluginActivity(), appJumpParam);
        }
    }

    /**
     * Adapter rows are rebound so they redraw in the new theme, and the bar style is chosen again
     * because the opaque colour depends on the night flag.
     */
    @Override
    public void applyTheme() {
        Loger.d(TAG, "applyTheme");
        super.applyTheme();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        setTitleBarState();
        if (mTitleView != null) {
            mTitleView.setTextColor(getPluginActivity().getResources().getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.bbs_login_static_color)));
        }
    }

    @Override
    public void enterUserDetail(UserInfo userInfo) {
        FragmentActivity activity = getPluginActivity();
        // Opening the user needs both a user and an activity, but the icon click is tracked either
        // way.
        if (userInfo != null && activity != null) {
            userInfo.jump(activity);
        }
        BbsBoss.trackClickTopicItemUserIconEvent();
    }

    @Override
    public void enterTopicDetail2Reply(String topicId) {
        BbsTopicDetailActivity.startActivityRelocateReply(getPluginActivity(), topicId);
        BbsBoss.trackClickTopicItemCommentInCircleEvent();
    }

    @Override
    public void enterCircleDetail(String circleId) {
    }

    @Override
    public void onClickPlayBtn(VideoInfo videoInfo) {
        if (videoInfo != null) {
            videoInfo.play(getPluginActivity());
        }
    }

    /**
     * 显示错误提示
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        Loger.d(TAG, "-->showErrorView()");
        if (mPublishBtn != null) {
            mPublishBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 空数据，显示空白页
     */
    @Override
    public void showEmptyView() {
        super.showEmptyView();
        Loger.d(TAG, "-->showEmptyView()");
        if (mPublishBtn != null) {
            mPublishBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 显示LoadingView
     */
    @Override
    public void showLoadingView() {
        super.showLoadingView();
        Loger.d(TAG, "-->showLoadingView()");
        if (mPublishBtn != null) {
            mPublishBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContentView() {
        super.showContentView();
        Loger.d(TAG, "-->showContentView()");
        if (mPublishBtn != null) {
            mPublishBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateJoinOrQuitBtnStatus(boolean isJoined, boolean isEnable) {
        if (isJoined) {
            mJoinOrQuitContainer.setBackgroundResource(R.drawable.bbs_has_join_btn_bg);
            mJoinOrQuitText.setText(Application.getStringFromRes(R.string.bbs_circle_has_join_text));
            mJoinOrQuitText.setTextColor(Application.getColorFromRes(R.color.live_comment_reply_nick_color));
        } else {
            mJoinOrQuitContainer.setBackgroundResource(R.drawable.login_blue_round_selector);
            mJoinOrQuitText.setText(Application.getStringFromRes(R.string.bbs_circle_join_text));
            mJoinOrQuitText.setTextColor(Application.getColorFromRes(R.color.white));
        }
        mJoinOrQuitContainer.setVisibility(View.VISIBLE);
        mJoinOrQuitContainer.setEnabled(isEnable);
    }

    @Override
    public void doSupportTopic(BbsTopicPO topicPO) {
        if (mPresenter != null) {
            mPresenter.doSupportTopic(topicPO, getPluginActivity());
        }
        // The support click is tracked even without a presenter.
        BbsBoss.trackClickTopicItemSupportInCircleEvent();
    }


    @Override
    public void updateTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * The dialog opens only when a presenter exists. Its confirm button calls exitCircle only
     * while the network is available; otherwise a short network toast appears and the circle is
     * kept.
     */
    @Override
    public void showQuitDialog(String circleName) {
        if (mPresenter != null) {
            DialogUtils.getAlertDialog(getPluginActivity(), "确定退出社区 " + circleName, "", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button acts; the cancel button has no listener.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (SystemUtil.isNetworkAvailable()) {
                                    ((BbsCircleDetailPresenter) mPresenter).exitCircle();
                                } else {
                                    new BaseTipsToast().showTips(Application.getInstance(),
                                            Application.getStringFromRes(R.string.network_hint),
                                            Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }, "取消", null).show();
        }
    }
}
