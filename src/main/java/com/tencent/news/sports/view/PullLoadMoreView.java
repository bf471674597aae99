/*
 * A footer for pull-to-load-more lists that shows a progress indicator while data loads. Its state
 * moves between normal, loading and complete. showLoading shows the indicator, setLoadComplete
 * hides it and records whether more data remains, and isLoading lets callers avoid starting a
 * second load. init also computes the footer height as the indicator size plus one margin above
 * and one below.
 */
package com.tencent.news.sports.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.utils.SportsLog;

public class PullLoadMoreView extends RelativeLayout {

    private Context context;
    private RelativeLayout rootLayout;
    private View progressView;

    /**
     * Starts equal to NORMAL, so the setState(NORMAL) call in init returns early and leaves the
     * indicator as the layout defines it.
     */
    private int state = 0;  // 创建时状态为初始状态

    /**
     * Fallback value, used only if init finds no resources.
     */
    private int viewHeight = 50;

    private DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();

    static private final int TAG_PULL_STATE_NORMAL = 0;      //初始状态
    static private final int TAG_PULL_STATE_PROGRESS = 1;    //上拉加载过程中
    static private final int TAG_PULL_STATE_COMPLETE = 2;    //上拉加载完成

    public PullLoadMoreView(Context context) {
        super(context);

        this.init(context);

    }
    public PullLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context){
        this.context = context;
        rootLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.sport_load_more_progress_layout, this, true);
        progressView = rootLayout.findViewById(R.id.section_list_footer_progressbar);

        setState(TAG_PULL_STATE_NORMAL);

        Resources res = this.context.getResources();
        if(res != null){
            viewHeight = res.getDimensionPixelSize(R.dimen.pull_to_load_more_progress_size);
            // Example: a 40 px indicator with a 10 px margin gives 40 + 2*10 = 60 px.
            viewHeight = viewHeight + 2*res.getDimensionPixelSize(R.dimen.pull_load_more_prev_margin);
        }
    }

    private void setState(int tState){
        // A repeated call with the current state does nothing, so callers may repeat calls freely.
        if(state == tState){
            return;
        }
        SportsLog.debug("PullLoadMoreView", "-->setState(), tState=" + tState);
        switch(tState){
            case TAG_PULL_STATE_NORMAL:
                progressView.setVisibility(View.GONE);
                break;
            case TAG_PULL_STATE_PROGRESS:
                progressView.setVisibility(View.VISIBLE);
                break;
            case TAG_PULL_STATE_COMPLETE:
                progressView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        state = tState;
    }

    public boolean isLoading(){
        return state == TAG_PULL_STATE_PROGRESS;
    }

    public void showLoading(){
        setState(TAG_PULL_STATE_PROGRESS);  // 显示进度条
    }

    public void setLoadComplete(boolean noMore){
        // True moves to COMPLETE and false returns to NORMAL. Both hide the indicator, so the only
        // difference is the recorded state.
        if(noMore){
            setState(TAG_PULL_STATE_COMPLETE);
        } else {
            setState(TAG_PULL_STATE_NORMAL);
        }
    }

    public int getViewHeight(){
        return viewHeight;
    }

    public void applyTheme() {
        rootLayout.setBackgroundColor(themeHelper.getThemeColor(context,R.color.white_bg));
    }
}
