/*
 * Holds a quoted comment's text and its author, a nested user with a nickname; cloning the comment
 * also clones its user.
 */
package com.tencent.news.sports.imgtxt.pojo;

import com.tencent.news.sports.common.toolbox.ObjectEx;

import java.io.Serializable;

/**
 * 直播评论类
 */
public class ImgTxtComment extends ObjectEx implements Serializable, Cloneable {
	private static final long serialVersionUID = 4284573380831234564L;

	private String content = "";
	private ImgTxtCommentUser userinfo = null;

	@Override
	public Object clone() throws CloneNotSupportedException {
		ImgTxtComment comment = (ImgTxtComment) super.clone();
		// Copies the user too, so changing the clone's nickname leaves the original comment
		// untouched; a null user stays null.
		comment.userinfo = userinfo != null ? (ImgTxtCommentUser) userinfo.clone() : null;
		return comment;
	}

	public String getContent() {
		return content;
	}

	public ImgTxtCommentUser getUserInfo() {
		return userinfo;
	}
	
	public String getUserName() {
		// Returns an empty string when no user is set.
		return userinfo == null ? "" : userinfo.getNick();
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setUserInfo(ImgTxtCommentUser userInfo) {
		this.userinfo = userInfo;
	}

	static public class ImgTxtCommentUser extends ObjectEx implements Serializable, Cloneable {
		private static final long serialVersionUID = -1541456546757631802L;

		private String nick = "";

		@Override
		public Object clone() throws CloneNotSupportedException { return super.clone(); }
		
		public String getNick() {
			// A null nickname, for example after setNick(null), reads back as an empty string.
			return nick != null ? nick : "";
		}
		
		public void setNick(String nick) {
			this.nick = nick;
		}		
	}
}
