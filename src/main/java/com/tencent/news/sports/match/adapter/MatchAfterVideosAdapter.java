/*
 * Recycler adapter for the post-match list that builds video and record item wrappers by view type
 * and remembers the vid that is playing now. That vid is returned as the bind group for every
 * position, and getItemPositionByVid scans the loaded items to find where a video sits.
 */
package com.tencent.news.sports.match.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;
import com.tencent.news.sports.match.view.MatchAfterRecordItemWrapper;
import com.tencent.news.sports.match.view.MatchAfterVideoItemWrapper;

/**
 * 比赛后页面的 数据adapter
 */
public class MatchAfterVideosAdapter extends BeanBaseRecyclerAdapter {

    public static final int TYPE_AFTER_VIDEO_ITEM = 1;
    public static final int TYPE_AFTER_RECORD_ITEM = 2;
    private String mPlayingVid;

    public MatchAfterVideosAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected Object getBindGroup(int position) {
        // The same value for every position; it stays null until setPlayingVid is called.
        return mPlayingVid;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        switch (viewType){
            case TYPE_AFTER_VIDEO_ITEM:
                return new MatchAfterVideoItemWrapper(mContext);

            case TYPE_AFTER_RECORD_ITEM:
                return new MatchAfterRecordItemWrapper(mContext);

            default:
                break;
        }
        // Any view type other than 1 or 2 gets no wrapper.
        return null;
    }

    @Override
    public boolean isNeedBackground(int itemIndex) {
        return false;
    }

    public String getPlayingVid() {
        return mPlayingVid;
    }

    public void setPlayingVid(String playingVid) {
        mPlayingVid = playingVid;
    }

    /**
     * 根据vid获取video的position，找不到时返回-1.
     */
    public int getItemPositionByVid(String vid) {
        // A linear scan that returns the first match and skips items that are not
        // SportsHorizontalVideoInfoPO. TextUtils.equals treats two nulls as equal, so a null vid
        // matches a video whose vid is null.
        for (int i = 0; i < getDataCount(); i++) {
            Object item = getBeanItemData(i);
            if (item instanceof SportsHorizontalVideoInfoPO) {
                if (TextUtils.equals(vid, ((SportsHorizontalVideoInfoPO) item).getVid())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
