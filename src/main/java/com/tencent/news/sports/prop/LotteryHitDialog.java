/*
 * Shows a non-cancelable prize dialog whose icon, title, summary, button text and link all come
 * from a Bundle built by createHitArgs. The constructor only stores that Bundle. onCreate inflates
 * the layout, finds the views, styles the window and then calls bindData, an overridable hook that
 * fills the views and wires the listeners. The jump button opens the link in
 * SportWebBrowserActivity when there is one. The close button passes the same link to a
 * PrizeAbandonDialog and then dismisses this dialog.
 */
package com.tencent.news.sports.prop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;

/**
 * 领奖对话框
 */

public class LotteryHitDialog extends Dialog implements View.OnClickListener {
    protected ImageView closeButton;
    protected DLImageView prizeIcon;
    protected DLAsyncImageViewProxy prizeIconLoader;
    protected TextView summaryView;
    protected TextView jumpButton;
    protected TextView titleView;
    protected TextView cancelButton;
    protected View divider;
    /**
     * Stored by the constructor and read only in bindData. If it is null, no view is filled and no
     * button gets a listener.
     */
    protected Bundle arguments;
    /**
     * Read from the Bundle in bindData. onClick reuses it both to open the web page and to build
     * the abandon dialog.
     */
    protected String jumpUrl;
    protected String jumpUrlTitle;

    /**
     * The keys written here must match the ones bindData reads. A missing or empty link turns the
     * jump button into a plain dismiss.
     */
    public static Bundle createHitArgs(String prizeIconUrl, String title,
                                       String detail, String jumpBtnText, String jumpUrl, String jumpUrlTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("prize_icon", prizeIconUrl);
        bundle.putString("title_text", title);
        bundle.putString("detail_text", detail);
        bundle.putString("btn_text", jumpBtnText);
        bundle.putString("jump_url", jumpUrl);
        bundle.putString("jump_url_title", jumpUrlTitle);
        return bundle;
    }

    public LotteryHitDialog(@NonNull Context context, Bundle bundle) {
        super(context);
        this.arguments = bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the framework rejects it
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_lottery_hit);
        closeButton = (ImageView) findViewById(R.id.close);
        prizeIcon = (DLImageView) findViewById(R.id.prize_icon);
        prizeIconLoader = new DLAsyncImageViewProxy(getContext(), prizeIcon, ImageView.ScaleType.CENTER_INSIDE);
        summaryView = (TextView) findViewById(R.id.summary);
        jumpButton = (TextView) findViewById(R.id.jump_btn);
        titleView = (TextView) findViewById(R.id.title);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        divider = findViewById(R.id.btn_divider);
        if (null != getWindow()) {
            getWindow().setDimAmount(0.5f);
            getWindow().setBackgroundDrawableResource(R.drawable.bg_round_rect_white_drawable);
            // These two flags, like the dim and the background, are applied only when a window
            // exists. With them set, back presses and outside taps do not dismiss the dialog, so
            // only the onClick paths close it.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        // Called last because bindData, including any subclass override, uses the views found
        // above.
        bindData();
    }

    protected void bindData() {
        if (null != arguments) {
            String prizeIconUrl = arguments.getString("prize_icon");
            String summary = arguments.getString("detail_text");
            String jumpText = arguments.getString("btn_text");
            String title = arguments.getString("title_text");
            jumpUrl = arguments.getString("jump_url");
            jumpUrlTitle = arguments.getString("jump_url_title");
            prizeIconLoader.setUrl(prizeIconUrl, ImageType.LARGE_IMAGE, R.drawable.sports_gift_icon_win);
            summaryView.setText(summary);
            jumpButton.setText(jumpText);
            titleView.setText(title);
            // Listeners go only on the jump and close buttons here. The cancel button and the
            // divider keep whatever state the layout gives them.
            jumpButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // The abandon dialog receives this dialog's link and title, so its confirm button
                // can still open the claim page after this dialog is gone.
                new PrizeAbandonDialog(getContext(),
                        PrizeAbandonDialog.createAbandonArgs("领奖信息未填写完成，退出页面将无法发放奖品，确认放弃？",
                                "继续领奖", "放弃奖品", jumpUrl, jumpUrlTitle)).show();
                dismiss();
                break;
            case R.id.jump_btn:
                if (!TextUtils.isEmpty(jumpUrl)) {
                    SportWebBrowserActivity.startActivity(getContext(), jumpUrl, jumpUrlTitle);
                }
                // Dismisses even when the link is empty, so this button always closes the dialog.
                dismiss();
                break;
        }
    }
}
