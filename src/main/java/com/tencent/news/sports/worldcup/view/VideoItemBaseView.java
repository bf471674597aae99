/*
 * Shared base for video list rows: it holds the listener that receives video taps and provides
 * helpers that subclasses call while binding and theming. setClickListener must be called before
 * rows are bound, or their taps are never wired.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.worldcup.pojo.VideoGroupItemInfo;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoItemInfo;

public abstract class VideoItemBaseView extends ListViewBaseWrapper {

    /**
     * Side length of the view-count icon, converted from 10dp to pixels once when the class is
     * loaded.
     */
    protected static final int iconSize = SystemUtil.dpToPx(10);

    protected VideoClickListener clickListener;

    public VideoItemBaseView(Context context) {
        super(context);
    }

    public void setClickListener(VideoClickListener videoClickListener) {
        clickListener = videoClickListener;
    }

    /**
     * Attaches a tap handler that passes the bound video and its group to the listener. It does
     * nothing when the view or the listener is null, which leaves any existing handler in place.
     */
    protected void bindClickListener(View view, final WorldCupVideoItemInfo videoItemInfo, final VideoGroupItemInfo videoGroupItemInfo) {
        if (view != null && clickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onVideoClick(videoItemInfo, videoGroupItemInfo);
                }
            });
        }
    }

    protected void setViewCountIcon(TextView textView) {
        if (textView != null) {
            Drawable drawable = themeSettingsHelper.getThemeDrawable(mContext, R.drawable.video_ic_vv);
            textView.setCompoundDrawablePadding(SystemUtil.dpToPx(3));
            // Bounds must be set explicitly because setCompoundDrawables draws each drawable using
            // its own bounds, unlike the intrinsic-size variant.
            drawable.setBounds(0, 0, iconSize, iconSize);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public interface VideoClickListener {
        void onVideoClick(WorldCupVideoItemInfo videoItemInfo, VideoGroupItemInfo videoGroupItemInfo);
    }
}
