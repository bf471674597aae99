/*
 * Recycler adapter for the video list that maps three view types to wrappers: a group title, a
 * focus item and a two-column row. The click listener from setVideoItemClickListener is handed to
 * each focus and two-column wrapper when it is created. It must be set before wrappers are built,
 * because wrappers made earlier keep whatever listener was held then. Group binding uses the
 * item's own group info when its data is a GroupBeanData.
 */
package com.tencent.news.sports.worldcup.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.worldcup.view.VideoGroupTitleWrapper;
import com.tencent.news.sports.worldcup.view.VideoItemBaseWrapper;
import com.tencent.news.sports.worldcup.view.VideoItemFocusWrapper;
import com.tencent.news.sports.worldcup.view.VideoTwoColumnWrapper;

public class WorldCupVideoListAdapter extends BeanBaseRecyclerAdapter {
    /**
     * View types handled by createWrapper; items must report one of these to get a row.
     */
    public static final int TYPE_VIDEO_GROUP_TITLE = 1;
    public static final int TYPE_VIDEO_FOCUS = 2;
    public static final int TYPE_VIDEO_TWO_COLUMN = 3;
    private static final String TAG = "WorldCupVideoListAdapter";
    /**
     * Listener passed to item wrappers at creation; it is null until set.
     */
    private VideoItemBaseWrapper.IVideoItemClickListener videoItemClickListener;

    public WorldCupVideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isNeedBackground(int position) {
        // 视频页,每个wrapper自己画背景
        return false;
    }

    @Override
    protected Object getBindGroup(int position) {
        //如果有分组则用分组，没有分组按照默认
        IBeanItem item = getItem(position);
        // A null item gives null data, which fails the instanceof check and falls through to the
        // default grouping.
        Object data = item == null ? null : item.getItemData();
        if (data instanceof GroupBeanData) {
            return ((GroupBeanData) data).getGroupInfo();
        }

        return super.getBindGroup(position);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper mWrapper = null;
        // Any other view type returns a null wrapper.
        switch (viewType) {
            case TYPE_VIDEO_FOCUS: {
                mWrapper = new VideoItemFocusWrapper(mContext);
                // 加上点击监听器
                VideoItemFocusWrapper videoItemFocusWrapper = (VideoItemFocusWrapper) mWrapper;
                videoItemFocusWrapper.setItemClickListener(videoItemClickListener);
                break;
            }
            case TYPE_VIDEO_TWO_COLUMN: {
                mWrapper = new VideoTwoColumnWrapper(mContext);
                // 加上点击监听器
                VideoTwoColumnWrapper videoTwoColumnWrapper = (VideoTwoColumnWrapper) mWrapper;
                videoTwoColumnWrapper.setItemClickListener(videoItemClickListener);
                break;
            }
            case TYPE_VIDEO_GROUP_TITLE: {
                mWrapper = new VideoGroupTitleWrapper(mContext);
                break;
            }
        }
        return mWrapper;
    }

    public void setVideoItemClickListener(VideoItemBaseWrapper.IVideoItemClickListener videoItemClickListener) {
        this.videoItemClickListener = videoItemClickListener;
    }

}
