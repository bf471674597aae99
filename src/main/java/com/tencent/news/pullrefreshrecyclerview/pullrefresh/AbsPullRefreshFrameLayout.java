/*
 * Hosts either a pull-to-refresh RecyclerView or a pull-to-refresh ListView, plus loading, empty
 * and error overlays, and switches their visibility from an integer list state. Each constructor
 * sets mContext and the header, footer and background flags, from XML attributes or from
 * arguments. init then asks the subclass which list kind to use, lets it inflate the layout and
 * create that list, and pushes the flags into it before calling initView. showState maps each
 * state code to one show method, which sets list and footer visibility, then shows at most one
 * overlay and hides the rest through subclass hooks.
 */
package com.tencent.news.pullrefreshrecyclerview.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.pullrefreshrecyclerview.R;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IPullRefreshFrameLayout;

/**
 * 下拉刷新外层FrameLayout
 */
public abstract class AbsPullRefreshFrameLayout extends FrameLayout implements IPullRefreshFrameLayout {

    protected Context mContext;
    protected boolean hasHeader;//是否加载空白header
    protected boolean hasFooter = false;//tab加载没有footer
    protected boolean hasBackground = true;
    protected boolean hasSearchHeader = false;
    protected boolean hasDivider;
    protected boolean mShowCircleOnly = false;//加载时是否只显示菊花
    /**
     * Assigned only in init from isRecyclerView(); every later method branches on this cached
     * copy, so the list kind is fixed after construction.
     */
    private boolean isRecyclerView;//本Frame底层布局是否recyclerView

    /**
     * These initialisers run during construction, before any subclass field is assigned, so
     * subclass overrides of getDefaultLoadingBgType and getDefaultFooterType can rely only on
     * constants; praseAttrs may overwrite both afterwards.
     */
    protected int mLoadingBackgroundType = getDefaultLoadingBgType();
    protected int footerType = getDefaultFooterType();
    /**
     * Only the field matching isRecyclerView() is null-checked by init; the other one may stay
     * null.
     */
    protected AbsPullRefreshRecyclerView pullRefreshRecyclerView;//本Frame底层布局為recyclerView
    protected AbsPullRefreshListView pullToRefreshListView;//本Frame底层布局為pullToRefreshListView
    protected int listViewType;

    public AbsPullRefreshFrameLayout(Context context) {
        this(context, null);
    }

    public AbsPullRefreshFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No attributes are read here, so footerType, mLoadingBackgroundType, hasBackground (true),
     * hasSearchHeader, hasDivider and listViewType (0) keep their field defaults.
     */
    public AbsPullRefreshFrameLayout(Context context, boolean hasHeader, boolean hasFooter) {
        super(context);
        mContext = context;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        init();
    }

    public AbsPullRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // mContext has to be assigned first, because praseAttrs reads the attributes through
        // mContext rather than through its parameter.
        praseAttrs(context, attrs);
        init();
    }

    /**
     * Runs inside the constructor, so the subclass hooks called here execute before the subclass's
     * own field initialisers have run.
     */
    private void init() {
        isRecyclerView = isRecyclerView();
        inflateLayout();//inflate layout 以及add子布局
        initRecyclerOrListView();
        if (isRecyclerView) {
            // initRecyclerOrListView must have assigned the matching field; if it has not,
            // construction fails here.
            if ((pullRefreshRecyclerView) == null) {
                throw new RuntimeException("Please init pullRefreshRecyclerView first");
            }
            pullRefreshRecyclerView.setHasHeader(hasHeader);
            pullRefreshRecyclerView.setHasFooter(hasFooter);
            pullRefreshRecyclerView.setFooterType(footerType);
            pullRefreshRecyclerView.setHasBackground(hasBackground);
            pullRefreshRecyclerView.initView();
        } else {
            if ((pullToRefreshListView) == null) {
                throw new RuntimeException("Please init pullToRefreshListView first");
            }
            pullToRefreshListView.setHasHeader(hasHeader);
            pullToRefreshListView.setHasFooter(hasFooter);
            pullToRefreshListView.setFooterType(footerType);
            pullToRefreshListView.setHasBackground(hasBackground);
            pullToRefreshListView.initView();
        }
    }

    /**
     * Each value falls back to the default given when the attribute is absent, and the finally
     * block recycles the TypedArray even if reading throws.
     */
    protected void praseAttrs(Context context, AttributeSet attrs) {
        TypedArray array = null;
        try {
            array = mContext.obtainStyledAttributes(attrs, R.styleable.PullToRefreshFrameLayout);
            hasHeader = array.getBoolean(R.styleable.PullToRefreshFrameLayout_has_header, false);
            hasFooter = array.getBoolean(R.styleable.PullToRefreshFrameLayout_has_footer, false);
            footerType = array.getInt(R.styleable.PullToRefreshFrameLayout_footer_type, getDefaultFooterType());
            hasBackground = array.getBoolean(R.styleable.PullToRefreshFrameLayout_has_background, true);
            mLoadingBackgroundType = array.getInt(R.styleable.PullToRefreshFrameLayout_loading_background_type, getDefaultLoadingBgType());
            hasSearchHeader = array.getBoolean(R.styleable.PullToRefreshFrameLayout_has_search_header, false);
            hasDivider = array.getBoolean(R.styleable.PullToRefreshFrameLayout_has_divider, false);
            listViewType = array.getInt(R.styleable.PullToRefreshFrameLayout_list_type, getDefaultListViewType());
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    /**
     * The overlays are themed first, then only the list kind chosen at construction.
     */
    public void applyFrameLayoutTheme() {
        applyLoadingLayoutTheme();
        applyEmptyLayoutTheme();
        if (isRecyclerView) {
            pullRefreshRecyclerView.applyPullRefreshViewTheme();
        } else {
            pullToRefreshListView.applyPullRefreshViewTheme();
        }
    }

    /**
     * Normal content state: the list and its footer are shown and all three overlays are hidden.
     */
    protected void showStateList() {
        if (isRecyclerView) {
            pullRefreshRecyclerView.setFootVisibility(true);
            if (null != pullRefreshRecyclerView) {
                pullRefreshRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            pullToRefreshListView.setFootVisibility(true);
            if (null != pullToRefreshListView) {
                pullToRefreshListView.setVisibility(View.VISIBLE);
            }
        }
        hideLoadingLayout();
        hideEmptyLayout();
        hideErrorLayout();
    }

    protected void showStateListWithLoading() {
        if (isRecyclerView) {
            pullRefreshRecyclerView.setFootVisibility(true);
            pullRefreshRecyclerView.setVisibility(View.VISIBLE);
        } else {
            pullToRefreshListView.setFootVisibility(true);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        }
        // Passes false rather than mShowCircleOnly, so the circle-only setting affects only the
        // full-page loading state (3).
        inflateOrDisplayLoadingLayout(false);
        hideEmptyLayout();
        hideErrorLayout();
    }

    protected void showStateListWithError() {
        if (isRecyclerView) {
            pullRefreshRecyclerView.setFootVisibility(true);
            pullRefreshRecyclerView.setVisibility(View.VISIBLE);
        } else {
            pullToRefreshListView.setFootVisibility(true);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        }
        inflateOrDisplayErrorLayout();
        hideEmptyLayout();
        // Both error states hide the loading layout with true, while every other state goes
        // through the no-argument overload, which passes false.
        hideLoadingLayout(true);
    }

    /**
     * Full-page loading: the list is GONE and the loading layout takes the flag set by
     * setLoadingShowCircleOnly.
     */
    protected void showStateLoading() {
        if (isRecyclerView) {
            pullRefreshRecyclerView.setVisibility(View.GONE);
        } else {
            pullToRefreshListView.setVisibility(View.GONE);
        }
        inflateOrDisplayLoadingLayout(mShowCircleOnly);
        hideEmptyLayout();
        hideErrorLayout();
    }

    protected void showStateError() {
        if (isRecyclerView) {
            pullRefreshRecyclerView.setVisibility(View.GONE);
        } else {
            pullToRefreshListView.setVisibility(View.GONE);
        }
        inflateOrDisplayErrorLayout();
        hideEmptyLayout();
        hideLoadingLayout(true);
    }

    /**
     * Unlike state 4, the list is GONE here, so only the empty layout remains on screen.
     */
    protected void showStateEmpty() {
        if (isRecyclerView) {
            pullRefreshRecyclerView.setVisibility(View.GONE);
        } else {
            pullToRefreshListView.setVisibility(View.GONE);
        }
        inflateOrDisplayEmptyLayout();
        hideLoadingLayout();
        hideErrorLayout();
    }

    protected void showStateEmptyInFooterView() {
        if (isRecyclerView) {
            // The empty message goes into the list's user-defined footer instead of an overlay,
            // and the list stays visible.
            pullRefreshRecyclerView.setUserDefinedFootView(mContext.getResources().getString(R.string.i_am_longly), true);
            pullRefreshRecyclerView.setVisibility(View.VISIBLE);
        } else {
            pullToRefreshListView.setUserDefinedFootView(mContext.getResources().getString(R.string.i_am_longly), true);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        }
        hideLoadingLayout();
        hideEmptyLayout();
        hideErrorLayout();
    }

    /**
     * The list stays VISIBLE with its footer hidden while the empty layout is shown, unlike state
     * 1 where the list is GONE.
     */
    protected void showStateAllowPullInEmptyPage() {
        if (isRecyclerView) {
            pullRefreshRecyclerView.setVisibility(View.VISIBLE);
            pullRefreshRecyclerView.setFootVisibility(false);
        } else {
            pullToRefreshListView.setVisibility(View.VISIBLE);
            pullToRefreshListView.setFootVisibility(false);
        }
        hideLoadingLayout();
        inflateOrDisplayEmptyLayout();
        hideErrorLayout();
    }

    private void hideLoadingLayout() {
        hideLoadingLayout(false);
    }

    /**
     * Read only by showStateLoading, so a change takes effect the next time state 3 is shown.
     */
    public void setLoadingShowCircleOnly(boolean showCircleOnly) {
        mShowCircleOnly = showCircleOnly;
    }

    public void setTransparentBg() {
        if (isRecyclerView) {
            pullRefreshRecyclerView.setTransparentBg();
        } else {
            pullToRefreshListView.setTransparentBg();
        }

    }

    /**
     * Can return null when the frame was built around the ListView, because init requires this
     * field only in the RecyclerView branch.
     */
    public AbsPullRefreshRecyclerView getPullRefreshRecyclerView() {
        return pullRefreshRecyclerView;
    }

    /**
     * do different show on different ListState;
     */
    @Override
    public void showState(int newState) {
        // Code map: 0 list, 1 empty, 2 error, 3 loading, 4 empty with list kept visible, 5 empty
        // message in footer, 6 list with loading, 9 list with error. Any other code, such as 7,
        // falls to default and leaves every view as it was.
        switch (newState) {
            case 0:
                showStateList();
                break;
            case 3:
                showStateLoading();
                break;
            case 2:
                showStateError();
                break;
            case 1:
                showStateEmpty();
                break;
            case 4:
                showStateAllowPullInEmptyPage();
                break;
            case 6:
                showStateListWithLoading();
                break;
            case 9:
                showStateListWithError();
                break;
            case 5:
                showStateEmptyInFooterView();
                break;

            default:
                break;
        }
    }
}
