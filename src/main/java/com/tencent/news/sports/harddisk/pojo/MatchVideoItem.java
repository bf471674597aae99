/*
 * Post-match video entry for one match. It lazily joins the highlights video and the replay list
 * into one play list, then picks the video to play using a map from match id to last-played video
 * id that the caller supplies. setPlayVideoItem writes to that map and getVideoInfo reads it back
 * for the same match.
 */
package com.tencent.news.sports.harddisk.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.pojo.ShareInfoPo;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.player.interfaces.IVideoDescInfo;
import com.tencent.news.sports.player.pojo.IVideoInfo;
import com.tencent.news.sports.player.pojo.VideoItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchVideoItem implements IVideoDescInfo,Serializable{
	private static final long serialVersionUID = 6670595347840223372L;
	
	/** 视频列表*/
	public List<VideoItemInfo> afterRecord;

	/** 比赛回顾集锦视屏对象*/
	public VideoItemInfo afterVideos;
	
	/** 赛后分享*/
	public ShareInfoPo shareData;
	
	public ExtendedMatchInfo matchInfo;

	/**
	 * Both fields are transient, so after deserialization the list is rebuilt on demand and the
	 * map stays null until it is set again.
	 */
	private transient List<IVideoInfo> mFullVideoList;
	private transient Map<String, String> mPlayVideoMap;

	private String getMid() {
		return matchInfo != null ? matchInfo.getMid() : null;
	}
	
	/**
	 * Built once and cached, with highlights first and then the replays. With three replays and a
	 * highlights video, the list has four items and the highlights sit at index 0. When both
	 * sources are empty the result stays null and is rebuilt on each call; once the list is
	 * cached, later changes to the sources are not seen.
	 */
	public List<IVideoInfo> getFullVideoList() {
		if (mFullVideoList == null) {
			int size = CollectionUtils.sizeOf(afterRecord) + (afterVideos != null ? 1 : 0);
			if(size > 0) {
				mFullVideoList = new ArrayList<IVideoInfo>(size);
				if(afterVideos != null){
					mFullVideoList.add(afterVideos);
				}
				if (CollectionUtils.sizeOf(afterRecord) > 0) {
					mFullVideoList.addAll(afterRecord);
				}
			}
		}
		return mFullVideoList;
	}

	/**
	 * 篮球节比分数据，都在matchInfo中拿
	 */
    @Override
    public List<BasketballQuarterGoalInfo> getGoals() {
    	return matchInfo != null?matchInfo.getGoals():null;
    }

	public VideoItemInfo getHighlightsVideoInfo() {
		if(afterVideos != null && null != afterVideos.getVid()){
			return afterVideos;
		}
		return null;
	}

    @Override
    public String getMatchId() {
    	return matchInfo != null?matchInfo.getMid():null;
    }

    @Override
    public MatchInfo getMatchInfo() {
    	return matchInfo;
    }

    @Override
    public String getTargetId() {
    	return afterVideos != null? afterVideos.getTargetId():null;
    }

	@Override
	public VideoItemInfo getVideoInfo() {
		final String mid = getMid();
		final List<IVideoInfo> list = getFullVideoList();
		if (!TextUtils.isEmpty(mid) && list != null && list.size() > 0) {
			final String vid = mPlayVideoMap != null ? mPlayVideoMap.get(mid) : null;
			IVideoInfo videoInfo = null;
			// If no choice was remembered for this match, the first item is used, which is the
			// highlights when present. A remembered id that matches no item leaves the result
			// null.
			if (TextUtils.isEmpty(vid)) {
				videoInfo = list.get(0);
			} else {
				for(IVideoInfo info : list) {
					if(TextUtils.equals(info.getVid(), vid)) {
						videoInfo = info;
						break;
					}
				}
			}
			if (videoInfo instanceof VideoItemInfo) {
				return (VideoItemInfo) videoInfo;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

    @Override
    public boolean hasBasketballQuarterGoalInfo() {
    	return matchInfo != null && !CommonUtil.isEmpty(matchInfo.getGoals());
    }
	
	/**
	 * Stores the chosen video id under this match id in the caller's map. It does nothing if the
	 * map was never set or the match id is empty.
	 */
	public void setPlayVideoItem(VideoItemInfo videoItemInfo) {
		final String mid = getMid();
		if (mPlayVideoMap != null && !TextUtils.isEmpty(mid) && videoItemInfo != null) {
			mPlayVideoMap.put(mid, videoItemInfo.getVid());
		}
	}

	public void setPlayVideoMap(Map<String, String> map) {
		mPlayVideoMap = map;
	}
	
	
}
