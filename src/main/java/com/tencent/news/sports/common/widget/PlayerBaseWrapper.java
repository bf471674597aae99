/*
 * Builds a list row that hosts a video player. inflateConvertView inflates the subclass layout,
 * lets the subclass bind its views, then adds a DLVideoPlayController player view to the
 * player_container view if the layout has one. updatePlayVideo loads a video into that player
 * unless the same video is already playing. The player's status changes switch the row between
 * full-screen and list height. The owning screen must forward back presses, pause, resume and
 * destroy to the matching methods so the player follows the screen's lifecycle.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.dynamicload.bridge.DLShareHelper;
import com.tencent.news.dynamicload.bridge.video.DLOnPlayListener;
import com.tencent.news.dynamicload.bridge.video.DLVideoPlayController;
import com.tencent.news.dynamicload.bridge.video.DLVideoViewConfig;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.model.pojo.VideoParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.pojo.BaseVideoInfo;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ShareUtil;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.SystemUtil;

public abstract class PlayerBaseWrapper extends ListViewBaseWrapper
		implements DLOnPlayListener{
	private static final String TAG = "PlayerBaseWrapper";
	
	/**
	 * Set only when the layout has a ViewGroup with id player_container; while it is null,
	 * updatePlayerVideoInfo ignores every request.
	 */
	protected ViewGroup mPlayerContainer = null;
	protected abstract int getLayoutResId();
	protected abstract int getVideoHalfScreenHeight();
	protected abstract void initView(View root);

	/**
	 * Non-null exactly when mPlayerContainer is set.
	 */
	private DLVideoPlayController mPlayerController = null;
	/**
	 * These hold the last accepted video request and are used to drop repeats while it plays.
	 */
	private String mCurrentVid = null;
	private String mCurrentCid = null;
	private String mCurrentTitle = null;
	private View mPlayerView;
	/**
	 * Records whether playback was running at onUIPause, so onUIResume restarts only a video that
	 * was playing.
	 */
	private boolean isPlayingWhenPause = false;
	/**
	 * Set from onStatusChanged; back presses go to the player only while it is true.
	 */
	private boolean isFullScreenNow = false;
	
	public PlayerBaseWrapper(Context context) {
		super(context);
	}

	@Override
	public View inflateConvertView(LayoutInflater inflater, int childPosition,
			int groupPosition, boolean isLast, boolean isChild, ViewGroup root) {
		// With attachToRoot false, inflate() returns the inflated layout and uses root only for
		// layout params, so the later lookups search this row.
		convertView = inflater.inflate(getLayoutResId(), root, false);
		// The subclass binds its views before the player is added, so the player fields are still
		// unset during the first initView.
		initView(convertView);
		initVideoView(convertView);
		return convertView;
	}

	protected void initVideoView(View root) {
		View container = root.findViewById(R.id.player_container);
		if (container != null && container instanceof ViewGroup) {
			mPlayerContainer = (ViewGroup) container;
			// The player is built with the host context derived from the plugin context, not with
			// mContext itself.
			mPlayerController = new DLVideoPlayController(SystemUtil.getHostContextFromPluginContext(mContext));
			mPlayerView = mPlayerController.getPlayerView();
			ViewGroup.LayoutParams params = 
	                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	                        SystemUtil.LIST_VIDEO_HEIGHT);
			mPlayerContainer.addView(mPlayerView, params);

			DLVideoViewConfig config = new DLVideoViewConfig();
			config.useTitleBarInnerScreen = false;
			// The share button's tag carries the share target id, and tags that are not Integer
			// are ignored.
			config.onShareClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view != null) {
						Object obj = view.getTag();
						if (obj instanceof Integer) {
							int targetId = (Integer) obj;
							onSharedItemClicked(targetId);
						}
					}
				}
			};
			mPlayerController.setVideoViewConfig(config);
			mPlayerController.setOnPlayLister(this);
		}
		
		// Replaces the LIST_VIDEO_HEIGHT set above with the subclass's half-screen height, and
		// does nothing when no player view was added.
		updateVideoHeight(false);
	}
	
	/**
	 * Needs a non-negative target and a share item, so with the default getShareItem returning
	 * null nothing is shared until a subclass overrides it. The first thumbnail, if any, is passed
	 * to ShareUtil to build the image urls.
	 */
	private void onSharedItemClicked(int targetId) {
		Item item = getShareItem();
		if (targetId >= 0 && item != null) {
			DLShareHelper.setContext(mContext, item);
			String[] imageUrls = ShareUtil.getShareUrls(item, 
					item.getThumbnails() != null && item.getThumbnails().length > 0 ? item.getThumbnails()[0] : null);
			DLShareHelper.setImageWeiBoQZoneUrls(imageUrls);
			DLShareHelper.setImageWeiXinQQUrls(imageUrls);
			DLShareHelper.shareTo(targetId);
		}
	}
	
	protected Item getShareItem() {
		return null;
	}

	/**
	 * A null videoInfo is ignored.
	 */
	public void updatePlayVideo(BaseVideoInfo videoInfo, boolean startNow) {
		if (videoInfo != null) {
			updatePlayerVideoInfo(videoInfo.getCid(), videoInfo.getVid(),
					videoInfo.getTitle(), videoInfo.getCoverUrl(), startNow, videoInfo.isNeedAd());
		}
	}

	private void updatePlayerVideoInfo(String cid, String vid, String title,
			String coverUrl, boolean startNow, boolean needAd) {
		Loger.d(TAG, "-->updatePlayerVideoInfo(), cid=" + cid + ", vid=" + vid + ", title=" + title + ", coverUrl=" + coverUrl + ", autoStart=" + startNow + ", needAd=" + needAd);
		// An empty vid or a missing container does nothing. A request is dropped only when vid,
		// cid and title all match the last one and the player is playing, so the same video when
		// paused or stopped is opened again.
		if (!TextUtils.isEmpty(vid) && mPlayerContainer != null) {
			
			if (StringUtil.isSameStringIncludeEmpty(mCurrentVid, vid) && StringUtil.isSameStringIncludeEmpty(mCurrentCid, cid)
					&& StringUtil.isSameStringIncludeEmpty(mCurrentTitle, title) && isVideoPlaying()) { // 避免相同的vid重复播放的问题
				Loger.d(TAG, "ignore duplicated playing request");
			} else {
				// Remembered before opening, so an identical request made while this video plays
				// is dropped.
				mCurrentVid = vid;
				mCurrentCid = cid;
				mCurrentTitle = title;
				VideoParams params = new VideoParams.Builder().setVid(vid, cid, false, title).setAdOn(needAd).create();
				mPlayerController.setVideoParams(params);
	
				setCoverUrl(coverUrl);
				// Every accepted request opens the video, but playback starts only when startNow
				// is true.
				mPlayerController.open(0);
				if (startNow) {
					mPlayerController.start();
				}
			}
		}
	}

	protected void setCoverUrl(String coverUrl) {
		if (!TextUtils.isEmpty(coverUrl) && mPlayerController != null) {
			mPlayerController.setCoverImage(coverUrl);
		}
	}
	
	protected boolean isVideoPlaying() {
		return mPlayerController != null && mPlayerController.isPlaying();
	}

    // 播放器高度
    protected void updateVideoHeight(boolean isFullScreen) {
    	// Adjusts the LayoutParams set by addView: full screen fills the parent, otherwise the
    	// subclass height applies.
    	ViewGroup.LayoutParams params = mPlayerView != null ? mPlayerView.getLayoutParams() : null;
		if (params != null) {
			if (isFullScreen) {
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				params.height = getVideoHalfScreenHeight();
			}
			mPlayerView.setLayoutParams(params);
		}
    }

	/**
	 * Only status 3002 enters full screen; every other status, including ordinary playback states,
	 * restores list height and immersive mode.
	 */
	public void onStatusChanged(int newStatus) {
		Loger.d(TAG, "-->onStatusChanged(), newStatus=" + newStatus);
		if (newStatus == 3002) { // 全屏
			isFullScreenNow = true;
			setScreenStyle(true);
			if (mContext instanceof SportBaseActivity) {
				((SportBaseActivity)mContext).unAdaptImmersive();
			}
		} else {
			isFullScreenNow = false;
			setScreenStyle(false);
			if (mContext instanceof SportBaseActivity) {
				((SportBaseActivity)mContext).adaptImmersive();
			}
		}
	}
	
	public void setScreenStyle(boolean isFullScreen) {
		updateVideoHeight(isFullScreen);
	}

	public boolean handleBackPressed() {
		if (mPlayerController != null && isFullScreenNow) {
			// The player's answer decides whether the back press was consumed.
			return mPlayerController.onBackKeyUp();
		} else {
			return false;
		}
	}

	public void onUIResume() {
		if (mPlayerController != null) {
			mPlayerController.resumeView();
			if (isPlayingWhenPause) {
				mPlayerController.start();
			}
		}
	}

	public void onUIPause() {
		if (mPlayerController != null) {
			// Read before pause() so it reflects playback at the moment the screen paused.
			isPlayingWhenPause = mPlayerController.isPlaying();
			mPlayerController.pause();
			mPlayerController.pauseView();
		}
	}
	
	public void onDestroy() {
		if (mPlayerController != null) {
			// mPlayerController stays non-null after release.
			mPlayerController.release();
		}
	}

	@Override
	public void onVideoStart() {
		Loger.d(TAG, "-->onVideoStart()");
	}

	@Override
	public void onVideoPause() {
		Loger.d(TAG, "-->onVideoPause()");
	}

	/**
	 * The remaining player callbacks do nothing and are left for subclasses to override.
	 */
	@Override
	public void onVideoStop(int status, int in, String msg) { }

	@Override
	public void onVideoComplete(boolean endingHasShowed) { }

	@Override
	public void onCaptureScreen(Bitmap bm) { }

	@Override
	public void onWrittingDanmu() { }
}
