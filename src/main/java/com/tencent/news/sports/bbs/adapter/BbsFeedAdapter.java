/*
 * Builds the row wrappers of a reply feed from the numeric view types 101 to 112 and decides which
 * of those rows react to selection. The listeners from the two setters are handed to wrappers only
 * when the wrappers are built, so they must be set before the list creates its rows. No row gets a
 * background.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.ReplyActionListener;
import com.tencent.news.sports.bbs.VideoClickListener;
import com.tencent.news.sports.bbs.view.CiteReplyWrapper;
import com.tencent.news.sports.bbs.view.CommentHeaderWrapper;
import com.tencent.news.sports.bbs.view.CommentPlaceholderWrapper;
import com.tencent.news.sports.bbs.view.ReplyHeaderWrapper;
import com.tencent.news.sports.bbs.view.ReplyImgWrapper;
import com.tencent.news.sports.bbs.view.ReplyMoreWrapper;
import com.tencent.news.sports.bbs.view.ReplyPrefixTextWrapper;
import com.tencent.news.sports.bbs.view.ReplyTextWrapper;
import com.tencent.news.sports.bbs.view.ReplyUrlWrapper;
import com.tencent.news.sports.bbs.view.ReplyVideoWrapper;
import com.tencent.news.sports.bbs.view.SubtitleWrapper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;

/**
 * feedList adapter
 */
public class BbsFeedAdapter extends BeanBaseRecyclerAdapter {

    /**
     * Package-visible so the vote subclass can pass it to its own video wrapper; that subclass's
     * setDataListener also fills it in.
     */
    VideoClickListener actionHandler;
    private ReplyActionListener callback;

    public BbsFeedAdapter(Context context) {
        super(context);
    }

    public void setCallback(ReplyActionListener callback) {
        this.callback = callback;
    }

    public void setActionHandler(VideoClickListener actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    protected ListViewBaseWrapper createWrapper (int viewType) {

        ListViewBaseWrapper wrapper = null;
        // A view type outside 101 to 112 leaves the wrapper null. Types 102 and 112 both build a
        // reply header, 112 with an extra false argument, and each header is told its own type.
        switch (viewType) {
            case 101:
                wrapper = new CommentHeaderWrapper(mContext);
                break;

            case 102:
                wrapper = new ReplyHeaderWrapper(mContext, callback);
                ((ReplyHeaderWrapper) wrapper).setWrapperType(viewType);
                break;

            case 103:
                wrapper = new ReplyTextWrapper(mContext,callback);
                ((ReplyTextWrapper)wrapper).setWrapperType(viewType);
                break;

            case 104:
                wrapper = new ReplyImgWrapper(mContext);
                break;

            case 105:
                wrapper = new ReplyUrlWrapper(mContext);
                break;

            case 106:
                // The video row gets the actionHandler value current at this moment, which is null
                // if setActionHandler has not run yet.
                wrapper = new ReplyVideoWrapper(mContext,actionHandler);
                break;

            case 107:
                wrapper = new CiteReplyWrapper(mContext);
                break;

            case 108:
                wrapper = new CommentPlaceholderWrapper(mContext);
                break;

            case 109:
                wrapper = new ReplyMoreWrapper(mContext);
                break;

            case 110:
                wrapper = new ReplyPrefixTextWrapper(mContext, callback);
                break;

            case 111:
                wrapper = new SubtitleWrapper(mContext, callback);
                break;
            case 112:
                wrapper = new ReplyHeaderWrapper(mContext, callback, false);
                ((ReplyHeaderWrapper)wrapper).setWrapperType(viewType);
                break;
        }
        return wrapper;
    }

    /**
     * No position gets a background, whatever its type.
     */
    @Override
    public boolean isNeedBackground(int position) {
        return false;
    }

    @Override
    public boolean isChildSelectable(int position) {
        boolean bool = false;

        // Types 102, 103, 104, 110, 111 and 112 are always selectable; any other type, for example
        // 106, falls back to the base adapter's rule.
        int viewType = getViewType(position);
        // 正文文本、header信息、图片、前缀、副标题
        if ( (viewType == 103) ||
                (viewType == 102) ||
                (viewType == 104) ||
                (viewType == 112) ||
                (viewType == 110) ||
                (viewType == 111)) {
            bool = true;
        } else {
            bool = super.isChildSelectable(position);
        }

        return bool;
    }

}
