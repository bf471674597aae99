/*
 * Row for messages from other users. It gives the base class its layout and, after each theme
 * rebind, restyles the bubble with this row's background and padding: 12 dp left and 8 dp right,
 * the reverse of the own-message row.
 */
package com.tencent.news.sports.livecomment.view;

import android.content.Context;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 其他用户评论画面显示
 */
public class OtherCommentWrapper extends CommentItemBaseWrapper {

    public OtherCommentWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.live_comments_item_layout;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (contentContainer != null) {
            themeSettingsHelper.setViewBackgroud(mContext, contentContainer, R.drawable.message_bg_dialog_other);
            contentContainer.setPadding(SystemUtil.dpToPx(12), SystemUtil.dpToPx(6), SystemUtil.dpToPx(8), SystemUtil.dpToPx(6));
        }
    }
}
