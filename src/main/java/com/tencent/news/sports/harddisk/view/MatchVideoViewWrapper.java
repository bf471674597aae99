/*
 * Binds one match video row in a list: a cover with title and duration, a highlights button, a
 * horizontal strip of playback segment buttons built from the item's afterRecord list, and a
 * bottom bar with match, comment, like and share actions. fillDataToView stores the MatchVideoItem
 * and then refreshes the cover, the middle strip and the bottom bar, whose counts are merged from
 * the like, comment and view sync helpers. Cover, highlights and segment clicks all go through
 * triggerStartPlay to the wrapper play listener. The player listener supplies the playing vid,
 * which updateCurrentPlayFocusState and onAutoSwitchToHorizontalNxtVideo compare with the
 * highlights and segment vids to move the selection and swap the item's current video.
 * mPlaybackList is cleared on every bind and is shared by the strip builder, the next-video
 * lookups and the focus update.
 */
package com.tencent.news.sports.harddisk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.image.ImageFetcher;
import com.tencent.news.sports.common.image.RecyclingImageView;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.pojo.ShareInfoPo;
import com.tencent.news.sports.common.sync.CommentDataSyncHelper;
import com.tencent.news.sports.common.sync.ISyncDataChangeListener;
import com.tencent.news.sports.common.sync.VideoDataSyncHelper;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.ShareUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.harddisk.pojo.MatchVideoItem;
import com.tencent.news.sports.match.MatchDetailActivityEx;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.player.VideoUtils;
import com.tencent.news.sports.player.floatplayer.interfaces.IVideoItemViewBase;
import com.tencent.news.sports.player.floatplayer.interfaces.IVideoWrapperPlayListener;
import com.tencent.news.sports.player.floatplayer.interfaces.ImmerseVideoInfoSupplier;
import com.tencent.news.sports.player.floatplayer.view.CommonVideoBotContainer;
import com.tencent.news.sports.player.interfaces.IPlayerVideoListener;
import com.tencent.news.sports.player.pojo.BaseVideoInfo;
import com.tencent.news.sports.player.pojo.IVideoInfo;
import com.tencent.news.sports.player.pojo.VideoItemInfo;
import com.tencent.news.sports.player.pojo.VideoTabItemInfo;

import java.util.Collections;
import java.util.List;

/**
 * Serves as the list row, its click handler, the bottom-bar callback target and a sync listener;
 * only the like and comment callbacks act on the supplier, and the tag and sync-change callbacks
 * are empty.
 */
public class MatchVideoViewWrapper extends ListViewBaseWrapper
        implements
        View.OnClickListener,
        IVideoItemViewBase,
        CommonVideoBotContainer.OnClickListener,
        ISyncDataChangeListener {

    public static final String TAG = "MatchVideoViewWrapper";

    private RecyclingImageView mCoverImageView;
    private TextView mVideoDescView = null;
    private TextView mDurationView = null;

    private TextView mHighlightsTextView;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mPlaybackLinearLayout;
    private LinearLayout mPlaybackLinearLayoutOuter;

    private CommonVideoBotContainer mCommonVideoBotContainer;
    private View mGrpDivider;


    /**
     * The bound row data. Its current video (getVideoInfo) drives the cover, the bottom bar and
     * the sync keys, and onPlayVideoChanged replaces it through setPlayVideoItem.
     */
    private MatchVideoItem matchVideoItem = null;
    /**
     * Receives every start-play request; while null, cover, highlights and segment clicks do
     * nothing.
     */
    private IVideoWrapperPlayListener iWrapperPlayListener;
    /**
     * Source of the playing vid and the player view; while null, getPlayingVid is null, so focus
     * updates and next-video lookups find nothing and the player counts as not fullscreen.
     */
    private IPlayerVideoListener mPlayerVideoListener = null;
    /**
     * Handles like clicks and the comment panel; while null, those actions are ignored.
     */
    private ImmerseVideoInfoSupplier immerseVideoInfoSupplier;

    private ImageView mVipIconView;

    /**
     * One listener instance reused across binds; its mSelView is set to the selected segment just
     * before it is registered.
     */
    private CustomOnGlobalLayoutListener mGlobalLayoutListener = new CustomOnGlobalLayoutListener();

    /**
     * Points at afterRecord only when that list is non-empty, otherwise stays null after the reset
     * in fillDataToView.
     */
    private List<VideoItemInfo> mPlaybackList;

    public MatchVideoViewWrapper(Context context) {
        super(context);
    }

    // //////////////////////////// Video Player ////////////////////////////

    protected final int getLayoutId() {
        return R.layout.item_match_video_layout;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int layoutId, int position, boolean isScrolling, boolean fling, ViewGroup parent) {
        // With a null inflater the existing convertView is returned unchanged and initViews is
        // skipped.
        if (inflater != null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            initViews(convertView);
        }

        return convertView;
    }

    /**
     * The cover, highlights, strip and bottom-bar views are used without null checks here and
     * later, so the layout must contain every one of these ids.
     */
    protected void initViews(View view) {
        if (view == null) {
            return;
        }
        mGrpDivider = view.findViewById(R.id.grp_divider);

        // cover view
        mCoverImageView = (RecyclingImageView) view.findViewById(R.id.img_cover_view);
        mVideoDescView = (TextView) view.findViewById(R.id.tv_desc);
        mCoverImageView.setOnClickListener(this);
        mDurationView = (TextView) view.findViewById(R.id.tv_duration);
        // The cover height is forced to VideoUtils.LIST_VIDEO_HEIGHT; the cover is also the player
        // anchor and the base for the visible-percent measurement.
        ViewGroup.LayoutParams layoutParams = mCoverImageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = VideoUtils.LIST_VIDEO_HEIGHT;
            mCoverImageView.setLayoutParams(layoutParams);
        }
        // match quarter video
        mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontal_scrollview);

        mHighlightsTextView = (TextView) view.findViewById(R.id.tv_highlights);
        mHighlightsTextView.setOnClickListener(this);

        mPlaybackLinearLayout = (LinearLayout) view.findViewById(R.id.quarter_container);
        mPlaybackLinearLayoutOuter = (LinearLayout) view.findViewById(R.id.quarter_container_outer);


        // Updated only from the first playback entry's pay flag in updateMiddleContainer.
        mVipIconView = view.findViewById(R.id.img_vip);
        // 赛程和分享
        mCommonVideoBotContainer = (CommonVideoBotContainer) view.findViewById(R.id.bot_bar_container);
        // The bar reports its clicks back to this wrapper through the callback methods overridden
        // below.
        mCommonVideoBotContainer.setViewClickListener(this);
    }

    @Override
    public void fillDataToView(Object dataList, Object data, int positionFlag, int position, boolean isScrolling, boolean fling) {
        // Cleared before the type check, so a row rebound with other data or with an empty
        // afterRecord cannot step through the previous item's segments.
        mPlaybackList = null;
        if (data instanceof MatchVideoItem) {
            this.matchVideoItem = (MatchVideoItem) data;
            // The cover and the strip are refreshed first; then the bar gets the match info and
            // the current video, and the counts are merged into that same video object.
            updatePlayerView();
            updateMiddleContainer();

            if (mCommonVideoBotContainer != null) {
                // The cast requires the item's current video to be a VideoItemInfo or null.
                VideoItemInfo videoItemInfo = (VideoItemInfo) getPlayVideoInfo();
                mCommonVideoBotContainer.fillData(matchVideoItem.getMatchInfo(), videoItemInfo);
                updateCommentAndLikeView();
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private void updateCommentAndLikeView() {
        if (mCommonVideoBotContainer != null) {
            final VideoItemInfo videoItemInfo = (VideoItemInfo) getPlayVideoInfo();
            if (videoItemInfo != null) {
                // The helper takes the vid and the server count parsed by optLong. Only a positive
                // result overwrites the string field and refreshes the liked state, so a result of
                // zero keeps the server values; for example a result of 13 turns thumbUpNum into
                // "13".
                long supportedNum = VideoDataSyncHelper.getSupportedNum(videoItemInfo.getVid(), NumberUtils.optLong(videoItemInfo.thumbUpNum));
                if (supportedNum > 0) {
                    videoItemInfo.thumbUpNum = String.valueOf(supportedNum);
                    videoItemInfo.setThumbed(VideoDataSyncHelper.isSupported(videoItemInfo.getVid(), videoItemInfo.isThumbed(), LoginManager.getInstance().getUserId()));
                }

                // Comment counts are keyed by the target id, while likes and views are keyed by
                // the vid.
                long commentNum = CommentDataSyncHelper.getCommentNum(getTargetId(), NumberUtils.optLong(videoItemInfo.commentNum));
                if (commentNum > 0) {
                    videoItemInfo.commentNum = String.valueOf(commentNum);
                }

                long viewNum = VideoDataSyncHelper.getViewNum(videoItemInfo.getVid(), NumberUtils.optLong(videoItemInfo.views));
                if (viewNum > 0) {
                    videoItemInfo.views = String.valueOf(viewNum);
                }
            }
            // Runs even when there is no current video, in which case null is passed to the bar.
            mCommonVideoBotContainer.updateCommentAndLikeView(videoItemInfo, true);
        }
    }

    private void updatePlayerView() {
        VideoItemInfo videoItemInfo = (VideoItemInfo) getPlayVideoInfo();
        // With no current video the cover, title and duration keep whatever the recycled row
        // showed before.
        if (videoItemInfo != null) {
            ImageFetcher.loadImage(mCoverImageView, videoItemInfo.getCoverUrl());

            String title = videoItemInfo.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mVideoDescView.setText(title);
                mVideoDescView.setVisibility(View.VISIBLE);
            } else {
                mVideoDescView.setVisibility(View.GONE);
            }

            String duration = videoItemInfo.getDuration();
            if (!TextUtils.isEmpty(duration)) {
                mDurationView.setVisibility(View.VISIBLE);
                mDurationView.setText(duration);
            } else {
                // A missing duration uses INVISIBLE so the slot keeps its space, while a missing
                // title collapses with GONE.
                mDurationView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void updateMiddleContainer() {
        if (matchVideoItem == null) {
            return;
        }
        // Selection here compares with the item's current video, not with the player's playing
        // vid; updateCurrentPlayFocusState handles the latter.
        IVideoInfo playingVideoInfo = getPlayVideoInfo();
        BaseVideoInfo hightLightsVideo = getHighlightsVideoInfo();
        if (hightLightsVideo != null) {
            mHighlightsTextView.setVisibility(View.VISIBLE);
            mHighlightsTextView.setSelected(TextUtils.equals(hightLightsVideo.getVid(), playingVideoInfo != null ? playingVideoInfo.getVid() : null));
        } else {
            mHighlightsTextView.setVisibility(View.GONE);
        }
        if (!CollectionUtils.isEmpty(matchVideoItem.afterRecord)) {
            mHorizontalScrollView.setVisibility(View.VISIBLE);
            mPlaybackList = matchVideoItem.afterRecord;

            // Children are reused by index and inflated only beyond the previous count, and extras
            // are hidden below; for example 4 old children and 2 entries reuse children 0 and 1
            // and hide 2 and 3.
            int previousChildCount = mPlaybackLinearLayout.getChildCount();
            int size = mPlaybackList != null ? mPlaybackList.size() : 0;
            for (int i = 0; i < size; i++) {
                TextView child;
                if (i < previousChildCount) {
                    child = (TextView) mPlaybackLinearLayout.getChildAt(i);
                } else {
                    child = (TextView) LayoutInflater.from(mContext).inflate(R.layout.match_video_quarter_text_view, mPlaybackLinearLayout, false);
                    mPlaybackLinearLayout.addView(child);
                }
                VideoItemInfo playbackVideo = mPlaybackList.get(i);
                String btitle = playbackVideo != null ? playbackVideo.btitle : null;
                // A null entry leaves the reused child at that index exactly as the previous bind
                // left it.
                if (playbackVideo != null) {
                    if (!TextUtils.isEmpty(btitle)) {
                        child.setVisibility(View.VISIBLE);
                        // The tag set next is what playVideoFromView plays, with the cover passed
                        // as the click view.
                        child.setOnClickListener(view -> playVideoFromView(view));
                        child.setTag(playbackVideo);
                        child.setText(btitle);
                        child.setSelected(TextUtils.equals(playbackVideo.getVid(), playingVideoInfo != null ? playingVideoInfo.getVid() : null));

                        // The child's x is only reliable after layout, so the strip scroll is
                        // deferred to a one-shot global-layout listener.
                        if (child.isSelected()) {
                            mGlobalLayoutListener.mSelView = child;
                            mHorizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
                        }
                    } else {
                        // The tag is cleared so hidden segments are skipped by
                        // updateCurrentPlayFocusState.
                        child.setVisibility(View.GONE);
                        child.setOnClickListener(null);
                        child.setTag(null);
                    }

                    // vip
                    if (i == 0) {
                        mVipIconView.setVisibility(playbackVideo.isNeedPay() ? View.VISIBLE : View.GONE);
                    }
                }
            }
            // Leftover children from a longer previous list are hidden and lose their tag, but
            // stay attached for reuse.
            for (int i = size; i < previousChildCount; i++) {
                TextView child = (TextView) mPlaybackLinearLayout.getChildAt(i);
                child.setVisibility(View.GONE);
                child.setTag(null);
            }
        } else {
            mHorizontalScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getAnchorView() {
        return mCoverImageView;
    }

    @Override
    public int getPlayerVisiblePercent() {
        // Measured on the cover, the same view returned as the player anchor.
        return VideoUtils.getVisiblePercent(mCoverImageView);
    }

    private void triggerStartPlay(IVideoInfo playVideoInfo, View clickView) {
        if (iWrapperPlayListener != null) {
            // Passes the whole row view, the view that was clicked and this row's float content
            // mode to the listener.
            iWrapperPlayListener.startPlayVideo(playVideoInfo, getConvertView(), clickView,
                    getPlayerFloatContentMode());
        }
    }

    private void playVideoFromView(View v) {
        // The tag is the VideoItemInfo set in updateMiddleContainer; hidden children have a null
        // tag.
        IVideoInfo playVideoInfo = (IVideoInfo) v.getTag();
        triggerStartPlay(playVideoInfo, mCoverImageView);
    }

    @Override
    public IVideoInfo getPlayVideoInfo() {
        return matchVideoItem != null ? matchVideoItem.getVideoInfo() : null;
    }

    @Override
    public void applyTheme() {
        if (convertView != null) {
            // Reapplies theme colors to views already created, so it works on a row that is
            // already bound.
            convertView.setBackgroundColor(ThemeUtils.getThemeColor(mContext, R.color.app_fg_color));
        }
        if (mHighlightsTextView != null) {
            mHighlightsTextView.setBackground(ThemeUtils.getThemeDrawable(mContext, R.drawable.horizontal_match_quarter_video_bg));
            mHighlightsTextView.setTextColor(PThemeService.getInstance().isNightTheme()
                    ? Application.getRes().getColorStateList(R.color.night_match_horizontal_video_bg_selector)
                    : Application.getRes().getColorStateList(R.color.match_horizontal_video_bg_selector));
        }
        if (mPlaybackLinearLayoutOuter != null) {
            mPlaybackLinearLayoutOuter.setBackground(ThemeUtils.getThemeDrawable(mContext, R.drawable.horizontal_match_quarter_video_bg));
        }
        if (mPlaybackLinearLayout != null) {
            int count = mPlaybackLinearLayout.getChildCount();
            // Every strip child gets the color, hidden ones included, so reused children match the
            // theme when shown again.
            for (int i = 0; i < count; i++) {
                View view = mPlaybackLinearLayout.getChildAt(i);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(PThemeService.getInstance().isNightTheme()
                            ? Application.getRes().getColorStateList(R.color.night_match_horizontal_video_bg_selector)
                            : Application.getRes().getColorStateList(R.color.match_horizontal_video_bg_selector));
                }
            }
        }
        if (mCommonVideoBotContainer != null) {
            mCommonVideoBotContainer.applyTheme();
        }

        if (mGrpDivider != null) {
            mGrpDivider.setBackgroundColor(ThemeUtils.getThemeColor(mContext, R.color.Bg_Block));
        }
    }

    public MatchVideoItem getMatchVideoItem() {
        return matchVideoItem;
    }

    /**
     * The play listener, player listener and supplier are plain references that the owner sets;
     * each stays null until its setter is called.
     */
    public void setWrapperPlayListener(IVideoWrapperPlayListener listener) {
        this.iWrapperPlayListener = listener;
    }

    public void setPlayerVideoListener(IPlayerVideoListener playerVideoListener) {
        this.mPlayerVideoListener = playerVideoListener;
    }

    public void setImmerseVideoInfoSupplier(ImmerseVideoInfoSupplier provider) {
        this.immerseVideoInfoSupplier = provider;
    }

    /**
     * 自动切换时取下一个视频：全屏时从完整视频列表中取，否则从回放列表中取
     *
     * @return 下一个视频；如果为 null ，即不可再继续播放
     */
    public IVideoInfo onAutoSwitchToHorizontalNxtVideo(boolean isJustQuery) {
        // With isJustQuery true the method only looks up the next video; the switch back to
        // highlights below runs only for a real auto-switch.
        Loger.d(TAG, "-->onAutoSwitchToHorizontalNxtVideo()--isJustQuery=" + isJustQuery);
        IVideoInfo nextVideo;
        if (isPlayerFullscreenMode()) {
            // 全屏模式下，从完整视频列表中取下一个
            nextVideo = findNextVideoInFullList();
        } else {
            // 非全屏模式下，从回放列表中取下一个
            nextVideo = findNextVideoInPlaybackList();
        }

        // Example: segments A, B, C with C playing give no next video, so the item's current video
        // becomes the highlights video and every segment is deselected, yet null is still
        // returned.
        if (!isJustQuery && nextVideo == null) {
            // 回放列表最后一个视频正在播放时，切回集锦
            String curPlayVid = getPlayingVid();
            if (!TextUtils.isEmpty(curPlayVid) && !CollectionUtils.isEmpty(mPlaybackList)
                    && TextUtils.equals(curPlayVid, mPlaybackList.get(mPlaybackList.size() - 1).getVid())
            ) {
                // 特殊处理，视为当前视频已更换到集锦
                onPlayVideoChanged(getHighlightsVideoInfo());
                // 取消回放列表的选择态
                if (this.mPlaybackLinearLayout != null) {
                    // Only the segment selection is cleared; the highlights button's selected
                    // state is left unchanged.
                    for (int i = 0; i < mPlaybackLinearLayout.getChildCount(); i++) {
                        TextView view = (TextView) mPlaybackLinearLayout.getChildAt(i);
                        view.setSelected(false);
                    }
                }
            }
        }

        return nextVideo;
    }

    private boolean isPlayerFullscreenMode() {
        // Fullscreen only when a player view exists and reports full screen.
        return mPlayerVideoListener != null && mPlayerVideoListener.getPlayerView() != null
                && mPlayerVideoListener.getPlayerView().isFullScreen();
    }

    private IVideoInfo findNextVideoInFullList() {
        Loger.d(TAG, "-->findNextVideoInFullList()--");
        // A null item gives an empty list; CollectionUtils.get is asked for the entry after the
        // playing one, with null as the fallback.
        List<IVideoInfo> fullVideoList = matchVideoItem == null ? Collections.<IVideoInfo>emptyList() :
                matchVideoItem.getFullVideoList();
        return CollectionUtils.get(fullVideoList,
                CollectionUtils.indexOf(fullVideoList, videoInfo -> isPlayingVideo(videoInfo)) + 1, null);
    }

    private boolean isPlayingVideo(IVideoInfo info) {
        // Compares vids with the player's playing vid, so a null entry never matches.
        return info != null && TextUtils.equals(getPlayingVid(), info.getVid());
    }

    /**
     * 在回放列表中取当前播放视频的下一个，当前为最后一个或未找到时返回 null
     */
    private IVideoInfo findNextVideoInPlaybackList() {
        Loger.d(TAG, "-->findNextVideoInPlaybackList()--");
        IVideoInfo nextVideo = null;
        String curPlayVid = getPlayingVid();
        // Needs at least two entries, so a one-entry list always yields null. With A, B, C,
        // playing B gives C; playing C, or a vid not in the list, gives null.
        if (!TextUtils.isEmpty(curPlayVid) && mPlaybackList != null && mPlaybackList.size() > 1) {
            int cnt = mPlaybackList.size();
            for (int i = 0; i < cnt; i++) {
                VideoItemInfo videoVo = mPlaybackList.get(i);
                if (videoVo != null && TextUtils.equals(videoVo.getVid(), curPlayVid)) {
                    if (i + 1 < cnt) {
                        nextVideo = mPlaybackList.get(i + 1);
                    }
                    // Stops at the first matching vid, so with duplicate vids the first occurrence
                    // decides the next video.
                    break;
                }
            }
        }
        return nextVideo;
    }

    private String getPlayingVid() {
        return mPlayerVideoListener != null ? mPlayerVideoListener.getPlayingVid() : null;
    }

    private String getUniqueId() {
        // The unique id keys the like-sync listener and the target id keys the comment-sync
        // listener; both are null when there is no current video.
        final BaseVideoInfo videoInfo = (VideoItemInfo) getPlayVideoInfo();
        return videoInfo == null ? null : videoInfo.getUniqueId();
    }

    private String getTargetId() {
        final VideoItemInfo videoInfo = (VideoItemInfo) getPlayVideoInfo();
        return videoInfo == null ? null : videoInfo.getTargetId();
    }

    @Override
    public void onLikeViewClicked() {
        if (immerseVideoInfoSupplier != null) {
            immerseVideoInfoSupplier.onVideoLikeClick(getPlayVideoInfo());
        }
    }

    @Override
    public void onCommentViewClicked() {
        if (immerseVideoInfoSupplier != null && matchVideoItem != null) {
            // The item's target id is passed along with the current video and the row's adapter
            // position.
            immerseVideoInfoSupplier.showCommentPanel(matchVideoItem.getTargetId(), getPlayVideoInfo(), getAdapterPosition());
        }
    }

    @Override
    public void onTagItemClicked(VideoTabItemInfo videoTabItemInfo) {

    }


    @Override
    public void onSyncDataChanged(String targetId, String customKey, Object data) {

    }

    @Override
    public void onViewAttachedToWindow() {
        // The keys are read from the current video at attach time.
        super.onViewAttachedToWindow();
        // 点赞
        VideoDataSyncHelper.registerDataSyncListener(getUniqueId(), this);
        // 评论
        CommentDataSyncHelper.registerCommentNumSyncListener(getTargetId(), this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Unregisters with the ids of the current video at detach time, before the base class
        // detaches.
        VideoDataSyncHelper.unregisterDataSyncListener(getUniqueId(), this);
        CommentDataSyncHelper.unregisterCommentNumSyncListener(getTargetId(), this);
        super.onViewDetachedFromWindow();
    }

    public VideoItemInfo getHighlightsVideoInfo() {
        return matchVideoItem != null ? matchVideoItem.getHighlightsVideoInfo() : null;
    }

    /**
     * Returns true when the playing vid matches the highlights or a visible segment; that video
     * becomes the item's current video, its view is selected, and the first other selected view
     * found is deselected.
     */
    public boolean updateCurrentPlayFocusState() {
        boolean isChanged = false;

        String curPlayVid = getPlayingVid();
        if (!TextUtils.isEmpty(curPlayVid)) {
            MatchInfo logMatchInfo = this.matchVideoItem != null ? this.matchVideoItem.getMatchInfo() : null;
            Loger.d(TAG, "current wrapper: " + (logMatchInfo != null ? logMatchInfo.getLeftName() + " vs " + logMatchInfo.getRightName() : null));
            // 记录之前的选择态控件，找到当前播放视频后取消其选择态
            View lastSelView = null;
            BaseVideoInfo highlightsVideoInfo = getHighlightsVideoInfo();
            Loger.d(TAG, "hilight text view selected: " + mHighlightsTextView.isSelected());
            // When highlights is playing, isChanged is already true, so the loop deselects the
            // first selected segment it meets and stops.
            if (highlightsVideoInfo != null && TextUtils.equals(curPlayVid, highlightsVideoInfo.getVid())) {
                isChanged = true;
                onPlayVideoChanged((VideoItemInfo) highlightsVideoInfo);
                mHighlightsTextView.setSelected(true);
            } else {
                if (mHighlightsTextView.isSelected()) {
                    lastSelView = mHighlightsTextView;
                }
            }
            if (!CollectionUtils.isEmpty(mPlaybackList) && mPlaybackLinearLayout != null) {
                for (int i = 0; i < mPlaybackLinearLayout.getChildCount(); i++) {
                    TextView child = (TextView) mPlaybackLinearLayout.getChildAt(i);
                    Loger.d(TAG, "child is seelcted: " + child.isSelected() + ", child: " + child);
                    // Children hidden by the strip builder have no tag and are skipped.
                    if (child.getTag() instanceof IVideoInfo) {
                        IVideoInfo videoInfo = (IVideoInfo) child.getTag();
                        if (TextUtils.equals(curPlayVid, videoInfo.getVid())) {
                            isChanged = true;
                            onPlayVideoChanged((VideoItemInfo) videoInfo);
                            child.setSelected(true);
                            // A child that is only partly visible is scrolled to so that its left
                            // edge sits at the start of the strip.
                            if (!ViewUtils.isViewFullExhibition(child)) {
                                if (mHorizontalScrollView != null) {
                                    mHorizontalScrollView.scrollTo((int) child.getX(), 0);
                                }
                            }
                        } else if (lastSelView == null && child.isSelected()) {
                            // 在未发现当前播放视频之前，记录选择态控件
                            lastSelView = child;
                        }

                        // Exits once both the playing view and a previous selection are known;
                        // children after that point are not examined.
                        if (lastSelView != null && isChanged) {
                            // 一旦找到当前播放的控件，就取消之前控件的选择态
                            lastSelView.setSelected(false);
                            break;
                        }
                    }
                }
            }
        }

        return isChanged;
    }

    private void onPlayVideoChanged(VideoItemInfo videoInfo) {
        // Compares object identity, not vid, so passing the current video object does nothing.
        if (videoInfo != null && matchVideoItem != null
                && matchVideoItem.getVideoInfo() != videoInfo
        ) {
            Loger.d(TAG, "onPlayVideoChanged: vid " + videoInfo.getVid());
            // The like listener is unregistered under the old unique id before the current video
            // is replaced; nothing is registered for the new id here.
            VideoDataSyncHelper.unregisterDataSyncListener(getUniqueId(), this);
            matchVideoItem.setPlayVideoItem(videoInfo);
            // Counts are merged first, then the cover, title and duration are redrawn for the new
            // video.
            updateCommentAndLikeView();
            updatePlayerView();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cover and highlights listeners are set in initViews; the match, comment and
        // share cases do the same work as the bar callbacks below.
        switch (view.getId()) {
            case R.id.img_cover_view:
                // Plays the item's current video with the cover as the click view.
                triggerStartPlay(getPlayVideoInfo(), view);
                break;
            case R.id.tv_highlights:
                // A null highlights video is still passed to the play listener.
                triggerStartPlay(getHighlightsVideoInfo(), view);
                break;
            case R.id.match_info_container:
                MatchInfo matchInfo = matchVideoItem != null ? matchVideoItem.getMatchInfo() : null;
                if (matchInfo != null) {
                    // Opens match detail by match id; does nothing without match info.
                    MatchDetailActivityEx.startActivity(mContext, matchInfo.mid);
                }
                break;
            case R.id.comment_entrance:
                // 评论input
                if (immerseVideoInfoSupplier != null && matchVideoItem != null) {
                    // Same call as onCommentViewClicked.
                    immerseVideoInfoSupplier.showCommentPanel(matchVideoItem.getTargetId(), getPlayVideoInfo(), getAdapterPosition());
                }
                break;
            case R.id.share_btn:
                shareMatch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onShareViewClicked() {
        shareMatch();
    }

    @Override
    public void onMatchViewClicked() {
        // Same logic as the match_info_container case in onClick.
        MatchInfo matchInfo = matchVideoItem != null ? matchVideoItem.getMatchInfo() : null;
        if (matchInfo != null) {
            MatchDetailActivityEx.startActivity(mContext, matchInfo.mid);
        }
    }

    private void shareMatch() {
        if (matchVideoItem != null) {
            ShareInfoPo shareInfo = matchVideoItem.shareData;
            if (shareInfo != null) {
                // Sharing needs an Activity context and share data on the item; otherwise nothing
                // happens.
                if (mContext instanceof Activity) {
                    ShareUtil.shareWithoutCapture((Activity) mContext, shareInfo.title, shareInfo.summary, shareInfo.url, shareInfo.img);
                }
            }
        }
    }

    @Override
    public int getPlayerFloatContentMode() {
        // Passed to the play listener on every triggerStartPlay call.
        return 1;
    }

    // //////////////////////////// Video Player ////////////////////////////

    private class CustomOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Segment view to scroll to, assigned just before registration in updateMiddleContainer.
         */
        View mSelView;

        @Override
        public void onGlobalLayout() {
            // Removes itself first so the scroll runs only once for each registration, after the
            // strip has laid out the selected child.
            mHorizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (mHorizontalScrollView != null) {
                mHorizontalScrollView.scrollTo((int) mSelView.getX(), 0);
            }
        }
    }
}
