/*
 * A list footer that shows a progress circle while more data loads and, once loading ends with
 * nothing more to fetch, an optional tappable tips bar. Three states drive what is visible: normal
 * hides both views, refreshing shows the progress circle, and refresh-over shows the tips bar if
 * it is enabled. Callers move between states with onRefresh and stopRefreshing, and check
 * isCanRefresh or isRefreshing before starting a load. Colors follow the current theme through
 * applyTheme.
 */
package com.tencent.news.sports.common.widget.listview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;

public class PullLoadMoreView extends RelativeLayout implements IThemeListener {
    public interface ITipsClickListener {
        void onTipsBarClicked();
    }

    private static final String TAG = "PullLoadMoreView";

    private static final int NORMAL_STATE = 0;
    private static final int REFRESH_STATE = 1;
    private static final int REFRESH_OVER_STATE = 2;

    private Context mContext;

    private RelativeLayout mContainer;
    private View mProgressBar;
    private TextView mTipsBar;

    /**
     * Starts in the normal state, so only a later change to another state alters visibility.
     */
    private int mState = NORMAL_STATE;
    /**
     * Fallback pixel height used when resources are unavailable; otherwise initView replaces it.
     */
    private int mHeight = 50;

    private PThemeService themeSettingsHelper = PThemeService.getInstance();

    private boolean mNeedGrayBg = false;
    private boolean mShowNoDataTipsBar = true;

    private ITipsClickListener mTipsBarClickListener = null;

    public PullLoadMoreView(Context context, boolean needgrey) {
        super(context);
        mNeedGrayBg = needgrey;
        initView(context);
    }

    public PullLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        mContainer = (RelativeLayout) layoutInflater.inflate(R.layout.sport_load_more_progress_layout, this, true);

        mProgressBar = mContainer.findViewById(R.id.section_list_footer_progressbar);
        mTipsBar = (TextView) mContainer.findViewById(R.id.no_more_schedule_tips_bar);
        // localBarClickListener is a field initializer, which runs before the constructor body, so
        // it is already set here.
        mTipsBar.setOnClickListener(localBarClickListener);

        // Since mState already holds NORMAL_STATE, this call returns without touching visibility,
        // and the initial visibility comes from the inflated layout.
        setState(NORMAL_STATE);

        Resources res = mContext.getResources();
        if (res != null) {

            // Height is the progress size plus the margin on both sides, e.g. 30 px plus 2 × 10 px
            // gives 50.
            mHeight = res.getDimensionPixelSize(R.dimen.pull_to_load_more_progress_size);
            mHeight += res.getDimensionPixelSize(R.dimen.pull_load_more_prev_margin) * 2;
        }

        // The arrow icon is drawn to the right of the tips text, 10 dp square with 5 dp of
        // spacing.
        int size = SystemUtil.dpToPx(10);
        Drawable ch = res.getDrawable(R.drawable.news_arrows);
        ch.setBounds(0, 0, size, size);
        mTipsBar.setCompoundDrawablePadding(SystemUtil.dpToPx(5));
        mTipsBar.setCompoundDrawables(null, null, ch, null);

        applyTheme();
    }

    private void setState(int tState) {
        // Repeating the current state is ignored, so the views are only updated on an actual
        // change.
        if (this.mState != tState) {
            Loger.d(TAG, "-->setState(), tState=" + tState);
            switch (tState) {
                case NORMAL_STATE: {
                    mProgressBar.setVisibility(View.GONE);
                    mTipsBar.setVisibility(View.GONE);
                    break;
                }
                case REFRESH_STATE: {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTipsBar.setVisibility(View.GONE);
                    break;
                }
                case REFRESH_OVER_STATE:
                    mProgressBar.setVisibility(View.GONE);
                    // The tips flag is read only at this transition, so setShowNoDataTipsBar must
                    // be called before stopRefreshing(true) for it to take effect.
                    mTipsBar.setVisibility(mShowNoDataTipsBar ? View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }
            mState = tState;
        }
    }

    private void updateBg() {
        mContainer.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, mNeedGrayBg ? R.color.gray_bg : R.color.white_bg)));
    }

    @Override
    public void applyTheme() {
        mContainer.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, mNeedGrayBg ? R.color.gray_bg : R.color.white_bg)));

        mTipsBar.setTextColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
    }

    public int getViewHeight() {
        return mHeight;
    }

    public boolean isCanRefresh() {
        // Returns false while refreshing and also after refresh-over, until stopRefreshing(false)
        // returns the footer to normal.
        return mState == NORMAL_STATE;
    }

    public boolean isRefreshing() {
        return mState == REFRESH_STATE;
    }

    public void onRefresh() {
        setState(REFRESH_STATE);
    }

    public void setShowNoDataTipsBar(boolean showNoDataTipsBar) {
        // Changes nothing on screen until the next move into the refresh-over state.
        mShowNoDataTipsBar = showNoDataTipsBar;
    }

    public void setTipBarText(String txt) {
        // Empty or null text is ignored, and the previous tip text stays in place.
        if (!TextUtils.isEmpty(txt) && mTipsBar != null) {
            mTipsBar.setText(txt);
        }
    }

    public void setTipsBarClickListener(ITipsClickListener barClickListener) {
        this.mTipsBarClickListener = barClickListener;
    }

    public void stopRefreshing(boolean isRefreshOver) {
        // True means there is nothing more to load and switches to refresh-over; false returns to
        // normal so another load can start.
        if (isRefreshOver) {
            setState(REFRESH_OVER_STATE);
        } else {
            setState(NORMAL_STATE);
        }
    }

    private OnClickListener localBarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener is registered.
            if (mTipsBarClickListener != null) {
                mTipsBarClickListener.onTipsBarClicked();
            }
        }
    };

}
