/*
 * Describes one rank entry with its target, name, icons and leading user, and checks whether its
 * targetCode is usable.
 */
package com.tencent.news.sports.prop.pojo;

import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

/**
 * 榜单子列表，通常包含礼物、贡献榜等信息
 * 
 */
public class RankItemPO implements Serializable {

	private static final long serialVersionUID = 736937950435741605L;
	
	/** 目标代码，非负数字才有效 */
	private String targetCode;
	
	private String cnName;
	
	private String icon;
	
	private String hasPrizeIcon;
	
	private RankUserInfoPO firstUser;

	public String getTargetCode() {
		return targetCode;
	}
	
	public String getCnName() {
		return cnName;
	}
	
	public String getIcon() {
		return icon;
	}

	public String getPrizeIcon() {
		return hasPrizeIcon;
	}
	
	public RankUserInfoPO getFirstUser() {
		return firstUser;
	}
	
	public String getUserName() {
		return firstUser != null ? firstUser.getName() : "";
	}
	
	/**
	 * Falls back to "0" without a first user, while getUserName falls back to an empty string.
	 */
	public String getUserPoints() {
		return firstUser != null ? firstUser.getPoints() : "0";
	}
	
	public boolean isTargetCodeValid() {
		return isTargetCodeValid(targetCode);
	}
	
	/**
	 * NumberUtils.optLong is called with -1 as the fallback, so "12" passes and "-3" fails.
	 */
	public static boolean isTargetCodeValid(String targetCode) {
		return NumberUtils.optLong(targetCode, -1L) >= 0L;
	}
		
}
