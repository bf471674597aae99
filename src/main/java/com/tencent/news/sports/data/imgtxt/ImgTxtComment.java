/*
 * Represents a quoted comment, with body text and a nested user holding a nickname. The getters
 * turn a missing user or nickname into an empty string. clone gives the copy its own user object.
 */
package com.tencent.news.sports.data.imgtxt;

import com.tencent.news.sports.common.utils.ObjectEx;

import java.io.Serializable;

public class ImgTxtComment extends ObjectEx implements Serializable, Cloneable {


	private static final long serialVersionUID = 4284573380831234564L;
	
	/**
	 * Private, so code outside ImgTxtComment cannot name the type that getUserInfo returns;
	 * getUserName is the outside route to the nickname.
	 */
	private static class ImgTxtCommentUser extends ObjectEx implements Serializable, Cloneable {

    	private static final long serialVersionUID = -1541456546757631802L;
		/**
		 * 用户昵称
		 */
		private String nick = "";
	    
    	public ImgTxtCommentUser() {
    		super();
    	}
    	
		public String getNick() {
			// A nick set to null through setNick is returned as "", so readers never see null.
			return nick == null ? "" : nick;
		}
	
		public void setNick(String nick) {
			this.nick = nick;
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}
	
     /**
      * 评论正文
      */
     private String content = "";

     /**
      * 用户信息 
      */
     private ImgTxtCommentUser userinfo = null;
	
	public ImgTxtComment(){
		super();
	}
		
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ImgTxtCommentUser getUserInfo() {
		return userinfo;
	}
	
	/**
	 * Gives "" when there is no user info, and also when the user's nick is null.
	 */
	public String getUserName() {
		return userinfo == null ? "" : userinfo.getNick();
	}

	public void setUserInfo(ImgTxtCommentUser userinfo) {
		this.userinfo = userinfo;
	}


	@Override
	public Object clone() throws CloneNotSupportedException {
		
		ImgTxtComment obj = (ImgTxtComment) super.clone();
		// Replaces the inherited userinfo reference with its own clone, so a change to the copy's
		// user does not reach the original. content is an immutable String and needs no copy.
		obj.userinfo = userinfo != null ? (ImgTxtCommentUser)userinfo.clone() : null;
		return obj;
		
	}
	
}
