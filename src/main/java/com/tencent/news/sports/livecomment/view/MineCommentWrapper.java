/*
 * Row for the current user's own messages. It reuses the base bubble binding with its own layout,
 * makes the content text clickable, and remembers the adapter position so a content tap is
 * reported to the supplied item click listener. Its header and theme hooks add a right margin
 * beside VIP names and apply this row's own bubble background and padding.
 */
package com.tencent.news.sports.livecomment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;

public class MineCommentWrapper extends CommentItemBaseWrapper {
    private RecyclerViewEx.OnItemClickListener itemClickListener;
    /**
     * Adapter position from the latest fillDataToView; it is passed along with the row view when
     * the content is tapped.
     */
    private int position;

    public MineCommentWrapper(Context context, RecyclerViewEx.OnItemClickListener onItemClickListener) {
        super(context);
        itemClickListener = onItemClickListener;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.live_comments_item_mine_layout;
    }

    /**
     * Adds a content click listener on top of the base setup. It runs on every call, but the base
     * creates the views only once.
     */
    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemType, boolean mustInvoke,
            boolean isScrolling, ViewGroup parent) {
        View convertView = super.inflateConvertView(inflater, position, itemType, mustInvoke, isScrolling, parent);
        if (null != contentView) {
            contentView.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object adapter, Object object, int position, int viewType,
                               boolean isScrolling, boolean needToClear) {
        super.fillDataToView(adapter, object, position, viewType, isScrolling, needToClear);
        // Stored after the base bind, so onItemClick reports the slot the recycled row currently
        // fills.
        this.position = position;
    }

    @Override
    protected void updateHeaderState() {
        super.updateHeaderState();
        // A 14 dp right margin for VIP users, 0 otherwise. It is set on every header update, so a
        // recycled row drops a margin it no longer needs.
        ViewUtils.setViewRightMargin(userNameView,
                commentInfo != null && commentInfo.isUserVip() ? SystemUtil.dpToPx(14) : 0);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (contentContainer != null) {
            themeSettingsHelper.setViewBackgroud(mContext, contentContainer, R.drawable.message_bg_dialog_me);
            contentContainer.setPadding(SystemUtil.dpToPx(8), SystemUtil.dpToPx(6), SystemUtil.dpToPx(12), SystemUtil.dpToPx(6));
        }
    }

    /**
     * Handles only content taps and show-more. The avatar and name listeners set by the base still
     * call this method but match no case here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.original_content:
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(convertView, position);
                }
                break;
            case R.id.show_more_text:
                SportsPageRouter.openCommentFullPage(mContext, ellipsizedTextLength, commentInfo.getContent());
                break;
        }
    }
}
