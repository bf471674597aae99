/*
 * Shows a pop-up panel that slides down from the top and lists competition columns in a
 * four-column grid, or an empty-state text when there are none. Its data and a show/hide callback
 * arrive through a Bundle stored under the "bundle" key of the map given to the constructor, and
 * initData copies them into fields that initViews and the adapter later read. Attaching starts the
 * slide-in animation, and tapping the blank area or dimmed background plays it in reverse. Tapping
 * a grid item opens the matching page and then tells the callback to hide the pop-up. The adapter
 * and the controller share the column list and the current background drawable.
 */
package com.tencent.news.sports.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.CompScheduleSpecialActivity;
import com.tencent.news.sports.home.boss.BossHomeEvent;
import com.tencent.news.sports.home.pojo.ColumnInfo;
import com.tencent.news.sports.home.pojo.HomeMatchColumnInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * initViews only builds the grid when mColumnData is already non-empty, so initData must have run
 * before it for the items to show.
 */
public class MatchFloatViewController extends SportsViewController implements View.OnClickListener {

    /**
     * Bundle key whose value must implement OnPopUpCallback; a value of any other type is ignored.
     */
    public static final String POPUP_CALLBACK = "bundle_callback";
    /**
     * Bundle key whose value must be a HomeMatchColumnInfo; its columns are copied into
     * mColumnData.
     */
    public static final String MATCH_DATA = "bundle_data";
    private static final String TOP_ADJUST_HEIGHT = "top_height";
    private static final String TAG = "MatchFloatViewController";
    private View mTopView;
    private View mBlankView;
    //界面切换背景图
    private View mFloatBgView;
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private View mRecyclerViewContainer;
    private ImageView mShadowView;
    /**
     * The adapter is given this same list object rather than a copy, so refilling it in initData
     * changes what the adapter shows on its next refresh.
     */
    private List<ColumnInfo> mColumnData;

    private MatchFloatAdapter mListAdapter;
    private OnPopUpCallback mOnPopUpCallback;

    private AnimatorSet mShowAnim;
    private AnimatorSet mHideAnim;
    /**
     * The show and hide animator listeners set and clear these flags, and startShowAnim and
     * startHideAnim check them so that a set already running is not restarted.
     */
    private boolean isShowAniming, isHidAniming;

    /**
     * Each item view's tag holds the ColumnInfo set in onBindViewHolder. A tap opens the page at
     * once, reports two tracking events, and asks the callback to hide the pop-up 500 ms later.
     * This path skips the hide animation.
     */
    private View.OnClickListener mCompetitionItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof ColumnInfo) {
                UiThreadUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        notifyPopupHide();
                    }
                }, 500);
                jump2SpecialPage((ColumnInfo) v.getTag());
                Properties prop = new PropertiesSafeWrapper();
                prop.setProperty("columnid", ((ColumnInfo) v.getTag()).getBossColumnId());
                PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_home_function_matches_item_click", prop);
                BossHomeEvent.trackHomePlugInClickEvent("news_news_sports",0);
            } else {
                Loger.d(TAG, "Jump to news special page, but no column info");
            }
        }
    };

    /**
     * On every scroll step the bottom shadow is shown or hidden again, based on whether the list
     * has reached its end.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            checkShadowView(recyclerView);
        }
    };

    /**
     * Keeps the views of one grid cell. The image wrapper is created once per holder and reused on
     * every rebind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        // 布局
        public RelativeLayout itemLayout;
        // logo背景
        public ImageView logoBg;
        // 赛事logo
        public ImageView competitionLogo;
        //赛事图标加载
        public AsyncImageViewWrapper competitionLogoProxy;
        // 赛事
        public TextView competitionName;
        // 主题设置
        private PThemeService themeSettingsHelper;
        // 热门标记
        public ImageView hotFlag;
        private Context mContext;

        public MyViewHolder(Context context, View view) {
            super(view);
            themeSettingsHelper = PThemeService.getInstance();
            mContext = context;
            itemLayout = (RelativeLayout) view.findViewById(R.id.sport_float_list_item);
            logoBg = (ImageView) view.findViewById(R.id.img_bg);
            competitionLogo = (ImageView) view.findViewById(R.id.img_item);
            competitionLogoProxy = new AsyncImageViewWrapper(competitionLogo);

            competitionName = (TextView) view.findViewById(R.id.txt_item);
            hotFlag = (ImageView) view.findViewById(R.id.fire_flag);
        }

        /**
         * Looks up the theme colour again on every call, so a rebind after a theme change picks up
         * the new text colour.
         */
        public void applyTheme() {
            competitionName.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_primary)));
        }
    }

    /**
     * An inner class, so it can use the controller's mContext and mCurrentDrawable when binding
     * cells.
     */
    public class MatchFloatAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private View.OnClickListener mOnClickListener;
        private List<ColumnInfo> mItems;

        public MatchFloatAdapter() {
            super();
        }

        @Override
        public int getItemCount() {
            // Reports zero items until setItems has been given a list, so nothing is bound before
            // that.
            return null != mItems ? mItems.size() : 0;
        }

        public void setItems(List<ColumnInfo> list) {
            // Keeps the reference only; after the list changes, the caller must call a notify
            // method.
            mItems = list;
        }

        public void setmOnClickListener(View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (null == holder) {
                return;
            }
            // mItems cannot be null here, because getItemCount returns 0 in that case and no
            // position is bound.
            ColumnInfo item = mItems.get(position);
            if (null != holder.itemView) {
                holder.itemView.setTag(item);
            }
            if (null != holder.logoBg) {
                holder.logoBg.setImageResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.sports_home_float_icon_bg));
            }

            if (null != item) {
                // Writes the grid position back into the shared ColumnInfo on each bind.
                item.setItemIndex(position);
                String strLogoUrl = item.getLogo();
                if (null != holder.competitionLogo) {
                    // With a logo URL, the image loads through the wrapper with the themed
                    // background as placeholder; with an empty URL, the themed default icon is
                    // shown instead.
                    if (!TextUtils.isEmpty(strLogoUrl)) {
                        if (null != holder.competitionLogoProxy) {
                            holder.competitionLogoProxy.setUrl(strLogoUrl, ThemeUtils.getThemeResourceID(mContext, R.drawable.sports_home_float_icon_bg));
                        } else {
                            holder.competitionLogo.setImageResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.sports_home_float_icon_default));
                        }
                    } else {
                        holder.competitionLogo.setImageResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.sports_home_float_icon_default));
                    }
                }
                if (null != holder.competitionName) {
                    holder.competitionName.setText(item.getName());
                }
                // The hot mark takes up no space when the column is not hot, because GONE removes
                // it from layout.
                holder.hotFlag.setVisibility(item.isHot() ? View.VISIBLE : View.GONE);
            }
            /**刷新主题*/
            holder.applyTheme();
            // Uses the controller's current drawable, so cells rebound after
            // notifyBackgroundUpdate match the rest of the panel.
            ViewUtils.setViewBackgroundDrawable(holder.itemLayout, mCurrentDrawable);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sport_home_float_competition_item, viewGroup, false);
            // The listener is read when each view is created, so setmOnClickListener must be
            // called before the adapter is attached.
            view.setOnClickListener(mOnClickListener);
            // The holder gets the controller's context, which it uses for theme lookups in
            // applyTheme.
            return new MyViewHolder(mContext, view);
        }
    }

    public MatchFloatViewController(Context context, HashMap<String, Object> objectHashMap) {
        super(context, objectHashMap);
    }

    /**
     * A null map, a missing entry, or a non-Bundle entry leaves the fields unchanged.
     */
    @Override
    protected void initData(HashMap<String, Object> objectHashMap) {
        if (null == objectHashMap) {
            return;
        }
        // 获取bundle数据
        Object bundleObject = objectHashMap.get("bundle");
        Bundle bundle = null;
        if (bundleObject instanceof Bundle) {
            bundle = (Bundle) bundleObject;
        }
        if (null != bundle) {
            //自定义参数
            if (bundle.containsKey(MATCH_DATA)) {
                Object serializable = bundle.get(MATCH_DATA);
                if (serializable instanceof HomeMatchColumnInfo) {
                    HomeMatchColumnInfo info = (HomeMatchColumnInfo) serializable;
                    if (mColumnData == null) {
                        mColumnData = new ArrayList<>();
                    }
                    // Clearing first means a second call replaces the earlier columns instead of
                    // appending to them.
                    mColumnData.clear();
                    mColumnData.addAll(info.columns);
                }
            }
            if (bundle.containsKey(POPUP_CALLBACK)) {
                Object serializable = bundle.get(POPUP_CALLBACK);
                // The callback travels inside the Bundle, which is why OnPopUpCallback extends
                // Serializable.
                if (serializable instanceof OnPopUpCallback) {
                    mOnPopUpCallback = (OnPopUpCallback) serializable;
                }
            }
        }
    }

    @Override
    protected void releaseModels() {
        //nothing to do
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.sport_home_match_float_layout;
    }

    /**
     * Shows either the grid with its shadow or the empty text, never both. The adapter is only
     * created in the non-empty case.
     */
    @Override
    protected void initViews(View rootLayout) {
        if (null == rootLayout) {
            return;
        }
        mTopView = rootLayout.findViewById(R.id.top_area);
        mBlankView = rootLayout.findViewById(R.id.blank_area);
        mFloatBgView = rootLayout.findViewById(R.id.float_bg);

        mRecyclerView = (RecyclerView) rootLayout.findViewById(R.id.recycler_view);
        mRecyclerViewContainer = rootLayout.findViewById(R.id.recycler_view_container);

        mEmptyView = (TextView) rootLayout.findViewById(R.id.empty_txt);
        mShadowView = (ImageView) rootLayout.findViewById(R.id.recycler_view_shadow);

        // Both tap areas go to onClick, which starts the hide animation.
        mBlankView.setOnClickListener(this);
        mFloatBgView.setOnClickListener(this);
        if (mColumnData != null && !mColumnData.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mShadowView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            initRecyclerView(rootLayout);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mShadowView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initRecyclerView(View rootLayout) {
        if (null != mRecyclerView) {
            // Four items per row; for example, 10 columns give rows of 4, 4 and 2.
            GridLayoutManager manager = new GridLayoutManager(mRecyclerView.getContext(), 4);
            mRecyclerView.setLayoutManager(manager);

            mListAdapter = new MatchFloatAdapter();
            mListAdapter.setmOnClickListener(mCompetitionItemClickListener);
            mListAdapter.setItems(mColumnData);

            mRecyclerView.setAdapter(mListAdapter);

            mRecyclerView.addOnScrollListener(mScrollListener);
        }
    }

    /**
     * 更新背景
     */
    @Override
    protected void notifyBackgroundUpdate() {
        //设置文案颜色
        ViewUtils.setViewBackgroundDrawable(mRecyclerView, mCurrentDrawable);
        ViewUtils.setViewBackgroundDrawable(mEmptyView, mCurrentDrawable);
        mEmptyView.setTextColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.float_view_empty_txt_color)));
        // The shadow image is re-resolved for the current theme on every background update.
        if (mShadowView != null) {
            mShadowView.setImageResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.match_float_bottom_shadow));
        }

        if (null != mRecyclerView && null != mCurrentDrawable) {
            int iCount = mRecyclerView.getChildCount();
            for (int iLoop = 0; iLoop < iCount; ++iLoop) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(iLoop));
                if (null != viewHolder && viewHolder instanceof MyViewHolder) {
                    ViewUtils.setViewBackgroundDrawable(((MyViewHolder) viewHolder).itemLayout, mCurrentDrawable);
                }
            }
            if (null != mListAdapter) {
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach() {
        // Tells the callback the pop-up is shown before the slide-in starts.
        super.onAttach();
        if (mOnPopUpCallback != null) {
            mOnPopUpCallback.setPopupShow(this, true);
        }
        startShowAnim();
    }

    @Override
    public void onDetach() {
        // Only clears the shown state. Detaching plays no hide animation and calls no onPopupHide.
        super.onDetach();
        if (mOnPopUpCallback != null) {
            mOnPopUpCallback.setPopupShow(this, false);
        }
    }

    /**
     * Built once and reused: the container slides from 270 dp above to y = 0 while the background
     * fades from 0 to 1, both over 500 ms.
     */
    private void startShowAnim() {
        if (mShowAnim == null) {
            mShowAnim = new AnimatorSet();
            mShowAnim.playTogether(ObjectAnimator.ofFloat(mRecyclerViewContainer, "y", -SystemUtil.dpToPx(270), 0),
                    ObjectAnimator.ofFloat(mFloatBgView, "alpha", 0, 1));
            mShowAnim.setDuration(500);
            mShowAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isShowAniming = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isShowAniming = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (!isShowAniming) {
            mShowAnim.start();
        }
    }

    private void startHideAnim() {
        if (mHideAnim == null) {
            mHideAnim = new AnimatorSet();
            // The start values are read from the container's y and the background's alpha when
            // this set is first built, and they are kept for every later run.
            mHideAnim.playTogether(ObjectAnimator.ofFloat(mRecyclerViewContainer, "y", mRecyclerViewContainer.getY(), -SystemUtil.dpToPx(270)),
                    ObjectAnimator.ofFloat(mFloatBgView, "alpha", mFloatBgView.getAlpha(), 0));
            mHideAnim.setDuration(500);
            mHideAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isHidAniming = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isHidAniming = false;
                    // The callback hears onPopupHide only once the slide-out has finished, so the
                    // panel is removed after it is off screen.
                    notifyPopupHide();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (!isHidAniming) {
            mHideAnim.start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only taps outside the grid close the panel; grid items have their own listener.
        if (id == R.id.blank_area || id == R.id.float_bg) {
            startHideAnim();
        }
    }

    /**
     * 带动画隐藏
     */
    public void hideWithAnim() {
        // Does nothing when not attached, so no animation runs on views that are not shown.
        if (isAttached()) {
            startHideAnim();
        }
    }

    /**
     * The shadow is hidden only when the last item is visible and its bottom equals the list
     * height exactly. For example, with 8 items, lastPos 7 equals 8 − 1, and a bottom of 540 px in
     * a 540 px list makes the shadow INVISIBLE, which keeps its layout space. Any other case shows
     * it.
     */
    private void checkShadowView(RecyclerView rv) {
        if (rv == null || mShadowView == null) {
            return;
        }
        RecyclerView.LayoutManager rvLayoutManage = rv.getLayoutManager();
        if (rvLayoutManage != null && rvLayoutManage instanceof GridLayoutManager) {
            int lastPos = ((GridLayoutManager) rvLayoutManage).findLastVisibleItemPosition();
            View lastChild = rvLayoutManage.findViewByPosition(lastPos);
            if (lastPos == rvLayoutManage.getItemCount() - 1 &&
                    lastChild != null &&
                    lastChild.getBottom() == rv.getHeight()) {
                mShadowView.setVisibility(View.INVISIBLE);
            } else {
                mShadowView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks one target in a fixed order: channel id, then column id, then news id, then URL. The
     * first non-empty field wins, and an item with none of them opens nothing.
     */
    private void jump2SpecialPage(ColumnInfo item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getChannelId())) {
                DLHostCaller.requestChannel(getContext(), item.getChannelId());
            } else if (!TextUtils.isEmpty(item.getColumnId())) {
                CompScheduleSpecialActivity.startActivity(getContext(), item.getName(), item.getColumnId(),
                        item.getTag());
            } else if (!TextUtils.isEmpty(item.getNewsId())) {
                DLHostCaller.openNewsDetailPage(getContext(), item.getNewsId(), "news_news_sports");
            } else if (!TextUtils.isEmpty(item.getUrl())) {
                // The page title falls back to the column name when the H5 title is empty.
                SportWebBrowserActivity.startActivity(mContext, item.getUrl(), TextUtils.isEmpty
                        (item.getH5Title()) ? item
                        .getName() : item.getH5Title());
            }
        }
    }

    /**
     * Safe to call without a callback; the delayed item-click path and the end of the hide
     * animation both come through here.
     */
    private void notifyPopupHide() {
        if (mOnPopUpCallback != null) {
            mOnPopUpCallback.onPopupHide();
        }
    }

    /**
     * The controller calls setPopupShow on attach and detach, and onPopupHide after hiding.
     * onPopupShow and isPopupShow are for the implementer and are not called here.
     */
    public interface OnPopUpCallback extends Serializable {
        void onPopupHide();

        void onPopupShow(Bundle bundle);

        void setPopupShow(MatchFloatViewController controller, boolean isPopupShow);

        boolean isPopupShow();
    }
}
