/*
 * Shows a reply's text preceded by "回复 name：", naming the author of the parent reply, with the
 * prefix colored grey and, for a VIP parent author, the name in gold. It reuses ReplyTextWrapper's
 * binding and touch handling and changes only how the content text is built.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.ReplyActionListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.VipManager;

/**
 * 带“回复 某人：”前缀的回复内容
 */
public class ReplyPrefixTextWrapper extends ReplyTextWrapper {

    public ReplyPrefixTextWrapper(Context context, ReplyActionListener listener) {
        super(context, listener);
    }

    @Override
    protected void setContentText(String info) {
        // Empty text hides the view, so buildReplyPrefix only receives non-empty info from here.
        if (!TextUtils.isEmpty(info)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(buildReplyPrefix(replyPO, info));
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    SpannableStringBuilder buildReplyPrefix(BbsTopicReplyListPO replyPO, @NonNull String info) {
        String name = "";
        boolean isVip = false;
        // Any missing link from reply to parent reply to user leaves name empty, and the text is
        // then shown without a prefix or colors.
        if (replyPO != null && replyPO.getParentReply() != null && replyPO.getParentReply().getUser() != null) {
            final UserInfo parentUser = replyPO.getParentReply().getUser();
            name = (parentUser.name != null ? parentUser.name : "");
            final int vipStatus = parentUser.getVipStatus();
            isVip = VipManager.getInstance().isVip(vipStatus);

        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String prefix = "";
        if (!TextUtils.isEmpty(name)) {
            // Example: name "Tom" and info "hi" give "回复 Tom：hi", with the prefix taking the first
            // 7 characters.
            prefix = String.format("%s%s%s", "回复 ", name, "：");

            info = prefix + info;
        }

        if (!TextUtils.isEmpty(info)) {
            ssb.append(info);
        }

        if (!TextUtils.isEmpty(prefix)) {
            // Span ranges for a VIP with name "Tom": [0,3) grey for "回复 ", [3,6) gold for the
            // name, [6,7) grey for the colon; the non-VIP branch colors the whole prefix range
            // [0,7) grey.
            if (isVip) {
                int start = 0;
                int end = start + "回复 ".length();
                // 回复文字设置为灰色
                ssb.setSpan(new ForegroundColorSpan(Application.getColorFromRes(R.color.std_grey1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = end;
                end = start + name.length();
                // 被回复的人名设置为金色
                ssb.setSpan(new ForegroundColorSpan(Application.getColorFromRes(R.color.std_golden)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = end;
                end = start + "：".length();
                // 冒号设置为灰色
                ssb.setSpan(new ForegroundColorSpan(Application.getColorFromRes(R.color.std_grey1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                // 灰色
                int start = 0;
                int end = start + prefix.length();
                ssb.setSpan(new ForegroundColorSpan(Application.getColorFromRes(R.color.std_grey1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        return ssb;
    }
}
