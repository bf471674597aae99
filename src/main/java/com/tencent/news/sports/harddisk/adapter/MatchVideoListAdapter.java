/*
 * Creates the row views for the match video list: match video rows, tag rows and loading-state
 * rows. createWrapper picks a wrapper class from the view type code and passes it the listener or
 * supplier stored for that kind of row. The setters only store values in fields, and those fields
 * are read when a wrapper is created, so they must be called before the list builds its rows. A
 * wrapper created earlier keeps whatever value, possibly null, the field held at that moment. Row
 * backgrounds and child selection are turned off for every index.
 */
package com.tencent.news.sports.harddisk.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.harddisk.ILoadingStateViewWrapperListener;
import com.tencent.news.sports.harddisk.view.LoadingStateViewWrapper;
import com.tencent.news.sports.harddisk.view.MatchTagsViewWrapper;
import com.tencent.news.sports.harddisk.view.MatchVideoViewWrapper;
import com.tencent.news.sports.harddisk.view.TagsFloatingView;
import com.tencent.news.sports.player.floatplayer.interfaces.IVideoWrapperPlayListener;
import com.tencent.news.sports.player.floatplayer.interfaces.ImmerseVideoInfoSupplier;
import com.tencent.news.sports.player.interfaces.IPlayerVideoListener;

/**
 * 硬盘视频列表Adapter
 */

public class MatchVideoListAdapter extends BeanBaseRecyclerAdapter {

    /**
     * These codes are the item types that MatchVideoListDataModel gives its CommonBeanItem rows,
     * so changing a value here changes which wrapper a data row gets.
     */
    public static final int VIEW_TYPE_VIDEO = 1;
    public static final int VIEW_TYPE_TAGS = 2;
    public static final int VIEW_TYPE_LOADING_STATE = 3;

    /**
     * Each of these is handed to the matching wrapper in createWrapper and is never read anywhere
     * else in this class.
     */
    private IVideoWrapperPlayListener iWrapperPlayListener = null;
    private ImmerseVideoInfoSupplier immerseVideoInfoSupplier;
    private ILoadingStateViewWrapperListener iLoadingStateViewWrapperListener;
    private TagsFloatingView.OnTagsFloatingViewListener mOnTagsFloatingViewListener;
    private IPlayerVideoListener mPlayerVideoListener = null;

    public MatchVideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isNeedBackground(final int index) {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i) {
        return false;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewTypeCode) {
        // An unrecognised view type code reaches the default branch and returns null.
        ListViewBaseWrapper baseWrapper = null;
        switch (viewTypeCode) {
            case VIEW_TYPE_TAGS:
                baseWrapper = new MatchTagsViewWrapper(mContext);
                ((MatchTagsViewWrapper) baseWrapper).setmOnTagsFloatingViewListener(mOnTagsFloatingViewListener);
                break;
            case VIEW_TYPE_VIDEO:
                // A video row gets three collaborators, the play listener, the immerse info
                // supplier and the player listener, and any of them may still be null if its
                // setter has not been called.
                baseWrapper = new MatchVideoViewWrapper(mContext);
                ((MatchVideoViewWrapper) baseWrapper).setWrapperPlayListener(iWrapperPlayListener);
                ((MatchVideoViewWrapper) baseWrapper).setImmerseVideoInfoSupplier(immerseVideoInfoSupplier);
                ((MatchVideoViewWrapper) baseWrapper).setPlayerVideoListener(mPlayerVideoListener);
                break;
            case VIEW_TYPE_LOADING_STATE:
                baseWrapper = new LoadingStateViewWrapper(mContext);
                ((LoadingStateViewWrapper) baseWrapper).setiLoadingStateViewWrapperListener(iLoadingStateViewWrapperListener);
                break;
            default:
                break;
        }
        return baseWrapper;
    }


    public void setWrapperPlayListener(IVideoWrapperPlayListener iWrapperPlayListener) {
        this.iWrapperPlayListener = iWrapperPlayListener;
    }

    public void setPlayerVideoListener(IPlayerVideoListener mPlayerVideoListener) {
        this.mPlayerVideoListener = mPlayerVideoListener;
    }

    public void setImmerseVideoInfoSupplier(ImmerseVideoInfoSupplier immerseVideoInfoSupplier) {
        this.immerseVideoInfoSupplier = immerseVideoInfoSupplier;
    }

    public void setLoadingStateViewWrapperListener(ILoadingStateViewWrapperListener iLoadingStateViewWrapperListener) {
        this.iLoadingStateViewWrapperListener = iLoadingStateViewWrapperListener;
    }

    public void setOnTagsFloatingViewListener(TagsFloatingView.OnTagsFloatingViewListener onTagsFloatingViewListener) {
        this.mOnTagsFloatingViewListener = onTagsFloatingViewListener;
    }
}
