/*
 * Carries the icon, title, two text lines and the web and app links of one rank jump entry. It has
 * no setters, and each getter returns its field as stored, or null when absent.
 */
package com.tencent.news.sports.prop.pojo;

import java.io.Serializable;

/**
 * 榜单的跳转项
 * 
 */
public class RankJumpItem implements Serializable {

	private static final long serialVersionUID = -3470523914909520680L;
	
	/** 跳转的图标 */
	private String jumpIcon;
	
	/** 跳转的标题 */
	private String jumpTitle;
	
	/** 跳转的文案 */
	private String jumpContent1;
	
	/** 跳转的文案 */
	private String jumpContent2;
	
	/** 跳转的link */
	private String jumpLinkForWeb;
	
	/** 跳转的link */
	private String jumpLinkForApp;

	public String getJumpIcon() {
		return jumpIcon;
	}

	public String getJumpTitle() {
		return jumpTitle;
	}

	public String getJumpContent1() {
		return jumpContent1;
	}

	public String getJumpContent2() {
		return jumpContent2;
	}
	
	public String getJumpLinkForApp() {
		return jumpLinkForApp;
	}
}
