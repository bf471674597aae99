/*
 * Holds one horizontally shown match video as public string fields, plus a nested event record
 * that names the match, team and player it concerns. The accessors add small derivations: falling
 * back to a second cover image, trimming a zero hour from the duration, and reading the pay flag.
 */
package com.tencent.news.sports.data.matchdetail;

import android.text.TextUtils;

import java.io.Serializable;

public class SportsHorizontalVideoInfoPO implements Serializable {

	private static final long serialVersionUID = -4931125868771684864L;

	public String  title;
	public String  pic;
	public String  pic2;
	
	public String  desc;
	public String secondTitle;
	public String  covers;		// a number synchronized with cid
	public String  tag;
	public String  vid;
	public String  duration;
	public String  view;
	public String  playUrl;
	public String  h5url;
	public String videoCate;
	public String type;

	public String isPay;

	public String competitionId;
	public String    checkUpTime;
	public String    matchIndex;
	public String    cateDesc;       // 猜冠军
	public MatchStatVideoEvent event;
	public String    matchId;
	
	public String getVid() {
		return vid;
	}
	public String getCoverUrl() {
		// Prefers pic2 and falls back to pic when pic2 is null or empty.
		return TextUtils.isEmpty(pic2) ? pic : pic2;
	}
	
	/** 去掉 "00:" 或 "0:" 开头的小时部分 */
	public String getDuration() {
		String dur = duration;
		if(!TextUtils.isEmpty(duration)){
			int endPos = duration.lastIndexOf(":");
			int startpos = duration.indexOf(":");
			// Trims only when there are at least two colons and the text starts with "00:" or
			// "0:". So "00:03:25" gives "03:25", "0:45" stays unchanged because it has only one
			// colon, and "10:03:25" stays unchanged.
			if(startpos>0 && endPos>startpos){
				if(duration.startsWith("00:")|| duration.startsWith("0:")){
					
					dur = duration.substring(startpos+1);
				}
			}
		}
		return dur;
	}
	public String getTitle() {
		return title;
	}
	
	public boolean isPay() {
		// Only the exact string "1" counts as paid; null or any other value gives false.
		return "1".equals(isPay);
	}
	public String getCid() {
		return covers;
	}
	
	/**
	 * Plain serializable holder with public string fields naming the category, competition, match,
	 * player, team, start time and type of the event.
	 */
	public static class MatchStatVideoEvent implements Serializable {
		
		private static final long serialVersionUID = -5166625554483122308L;
		
		public String    cateId;
		public String    competitionId;
		public String    match;
		public String    matchId;
		public String playerId;
		public String playerLogo;
		public String playerName;
		public String    startTime;
		public String teamId;
		public String      teamLogo;
		public String teamName;
		public String    type;
	}
}
