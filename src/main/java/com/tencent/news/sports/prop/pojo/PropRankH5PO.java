/*
 * Builds the data object for the rank web page and turns it into JSON with Gson. A caller fills in
 * the match info, then the current user with setMyInfo and a target user with setTargetUser.
 * toJsonString returns null until both users are set, and clear empties them again.
 */
package com.tencent.news.sports.prop.pojo;

import com.google.gson.Gson;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.io.Serializable;

/**
 * 排行js的数据信息
 *
 */
public class PropRankH5PO implements Serializable{

	private static final long serialVersionUID = 1827737749711424887L;
	
	public String mid = "";
	public String rightTeam = "";
	public String leftTeam = "";
	public String matchTitle;
	public UserData upUser;
	public UserData downUser;
	private String addtionH5Data;

	public void setAddtionH5Data(String addtionH5Data) {
		this.addtionH5Data = addtionH5Data;
	}

	public static PropRankH5PO newInstance(MatchInfo matchInfo) {
		PropRankH5PO newInstance = null;
		if (matchInfo != null) {
			newInstance = new PropRankH5PO();
			newInstance.mid = matchInfo.getMid();
			newInstance.setMatchInfo(matchInfo);
		}
		return newInstance;
	}
	
	public static class UserData implements Serializable {
		private static final long serialVersionUID = 4602231338451120769L;
		/** 用户昵称 */
		public String name;
		/** 用户头像 */
		public String head;
		/** 排名数字 */
		public int rankNum;
		/** 助力值 */
		public String supNum;
	}

	public String toJsonString() {
		String ret = null;
		if (upUser != null && downUser != null) {
			Gson gson = new Gson();
			ret = gson.toJson(this);
		}
		return ret;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * A vs match fills both team names and nulls matchTitle, and other matches do the reverse;
	 * Gson omits null fields by default, so the JSON carries one shape or the other.
	 */
	public void setMatchInfo(MatchInfo matchInfo) {
		if (matchInfo != null) {
			mid = matchInfo.getMid();
			if (matchInfo.isVsMatch()) {
				this.rightTeam = matchInfo.getRightName();
				this.leftTeam = matchInfo.getLeftName();
				matchTitle = null;
			} else {
				matchTitle = matchInfo.getTitle();
				rightTeam = null;
				leftTeam = null;
			}
		}
	}

	/**
	 * rankNum is the parsed rank plus one: rank "0" gives 1, and an empty or non-numeric rank,
	 * read as 0, also gives 1.
	 */
	public void setTargetUser(RankUserInfoPO userPo) {
		if (userPo != null) {
			if (downUser == null) {
				downUser = new UserData();
			}
			downUser.head = userPo.getPic();
			downUser.name = userPo.getName();
			downUser.rankNum = userPo.getRank() + 1;
			downUser.supNum = userPo.getPoints();
		}
	}
	
	public void setMyInfo(RankUserInfoPO userPo, int rankNum, String supNum) {
		if (userPo != null) {
			if (upUser == null) {
				upUser = new UserData();
			}
			upUser.name = userPo.getName();
			upUser.head = userPo.getPic();
			upUser.rankNum = rankNum;
			upUser.supNum = "" + supNum;
		}
	}
	
	public void clear() {
		upUser = null;
		downUser = null;
	}
}
