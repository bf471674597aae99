/*
 * Holds one titled group of rank items for a match; both fields have getters only and return null
 * when absent.
 */
package com.tencent.news.sports.prop.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 某个比赛里面的榜单分组
 * 
 */
public class RankGroupPO implements Serializable {
	private static final long serialVersionUID = -6764963259072393204L;
	
	/** 本次分组的主标题 */
	private String title;
	private List<RankItemPO> rank;
	
	public String getTitle() {
		return title;
	}
	
	public List<RankItemPO> getRankList() {
		return rank;
	}
	
}
