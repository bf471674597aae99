/*
 * Topic list item that adds a shared-content card (picture, text and a video flag) to the base
 * no-image topic layout. It supplies its own layout id, looks up the card after the base class
 * inflates its views, and registers itself as the card's click listener. fillData fills the card
 * from the topic's share info, and onClick sends card clicks to the shared content's detail page
 * while passing all other clicks to the base class.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsShareInfoPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.widget.SimpleImgTxtLinkView;

public class BbsShareViewWrapper extends BbsNoneImgViewWrapper {
    private SimpleImgTxtLinkView mShareView;

    public BbsShareViewWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_share_layout;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mShareView != null) {
            mShareView.applyTheme();
        }
    }

    /**
     * The card is filled only when both the topic and its share info exist; null share text is
     * shown as an empty string.
     */
    @Override
    protected void fillData(BbsTopicPO topicInfo) {
        super.fillData(topicInfo);
        if (topicInfo != null && topicInfo.getShareInfo() != null) {
            BbsShareInfoPO shareInfo = topicInfo.getShareInfo();
            mShareView.fillView(shareInfo.getPic(),
                    !TextUtils.isEmpty(shareInfo.getContent()) ? shareInfo.getContent() : "",
                    shareInfo.hasVideo());
        }
    }

    @Override
    protected void inflateViews(View innerView) {
        super.inflateViews(innerView);
        // Registering this wrapper as the listener routes card clicks to onClick below.
        mShareView = (SimpleImgTxtLinkView) innerView.findViewById(R.id.share_view);
        mShareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Once topic data is bound, a card click ends here even when there is no jump data; before
        // binding, it falls through to the base handler.
        if (v != null && v.getId() == R.id.share_view) {
            if (mTopicInfo != null) {
                if (mBbsTopicItemHelper != null && mTopicInfo.getShareJumpData() != null) {
                    mBbsTopicItemHelper.jumpShareContentDetail(mTopicInfo.getShareJumpData());
                }
                return;
            }
        }
        super.onClick(v);
    }
}
