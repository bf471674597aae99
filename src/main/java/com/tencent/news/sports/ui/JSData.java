/*
 * Gson target for a page's prompt() JSON: method names the command, and args holds its string
 * arguments in order.
 */
package com.tencent.news.sports.ui;

import java.io.Serializable;
import java.util.Arrays;

public class JSData implements Serializable {
	/**
	 * JS 传递过来的数据类型
	 */

	private static final long serialVersionUID = -9125611286772971496L;

	public String method;

	public String[] args;
	
	@Override
	public String toString() {
		return "JSData{" +
				"method='" + method + '\'' +
				", args=" + Arrays.toString(args) +
				'}';
	}
}
