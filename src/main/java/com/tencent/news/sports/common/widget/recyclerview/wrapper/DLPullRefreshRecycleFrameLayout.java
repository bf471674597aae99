/*
 * Hosts a pull-to-refresh recycler list inside a frame and shows or hides empty, loading and error
 * states over it. The list layout is inflated eagerly, while the empty panel and the
 * LoadingAnimView are inflated lazily from ViewStubs the first time they are shown and then
 * reused. One LoadingAnimView serves as both the loading and the error layout. Tip text and the
 * retry listener are only stored by their setters and are applied the next time the empty or error
 * state is displayed, so they must be set before that call.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshFrameLayout;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.widget.loadingview.LoadingAnimView;

public class DLPullRefreshRecycleFrameLayout extends AbsPullRefreshFrameLayout
{
    protected RelativeLayout emptyLayout;
    private FrameLayout backgroundLayout;
    protected ImageView mEmptyImageView;
    protected TextView mTips;
    protected LoadingAnimView mLoadingAnimView;
    private View.OnClickListener retryButtonClickedListener;
    private String mTipsText = "";

    public DLPullRefreshRecycleFrameLayout(Context context) {
        super(context);
    }

    public DLPullRefreshRecycleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLPullRefreshRecycleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Caches the background frame; it must run after the layout is inflated into this view,
     * otherwise the lookup finds nothing and setTransparentBg has no frame to clear.
     */
    private void doInit() {
        backgroundLayout = (FrameLayout) findViewById(R.id.pull_to_refresh_layout);
    }


    @Override
    public void applyEmptyLayoutTheme() {
        // Colours this whole frame, not only the empty panel, from the current night or day theme.
        if (PThemeService.getInstance().isNightTheme())
            this.setBackgroundColor(mContext.getResources().getColor(R.color.night_loading_bg_color));
        else
            this.setBackgroundColor(mContext.getResources().getColor(R.color.loading_bg_color));
    }

    @Override
    public void applyLoadingLayoutTheme() {
        if (mLoadingAnimView != null) {
            mLoadingAnimView.applyTheme();
        }
    }

    public RelativeLayout getEmptyLayout() {
        return emptyLayout;
    }

    /**
     * Error and loading share the same LoadingAnimView, so both getters return null until
     * inflateOrDisplayLoadingLayout has run once.
     */
    public ViewGroup getErrorLayout() {
        return mLoadingAnimView;
    }

    public ViewGroup getLoadingLayout() {
        return mLoadingAnimView;
    }

    @Override
    public void hideEmptyLayout() {
        if (emptyLayout != null)
            emptyLayout.setVisibility(GONE);
    }

    @Override
    public void hideErrorLayout() {
        if (mLoadingAnimView != null) mLoadingAnimView.hideError();
    }

    @Override
    public void hideLoadingLayout(boolean circleOnly) {
        if (mLoadingAnimView == null) return;

        // With circleOnly true this method hides nothing.
        if (!circleOnly) {
            mLoadingAnimView.hideLoading();
        }
    }

    @Override
    public void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this frame and can be
        // found with findViewById.
        inflater.inflate(R.layout.recycler_pull_refresh_layout, this, true);
        doInit();
    }

    @Override
    public void inflateOrDisplayEmptyLayout() {
        // The panel is inflated at most once; later calls skip this block and just make the cached
        // panel visible again.
        if (emptyLayout == null) {
            // A ViewStub leaves the hierarchy once inflated, so a missing stub means the panel may
            // already be in place; the else branch then finds it directly, but mTips and
            // mEmptyImageView stay unset on that path.
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewStubEmptyLayout);
            if (viewStub != null) {
                View v = viewStub.inflate();
                if (v != null) {
                    emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_layout);
                    mTips = (TextView)v.findViewById(R.id.empty_text_notice);
                    mEmptyImageView = (ImageView)v.findViewById(R.id.empty_img);
                }

            } else {
                emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
            }
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(VISIBLE);
        }

        // An empty or null mTipsText keeps whatever text the layout or an earlier call left in
        // place.
        if (mTips != null && !StringUtil.isNullOrEmpty(mTipsText)) {
            mTips.setText(mTipsText);
        }
        applyEmptyLayoutTheme();
    }

    @Override
    public void inflateOrDisplayErrorLayout() {
        if (mLoadingAnimView != null)
            mLoadingAnimView.showError(retryButtonClickedListener);
    }

    @Override
    public void inflateOrDisplayLoadingLayout(boolean circleOnly) {
        if (mLoadingAnimView == null) {
            // Inflates the loading stub on the first call only and caches the view it contains.
            View v = ((ViewStub) findViewById(R.id.viewStubLoadingAnimView)).inflate();
            mLoadingAnimView = (LoadingAnimView) v.findViewById(R.id.loading_anim_view);
        }
        // Shows the loading view before theming it, so applyLoadingLayoutTheme acts on the view
        // that was just inflated.
        showLoading(circleOnly);
        applyLoadingLayoutTheme();
    }

    @Override
    public void initRecyclerOrListView() {
        pullRefreshRecyclerView = (DLPullRefreshRecyclerView) findViewById(R.id.timeline_list);
    }

    @Override
    protected void praseAttrs(Context context, AttributeSet attrs) {
        // Attributes are passed to the base parser only once mContext is non-null.
        if (mContext != null)
            super.praseAttrs(context, attrs);
    }

    public void setRetryButtonClickedListener(View.OnClickListener retryButtonClickedListener) {
        this.retryButtonClickedListener = retryButtonClickedListener;
    }

    public void setTipsText(String text) {
        mTipsText = text;
    }

    @Override
    public void setTransparentBg() {
        super.setTransparentBg();
        // Colour 0 is fully transparent ARGB, so the inner background frame stops hiding whatever
        // is behind this view.
        if (backgroundLayout != null)
            backgroundLayout.setBackgroundColor(0);
    }

    protected void showLoading(boolean circleOnly) {
        if (mLoadingAnimView != null) {
            // The style comes from the inherited mLoadingBackgroundType and is applied before each
            // show call.
            mLoadingAnimView.setLoadingViewStyle(mLoadingBackgroundType);
            if (circleOnly) {
                mLoadingAnimView.showLoadingCircleOnly(0, 0);
            } else {
                mLoadingAnimView.showLoading();
            }
        }
    }


    /**
     * Runs the base showState first, then for state 4 fills in the empty panel; an id of 0 or less
     * means "none". For example, showState(4, 0, someStringId) hides the image and replaces the
     * tip text.
     */
    public void showState(int state, int mEmptyTipPicId, int mEmptyTipId) {
        showState(state);
        // 4 is the empty state
        if (state == 4)
        {
            inflateOrDisplayEmptyLayout();
            if (mEmptyImageView != null)
            {
                if (mEmptyTipPicId > 0)
                {
                    mEmptyImageView.setImageResource(mEmptyTipPicId);
                    mEmptyImageView.setVisibility(VISIBLE);
                }else {
                    mEmptyImageView.setVisibility(GONE);
                }
            }
            // The string resource overrides any mTipsText that inflateOrDisplayEmptyLayout has
            // just applied.
            if (mEmptyTipId > 0 && mTips != null)
                mTips.setText(mEmptyTipId);
        }
    }

    public void showState(int state,int mEmptyTipPicId, int mEmptyTipId,String smallIocnUrl,String tips,String btnText)
    {
    }

    @Override
    public int getDefaultFooterType() {
        return -1;
    }

    @Override
    public int getDefaultLoadingBgType()
    {
        return 2;
    }

    @Override
    @Deprecated
    public int getDefaultListViewType() {
        return -1;
    }

    @Override
    public boolean isRecyclerView() {
        return true;
    }

}
