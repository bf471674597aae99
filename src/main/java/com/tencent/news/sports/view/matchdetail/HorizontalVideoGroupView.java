/*
 * Shows a horizontally scrolling strip of match videos. createView builds a horizontal
 * RecyclerView backed by a VideoAdapter, and each item view sends taps to VideoItemClickListener.
 * bindData takes its array either from a MatchDetailPageInfo's videoList or from a
 * MatchAfterVideoInfo's list, swaps it into the adapter and refreshes. An item is highlighted when
 * its vid equals the adapter's stored playingVid. indexOfPlayingVid records that vid, taking it
 * from the page context when that context implements IVideoItemClickListener. createView must run
 * before bindData, scrollToPlayingVideo or applyTheme, since they use the views and adapter it
 * creates.
 */
package com.tencent.news.sports.view.matchdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.copy.CopyDimenUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.match.pojo.MatchAfterVideoInfo;
import com.tencent.news.sports.match.pojo.MatchDetailPagePO;
import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;
import com.tencent.news.sports.ui.base.IVideoItemClickListener;
import com.tencent.news.sports.common.utils.SportsUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.news.sports.view.base.BaseItemHolder;

public class HorizontalVideoGroupView extends BaseItemHolder {

    private RelativeLayout groupLayout;
    private RecyclerView recyclerView = null;
    private VideoAdapter adapter = null;
    private LinearLayoutManager layoutManager = null;
    private ImageView leftMask = null;
    private ImageView rightMask = null;
    private int initialScrollPosition = 0;
    private int lastScrollPosition = 0;
    private int itemWidth = 0;
    private int itemPadding = 0;
    private int copyStyle = 0;
    private int itemSpacing = 0;
    /**
     * Stays -1 until scrollToPlayingVideo sets it; applyTheme compares it with the index of each
     * visible child.
     */
    private int playingIndex = -1;

    /**
     * Each listener holds this group view, so it can reach the page context at event time.
     */
    private View.OnClickListener itemClickListener = new VideoItemClickListener(this);
    private RecyclerView.OnScrollListener scrollListener = new VideoScrollListener(this);

    public HorizontalVideoGroupView(Context context) {
        super(context);
        // Read once from dimension resources at construction, before any view exists.
        itemWidth = this.context.getResources().getDimensionPixelSize(R.dimen.sports_horizontal_video_item_width);
        itemPadding = this.context.getResources().getDimensionPixelSize(R.dimen.sports_horizontal_video_item_padding1);
        copyStyle = CopyDimenUtils.getDimension();
    }

    @Override
    public void applyTheme() {
        groupLayout.setBackgroundColor(themeHelper.getThemeColor(context, R.color.global_list_item_background_color));
        // recyclerView is null before createView. Only the children currently attached are
        // restyled, and child index i counts from the first attached child, not from the first
        // video.
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof VideoViewHolder) {
                    ((VideoViewHolder)viewHolder).setSelectedState(playingIndex == i);
                }
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, int viewType, int totalCount, boolean isTheFirst, boolean isTheLast, ViewGroup parent) {
        // With a null inflater nothing is built, and rootView is returned unchanged.
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.sports_horizontal_video_group, parent, false);
            groupLayout = (RelativeLayout)rootView.findViewById(R.id.horizontal_video_group);
            recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // The strip fills the parent's width and takes its height from a dimension resource.
            RelativeLayout.LayoutParams recyclerViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.sports_horizontal_video_list_height));
            recyclerView.setLayoutParams(recyclerViewParams);
            int paddingValue = SystemUtil.dpToPx(10);
            recyclerView.setPadding(paddingValue, 0, paddingValue, 0);
            leftMask = (ImageView)rootView.findViewById(R.id.left_mask);
            rightMask = (ImageView)rootView.findViewById(R.id.right_mask);
            // The adapter starts with a null array, so it shows zero items until setVideos is
            // called.
            adapter = new VideoAdapter(context, null, itemClickListener);
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void bindData(Object context, Object data, int position, int total, boolean isTheFirst, boolean isTheLast) {
        // If there is no recyclerView, or data is null, nothing changes, but onBindFinished still
        // runs.
        if (recyclerView != null && data != null) {
            if (data instanceof MatchDetailPagePO.MatchDetailPageInfo) {
                if (((MatchDetailPagePO.MatchDetailPageInfo)data).videoList != null) {
                    SportsHorizontalVideoInfoPO[] videoList = ((MatchDetailPagePO.MatchDetailPageInfo)data).videoList;
                    adapter.setVideos(videoList);
                    if (this.context instanceof IVideoItemClickListener) {
                        // Only the side effect is needed here: indexOfPlayingVid stores the vid so
                        // onBindViewHolder can highlight it during the refresh that follows.
                        String playingVid = ((IVideoItemClickListener)this.context).getCurrentPlayingVid();
                        adapter.indexOfPlayingVid(playingVid);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (data instanceof MatchAfterVideoInfo) {
                MatchAfterVideoInfo afterVideoInfo = ((MatchAfterVideoInfo)data);
                // An empty after-match list keeps the previous videos. This path leaves the stored
                // playingVid as it was, so it still decides the highlight.
                if (afterVideoInfo.hasVideos()) {
                    adapter.setVideos(afterVideoInfo.list);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        onBindFinished();
    }

    // Hook run after binding and when scrolling stops; does nothing.
    final void onBindFinished() {
    }

    /**
     * Does nothing unless the context implements IVideoItemClickListener.
     */
    public void scrollToPlayingVideo() {
        if (context instanceof IVideoItemClickListener) {
            String playingVid = ((IVideoItemClickListener)context).getCurrentPlayingVid();
            // For vids [a, b, c], playing "b" gives index 1. An unknown or empty vid gives 0,
            // which scrolls the strip back to its start.
            playingIndex = adapter.indexOfPlayingVid(playingVid);
            recyclerView.scrollToPosition(playingIndex);
            // Rebinding every item moves the highlight to the newly stored vid.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one video item, with a cover loader tied to its image view.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        private DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
        private Context context;
        public DLImageView coverImage;
        public TextView titleView;
        public TextView durationView;
        public RelativeLayout itemLayout;
        public DLAsyncImageViewProxy coverLoader;

        public VideoViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.sports_horizontal_video_item);
            coverImage = (DLImageView)itemView.findViewById(R.id.img_item);
            coverLoader = new DLAsyncImageViewProxy(context, coverImage, null);
            titleView = (TextView)itemView.findViewById(R.id.txt_item);
            durationView = (TextView)itemView.findViewById(R.id.video_duration);
            int paddingLeft = itemLayout.getPaddingLeft();
            int paddingRight = itemLayout.getPaddingRight();
            int paddingTop = itemLayout.getPaddingTop();
            int paddingBottom = itemLayout.getPaddingBottom();
            itemLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        /**
         * Besides colouring the title (blue_primary when selected, black_primary otherwise), this
         * resets the cover background and the item selector, so it also serves to apply the theme.
         */
        public void setSelectedState(boolean selected) {
            coverImage.setBackgroundColor(themeHelper.getThemeColor(context, R.color.default_logo_bg_color));
            titleView.setTextColor(themeHelper.getThemeColor(context, selected ? R.color.blue_primary : R.color.black_primary));
            if (itemView != null) {
                itemView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));
            }
        }
    }

    /**
     * Binds an array of videos to VideoViewHolder items and remembers which vid is playing so it
     * can highlight it.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private SportsHorizontalVideoInfoPO[] videos = null;
        private View.OnClickListener itemClickListener = null;
        private String playingVid = null;
        private Context context;

        public VideoAdapter(Context context, SportsHorizontalVideoInfoPO[] videos, View.OnClickListener itemClickListener) {
            this.context = context;
            this.videos = videos;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return videos == null ? 0 : videos.length;
        }

        /**
         * This does not notify the RecyclerView; each caller follows it with notifyDataSetChanged.
         */
        public void setVideos(SportsHorizontalVideoInfoPO[] videos) {
            this.videos = videos;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null entry keeps the holder's previous image and text, but it is still drawn as
            // unselected.
            boolean selected = false;
            if (holder != null && holder instanceof VideoViewHolder) {
                VideoViewHolder viewHolder = (VideoViewHolder)holder;
                SportsHorizontalVideoInfoPO video = videos[position];
                if (viewHolder.itemView != null) {
                    // The tag carries the video so the shared click listener can tell which item
                    // was tapped.
                    viewHolder.itemView.setTag(video);
                }
                if (video != null) {
                    String coverUrl = video.getCoverUrl();
                    if (viewHolder.coverImage != null) {
                        viewHolder.coverLoader.setUrl(coverUrl, ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable.night_list_photo_default_image);
                    }
                    // A video with a null vid is never selected, even when playingVid is also
                    // null.
                    if (video.getVid() != null && video.getVid().equals(playingVid)) {
                        selected = true;
                    }
                    if (viewHolder.titleView != null) {
                        viewHolder.titleView.setText(video.getTitle());
                    }
                    if (viewHolder.durationView != null) {
                        viewHolder.durationView.setText(video.getDuration());
                    }
                }
                viewHolder.setSelectedState(selected);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is inflated with the parent's context, while the holder gets the
            // adapter's context for its theme lookups.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sports_horizontal_video_item, parent, false);
            RelativeLayout layout = (RelativeLayout)view;
            // One listener instance is shared by all items.
            layout.setOnClickListener(itemClickListener);
            VideoViewHolder viewHolder = new VideoViewHolder(context, layout);
            return viewHolder;
        }

        /**
         * The loop has no break, so duplicate vids return the last match; no match returns 0. The
         * vid is stored even when it is empty or not found, which leaves no item highlighted.
         */
        public int indexOfPlayingVid(String playingVid) {
            int index = 0;
            this.playingVid = playingVid;
            if (!TextUtils.isEmpty(playingVid) && videos != null && videos.length > 0) {
                for (int i = 0; i < videos.length; i++) {
                    if (videos[i] != null && playingVid.equals(videos[i].getVid())) {
                        index = i;
                    }
                }
            }
            return index;
        }
    }
}
