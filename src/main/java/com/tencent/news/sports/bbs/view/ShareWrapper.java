/*
 * Adds a link card for shared web content to the common topic item row. bindViews finds the card
 * and routes its clicks to this wrapper, and bindTopic fills it from the topic's share info.
 * onClick sends card taps to the listener's onJumpClick and leaves every other click to
 * BbsTopicItemWrapper.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsShareInfoPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.widget.SimpleImgTxtLinkView;

/**
 * 描述： 网站分享的控件
 */

public class ShareWrapper extends BbsTopicItemWrapper {

    private SimpleImgTxtLinkView shareView;

    public ShareWrapper(Context context) {
        super(context);
    }

    @Override
    protected void bindViews(View itemView) {
        super.bindViews(itemView);
        shareView = (SimpleImgTxtLinkView) itemView.findViewById(R.id.share_view);
        shareView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_share_layout;
    }


    @Override
    protected void bindTopic(BbsTopicPO topic) {
        super.bindTopic(topic);
        //填充数据
        if (topic != null && topic.getShareInfo() != null) {
            BbsShareInfoPO shareInfo = topic.getShareInfo();
            // Missing or empty content becomes "", so fillView always receives a non-null text,
            // even when only a picture is shared.
            String shareText = !TextUtils.isEmpty(shareInfo.getContent()) ? shareInfo.getContent() : "";
            shareView.fillView(shareInfo.getPic(), shareText, shareInfo.hasVideo());
        }
    }

    @Override
    public void onClick(View v) {
        //跳转点击
        if (v != null && v.getId() == R.id.share_view && topic != null) {
            if (listener != null && topic.getShareJumpData() != null) {
                listener.onJumpClick(topic.getShareJumpData());
            }
            // Card taps return here even without a listener or jump data, so they never fall
            // through to the parent's click handling.
            return;
        }
        super.onClick(v);

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // shareView is only set once bindViews has run, so theming before binding simply skips the
        // card.
        if (shareView != null) {
            shareView.applyTheme();
        }
    }

}
