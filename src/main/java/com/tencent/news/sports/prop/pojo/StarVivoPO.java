/*
 * Holds the name and points of the left and right side in a two-sided summary. Points stay as
 * strings with plain getters and setters, so any numeric use must parse them.
 */
package com.tencent.news.sports.prop.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

/**
 * 左右组织的汇总信息
 */
public class StarVivoPO extends BaseDataPojo {
	private static final long serialVersionUID = -8404528453151764536L;
	
	private String leftName;
	private String leftPoints;
    private String rightName;
	private String rightPoints;

	public String getLeftName() {
		return leftName;
	}

	public void setLeftName(String leftName) {
		this.leftName = leftName;
	}

	public String getLeftPoints() {
		return leftPoints;
	}

	public void setLeftPoints(String leftPoints) {
		this.leftPoints = leftPoints;
	}

	public String getRightName() {
		return rightName;
	}

	public void setRightName(String rightName) {
		this.rightName = rightName;
	}

	public String getRightPoints() {
		return rightPoints;
	}

	public void setRightPoints(String rightPoints) {
		this.rightPoints = rightPoints;
	}
}
