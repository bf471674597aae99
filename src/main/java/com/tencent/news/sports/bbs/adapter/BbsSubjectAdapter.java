/*
 * Builds a two-type list: type 0 is a pick-result header wired to the subject click listener, and
 * type 1 is an add-reply item. Only these two types are selectable, and clear() detaches the
 * listener from the header.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.ItemClickListener;
import com.tencent.news.sports.bbs.view.PickResultWrapper;
import com.tencent.news.sports.bbs.view.ReplyAddItemWrapper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;

public class BbsSubjectAdapter extends BeanBaseRecyclerAdapter {

    public BbsSubjectAdapter(Context context) {
        super(context);
    }

    public ItemClickListener subject;
    public void setSubject(ItemClickListener subject) {
        this.subject = subject;
    }

    /**
     * Holds only the header created most recently; each new type 0 row overwrites it, so clear()
     * reaches only that one.
     */
    private PickResultWrapper headerWrapper;

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {

        ListViewBaseWrapper wrapper = null;
        switch (viewType) {
            case 0:
                headerWrapper = new PickResultWrapper(mContext);
                // The subject listener is passed when the header is created, so setSubject must
                // come first.
                headerWrapper.setClickListener(subject);
                wrapper = headerWrapper;
                break;

            case 1:
                wrapper = new ReplyAddItemWrapper(mContext);
                break;
        }
        return wrapper;
    }

    public void clear() {
        subject = null;
        if (headerWrapper != null) {
            headerWrapper.clearClickListener();
        }
    }

    @Override
    public boolean isChildSelectable(int position) {

        boolean bool = false;

        final int viewType = getViewType(position);
        // There is no fallback to the base adapter, so every other type is not selectable.
        if (viewType == 0 ||
                viewType == 1) {
            bool = true;
        }

        return bool;
    }
}
