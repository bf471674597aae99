/*
 * Shows a banner that prompts the user either to download or to open the sports app, depending on
 * whether it is installed. Each constructor stores the context and calls initViews. initViews
 * inflates the layout, binds the child views, attaches the shared click listener to both the
 * button and the whole banner, and then calls refreshView to set the labels and theme colors.
 * refreshView can be called again later to pick up a new install state or theme.
 * trackDownloadClick reports a click event tagged with the host context's class name.
 */
package com.tencent.news.sports.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.copy.PropertiesSafeWrapper;
import com.tencent.news.sports.utils.SportsJumpUtils;

import java.util.Properties;

public class DownloadAndOpenKBSView extends RelativeLayout {
    OnOpenQQSportsListener openQQSportsListener;
    private View downloadLayout = null;
    private ImageView logoView = null;
    private TextView titleView = null;
    private TextView summaryView = null;
    Button downloadButton = null;
    /**
     * The click and touch listeners receive this view. Field initializers run before the
     * constructor body, so both listeners exist by the time initViews attaches them.
     */
    private View.OnClickListener clickListener = new DownloadClickListener(this);
    Context context = null;
    private DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
    private View.OnTouchListener touchListener = new DownloadTouchListener(this);

    public DownloadAndOpenKBSView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DownloadAndOpenKBSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DownloadAndOpenKBSView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Must run after the context field is set, because inflation and every theme lookup in
     * refreshView use it.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.sport_download_btn_layout, this, true);

        this.downloadLayout = findViewById(R.id.sport_download_layout);
        this.logoView = (ImageView)this.findViewById(R.id.sport_logo);
        this.titleView = (TextView)this.findViewById(R.id.sport_download_title);
        this.summaryView = (TextView)this.findViewById(R.id.sport_download_summary);
        this.downloadButton = (Button)this.findViewById(R.id.sport_download_btn);
        // The button and the background layout share one listener, so a tap anywhere on the banner
        // is handled the same way.
        this.downloadButton.setOnClickListener(clickListener);
        this.downloadLayout.setOnClickListener(clickListener);
        this.downloadLayout.setOnTouchListener(touchListener);
        this.refreshView();
    }

    final void trackDownloadClick() {
        // The simple class name of the context, typically the hosting activity, is sent as the
        // "from" property, so clicks can be grouped by screen.
        String from = context.getClass().getSimpleName();
        Properties properties = new PropertiesSafeWrapper();
        properties.put("from", from);
        PBoss.trackCustomEvent(context, "boss_sports_download_btn_click", properties);
    }

    public void refreshView() {
        // The install check runs again on each call, so the summary text, the button label and the
        // button drawable follow the current install state.
        boolean isAppInstalled = SportsJumpUtils.isSportsAppInstalled();
        if(isAppInstalled) {
            summaryView.setText("打开腾讯体育");
            downloadButton.setText("打开");
        } else {
            summaryView.setText("下载腾讯体育");
            downloadButton.setText("下载");
        }

        downloadButton.setTextColor(themeHelper.getThemeColor(context, R.color.white_txt));
        downloadLayout.setBackgroundColor(themeHelper.getThemeColor(context, R.color.white_bg));
        downloadButton.setBackgroundResource(themeHelper.getThemeResourceID(context, isAppInstalled ? R.drawable.sport_open_btn_selector:R.drawable.sport_download_btn_selector));
        this.titleView.setTextColor(themeHelper.getThemeColor(context, R.color.black_primary));
        this.summaryView.setTextColor(themeHelper.getThemeColor(context, R.color.black_secondary_pressed));
    }

    public void setTitle(String title) {
        // A null or empty title is ignored and the current title stays.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }


    public void setOpenQQSportsListener(OnOpenQQSportsListener listener) {
        openQQSportsListener = listener;
    }

}
