/*
 * Renders a reply in the multi-level reply list, prefixing its text with a reply-to label that
 * names the parent reply's author. It reuses the inherited parsing, so mTopicReplyListPO is
 * already set when fillContent builds the styled text with getReplyContent.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.IBbsReplyDetailListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.VipManager;

/**
 * 多级回帖页回帖列表Item
 *
 */

public class BbsTopicThreeLevelReplyTxtWrapper extends BbsTopicReplyTxtWrapper{


    public BbsTopicThreeLevelReplyTxtWrapper(Context context, IBbsReplyDetailListener listener) {
        super(context, listener);
    }

    @Override
    protected void fillContent(String textContent) {
        if (!TextUtils.isEmpty(textContent)) {
            mContent.setVisibility(View.VISIBLE);
            SpannableStringBuilder replyContent = getReplyContent(mTopicReplyListPO, textContent);
            mContent.setText(replyContent);
        } else {
            mContent.setVisibility(View.GONE);
        }
    }

    /**
     * A null reply, a missing parent reply or user, or a null name leave replyName empty, so the
     * text comes back with no prefix and no color spans. An empty text with no prefix gives an
     * empty builder.
     */
    SpannableStringBuilder getReplyContent(BbsTopicReplyListPO topicReplyListPO, String textContent) {
        String replyName = "";
        boolean isVip = false;

        if (topicReplyListPO != null) {
            BbsTopicReplyListPO parentReply = topicReplyListPO.getParentReply();
            if (parentReply != null && parentReply.getUser() != null) {
                UserInfo user = parentReply.getUser();
                if (user.name != null) {
                    replyName = user.name;
                }
                // VIP status is read even when the name is null, but it affects coloring only when
                // a prefix is added.
                isVip = VipManager.getInstance().isVip(user.getVipStatus());
            }
        }

        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        String prefix = "";
        if (!TextUtils.isEmpty(replyName)) {
            prefix = String.format("%s%s%s","回复 ",replyName,"：");
            textContent = prefix + textContent;
        }

        if (!TextUtils.isEmpty(textContent)) {
            mSpannableStringBuilder.append(textContent);
        }

        if (!TextUtils.isEmpty(prefix)) {
            // The fixed 3 is the length of the three-character lead-in before the name. For the
            // name Tom the prefix is seven characters long: grey covers 0 to 3, gold covers 3 to
            // 6, and grey covers the colon at 6 to 7.
            if (isVip) {// 设置字体颜色 回复：灰色   昵称：金色  ：：灰色
                ForegroundColorSpan span = new ForegroundColorSpan(Application.getColorFromRes(R.color.std_grey1));
                mSpannableStringBuilder.setSpan(span,0,3
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span = new ForegroundColorSpan(Application.getColorFromRes(R.color.std_golden));
                mSpannableStringBuilder.setSpan(span,3,3+replyName.length()
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span = new ForegroundColorSpan(Application.getColorFromRes(R.color.std_grey1));
                mSpannableStringBuilder.setSpan(span,3+replyName.length(),3+replyName.length()+1
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else { // 非会员 回复：灰色
                // For non-VIP authors the whole prefix, name included, is grey. With the name Tom
                // that is characters 0 to 7, and the reply text after it keeps the view's default
                // color.
                ForegroundColorSpan span = new ForegroundColorSpan(Application.getColorFromRes(R.color.std_grey1));
                int length = 0 + prefix.length();
                mSpannableStringBuilder.setSpan(span, 0, length
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return mSpannableStringBuilder;
    }
}
