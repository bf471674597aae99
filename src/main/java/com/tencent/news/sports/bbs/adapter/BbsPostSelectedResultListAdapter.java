/*
 * Builds the strip of picked images for a post. Type 0 is a selected-image row that receives the
 * delete-button listener, and type 1 is the add-image tile. Each new type-0 wrapper replaces the
 * one held in mWrapper. removeIWrapperDeleteBtnClickListener nulls the stored listener and calls
 * remove only on the wrapper in mWrapper, which is the most recently created one.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.IWrapperDeleteBtnClickListener;
import com.tencent.news.sports.bbs.view.BbsPostSelectedResultItemWrapper;
import com.tencent.news.sports.bbs.view.PSPhotoSelectedAddItemWrapper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;

public class BbsPostSelectedResultListAdapter extends BeanBaseRecyclerAdapter {

    /** 选中的图片显示 */
    public static final int PICK_RESULT_ITEM_TYPE = 0;

    /** 添加图片 */
    public static final int PICK_RESULT_ADD_TYPE = 1;

    /**
     * Overwritten each time a type-0 row is created, so it holds the latest selected-image
     * wrapper.
     */
    private BbsPostSelectedResultItemWrapper mWrapper;

    /**
     * Read when a selected-image wrapper is created, so it should be set before those rows are
     * built.
     */
    public IWrapperDeleteBtnClickListener iWrapperDeleteBtnClickListener;

    public BbsPostSelectedResultListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        switch (viewType) {
            case PICK_RESULT_ITEM_TYPE:
                mWrapper = new BbsPostSelectedResultItemWrapper(mContext);
                mWrapper.setiWrapperDeleteBtnClickListener(iWrapperDeleteBtnClickListener);
                wrapper = mWrapper;
                break;

            case PICK_RESULT_ADD_TYPE:
                wrapper = new PSPhotoSelectedAddItemWrapper(mContext);
                break;
        }
        return wrapper;
    }

    @Override
    public boolean isChildSelectable(int position) {
        int viewType = getViewType(position);
        // Only the two local types are selectable, and the base class is not consulted.
        return (viewType == PICK_RESULT_ITEM_TYPE || viewType == PICK_RESULT_ADD_TYPE);
    }

    public void setIWrapperDeleteBtnClickListener(IWrapperDeleteBtnClickListener iWrapperDeleteBtnClickListener) {
        this.iWrapperDeleteBtnClickListener = iWrapperDeleteBtnClickListener;
    }

    public void removeIWrapperDeleteBtnClickListener() {
        this.iWrapperDeleteBtnClickListener = null;
        // Stays null until the first selected-image row has been created.
        if (mWrapper != null) {
            mWrapper.removeiWrapperDeleteBtnClickListener();
        }
    }
}
