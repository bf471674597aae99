/*
 * Inflates a banner with a logo, title, summary and button that offers either to open or to
 * download an app, depending on PackageUtils.hasInstallKBS(). Taps on the button and on the whole
 * content area both go to one IOpenQQSportsListener. checkState sets the labels for the current
 * install state and then calls applyTheme, which picks themed colors and the button background
 * through ThemeUtils. A touch listener mirrors touches on the content area onto the button's
 * pressed state.
 */
package com.tencent.news.sports.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.PackageUtils;
import com.tencent.news.sports.common.utils.ThemeUtils;

public class DownloadAndOpenKBSView extends RelativeLayout implements IThemeListener {

    private View contentView = null;
    private ImageView logoView = null;
    private TextView titleView = null;
    private TextView summaryView = null;
    private Button downloadBtn = null;
    private View topDivider = null;
    /**
     * Stays null until setOpenQQSportsListener is called; until then, taps do nothing.
     */
    private IOpenQQSportsListener mOpenQQSportsListener;

    /**
     * Shared by the button and the content view, so a tap on either runs the same callback.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOpenQQSportsListener != null) {
                mOpenQQSportsListener.openQQSports();
            }
        }
    };

    private Context mContext;
    private PThemeService themeSettingsHelper = PThemeService.getInstance();


    public DownloadAndOpenKBSView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public DownloadAndOpenKBSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public DownloadAndOpenKBSView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * Marks the button pressed for every action other than ACTION_CANCEL. It returns false, so the
     * content view still handles the touch and fires its click listener.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean state = event.getAction() != MotionEvent.ACTION_CANCEL;
            downloadBtn.setPressed(state);
            return false;
        }
    };

    /**
     * The layout is inflated directly into this view, and the ids must resolve before the
     * listeners are attached. checkState runs last so the labels and colors are set once every
     * view reference exists. Only topDivider is null-checked elsewhere.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.sport_download_btn_layout, this, true);
        contentView = findViewById(R.id.sport_download_layout);
        logoView = (ImageView) findViewById(R.id.sport_logo);
        titleView = (TextView) findViewById(R.id.sport_download_title);
        summaryView = (TextView) findViewById(R.id.sport_download_summary);
        downloadBtn = (Button) findViewById(R.id.sport_download_btn);
        topDivider = findViewById(R.id.top_divider);
        downloadBtn.setOnClickListener(onClickListener);
        contentView.setOnClickListener(onClickListener);
        contentView.setOnTouchListener(onTouchListener);
        checkState();
    }

    /**
     * Re-queries the install state itself, so that as a theme callback it can run without
     * checkState and still choose the open or download button background that matches the label.
     */
    @Override
    public void applyTheme() {
        boolean hasInstalled = PackageUtils.hasInstallKBS();
        downloadBtn.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_txt)));
        contentView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
        downloadBtn.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, hasInstalled ? R.drawable.sport_open_btn_selector : R.drawable.sport_download_btn_selector));
        titleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_primary)));
        summaryView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary_pressed)));
        if (topDivider != null) {
            topDivider.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.divider)));
        }
    }

    /**
     * Can be called again at any time to re-sync the labels and theme with the current install
     * state.
     */
    public void checkState() {
        boolean hasInstalled = PackageUtils.hasInstallKBS();
        if (hasInstalled) {
            summaryView.setText("打开腾讯体育");
            downloadBtn.setText("打开");
        } else {
            summaryView.setText("下载腾讯体育");
            downloadBtn.setText("下载");
        }
        applyTheme();
    }

    public void setOpenQQSportsListener(IOpenQQSportsListener listener) {
        mOpenQQSportsListener = listener;
    }

    public interface IOpenQQSportsListener {
        void openQQSports();
    }

    /**
     * A null or empty title is ignored, keeping the title already in the layout.
     */
    public void setTitle(String title){
        if(titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
    }

    /**
     * 修改topView的分割线是否显示
     */
    public void setTopDividerVisibility(boolean show) {
        if(topDivider != null) {
            topDivider.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
