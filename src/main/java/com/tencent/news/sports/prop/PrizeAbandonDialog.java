/*
 * Reuses the prize dialog's layout, window setup and onCreate, and overrides bindData to turn it
 * into a two-button confirmation. The title, close button and icon are hidden, and the cancel
 * button and divider are shown. The right-button text goes on the jump button, which keeps the
 * parent's behavior of opening the link and dismissing. The left-button text goes on the cancel
 * button, which only dismisses.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.StringUtil;

/**
 * 放弃领奖确认对话框
 */

public class PrizeAbandonDialog extends LotteryHitDialog {
    public PrizeAbandonDialog(@NonNull Context context, Bundle bundle) {
        super(context, bundle);
    }

    /**
     * No title or icon key is written because this dialog's bindData hides those views.
     */
    public static Bundle createAbandonArgs(final String detailText, final String rightBtnText, final String leftBtnText,
                                           final String jumpUrl, final String jumpUrlTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("detail_text", detailText);
        bundle.putString("right_btn_text", rightBtnText);
        bundle.putString("left_btn_text", leftBtnText);
        bundle.putString("jump_url", jumpUrl);
        bundle.putString("jump_url_title", jumpUrlTitle);
        return bundle;
    }

    @Override
    protected void bindData() {
        if (null != arguments) {
            String detailText = arguments.getString("detail_text");
            String leftBtnText = arguments.getString("left_btn_text");
            String rightBtnText = arguments.getString("right_btn_text");
            jumpUrl = arguments.getString("jump_url");
            jumpUrlTitle = arguments.getString("jump_url_title");

            titleView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            prizeIcon.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            StringUtil.setTextSize(getContext(), summaryView, R.dimen.text_secondary1_size);
            summaryView.setText(detailText);
            jumpButton.setText(rightBtnText);
            jumpButton.setOnClickListener(this);
            cancelButton.setText(leftBtnText);
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handles jump_btn. cancel_btn matches no case in the parent, so only the
        // switch below acts on it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }
}
