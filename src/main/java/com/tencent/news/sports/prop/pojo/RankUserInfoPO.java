/*
 * Holds one user's row in a rank list and derives display values from it. The rank is stored as
 * text: setRank writes it from an int and getRank parses it back. The top-three checks and
 * drawable lookups compare the exact strings "1", "2" and "3".
 */
package com.tencent.news.sports.prop.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

/**
 * 榜单用户信息，通常包含用户排名、用户名、头像等信息
 * 
 */
public class RankUserInfoPO implements Serializable {

	private static final long serialVersionUID = 7989537293137800606L;
	
	private String uid;
	private String name;
	private String rank;
	private String pic;
	private String points;
	private String prize;
	private String isMy;
	
	/**
	 * Java serialization skips this transient flag, and it changes only through setIsFake.
	 */
	private transient boolean isFake = false;

	public void setName(String name) {
		this.name = name;
	}

	public void setRank(int rank) {
		this.rank = String.valueOf(rank);
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public void setIsMy(String isMy) {
		this.isMy = isMy;
	}
	
	public String getUid() {
		return uid;
	}
	
	public String getName() {
		return name;
	}
	
	public String getOriRank() {
		return rank;
	}
	
	/**
	 * Returns 0 for a null, empty or non-numeric rank and prints the parse error; "7" gives 7 and
	 * "x" gives 0.
	 */
	public int getRank() {
		int result = 0;
		if (!TextUtils.isEmpty(rank)) {
			try {
				result = Integer.parseInt(rank);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public String getPic() {
		return pic;
	}

	public String getPoints() {
		return points;
	}
	
	public String getPrize() {
		return prize;
	}

	/**
	 * Only the exact string "1" marks the user's own row.
	 */
	public boolean isMyRank() {
		return TextUtils.equals(this.isMy, "1");
    }
	
	public long getPointsNumLong() {
		return NumberUtils.optLong(points, 0);
	}
	
	public boolean isRankTop3() {
		return TextUtils.equals(rank, "1") || TextUtils.equals(rank, "2") ||
			TextUtils.equals(rank, "3");
	}

	/**
	 * Ranks other than 1 and 2, including missing ones, get the third ribbon.
	 */
	public int getRankImgRes() {
		int rankImgRes = R.drawable.gift_bg_ribbon3;
		if (TextUtils.equals(rank, "1")) {
			rankImgRes = R.drawable.gift_bg_ribbon1;
		} else if (TextUtils.equals(rank, "2")) {
			rankImgRes = R.drawable.gift_bg_ribbon2;
		} else if (TextUtils.equals(rank, "3")) {
			rankImgRes = R.drawable.gift_bg_ribbon3;
		}
		return rankImgRes;
	}

	/**
	 * Returns -1 when the rank is not 1, 2 or 3, so callers must check the result before using it
	 * as a drawable.
	 */
	public int getCrownRes() {
		int crownImgRes = -1;
		if (TextUtils.equals(rank, "1")) {
			crownImgRes = R.drawable.gift_ranking1;
		} else if (TextUtils.equals(rank, "2")) {
			crownImgRes = R.drawable.gift_ranking2;
		} else if (TextUtils.equals(rank, "3")) {
			crownImgRes = R.drawable.gift_ranking3;
		}
		return crownImgRes;
	}

	public boolean isFake() {
		return isFake;
	}

	public void setIsFake(boolean isFake) {
		this.isFake = isFake;
	}
}
