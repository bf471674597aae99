/*
 * Base for World Cup video list rows. It holds a click listener set from outside and gives
 * subclasses two helpers: one attaches that listener to a view for a given video, the other puts a
 * small views icon to the left of a text. setVideoItemOnClick reads the listener when it runs, so
 * setItemClickListener must be called before rows are filled.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.worldcup.pojo.VideoGroupItemInfo;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoItemInfo;

/**
 * 世界杯-视频-Item基类
 */
public abstract class VideoItemBaseWrapper extends ListViewBaseWrapper {

    /**
     * The views icon is drawn as a 10dp square.
     */
    protected static final int VIDEO_VV_ICON_SIZE = SystemUtil.dpToPx(10);

    /**
     * 外部传进来的-录像Item点击监听
     */
    protected IVideoItemClickListener itemClickListener;

    public void setItemClickListener(IVideoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public VideoItemBaseWrapper(Context context) {
        super(context);
    }

    /**
     * 设置[视频点击]监听
     *
     * @param view      给这个view设置监听
     * @param itemInfo  视频信息
     * @param groupInfo 视频标签信息
     */
    protected void setVideoItemOnClick(View view, final WorldCupVideoItemInfo itemInfo, final VideoGroupItemInfo groupInfo) {
        // When there is no view or no listener, nothing is attached.
        if (view == null || itemClickListener == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onVideoItemClick(itemInfo, groupInfo);
            }
        });
    }

    protected void setViewLeftDrawable(TextView tv) {
        if (tv != null) {
            Drawable vvDrawable = ThemeUtils.getThemeDrawable(mContext, R.drawable.video_ic_vv);
            tv.setCompoundDrawablePadding(SystemUtil.dpToPx(3));
            // setCompoundDrawables draws using the drawable's bounds, so they must be set first or
            // the icon would not get its 10dp size.
            vvDrawable.setBounds(0, 0, VIDEO_VV_ICON_SIZE, VIDEO_VV_ICON_SIZE);
            tv.setCompoundDrawables(vvDrawable, null, null, null);
        }
    }

    public interface IVideoItemClickListener {
        void onVideoItemClick(WorldCupVideoItemInfo itemInfo, VideoGroupItemInfo groupItemInfo);
    }
}
