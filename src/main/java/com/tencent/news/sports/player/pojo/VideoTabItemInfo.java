/*
 * Holds one video-tab entry, made of a title and its jump target given both as a generic map and
 * as an AppJumpParam. Instances are serializable and are compared by value over all three fields.
 */
package com.tencent.news.sports.player.pojo;

import com.tencent.news.sports.jumpdata.AppJumpParam;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoTabItemInfo implements Serializable {

	private static final long serialVersionUID = -6985378106831168487L;
	
	private String title;
	private Map<String, Object> jumpParams;
	private AppJumpParam jumpData;
	 
	/**
	 * Two items are equal only when title, jumpParams and jumpData each match, where null matches
	 * only null. The map is compared through Map.equals, so its entries are compared by content.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		VideoTabItemInfo that = (VideoTabItemInfo) o;
		if (title != null ? !title.equals(that.title) : that.title != null) {
			return false;
		}
		if (jumpParams != null ? !jumpParams.equals(that.jumpParams): that.jumpParams != null) {
			return false;
		}
		if (jumpData != null ? !jumpData.equals(that.jumpData): that.jumpData != null) {
			return false;
		}
		return true;
	}

	public AppJumpParam getJumpData() {
		return jumpData;
	}

	public Map<String, Object> getJumpParams() {
		return jumpParams;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Uses the same three fields as equals, with null counting as 0, so equal items hash alike.
	 * For example, with only a title set the result is title.hashCode() * 961.
	 */
	@Override
	public int hashCode() {
		int result = title != null ? title.hashCode() : 0;
		result = 31 * result + (jumpParams != null ? jumpParams.hashCode() : 0);
		result = 31 * result + (jumpData != null ? jumpData.hashCode() : 0);
		return result;
	}

	public void setJumpData(AppJumpParam jumpData) {
		this.jumpData = jumpData;
	}

	/**
	 * Any HashMap is accepted and stored as the Map that getJumpParams returns.
	 */
	public void setJumpParams(HashMap jumpParams) {
		this.jumpParams = jumpParams;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
