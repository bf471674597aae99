/*
 * Callbacks that LoginManager sends for login success, cancel and logout.
 */
package com.tencent.news.sports.common.login;

public interface LoginStatusListener {

	/**
	 * 登录成功的回调
	 */
	void onLoginSuccess();

	/**
	 * 登录取消的回调
	 */
	void onLoginCancel();

	/**
	 * 登出的回调
	 */
	void onLogout();
}
