/*
 * Holds a message's jump link: an image, a title, a summary and a nested jump target whose
 * parameter carries the URL. Getters turn null strings into empty strings.
 */
package com.tencent.news.sports.imgtxt.pojo;

import com.tencent.news.sports.common.toolbox.ObjectEx;

import java.io.Serializable;

/**
 * 直播项跳转数据类
 */
public class ImgTxtLiveLink extends ObjectEx implements Serializable, Cloneable {
	private static final long serialVersionUID = -8202557848724250951L;

	private String img;
	private ImgTxtUrlLink jumpData;
	private String summary;
	private String title;
	private String url;

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * A null image reads back as an empty string.
	 */
	public String getImg() {
		return img != null ? img : "";
	}

	public String getSummary() {
		return summary != null ? summary : "";
	}

	public String getTitle() {
		return title != null ? title : "";
	}

	// 跳转地址取自jumpData，而不是url字段
	public String getUrl() {
		// A null jumpData, a null param or a null url in the param each yields an empty string, so
		// the result is never null.
		return jumpData != null ? jumpData.getUrl() : "";
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setJumpData(ImgTxtUrlLink jumpData) {
		this.jumpData = jumpData;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Wraps the jump parameter; getUrl gives an empty string when no parameter is set.
	 */
	static public class ImgTxtUrlLink implements Serializable {
		private static final long serialVersionUID = 7390847534082145363L;
		private JumpParam param;

		public String getUrl() {
			return param != null ? param.getUrl() : "";
		}

		public void setJumpParam(JumpParam jumpParam) {
			this.param = jumpParam;
		}
	}

	/**
	 * Innermost holder of the target URL; a null url reads back as an empty string.
	 */
	static public class JumpParam implements Serializable {
		private static final long serialVersionUID = -1377107634499544L;

		private String url;

		public String getUrl() {
			return url != null ? url : "";
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
